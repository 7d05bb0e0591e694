/*
 * Shows the nearby-ticket screen: a pull-to-refresh list of sellers and their tickets, and a
 * header with a scan button and a drop-down menu. The list is fed by the shared user list in
 * MyApplication and bound through BusinessListAdapter. onCreate must run before onCreateView,
 * because initData builds the image options and the progress dialog that initView and the adapter
 * read. Header and menu clicks all arrive in onClick, which starts the scan activity, opens or
 * closes the popup menu, or removes this fragment from its manager. The adapter reaches back into
 * this fragment for myActivity and both image option sets.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.BarCodeScanActivity;
import com.obladex.activity.MainActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.model.UserModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的票Fragment展示类
 */
public class AroundNewTicketListFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /**
     * Created lazily by showMenu on the first right-button click and reused afterwards; the menu
     * cases in onClick dismiss it, and those items can only be clicked once the popup has been
     * shown.
     */
    public PopupWindow menu_popupWindow;
    PullToRefreshListView showRefreshListView;
    CustomProgressDialog customProgressDialog;
    /**
     * Read by BusinessListAdapter: userListOptions for seller thumbnails, projectListOptions for
     * ticket images.
     */
    DisplayImageOptions userListOptions;
    DisplayImageOptions projectListOptions;
    BusinessListAdapter businessListAdapter;
    MainActivity myActivity;
    /**
     * Replaced in initData by MyApplication.users, so the adapter holds that same list object
     * rather than this empty one.
     */
    List<UserModel> userList = new ArrayList<UserModel>();
    private RelativeLayout mainLayout;
    private LoadStateLayout loadLayout;
    private ListView showListView;
    private ImageView btn_main_left;
    private TextView tv_main_title;
    private ImageView btn_main_right;
    private LinearLayout menuLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the menu_friend_around and btnBack cases
        // commit it.
        Intent intent = new Intent();
        FragmentTransaction transaction = this.getFragmentManager()
                .beginTransaction();
        switch (v.getId()) {
            case R.id.btn_main_left:
                intent.setClass(this.myActivity, BarCodeScanActivity.class);
                this.myActivity.startActivity(intent);
                break;
            case R.id.btn_main_right:
                showMenu(v);
                break;
            case R.id.menu_take_photo://点击拍照
                // The loading message is set statically before the dialog shows; onResume
                // dismisses the dialog when this fragment resumes after the scan activity.
                CustomProgressDialog.setLoadingMessage("正在努力打开相机");
                customProgressDialog.show();
                intent.setClass(this.myActivity, BarCodeScanActivity.class);
                myActivity.startActivity(intent);
                menu_popupWindow.dismiss();
                break;
            case R.id.menu_friend_around://点击附近的人
                // Removes this fragment from its manager; the popup is dismissed separately
                // because it is its own window, not part of the fragment's view.
                transaction.remove(this);
                transaction.commit();
                menu_popupWindow.dismiss();
                break;
            case R.id.menu_cancel://点击取消
                menu_popupWindow.dismiss();
                break;
            case R.id.btnBack: // 点击返回按钮
                transaction.remove(this);
                transaction.commit();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; its inflater is used later by initView
        // and by the adapter.
        myActivity = (MainActivity) this.getActivity();
        initData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater
                .inflate(R.layout.fragment_around_new_ticket_item, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog was built in onCreate, which runs before onResume, so it is in place here;
        // this closes the camera message shown before the scan activity started.
        customProgressDialog.dismiss();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化图片选项、商家列表数据和进度对话框
     */
    private void initData() {
        initImageLoader();
        // Assigns the reference, not a copy, so the rows show whatever MyApplication.users holds;
        // it may be null, which initView's state check and the adapter's getCount both handle.
        userList = MyApplication.users;
        customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
    }

    /**
     * 初始化商家头像和票图片的显示选项
     */
    private void initImageLoader() {
        // Both option sets fall back to a bundled drawable for empty or failed URIs and cache in
        // memory and on disc; only the ticket set rounds corners, with a 20-pixel radius.
        this.userListOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_image)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_image)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        this.projectListOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.clssic_05)
                .showImageOnFail(R.drawable.clssic_05).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }


    private void showMenu(View parent) {
        if (menu_popupWindow == null) {
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the menu spans the
            // width and fits its content's height; menuLayout must already be filled by initView.
            menu_popupWindow = new PopupWindow(this.menuLayout, -1, -2);
        }
        menu_popupWindow.setFocusable(true);
        menu_popupWindow.setOutsideTouchable(true);
        // An empty background together with outside-touchable lets a tap outside the popup dismiss
        // it; focusable sends key events such as back to the popup.
        menu_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored just below the clicked view, which is the right header button.
        menu_popupWindow.showAsDropDown(parent);
    }

    /**
     * 初始化View
     *
     * @param view
     */
    public void initView(View view) {
        btn_main_left = (ImageView) view.findViewById(R.id.btn_main_left);
        btn_main_left.setImageResource(R.drawable.icon_scancode);
        // The scan button is configured and wired but hidden, so the btn_main_left case in onClick
        // cannot fire while it stays GONE.
        btn_main_left.setVisibility(View.GONE);
        btn_main_left.setOnClickListener(this);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText("附近的票");
        btn_main_right = (ImageView) view.findViewById(R.id.btn_main_right);
        btn_main_right.setImageResource(R.drawable.icon_addbtn);
        btn_main_right.setOnClickListener(this);
        showRefreshListView = (PullToRefreshListView) view.findViewById(R.id.showRefreshListView);
        showRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {// 下拉刷新执行的程序
                // Both callbacks end the refresh at once without reloading anything, so pulling
                // only plays the indicator and the rows keep the list set in initView.
                showRefreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToLoadMore() {// 上拉加载执行的程序
                showRefreshListView.onRefreshComplete();
            }
        });
        showRefreshListView.setOnScrollListener(this);
        showListView = showRefreshListView.getRefreshableView();
        businessListAdapter = new BusinessListAdapter(this);
        // The adapter gets the same list object; only its getCount guards against null.
        businessListAdapter.setData(userList);
        showListView.setAdapter(businessListAdapter);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        loadLayout = new LoadStateLayout(myActivity);
        loadLayout.attach(mainLayout, this);
        // 根据是否已有商家数据切换加载状态
        if (userList != null && userList.size() > 0) {
            // Chosen when the list holds at least one seller, e.g. three users give state 2; a
            // null or empty list falls to state 1.
            loadLayout.setState(2);
        } else {
            loadLayout.setState(1);
        }
        // The menu is inflated into a fresh LinearLayout container that showMenu wraps in the
        // popup; its three items send clicks to onClick, where their ids pick the action.
        menuLayout = new LinearLayout(this.myActivity);
        View menu = this.myActivity.inflater
                .inflate(R.layout.linearlayout_main_menu, null);
        LinearLayout menu_take_photo = ((LinearLayout) menu
                .findViewById(R.id.menu_take_photo));
        LinearLayout menu_friend_around = ((LinearLayout) menu
                .findViewById(R.id.menu_friend_around));
        LinearLayout menu_cancel = ((LinearLayout) menu
                .findViewById(R.id.menu_cancel));
        menu_take_photo.setOnClickListener(this);
        menu_friend_around.setOnClickListener(this);
        menu_cancel.setOnClickListener(this);
        menuLayout.addView(menu);
    }
}
