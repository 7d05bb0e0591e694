/*
 * Callback contract delivering one IndexInfoModel with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.IndexInfoModel;

public abstract class IndexInfoCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, IndexInfoModel data, String message);
}
