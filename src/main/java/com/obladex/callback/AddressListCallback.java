package com.obladex.callback;

import com.obladex.model.AddressModel;

import java.util.List;

public abstract class AddressListCallback extends JsonCallback {

	public abstract void getJsonData(int type, int pageNum, List<AddressModel> data, String statusMsg);
}
