/*
 * Shows the user's comments as three tabbed pages in a ViewPager, each page a
 * MyCommentItemFragment created with its own type number. onCreate takes the hosting
 * MyCommentActivity and builds the page and title lists. onCreateView inflates the layout and
 * binds the pager, through the child fragment manager, to a TabPageIndicator. The adapter serves
 * the stored page instances and their titles from those two lists by index, and the back button
 * closes the activity with a slide animation.
 */
package com.obladex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.obladex.R;
import com.obladex.activity.MyCommentActivity;
import com.obladex.custom.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * My comments: a pager of three MyCommentItemFragment pages, good (type 2), middle (3) and
 * poor (4).
 */
public class MyCommentFragment extends BaseFragment implements OnClickListener {

    MyCommentActivity myActivity;
    /**
     * Pages and titles are matched by index; getPageTitle returns an empty title when the titles
     * list is shorter than the pages list.
     */
    private List<MyCommentItemFragment> myCommentItemLists = new ArrayList<MyCommentItemFragment>();
    List<String> myCommentListTitle = new ArrayList<String>();
    private ViewPager myComment_pager;
    private TabPageIndicator myCommentIndicator;

    class MyCommentPagerAdapter extends FragmentStatePagerAdapter {
        MyCommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return myCommentItemLists.get(position);
        }

        @Override
        public int getCount() {
            return myCommentItemLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return myCommentListTitle.size() > position ? myCommentListTitle.get(position) : "";
        }
    }

    private void initData() {
        // Each list is filled only while it is empty, so running initData again does not add a
        // second set of pages or titles.
        if (myCommentItemLists.size() <= 0) {
            myCommentItemLists.add(new MyCommentItemFragment().setType(2));
            myCommentItemLists.add(new MyCommentItemFragment().setType(3));
            myCommentItemLists.add(new MyCommentItemFragment().setType(4));
        }
        if (myCommentListTitle.size() <= 0) {
            // The titles are read through myActivity, so onCreate must set myActivity before it
            // calls initData.
            myCommentListTitle.add(myActivity.getResources().getString(R.string.allcomment));
            myCommentListTitle.add(myActivity.getResources().getString(R.string.middlerate));
            myCommentListTitle.add(myActivity.getResources().getString(R.string.poorrate));
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_mycomment_back).setOnClickListener(this);
        myComment_pager = (ViewPager) view.findViewById(R.id.myComment_pager);
        // A limit of 2 keeps both other pages alive from any of the three positions, so switching
        // tabs does not recreate them.
        myComment_pager.setOffscreenPageLimit(2);
        myComment_pager.setAdapter(new MyCommentPagerAdapter(getChildFragmentManager()));
        myCommentIndicator = (TabPageIndicator) view.findViewById(R.id.myCommentIndicator);
        myCommentIndicator.setViewPager(myComment_pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_mycomment_back:
            myActivity.finish();
            // The slide animation is set right after finish so that it applies to this close.
            myActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = (MyCommentActivity) getActivity();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.mycomment_fragment, container, false);
        initView(mView);
        return mView;
    }
}
