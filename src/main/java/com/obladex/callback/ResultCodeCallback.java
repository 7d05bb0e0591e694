/*
 * Callback contract delivering one ResultCodeModel with its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.ResultCodeModel;

public abstract class ResultCodeCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, ResultCodeModel data, String message);
}
