package com.obladex.net.request;

import com.obladex.callback.SeatCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.SeatModel;

/**
 * Loads a seat by seatKey for code 1028 and reports a SeatModel through SeatCallback.
 */
public class SeatTask extends BaseTask {
    String seatKey;
    int requestCode34;
    private SeatCallback listener;
    private SeatModel seat;

    public SeatTask(boolean async, int requestCode34, SeatCallback listener, String seatKey) {
        this.requestCode34 = requestCode34;
        this.listener = listener;
        this.seatKey = seatKey;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode34, seat, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode34) {
            case 1028:
                // seat is assigned before the task is queued, since deliver() reads the field
                // later.
                seat = ApiClient.getSeat(seatKey, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode34, this);
                else
                    deliver();
                break;
        }
    }
}
