/*
 * Looks up one seat from a qrCode string and hands the result back. run() stores the SeatModel and
 * either calls deliver() at once or, when async is set, passes the task with its request code to
 * the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.SeatCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.SeatModel;

/**
 * Loads a seat by qrCode for code 1028 and reports a SeatModel through SeatCallback.
 */
public class SeatTask extends BaseTask {
    String qrCode;
    /**
     * Hides the inherited requestCode; the constructor assigns only this one.
     */
    int requestCode;
    private SeatCallback listener;
    private SeatModel seat;

    public SeatTask(boolean async, int requestCode, SeatCallback listener, String qrCode) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.qrCode = qrCode;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode, seat, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1028:
                seat = ApiClient.getSeat(qrCode, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}
