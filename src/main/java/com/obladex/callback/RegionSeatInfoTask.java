/*
 * Fetches RegionSeatInfo for the stored standId through ApiClient for a RegionSeatInfoCallback.
 * run keeps the result in regionSeatInfo, then calls deliver directly, or when async is set passes
 * the task and request code to the app's result handler.
 */
package com.obladex.callback;

import com.example.selseat.model.RegionSeatInfo;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.net.request.BaseTask;

/**
 * Loads RegionSeatInfo for one standId and reports it to a RegionSeatInfoCallback.
 */
public class RegionSeatInfoTask extends BaseTask {
    private RegionSeatInfoCallback callback;
    int requestCode;
    RegionSeatInfo regionSeatInfo;
    String standId;
    public RegionSeatInfoTask(int requestCode, boolean async,String standId, RegionSeatInfoCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.standId = standId;
        this.async = async;
    }

    public void deliver() {
        callback.getJsonData(requestCode, regionSeatInfo, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Only 1555 triggers the fetch; any other request code makes run do nothing, so the
            // callback never fires.
            case 1555:
                regionSeatInfo = ApiClient.getRegionSeatInfo(standId, this);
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
