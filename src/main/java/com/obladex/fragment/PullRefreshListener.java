package com.obladex.fragment;

import com.obladex.custom.pulltorefres.OnRefreshListener;

/**
 * Pull down reloads BusinessListFragment from the first page; pull up loads the next page.
 */
class PullRefreshListener implements OnRefreshListener {

	private BusinessListFragment fragment;

	PullRefreshListener(BusinessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh() {
		fragment.loadData(0);
	}

	@Override
	public void onPullUpToLoadMore() {
		fragment.loadData(1);
	}
}
