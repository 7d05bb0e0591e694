package com.obladex.callback;

import com.obladex.model.AuctionModel;

import java.util.List;

/**
 * Paged AuctionModel list; the load type accompanies each delivery.
 */
public abstract class AuctionListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int loadType, List<AuctionModel> data, String message);
}
