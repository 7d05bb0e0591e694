/*
 * Subclasses implement getJsonData to take an id, a list of ShowTypeModel and a status.
 */
package com.obladex.callback;

import com.obladex.model.ShowTypeModel;

import java.util.List;

public abstract class ShowTypeListCallback extends BaseCallback {
    public abstract void getJsonData(int id, List<ShowTypeModel> types, String status);
}
