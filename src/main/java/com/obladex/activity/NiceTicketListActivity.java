/*
 * Paged ticket list with pull-to-refresh and load-more. Every load goes through
 * requestNiceTicketList: loadType 0 (first load and refresh) resets to page 1 and replaces
 * ticketList, and loadType 1 (load more) moves to the next page and appends. Each response ends in
 * flushTicketList, which gives ticketList to the adapter and stops both spinners. Tapping a row
 * opens ShowInfoActivity with a ProjectModel that carries only the project id.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ProjectModel;
import com.obladex.model.result.NiceTicketModel;
import com.obladex.callback.NiceTicketListCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢好票界面
 */
public class NiceTicketListActivity extends BaseFragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener, OnLoadListener {
	
	/**
	 * The 1-based number of the last page requested.
	 */
	private int ticketPage = 1;
	/**
	 * A refresh can swap this for the response's list object, which is why flushTicketList passes
	 * it to the adapter again instead of relying on the reference given at construction.
	 */
	List<NiceTicketModel> ticketList = new ArrayList<NiceTicketModel>();

	private ImageView btn_left;
	private TextView tv_title;

	private ListView niceTicketListView;
	private RefreshLayout sw_list;
	private CommonAdapter<NiceTicketModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(2130968589, 2130968590);
		setContentView(R.layout.activity_nice_ticket_list);
		// initData runs before initView; a loadType 0 request touches no views while it is being
		// sent, and sw_list and adapter are used only when the callback reaches flushTicketList.
		initData();
		initView();
	}

	/**
	 * 数据加载
	 */
	final void flushTicketList() {
		// setData is needed because after a refresh ticketList may be a different object from the
		// one the adapter was given.
		adapter.setData(ticketList);
		adapter.notifyDataSetChanged();
		sw_list.setRefreshing(false);
		sw_list.setLoading(false);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		requestNiceTicketList(0);
	}

	private void initView() {
		btn_left = (ImageView) this.findViewById(R.id.top_left_btn);
		btn_left.setOnClickListener(this);

		View btn_right = this.findViewById(R.id.top_right_btn);
		btn_right.setVisibility(View.GONE);

		tv_title = (TextView) this.findViewById(R.id.top_title_tv);
		tv_title.setText("抢好票");

		niceTicketListView = (ListView) this.findViewById(R.id.gv_ticket);

		sw_list = (RefreshLayout) this.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);

		// The adapter starts with the still-empty list; rows are filled in convert from the tag
		// fields and the horizontal image.
		adapter = new CommonAdapter<NiceTicketModel>(this.context,ticketList, R.layout.item_ticket) {
			@Override
			public void convert(ViewHolder holder,
					final NiceTicketModel model) {

				holder.setText(R.id.tv_tag_1, model.getTag1());
				holder.setText(R.id.tv_content, model.getTag2());
				holder.setText(R.id.tv_price, model.getTag3());
				holder.setImageByUrl(R.id.ticket_img,
						model.getHorizontal_image(), R.drawable.default_ticket);
				holder.getConvertView().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// Only the project id is set on this model, and it travels under
								// the "ticketModel" extra.
								ProjectModel ticketModel = new ProjectModel();
								ticketModel.setProject_id(model.getProject_id());
								bundle.putSerializable("ticketModel",
										ticketModel);
								intent.putExtras(bundle);
								intent.setClass(
										NiceTicketListActivity.this.context,
										ShowInfoActivity.class);
								startActivity(intent);

							}
						});
			}

		};

		niceTicketListView.setAdapter(adapter);
	}

	@Override
	public void onLoad() {
		// Load-more uses loadType 1, which appends the next page.
		requestNiceTicketList(1);
	}

	@Override
	public void onRefresh() {
		// Refresh uses loadType 0, which starts again from page 1.
		requestNiceTicketList(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void requestNiceTicketList(final int loadType) {

		// Load-more on an empty list sends no request; it only stops the spinners and shows a
		// toast.
		if(loadType==1 && ticketList.size()<=0){
			sw_list.setRefreshing(false);
			sw_list.setLoading(false);
			AppUtils.showToast(this,"没有数据");
		}else if(loadType==1 && ticketList.size()%AppConstants.PAGE_SIZE!=0){
			// 最后一页不满一页，没有更多数据
			sw_list.setLoading(false);
		}else{
			// Example: after a full first page, load-more sets ticketPage to 2; if page 2 comes
			// back empty, ticketPage drops back to 1, so the next load-more asks for page 2 again.
			if(loadType==1){
				// The page advances before the request is sent, and an empty or failed response
				// steps it back.
				ticketPage++;
			}else if(loadType==0){
				ticketPage=1;
			}
			jsonHelpManager.jsonHelper.getNiceTicketList(
					1401, true, ticketPage,
					AppConstants.PAGE_SIZE, new NiceTicketListCallback() {
						@Override
						public void getJsonData(int retCode, List<NiceTicketModel> data, String msg) {
							if (data != null && data.size() > 0) {
								if (loadType == 1) {
									ticketList.addAll(data);
								} else if (loadType == 0) {
									// Clearing empties the old list object, and then the field
									// points at the response's list.
									ticketList.clear();
									ticketList = data;
								}
							} else if (loadType == 0) {
								// A refresh with no data empties the list, so the screen shows no
								// rows rather than stale ones.
								ticketList.clear();
							} else {
								ticketPage--;
							}
							// This runs for every response, empty ones included, so the refresh
							// and load spinners always stop.
							flushTicketList();
						}
					});
		}
	}
}
