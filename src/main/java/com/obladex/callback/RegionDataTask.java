/*
 * Fetches RegionData through ApiClient for a RegionDataCallback, using the stored venue and
 * perform ids. run keeps the result in regionData, then either calls deliver at once or, when
 * async is set, hands the task and its request code to the app's result handler.
 */
package com.obladex.callback;

import com.example.selseat.model.RegionData;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.net.request.BaseTask;

/**
 * Loads RegionData for a venueId/performId pair and reports it to a RegionDataCallback.
 */
public class RegionDataTask extends BaseTask {
    private RegionDataCallback callback;
    int requestCode;
    RegionData regionData;
    String venueId;
    String performId;
    public RegionDataTask(int requestCode, boolean async,String venueId, String performId, RegionDataCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.venueId = venueId;
        this.performId = performId;
        this.async = async;
    }

    /**
     * Passes regionData exactly as run stored it, with successMessage.
     */
    public void deliver() {
        callback.getJsonData(requestCode, regionData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Only request code 1554 does anything; with any other code run returns without
            // fetching or calling the callback.
            case 1554:
                regionData = ApiClient.getRegionData(venueId, performId, this);
                // async tasks hand the result back through the app's handler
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
