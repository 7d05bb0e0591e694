/*
 * Subclasses implement getJsonData to take an id, then status, then msg.
 */
package com.obladex.callback;

public abstract class StatusCallback extends BaseCallback {
    public abstract void getJsonData(int id, String status, String msg);
}
