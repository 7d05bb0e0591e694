package com.obladex.callback;

import com.obladex.model.ShowVenueModel;

import java.util.List;

/**
 * total is passed apart from venues and can differ from venues.size().
 */
public abstract class ShowVenueListCallback extends BaseCallback {
    public abstract void getJsonData(int id, int total, List<ShowVenueModel> venues, String status);
}
