/*
 * Abstract JsonCallback that delivers a request type, a list of auction bid models and a status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.AuctionBidListModel;

import java.util.List;

public abstract class AuctionBidListCallback extends JsonCallback {

	public abstract void getJsonData(int type, List<AuctionBidListModel> data, String statusMsg);
}
