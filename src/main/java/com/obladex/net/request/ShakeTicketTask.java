package com.obladex.net.request;

import com.obladex.callback.ShakeTicketCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.result.ShakeTicketModel;

/**
 * Requests a shake ticket for code 1402; the call takes no inputs besides the task.
 */
public class ShakeTicketTask extends BaseTask{
    int requestCode38;
    ShakeTicketModel result;
    ShakeTicketCallback listener;

    /**
     * async is not set here, so run() follows whatever value the field already holds.
     */
    public ShakeTicketTask(int requestCode38, ShakeTicketCallback listener){
        this.requestCode38=requestCode38;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode38,result,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode38){
            case 1402:
                result = ApiClient.shakeTicket(this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode38, this);
                else
                    deliver();
                break;
        }
    }
}
