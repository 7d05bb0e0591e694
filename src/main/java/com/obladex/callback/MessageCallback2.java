/*
 * Subclasses implement getJsonData to take an id, a message string and a status.
 */
package com.obladex.callback;

public abstract class MessageCallback2 extends BaseCallback {
    public abstract void getJsonData(int id, String message, String status);
}
