/*
 * For code 1402, sends a request whose only argument is the task itself and reports the
 * ShakeTicketModel through a ShakeTicketCallback.
 */
package com.obladex.net.request;

import com.obladex.callback.ShakeTicketCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.result.ShakeTicketModel;

public class ShakeTicketTask extends BaseTask{
    /**
     * Hides the inherited requestCode; only this field is set and read.
     */
    int requestCode;
    ShakeTicketModel result;
    ShakeTicketCallback listener;

    /**
     * async is not assigned here, so run() follows whatever the inherited field already holds.
     */
    public ShakeTicketTask(int requestCode, ShakeTicketCallback listener){
        this.requestCode=requestCode;
        this.listener=listener;
    }

    public void deliver() {
        listener.getJsonData(requestCode,result,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1402:
                result = ApiClient.shakeTicket(this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
