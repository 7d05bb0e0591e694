package com.obladex.custom.pulltorefres;

/**
 * Defines the listener for starting a refresh.
 * 
 */
public interface OnRefreshListener {

	/**
	 * Called when the list is pulled down from the top
	 */
	public void onPullDownToRefresh();
	
	/**
	 * Called when the list is pulled up from the bottom
	 */
	public void onPullUpToLoadMore();

}
