package com.obladex.callback;

import com.obladex.model.AuctionModel;

import java.util.List;

/**
 * Paged AuctionModel list; the page number accompanies each delivery.
 */
public abstract class AuctionListCallback extends JsonCallback {
	public abstract void getJsonData(int requestCode, int page, List<AuctionModel> data, String message);
}
