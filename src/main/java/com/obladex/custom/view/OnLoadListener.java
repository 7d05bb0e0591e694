package com.obladex.custom.view;

/**
 * Told by a RefreshLayout when its list has reached the end and the next page should be loaded.
 */
public interface OnLoadListener {

    void onLoad();
}
