/*
 * Loads the performances of one project for a given seller under code 15323 and passes the list to
 * a TicketPerformsListCallback. run() fetches, then delivers directly or, when async is set, hands
 * the task to the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.TicketPerformsListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.TicketPerformsModel;

import java.util.ArrayList;
import java.util.List;

public class TicketPerformsTask extends BaseTask {
    private TicketPerformsListCallback listener;
    /**
     * Starts as an empty list, but run() replaces it with whatever ApiClient returns.
     */
    List<TicketPerformsModel> performs = new ArrayList<TicketPerformsModel>();
    /**
     * Hides the inherited requestCode; only this field is set and read.
     */
    int requestCode;
    String projectId, sellerId;

    public TicketPerformsTask(boolean async, int requestCode, String projectId, TicketPerformsListCallback listener, String sellerId) {
        this.async = async;
        this.requestCode = requestCode;
        this.projectId = projectId;
        this.listener = listener;
        this.sellerId = sellerId;
    }

    public void deliver() {
        // The third argument is the inherited responseData, not successMessage.
        listener.getJsonData(requestCode, performs, responseData);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 15323:
                // ApiClient takes the task first here, then projectId and sellerId. sellerId is passed on
                // as given, with no parsing.
                performs = ApiClient.getTicketPerforms(this, projectId, sellerId);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
