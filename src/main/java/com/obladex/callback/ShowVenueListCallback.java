package com.obladex.callback;

import com.obladex.model.ShowVenueModel;

import java.util.List;

/**
 * loadType is the caller's load type, handed back with the venues.
 */
public abstract class ShowVenueListCallback extends BaseCallback {
    public abstract void getJsonData(int requestCode, int loadType, List<ShowVenueModel> venues, String status);
}
