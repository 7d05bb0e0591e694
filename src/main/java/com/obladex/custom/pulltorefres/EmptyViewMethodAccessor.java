/*
 * Contract for handing an empty-state View to a widget through setEmptyViewInternal.
 */
package com.obladex.custom.pulltorefres;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/**
	 * 临时通过该接口，实现调用ListView中的setEmptyView功能
	 * @param emptyView
	 */
	public void setEmptyViewInternal(View emptyView);

}
