/*
 * Pager adapter for OrderinfoManageFragment's order pages; it serves the list passed to setData
 * and takes titles from the owning fragment's title list.
 */
package com.obladex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class MyPagerAdapter extends FragmentStatePagerAdapter{

	private List<OrderinfoItemFragment> myFragmentList;

	final OrderinfoManageFragment fragment;
	
	FragmentManager fm;
	
	public MyPagerAdapter(final OrderinfoManageFragment fragment, FragmentManager fm) {
		super(fm);
		
		this.fragment = fragment;
		this.fm = fm;
	}
	@Override
	public int getCount() {
		// Reports 0 pages until setData has supplied a list.
		return myFragmentList == null ? 0 : myFragmentList.size();
	}
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = myFragmentList.get(position);
		// A null slot is filled with a new page whose type equals its position (0, 1 or 2); a null
		// slot at any other position returns null.
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = new OrderinfoItemFragment().setType(0);
				break;
			case 1:
				fragment = new OrderinfoItemFragment().setType(1);
				break;
			case 2:
				fragment = new OrderinfoItemFragment().setType(2);
				break;
			}
		}
		return fragment;
	}
	@Override
	public int getItemPosition(Object object) {
		// Treating every page as gone makes the pager rebuild all pages whenever
		// notifyDataSetChanged is called.
		return POSITION_NONE;
	}
	public void setData(List<OrderinfoItemFragment> myFragmentList){
		this.myFragmentList = myFragmentList;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		// Positions past the end of the title list get an empty title.
		if (fragment.myOrderinfoManageListTitle.size() > position) {
			title = fragment.myOrderinfoManageListTitle.get(position);
		}
		return title;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position){
		return super.instantiateItem(container, position);
	}
}
