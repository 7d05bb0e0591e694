/*
 * Fetches the SeatState list for the stored standId and batchId through ApiClient for a
 * SeatStateListCallback. run keeps the list in seatStates, then calls deliver directly, or when
 * async is set passes the task and request code to the app's result handler.
 */
package com.obladex.callback;

import com.example.selseat.model.SeatState;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.net.request.BaseTask;

import java.util.List;

/**
 * Loads the SeatState list for a standId/batchId pair into a SeatStateListCallback.
 */
public class SeatStateListTask extends BaseTask {
    private SeatStateListCallback callback;
    int requestCode;
    List<SeatState> seatStates;
    String standId;
    String batchId;
    public SeatStateListTask(int requestCode, boolean async,String standId,String batchId, SeatStateListCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.standId = standId;
        this.batchId = batchId;
        this.async = async;
    }

    public void deliver() {
        callback.getJsonData(requestCode, seatStates, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Only request code 1556 starts the fetch; any other code leaves run doing nothing and
            // the callback is never called.
            case 1556:
                seatStates = ApiClient.getSeatStates(standId, batchId, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
            default:
                break;
        }
    }
}
