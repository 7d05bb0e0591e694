/*
 * ListView built by PullToRefreshListView, which it holds to read and set the footer fields and to
 * forward setEmptyView calls; setEmptyViewInternal reaches ListView's own setEmptyView instead.
 */
package com.obladex.custom.pulltorefres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

class InternalListView extends ListView implements EmptyViewMethodAccessor {

	final PullToRefreshListView parent;
	
	public InternalListView(PullToRefreshListView parent,Context context, AttributeSet attrs) {
		super(context, attrs);
		this.parent = parent;
	}

	// EmptyViewMethodAccessor接口实现方法
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// Overridden only to widen the protected View method to public, so PullToRefreshListView
		// can return it.
		return super.getContextMenuInfo();
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// 添加footer，为了向上拉加载更多
		if(!this.parent.footerAdded && this.parent.footerContainer != null) {
			this.addFooterView(this.parent.footerContainer, null, false);
			this.parent.footerAdded = true;
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public void setEmptyView(View emptyView) {
		this.parent.setEmptyView(emptyView);
	}
}
