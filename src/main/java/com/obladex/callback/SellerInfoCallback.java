package com.obladex.callback;

import com.obladex.model.SellerInfoModel;

/**
 * Takes a load type even though the data is a single model.
 */
public abstract class SellerInfoCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, int loadType, SellerInfoModel data, String message);
}
