/*
 * Subclasses implement getJsonData to take an id, one TimeModel and a status string.
 */
package com.obladex.callback;

import com.obladex.model.TimeModel;

public abstract class TimeCallback extends BaseCallback {
    public abstract void getJsonData(int id, TimeModel time, String status);
}
