/*
 * Shows the sellers for one ticket. onCreate reads a serialized TicketModel from the host
 * activity's intent and requests page 1. onCreateView then builds a header with the ticket's
 * image, name, venue and start time, placed above a pull-to-refresh list whose adapter is bound to
 * userList. Paging state lives in pageNumber and userList, which loadData and refreshList share.
 * addSeatViews appends one view per seat of a UserModel to a row container, and checkedStates
 * holds a per-position check mark.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.BusinessListActivity;
import com.obladex.activity.VenueLocationActivity;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;
import com.obladex.util.AppUtils;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.model.UserModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists sellers for one ticket, with a header describing the ticket and a pull-to-refresh list
 * loaded in pages of AppConstants.PAGE_SIZE.
 */
public class BusinessListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity, cast in onCreate, so the host must be a BusinessListActivity; its public
	 * inflater builds the header and seat views, and it serves as the context for toasts and the
	 * dialog.
	 */
	BusinessListActivity businessActivity;
    PullToRefreshListView refreshListView;
    UserListAdapter listAdapter;
    LoadStateLayout floatingMenu;
    RelativeLayout menuContainer;
    CustomProgressDialog loadingDialog;
    
    private View listHeader;
    private ImageView headerImage;
    private ImageView locationIcon;
    private TextView ticketNameText;
    private TextView venueNameText;
    private TextView startTimeText;
    private ListView listView;
    private DisplayImageOptions headerImageOptions;
    DisplayImageOptions thumbnailOptions;
    private ImageLoadingListener loadingListener = new AnimateFirstDisplayListener();
    
    TicketDataHelper dataHelper;
    TicketModel ticketModel;
    
    /**
     * Raw list of sellers; its size drives paging, since a size that is not a multiple of
     * PAGE_SIZE means the last page came back short.
     */
    List userList = new ArrayList();
    /**
     * One-based number of the page last requested: reset to 1 by a refresh and raised by one for
     * each next-page load.
     */
    private int pageNumber = 1;
    /**
     * Keys are list positions and values are Booleans; a missing key counts as unchecked in
     * updateCheckIcon.
     */
    Map checkedStates = new HashMap();
    
    float touchX;
    float touchY;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

	/**
	 * Builds the image options first because initViews, which runs later in onCreateView, passes
	 * headerImageOptions to the image loader; page 1 is requested only while no sellers are held.
	 */
	private void loadInitialData() {
		initImageOptions();
		
        loadingDialog = CustomProgressDialog.createLoadingDialog(businessActivity);
        if (userList.size()<=0) {
        	loadData(0);
        }
	}

	// loadType: 0 刷新第一页，1 加载下一页
	void loadData(int loadType){
		// Next-page loads stop when the last page was short. Example with PAGE_SIZE 10: 25 items
		// give 25 % 10 = 5, so the toast shows, the pull gesture ends and no request goes out; 20
		// items give 0, so pageNumber goes from 2 to 3. An empty list only shows a toast and
		// carries on to the request.
		if (loadType == 1) {
			if (userList.size() <= 0) {
				AppUtils.showToast(businessActivity, "没有数据");
			}else {
				if (userList.size() % AppConstants.PAGE_SIZE != 0) {
					AppUtils.showToast(businessActivity, "没有更多数据");
					refreshListView.onRefreshComplete();
					return;
				}
			}
		}
		// A loadType other than 0 or 1 leaves pageNumber unchanged.
		if (loadType == 1) {
			pageNumber = pageNumber+1;
		}else if (loadType == 0) {
			pageNumber = 1;
		}
		PageLoadCallback callback = new PageLoadCallback(this);
		// The request goes through jsonHelpManager, inherited from BaseFragment, and carries the
		// ticket id, page size, current pageNumber and loadType; PageLoadCallback is given this
		// fragment.
		jsonHelpManager.jsonHelper.requestBusinessList(1003, ticketModel.getId(), AppConstants.PAGE_SIZE, pageNumber, true, callback, loadType);
	}
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.my_folder_back:
        	businessActivity.finish();
        	break;
        // Retry from the load-state overlay sets it back to state 0 and reloads from page 1.
        case R.id.load_state_retry:
        	floatingMenu.setState(0);
        	loadData(0);
            break;
         // Both the header's location icon and its address text open VenueLocationActivity,
         // passing the venue longitude and latitude as strings under venue_longitude and
         // venue_latitude.
         case R.id.business_location_icon : 
         case R.id.business_address_text :
            Intent intent = new Intent();
            Bundle bundle=new Bundle();
			bundle.putString("venue_longitude", ticketModel.getShowVenue().getVenue_longitude());
			bundle.putString("venue_latitude", ticketModel.getShowVenue().getVenue_latitude());
			intent.putExtras(bundle);
			intent.setClass(businessActivity, VenueLocationActivity.class);
			startActivity(intent);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessActivity = (BusinessListActivity) getActivity();
        Bundle bundle = businessActivity.getIntent().getExtras();
        if (bundle != null) {
        	// The ticket arrives as the serialized extra named ticketModel; with no extras the
        	// field stays null.
        	ticketModel = (TicketModel) bundle.getSerializable("ticketModel");
        }
        
        // Runs before onCreateView, so the image options are ready for initViews, and the first
        // request starts before the list view exists.
        loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in mView, from BaseFragment, and initViews then casts it.
        mView = inflater.inflate(R.layout.business_seat_fragment, container, false);
        initViews(mView);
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
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    private void initImageOptions() {
        headerImageOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.img_loading_horizontal)
        .showImageOnFail(R.drawable.img_loading_horizontal)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
        
        thumbnailOptions = new DisplayImageOptions.Builder()
	        .showImageForEmptyUri(R.drawable.img_loading_vertical)
	        .showImageOnFail(R.drawable.img_loading_vertical)
	        .cacheInMemory(true)
	        .cacheOnDisc(true)
	        .build();
    }

    /**
     * The inflated root of business_seat_fragment must be a ScrollCloseView, since mView is
     * cast to it.
     */
    public void initViews(View rootView) {
    	((ScrollCloseView)mView).setActivity(businessActivity);
    	// Reuses the title bar: the back arrow finishes the activity through onClick, the settings
    	// button is hidden, and the title shows the ticket name when a ticket is present.
    	ImageView backBtn = (ImageView) rootView.findViewById(R.id.my_folder_back);
    	backBtn.setImageResource(R.drawable.back_to);
    	backBtn.setOnClickListener(this);
    	rootView.findViewById(R.id.my_setting).setVisibility(View.GONE);
    	TextView listTitle =(TextView) rootView.findViewById(R.id.my_folder_title_text);
    	if (ticketModel != null) {
    		listTitle.setText(ticketModel.getTicketname());
    	}
    	
    	// The header is inflated with no parent and later added as a list header, so it scrolls
    	// together with the sellers.
    	listHeader = businessActivity.inflater.inflate(R.layout.business_detail_listview_header, null);
    	headerImage = (ImageView) listHeader.findViewById(R.id.ticket_list_image);
    	locationIcon = (ImageView) listHeader.findViewById(R.id.business_location_icon);
    	locationIcon.setOnClickListener(this);
		// With headerImageOptions, an empty URI or a failed load shows the img_loading_horizontal
		// placeholder, and images are cached in memory and on disc.
		ImageLoader.getInstance().displayImage(ticketModel.getHorizontal_image(), headerImage, headerImageOptions, loadingListener);
		ticketNameText = (TextView) listHeader.findViewById(R.id.business_folder_list_name);
		venueNameText = (TextView) listHeader.findViewById(R.id.business_address_text);
		venueNameText.setOnClickListener(this);
		startTimeText = (TextView) listHeader.findViewById(R.id.business_venue_time_text);
		ticketNameText.setText(ticketModel.getTicketname());
		venueNameText.setText(ticketModel.getVenuename());
		startTimeText.setText(TimeUtils.formatShortDateTime(ticketModel.getStarttime()));
    	
    	refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.folder_page_listview);
        refreshListView.setMode(3);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        // The header is added before setAdapter, which older platform versions require.
        listView.addHeaderView(listHeader);
        listAdapter = new UserListAdapter(this);
        listAdapter.setData(userList);
        listView.setAdapter(listAdapter);
        
        menuContainer = (RelativeLayout) rootView.findViewById(R.id.folder_root_layout);
        // The load-state layout is attached inside folder_root_layout with this fragment as its
        // listener, so its retry button reaches onClick.
        floatingMenu = new LoadStateLayout(businessActivity);
        floatingMenu.attach(menuContainer,this);
        floatingMenu.setState(0);
    }
    
    /**
     * Rebinds userList to the adapter, redraws the rows and ends the pull-to-refresh indicator; it
     * touches views, so it needs initViews to have run.
     */
    final void refreshList() {
        listAdapter.setData(userList);
        listAdapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }
    
    void updateCheckIcon(int position, View convertView) {
    	ImageView checkIcon = (ImageView) convertView.findViewById(2131165278);
    	// Only a stored true shows cart_checked; false or no entry shows cart_uncheck.
    	if (checkedStates.get(position) != null && (Boolean) checkedStates.get(position)) {
    		checkIcon.setImageResource(R.drawable.cart_checked);
    	}else {
    		checkIcon.setImageResource(R.drawable.cart_uncheck);
    	}
    }
    
    // 保留第一个子视图，移除其余的座位视图
    final void clearSeatViews(View convertView) {
    	// Each pass removes the child at index 1, so later children shift into that slot while the
    	// first child, at index 0, stays.
    	int childCount = ((LinearLayout)convertView).getChildCount();
    	for (int i = 0; i < childCount; i++) {
    		View childView = ((LinearLayout)convertView).getChildAt(1);
    		((LinearLayout)convertView).removeView(childView);
    	}
    }
    
    /**
     * Appends one inflated seat view per SeatModel to the LinearLayout row, each with its own
     * SeatClickListener carrying that seat.
     */
    void addSeatViews(UserModel model, View convertView) {
    	for (int i = 0; i < model.getSeatLists().size(); i++) {
    		SeatModel seatModel = model.getSeatLists().get(i);
    		View seatView = businessActivity.inflater.inflate(R.layout.venue_seatgrid_item_new, null);
    		TextView seatNumberText = (TextView) seatView.findViewById(R.id.ticket_original_price);
    		seatNumberText.setText(seatModel.getSeat_desc());
    		TextView originalPriceText = (TextView) seatView.findViewById(R.id.ticket_routineframe_original_price);
    		String perform_price = seatModel.getPerform_price();
    		// An empty perform_price shows 其他 instead of a number; otherwise "380" gives 原价¥380元.
    		originalPriceText.setText("原价¥"+((AppUtils.isEmpty(perform_price))? "其他":perform_price+"元"));
    		// 售价
    		TextView currentPriceText = (TextView) seatView.findViewById(R.id.ticket_routineframe_current_price);
    		currentPriceText.setText("售价¥"+seatModel.getTransaction_price()+"元");
    		// setFlags replaces every paint flag with strike-through plus anti-alias, so the
    		// original price is drawn crossed out.
    		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    		((LinearLayout)convertView).addView(seatView);
    		seatView.setOnClickListener(new SeatClickListener(this,seatModel));
    	}
    }

}
