/*
 * Abstract JsonCallback that receives a request code, load type, list of seat models and status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.SeatModel;

import java.util.List;

public abstract class SeatListCallback extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<SeatModel> data, String statusMsg);
}
