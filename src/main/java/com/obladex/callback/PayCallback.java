/*
 * Callback contract delivering one PayModel with its request code and message.
 */
package com.obladex.callback;

import com.obladex.model.PayModel;

public abstract class PayCallback extends JsonCallback{
    public abstract void getJsonData(int requestCode, PayModel data, String message);
}
