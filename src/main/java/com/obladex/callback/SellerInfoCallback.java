package com.obladex.callback;

import com.obladex.model.SellerInfoModel;

/**
 * Takes a page number even though the data is a single model.
 */
public abstract class SellerInfoCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, int page, SellerInfoModel data, String message);
}
