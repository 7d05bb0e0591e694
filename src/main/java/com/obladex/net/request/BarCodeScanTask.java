/*
 * Looks up a scanned barcode through ApiClient.scanBarCode and passes the BarCodeScanModel to a
 * BarCodeScanCallback, either directly or through the shared result handler.
 */
package com.obladex.net.request;

import com.obladex.model.BarCodeScanModel;

import com.obladex.callback.BarCodeScanCallback;
import com.obladex.net.api.AppContext;
import com.obladex.net.api.ApiClient;

public class BarCodeScanTask extends BaseTask {
    String code;
    private BarCodeScanModel scanResult;
    private BarCodeScanCallback callback;

    public BarCodeScanTask(int requestCode,String code,boolean async,BarCodeScanCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.code = code;
        this.async = async;
    }

    /**
     * This callback also receives errorMessage; both messages are public BaseTask fields that this
     * class never writes.
     */
    public void deliverResult() {
        callback.getJsonData(requestCode, scanResult, errorMessage, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            // Only 1503 triggers the scan; any other code ends run with no callback.
            case 1503:
                scanResult = ApiClient.scanBarCode(code, this);
                if (async) {
                    AppContext.getInstance().taskManager.resultHandler.sendResult(
                            requestCode, this);
                } else {
                    deliverResult();
                }
                break;
        }
    }
}
