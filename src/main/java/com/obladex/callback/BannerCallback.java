/*
 * Callback contract delivering a string result with its request code and message.
 */
package com.obladex.callback;

public abstract class BannerCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, String data, String message);
}
