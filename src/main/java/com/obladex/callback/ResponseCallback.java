/*
 * Subclasses implement getJsonData to take an id, a response string and a status string.
 */
package com.obladex.callback;

public abstract class ResponseCallback extends BaseCallback {
    public abstract void getJsonData(int id, String response, String status);
}
