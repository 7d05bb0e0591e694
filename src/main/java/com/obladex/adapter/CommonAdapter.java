/*
 * Adapts a list of T to rows of one layout and leaves the binding to subclasses. For each row
 * getView calls convert and then converts. getCount treats a null list as empty, so the adapter
 * can be built before setData gives it data.
 */
package com.obladex.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obladex.holder.ViewHolder;

/**
 * <p>
 * 通用列表适配器: 每行用layoutId填充，子类在convert(和converts)中绑定数据
 * </p>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	/**
	 * 数据稍后用setData给出
	 */
	public CommonAdapter(Context context, int itemLayoutId) {
		this(context, null, itemLayoutId);
	}

	/**
	 * 换数据; 调用方再notifyDataSetChanged
	 */
	public void setData(List<T> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// With no list the view shows nothing and asks for no items, which keeps getItem from
		// reaching a null mDatas.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// position must be below mDatas.size(); the list view only asks for positions under
		// getCount.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow rows, not items, when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		T item = getItem(position);
		convert(holder, item);
		converts(holder, item, position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);

	/**
	 * 需要行号时覆盖; 在convert之后调用
	 */
	public void converts(ViewHolder holder, T item, int position) {
	}
}
