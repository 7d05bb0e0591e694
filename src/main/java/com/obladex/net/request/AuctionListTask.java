/*
 * Fetches one page of auctions for request code 1133 and hands the list to an AuctionListCallback.
 * run() makes the call, then either gives the task to the app-wide result handler or calls
 * deliver() at once, depending on async.
 */
package com.obladex.net.request;

import com.obladex.callback.AuctionListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.AuctionModel;

import java.util.List;

public class AuctionListTask extends BaseTask {
    private AuctionListCallback listener;
    private List<AuctionModel> auctions;
    int page, pageSize, loadType;

    /**
     * pageSize comes before page in the constructor, the same order as in the ApiClient call, so
     * these two ints must be passed in this order.
     */
    public AuctionListTask(int requestCode, int pageSize, int page, boolean async, AuctionListCallback listener, int loadType) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.async = async;
        this.pageSize = pageSize;
        this.page = page;
        this.loadType = loadType;
    }

    public void deliver() {
        // loadType is not sent to the server; it only goes back to the callback with the list.
        listener.getJsonData(requestCode,loadType, auctions, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Any other request code matches no case, so nothing is fetched and the callback is
            // never called.
            case 1133:
                auctions = ApiClient.getAuctionList(pageSize, page, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
