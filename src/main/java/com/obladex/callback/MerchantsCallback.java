package com.obladex.callback;

import com.obladex.model.result.MerchantsModel;

/**
 * loadType is handed back alongside the model and the status string.
 */
public abstract class MerchantsCallback extends BaseCallback {
    public abstract void getJsonData(int requestCode, int loadType, MerchantsModel model, String status);
}
