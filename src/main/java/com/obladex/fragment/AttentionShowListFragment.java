/*
 * Shows the user's followed shows in a paged pull-to-refresh list, where each row can open the
 * show's detail screen or unfollow it. Refresh calls requestAttentionList with type 0 and
 * scroll-to-bottom loading calls it with type 1; the method sets attentionListPage and sends the
 * request. The callback then replaces or extends attentionList and calls flushAttentionList to
 * update the adapter and stop both spinners. The callbacks use sw_list, loadLayout and the
 * adapter, which initView creates. Unfollowing removes the row locally and then reloads the first
 * page.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.MyAttentionActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.holder.ViewHolder;
import com.obladex.callback.ResetStringCallback;
import com.obladex.callback.TicketPageCallback;
import com.obladex.model.TicketModel;
import com.obladex.util.AppConstants;
import com.obladex.util.TimeUtils;
import com.obladex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionShowListFragment extends BaseFragment implements OnRefreshListener,OnClickListener,OnLoadListener{

	/**
	 * Host activity, cast in onCreate; used for context, toasts, finishing checks and starting
	 * screens.
	 */
	MyAttentionActivity myActivity;
	
	/**
	 * Rows shown in the list; after a successful refresh it is replaced by the list the callback
	 * received, not copied into.
	 */
	List<TicketModel> attentionList=new ArrayList<TicketModel>();
	CommonAdapter<TicketModel> attentionListAdapter;
	ListView attentionListListView;
	private RefreshLayout sw_list; //列表控件
	/**
	 * 1-based page number; reset to 1 on refresh, raised on load-more and lowered again if that
	 * load fails.
	 */
	private int attentionListPage = 1;     // 当前的查询页数
	
	private RelativeLayout mainLayout;
	LoadStateLayout loadLayout;
	
	CustomProgressDialog customProgressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host is any other activity.
		myActivity=(MyAttentionActivity)getActivity();
		// The loading dialog is made once per fragment instance and reused by every unfollow
		// request.
		if(customProgressDialog==null){
			customProgressDialog= CustomProgressDialog.createLoadingDialog(myActivity);
		}
		// Starts the first-page request here in onCreate, before onCreateView has run.
		initData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.activity_attentiontree_list, container, false);
		initView(mView);
		return mView;
	}
	
	private void initData() {
		// Skips the request when rows are already held, so a reused fragment keeps its list.
		if(attentionList.size()<=0){
			requestAttentionList(0);
		}
	}
	
	/**
	 * 刷新列表数据并结束刷新状态
	 */
	final void flushAttentionList(){
		// setData is needed because a refresh may have swapped attentionList for a new list
		// object.
		attentionListAdapter.setData(attentionList);
		attentionListAdapter.notifyDataSetChanged();
		sw_list.setLoading(false);
		sw_list.setRefreshing(false);
	}
	
	
	private void requestAttentionList(final int type){
		//如果是上拉加载，并且列表长度不是每页条数的整数倍就不执行
		if(type==1&&attentionList.size()>0&&attentionList.size()%AppConstants.PAGE_SIZE!=0){
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
			return;
		}
		if (type == 1) {
			//上拉加载的时候代表翻页
			attentionListPage++;
		}else if(type==0){
			attentionListPage = 1;
		}
		TicketPageCallback base=new TicketPageCallback() {
			// The type parameter here hides the outer one, so the value the callback receives
			// decides whether rows are appended or replaced.
			public void getJsonData(int code, final int type, List<TicketModel> attentionMaps,String msg) {
				// Ignores replies that arrive after the activity starts closing, so no views are
				// touched then.
				if (myActivity.isFinishing()) {
					return;
				} 
				if(attentionMaps!=null){
					if (type==1) {
						attentionList.addAll(attentionMaps);
					}else if(type==0){
						attentionList.clear();
						attentionList=attentionMaps;
					}
					flushAttentionList();
					loadLayout.setState(2);
				} else {
					if (type == 1) {
						// Rolls back the page increment so the next load-more asks for the same
						// page again.
						attentionListPage--;
					}
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					// A failed load-more keeps the rows already shown; the state view changes only
					// on refresh failure or an empty list.
					if (type != 1 || attentionList.isEmpty())
					loadLayout.setState(1);
				}
			}
		};
		// Page size, current page and the callback go with the request; type is passed last.
		jsonHelpManager.jsonHelper.requestTicketList(1006, AppConstants.PAGE_SIZE, attentionListPage,true, base,type);//获取关注的演出列表接口调用
	}
	
	/**
	 * 取消关注
	 */
	final void requestCancelAttentionPerform(final TicketModel model){
		// The dialog is dismissed in the reply before the finishing check, so it does not stay on
		// screen.
		if(customProgressDialog!=null){
			customProgressDialog.show();
		}
		ResetStringCallback base=new ResetStringCallback() {
			public void getJsonData(int code, String cr, String msg) {
				if(customProgressDialog!=null){
					customProgressDialog.dismiss();
				}
				if (myActivity.isFinishing()) {
					return;
				}
				if(cr!=null){
					AppUtils.showToast(myActivity, "取消关注成功！");
					attentionList.remove(model);
					attentionListAdapter.setData(attentionList);
					attentionListAdapter.notifyDataSetChanged();
					requestAttentionList(0);
				}
				else{
					AppUtils.showToast(myActivity, "取消关注失败！");
				}
			}
		};
		// Sends only the model's id; a null cr in the reply counts as failure.
		jsonHelpManager.jsonHelper.requestResult(1073, true, base, model.getId());
	}
	
	public void initView(View v) {
		
		sw_list = (RefreshLayout) v.findViewById(R.id.sw_list);
		sw_list.setOnRefreshListener(this);
		sw_list.setOnLoadListener(this);
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		
		attentionListListView= (ListView) v.findViewById(R.id.attentionListListView);
		// 数据适配器
		attentionListAdapter = new CommonAdapter<TicketModel>(myActivity.context, attentionList, R.layout.activity_attentiontree_item) {
			@Override
			public void convert(ViewHolder holder, final TicketModel model) {
				holder.setText(R.id.ticketName, model.getTicketname());
				holder.setText(R.id.venue, model.getVenuename());
				holder.setText(R.id.time,TimeUtils.formatTime(model.getStart_time()));
				holder.setImageByUrl(R.id.showThumbImg, model.getHorizontal_image(), R.drawable.pic_default_750_400);
				//跳转详情
				holder.getConvertView().setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Seconds between start time and server time. Only a positive result opens
						// ShowInfoActivity with the model serialized under "ticketModel". Zero or
						// negative shows the sales-stopped toast instead.
						final int str = TimeUtils.secondsBetween(model.getStart_time(), model.getServer_time());
						if (str>0) {
							Intent tIntent = new Intent();
							Bundle tBundle=new Bundle();
							tBundle.putSerializable("ticketModel", model);
							tIntent.putExtras(tBundle);
							tIntent.setClass(myActivity, ShowInfoActivity.class);
							myActivity.startActivity(tIntent);
						}
						else{
							AppUtils.showToast(myActivity, "演出已开始，售票停止。");
						}	
					}
				});
				
				//跳转详情
				holder.getView(R.id.toInfo).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						final int str = TimeUtils.secondsBetween(model.getStart_time(), model.getServer_time());
						if (str>0) {
							Intent tIntent = new Intent();
							Bundle tBundle=new Bundle();
							tBundle.putSerializable("ticketModel", model);
							tIntent.putExtras(tBundle);
							tIntent.setClass(myActivity, ShowInfoActivity.class);
							myActivity.startActivity(tIntent);
						}
						else{
							AppUtils.showToast(myActivity, "演出已开始，售票停止。");
						}	
					}
				});
				
				holder.getView(R.id.cancelAttention).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A confirm dialog is built on each tap. Only the confirm button goes on
						// to send the unfollow request.
						final  CustomProgressDialog dialog=CustomProgressDialog.createConfirmDialog(myActivity);
						dialog.show();
						TextView dialogtv=(TextView) dialog.findViewById(R.id.tv_tease_dialog);//dialog表头
						dialogtv.setText("取消关注将会删除列表中的信息您确定要取消关注吗？");
						Button but3=(Button) dialog.findViewById(R.id.btn_confirm);//dialog确认按钮
						but3.setText("确定");
						but3.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (dialog != null) {
									dialog.dismiss();
								}
								requestCancelAttentionPerform(model);
							}
						});
						Button but4=(Button) dialog.findViewById(R.id.btn_cancel);//dialog取消按钮
						but4.setText("返回");
						but4.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});	
					}
				});
			}
			
		};
		// 给listview添加适配器
		attentionListListView.setAdapter(attentionListAdapter);
		
		
		mainLayout=(RelativeLayout) v.findViewById(R.id.mainLayout);
		loadLayout=new LoadStateLayout(myActivity);
		loadLayout.attach(mainLayout, this);
		// State 0 is set at build time, before any reply has arrived.
		loadLayout.setState(0);
	}
	
	
	
	@Override
	public void onClick(View view) {
		// Only the back id is handled; it closes the host activity, and any other id is ignored.
		switch (view.getId()) {
			case R.id.imgBack://返回
				myActivity.finish();
			break;
		}
	}
	@Override
	public void onLoad() {
		// Load-more asks for the next page, unless the check in requestAttentionList stops it.
		requestAttentionList(1);
	}
	@Override
	public void onRefresh() {
		// Refresh always asks for page 1 and replaces the whole list.
		requestAttentionList(0);
	}
	
	
}
