/*
 * Fetches one TicketModel by performance id and returns it. It goes straight to the listener, or,
 * when async is set, the task and its code go to the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.TicketCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.TicketModel;

/**
 * Loads the share info of performance performId for code 1082 and reports it through TicketCallback.
 */
public class TicketTask extends BaseTask {
    /**
     * Hides the inherited requestCode; this field alone is set and read.
     */
    int requestCode;
    TicketModel ticket;
    String performId;
    private TicketCallback listener;

    public TicketTask(boolean async, int requestCode, TicketCallback listener, String performId) {
        this.async = async;
        this.requestCode = requestCode;
        this.listener = listener;
        this.performId = performId;
    }

    public void deliver() {
        listener.getJsonData(requestCode, ticket, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Any other code leaves ticket null and never calls deliver().
            case 1082:
                ticket = ApiClient.getTicket(performId, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
