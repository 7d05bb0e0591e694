package com.obladex.callback;

import com.obladex.model.result.MerchantsModel;

/**
 * pageNo is handed back alongside the model and the status string.
 */
public abstract class MerchantsCallback extends BaseCallback {
    public abstract void getJsonData(int id, int pageNo, MerchantsModel model, String status);
}
