/*
 * Callback contract delivering one SeatModel with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.SeatModel;

public abstract class SeatCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, SeatModel data, String message);
}
