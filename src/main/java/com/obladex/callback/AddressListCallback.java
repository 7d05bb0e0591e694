/*
 * Abstract JsonCallback whose implementers receive a request code, load type, address list and
 * status message.
 */
package com.obladex.callback;

import com.obladex.model.AddressModel;

import java.util.List;

public abstract class AddressListCallback extends JsonCallback {

	public abstract void getJsonData(int requestCode, int loadType, List<AddressModel> data, String statusMsg);
}
