/*
 * Shows the user's system messages in a pull-to-refresh list and lets the user read, delete or
 * clear them. requestMsgList loads pages into systemMsgList, and flushMsgList points
 * MsgListAdapter at that list and redraws. Tapping a row marks it read through requestReadMsg,
 * then opens the complaint detail screen or shows the text in a scrolling dialog. Long-press and
 * the title clear icon both set index, mSystem_id and mDeletePosition before opening the shared
 * confirm dialog, whose confirm button hands those fields to requestClearSystemMessage.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ComplainDetailActivity;
import com.obladex.activity.MySystemInfoActivity;
import com.obladex.custom.pulltorefres.OnRefreshListener;
import com.obladex.custom.pulltorefres.PullToRefreshListView;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.model.MessageModel;
import com.obladex.model.ResultCodeModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.ConfigCallback;
import com.obladex.callback.MessageListCallback;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.callback.ShowStringCallback;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1><b>我的系统消息</h1></b>
 * @Description 我的系统消息界面
 */
public class MySystemInfoFragment extends BaseFragment implements OnClickListener{
	
	/**
	 * Set by casting getActivity() in onCreate; the adapter also borrows this activity's inflater
	 * to build rows.
	 */
	MySystemInfoActivity myActivity;//fragment所依赖的Activity
	
	ImageView btn_left,btn_right;//左右按钮，title
	
	TextView tv_title;
	
	private TextView mSystemMessageClearTv;
	
	private Button mCustomLeftBtn;
	
	private Button mCustomRightBtn;
	
	/**
	 * One confirm dialog serves both clear-all and single delete; only its title text and the
	 * index field tell the two apart.
	 */
	CustomProgressDialog mCustomDialog;
	
	/**当前标记，是清空消息还是删除消息 */ 
	String index="";
	
	/**删除或清空的系统消息id */ 
	String mSystem_id;
	
	/**长按删除的消息位置 */ 
	int mDeletePosition;
	
	/**
	 * Title view inside mCustomDialog, rewritten before each show so the prompt matches the
	 * pending action.
	 */
	TextView mCustomTitleTv;
	
	private TextView tv_customdialog_title;
	
	private PullToRefreshListView msgRefreshListView;//下拉刷新控件
	
	private ListView msgListView;
	
	private RelativeLayout rl_text_content_height;
	
	MsgListAdapter msgListAdapter;//系统消息适配器
	
	private RelativeLayout rl_list;	
	
	private int systemType; // 消息类型  
    
	/**
	 * Starts at 1; a refresh resets it to 1, and load-more raises it by one before the request.
	 */
	private int msgListPage = 1;// 消息页码
	
	LoadStateLayout loadLayout ;//网络状态dialog
	
	/**
	 * Second confirm dialog with its cancel button hidden, used by showDialog to display a full
	 * message body.
	 */
	CustomProgressDialog customProgressDialog;//dialog加载
	
	
	Button btn_force_control; 
	
	int height;
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	   
	/**
	 * The first page is requested here, before onCreateView builds the list view and adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = (MySystemInfoActivity) getActivity();
		initData();
	}
	
	/**
	 * @param second_category 二级分类
	 */
	final String getSystemInfoStr(int second_category){
		 // Maps a message's second-category code to its row title; several codes share one label,
		 // and any code not listed gets the generic 通知 label.
		 switch (second_category) {
		case 101:
			return "版本升级 ";
		case 114:
			return "提现通知";
		case 106:
			return "提现成功";
		case 121:
			return "意见通知";
		case 111:
			return "商品通知";
		case 105:
			return "提现成功";
		case 112:
			return "支付通知";
		case 120:
			return "竞拍通知";
		case 119:
			return "竞拍通知";
		case 118:
			return "审核通知";
		case 113:
			return "订单通知";
		case 109:
			return "投诉通知";
		case 110:
			return "投诉通知";
		case 108:
			return "退款通知";
		case 104:
			return "投诉通知";
		case 103:
			return "退款通知";
		case 102:
			return "退款通知";
		case 0:
			return "推送消息 ";
		default:
			return "通知";
		}
	 }
	/**
	 * 初始化数据：加載圖片，請求系統消息
	 */
	private void initData() {
		initImageLoader();
		// Requests only while the list is still empty.
		if(systemMsgList.size()<=0)
		requestMsgList(0);// 获取系统消息
	}
	
	/**
	 * 初始化图片加载对象
	 */
	private void initImageLoader(){
		// Rows with an empty image URI or a failed load both show the same placeholder, and images
		// are cached in memory and on disk.
		msgListOptions = new DisplayImageOptions.Builder()
											.showImageForEmptyUri(R.drawable.image_no_picture_tow)// 图片为空时显示的图片类型
											.showImageOnFail(R.drawable.image_no_picture_tow) // 加载图片失败时显示图片
											.cacheInMemory(true)// 是否在内存中缓存
											.cacheOnDisc(true)// 是否在磁盘缓存
											.build();// 构建完成			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflated root in mView, because initView looks up the title views through
		// mView as well as through its argument.
		mView = inflater.inflate(R.layout.my_system_msg, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog's two buttons route to this fragment's onClick, where their ids select
		// confirm or cancel.
		mCustomLeftBtn.setOnClickListener(this);
		mCustomRightBtn.setOnClickListener(this);
		btn_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					// Clear-all mode sets index "1" and an empty message id before the dialog
					// opens, so confirming sends type 1.
					mCustomTitleTv.setText("清空所有消息？");
					index="1";//标记为清空
					mSystem_id="";
					if (!mCustomDialog.isShowing()) {
						mCustomDialog.show();
					}
					
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// One handler serves the back button, the load-state retry button and both confirm dialog
		// buttons, told apart by view id.
		if (v.getId() == R.id.back) {
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.hold, R.anim.push_right_out);
		} else if (v.getId() == R.id.load_state_retry) {
			// Retry puts the load layout back to state 0 and asks for the first page again.
			loadLayout.setState(0);
			requestMsgList(0);
		} else if(v.getId()==R.id.btn_confirm){
				// Sends whichever action the last long-press or clear tap stored, then closes the
				// dialog.
				requestClearSystemMessage(mDeletePosition, mSystem_id, index, ApiConstants.clearSystemMessage);
				if (mCustomDialog.isShowing()) {
					mCustomDialog.dismiss();
				}
		}else if(v.getId()==R.id.btn_cancel){
			if (mCustomDialog.isShowing()) {
				mCustomDialog.dismiss();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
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
	 * 清空所有系统消息或单条删除
	 * @param position 位置（下标）
	 * @param system_message_id 系统id
	 * @param type 获取数据类型 1清空0删除
	 */
	private void requestClearSystemMessage(final int position,String system_message_id,final String type,String key){
		// Keys and values are parallel arrays, so index 0 pairs system_message_id with its id and
		// index 1 pairs type with its mode.
		String[] keys = new String[] {
				"system_message_id", "type" };
		String[] values = new String[] {
				system_message_id, type };
		ResultCodeCallback callback=new ResultCodeCallback() {

			@Override
			public void getJsonData(int code, ResultCodeModel paracitic,
					String msg) {
				if (paracitic != null) {
					// The list changes only when the server returns code "0"; any other code or a
					// null model leaves it untouched.
					if (paracitic.getCode().equals("0")) {
						if (type.equals("1")) {//清空消息
							systemMsgList.clear();
							msgListAdapter.setData(systemMsgList);
							msgListAdapter.notifyDataSetChanged();
						}else if(type.equals("0")){//删除单条消息
							// Delete mode removes the row at the position captured on long-press,
							// so the list order must match what was on screen then.
							systemMsgList.remove(position);
							msgListAdapter.setData(systemMsgList);
							msgListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		};
		// Posts to the endpoint given by key, here always ApiConstants.clearSystemMessage.
		jsonHelpManager.jsonHelper.requestWithParams(true,key, keys, values, "post", callback);
	}

	/**
	* 刷新系统消息列表
	*/
	public void flushMsgList() {
		// setData is needed as well as notifyDataSetChanged, because a refresh replaces
		// systemMsgList with a new list object; onRefreshComplete then ends the pull indicator.
		msgListAdapter.setData(systemMsgList);
		msgListAdapter.notifyDataSetChanged();
		msgRefreshListView.onRefreshComplete();
	}
	
	 /**
	  * 初始化view
	  */
	 public void initView(View view){
			// Caches the confirm dialog's buttons and title so onActivityCreated and the
			// long-press handler can use them later.
			mCustomDialog = CustomProgressDialog.createConfirmDialog(getActivity());
			mCustomLeftBtn=(Button)mCustomDialog.findViewById(R.id.btn_cancel);
			mCustomRightBtn=(Button)mCustomDialog.findViewById(R.id.btn_confirm);
			mCustomTitleTv=(TextView)mCustomDialog.findViewById(R.id.tv_tease_dialog);
			mCustomTitleTv.setText("清空所有消息？");
			mCustomLeftBtn.setText("取消");
			mCustomRightBtn.setText("确定");
		  
		 	//返回图标
			btn_left = (ImageView) view.findViewById(R.id.back);
		 	btn_left.setOnClickListener(this);
		 	//消息清空图标
		 	mSystemMessageClearTv=(TextView)view.findViewById(R.id.setting);
		 	// The text-style clear control stays hidden; clearing goes through btn_right, the icon
		 	// shown on the right of the title bar.
		 	mSystemMessageClearTv.setVisibility(View.GONE);
		 	mSystemMessageClearTv.setOnClickListener(this);
		 	//右侧清空按钮
		 	btn_right = (ImageView) mView.findViewById(R.id.title_right);
		 	btn_right.setVisibility(View.VISIBLE);
		 	btn_right.setImageDrawable(getResources().getDrawable(
		 						R.drawable.message_clear_icon));
		 	//title控件
		 	((TextView)mView.findViewById(R.id.center_text)).setText("系统消息");

	 		//下拉控件
		 	msgRefreshListView = (PullToRefreshListView)view.findViewById(R.id.msg_list_view);
		 	msgRefreshListView.setMode(3);
			// Pulling down reloads page 1, and pulling up asks for the next page.
			msgRefreshListView.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
				@Override
				public void onPullDownToRefresh() {
					requestMsgList(0);
				}
				@Override
				public void onPullUpToLoadMore() {
					requestMsgList(1);//加载更多
				}
			});
			msgListView = msgRefreshListView.getRefreshableView();
			msgListAdapter = new MsgListAdapter(this);
			msgListAdapter.setData(systemMsgList);
			msgListView.setAdapter(msgListAdapter);
			//网络状态
			rl_list=(RelativeLayout)view.findViewById(R.id.rl_list);
		 	// The load-state overlay is attached over rl_list with this fragment as click
		 	// listener, which routes its retry button to onClick.
		 	loadLayout = new LoadStateLayout(myActivity);
		 	loadLayout.attach(rl_list,this);
		 	loadLayout.setState(0);
		 	//显示dialog
			customProgressDialog = CustomProgressDialog.createConfirmDialog(myActivity);
			// Only the confirm button stays visible, so the message dialog has a single dismiss
			// action.
			customProgressDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			btn_force_control=((Button)customProgressDialog.findViewById(R.id.btn_confirm));
			btn_force_control.setText("确定");
			btn_force_control.setVisibility(View.VISIBLE);
			tv_customdialog_title=(TextView)customProgressDialog.findViewById(R.id.tv_tease_dialog);
			// A scrolling movement method lets long message text scroll inside the dialog's title
			// view.
			tv_customdialog_title.setMovementMethod(ScrollingMovementMethod.getInstance());//垂直滚动
			rl_text_content_height=(RelativeLayout)customProgressDialog.findViewById(R.id.rl_text_content_height);
	 }
    
	/**
	 * 滚动布局dialog
	 * @param model 消息实体类
	 */
	final void showDialog(final MessageModel model){
		// The label is reset to 确定 each time, because an earlier version-upgrade message may have
		// changed it to 下载.
		btn_force_control.setText("确定");
		customProgressDialog.show();
		tv_customdialog_title.setText(model.getMessage());
		Message msg=new Message();
		msg.what=1;
		height=model.getMessage().length()+400;
		handler.sendMessage(msg);
		btn_force_control.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int message_type=model.getMessage_type();//消息类型
				int second_category =model.getSecond_category();//二级目录
				// Only message type 1 with second category 101 starts the upgrade lookup; every
				// other message simply closes the dialog.
				if(message_type==1 && second_category==101){
					btn_force_control.setText("下载");
					requestUpdateVersion();
				}
				customProgressDialog.dismiss();
			}
		});
	}

    private DisplayImageOptions msgListOptions; // 消息列表选项
    
    /**
     * Shared between the loaders, the delete callback and the adapter, which holds a reference to
     * it through setData.
     */
    List<MessageModel> systemMsgList = new ArrayList<MessageModel>();// 系统消息列表
	
	 /**
	  * 获取我的系统消息的接口
	  */
	final void requestMsgList(int isLoad){
		// Load-more only: an empty list or a short last page shows a toast and sends nothing.
		if (isLoad == 1) {
			// Load-more stops early with a toast when nothing is loaded or when the count is not a
			// whole number of pages; with a page size of 10, 25 rows leave 5 over, so the last
			// page was short and no request is sent.
			if (systemMsgList.size()<=0) {
				msgRefreshListView.onRefreshComplete();
				AppUtils.showToast(myActivity, "没有数据");
				return;
			} else if (systemMsgList.size() % AppConstants.pageSize != 0) {
				msgRefreshListView.onRefreshComplete();
				AppUtils.showToast(myActivity, "没有更多数据");
				return;
			}
		}
		// Any isLoad other than 0 or 1 keeps the current page number.
		if (isLoad == 1) {
			msgListPage = msgListPage + 1;
		} else if (isLoad == 0) {
			msgListPage = 1;
		}
		
		MessageListCallback callback = new MessageListCallback() {// 回调
			
			@Override
			public void getJsonData(int code, int loadState, List<MessageModel> jsonData, String msg) {
				if (!myActivity.isFinishing()) {// 界面已关闭时不处理
					// A null or empty reply counts as failure, including a load-more that finds no
					// further rows.
					if (jsonData != null && jsonData.size() > 0) {// 请求成功
						if (loadState == 1) {// 上拉加载
							systemMsgList.addAll(jsonData);
						} else if (loadState == 0) {// 下拉刷新
							systemMsgList.clear();
							// A refresh swaps in the returned list object itself rather than
							// copying it, and flushMsgList re-points the adapter to it.
							systemMsgList = jsonData;
						}
						flushMsgList();// 刷新系统消息
						loadLayout.setState(2);// 加载成功
					} else {// 请求失败
						// A failed load-more rolls the page back, so a page bumped from 2 to 3
						// returns to 2 and the next pull asks for 3 again.
						msgRefreshListView.onRefreshComplete();
						if (loadState == 1) {
							msgListPage = msgListPage - 1;
						}
						// The error state shows only when no rows exist, so rows already loaded
						// stay visible after a failed request.
						if (systemMsgList.size() <= 0) {
							loadLayout.setState(1);// 加载失败
						}
					}
				}
			}
		};
		// The isLoad value is passed along with the page number and page size, and the callback
		// branches on loadState to append or replace.
		jsonHelpManager.jsonHelper.requestMessageList(1051, true, callback,
				1, msgListPage, AppConstants.pageSize, isLoad);// 消息获取
	}
	
	 /**
	 * 消息阅读接口
	 */
	final void requestReadMsg(String system_id,final int position) {
		ConfigCallback callback = new ConfigCallback() {//回调接口
			@Override
			public void getJsonData(int code, String config, String msg) {
				// Any non-empty config string counts as success, and the row at position is then
				// flagged read so its unread dot hides.
				if (config != null && !"".equals(config)) {
					Log.i("sysmsg", "读取消息成功");
					systemMsgList.get(position).setIs_read_message(true);
					flushMsgList();
				} else {
					Log.i("sysmsg", "读取消息失败" + msg);
				}
			}
		};
		jsonHelpManager.jsonHelper.requestReadMessage(1052, system_id,
				true, callback);
	}

	/**
	 * 升级接口
	 */
	final void requestUpdateVersion() {
		ShowStringCallback callback = new ShowStringCallback() {
			
			@Override
			public void getJsonData(int code, String apkUrl, String msg) {
				if (apkUrl != null && !"".equals(apkUrl)) {
					// The reply may hold several comma-separated values; only the first, trimmed,
					// is opened, so "a,b" opens "a" in a viewer chosen by the system.
					String apk[] = apkUrl.split(",");
					if (apk[0]!=null && !"".equals(apk[0].trim())) {
						Uri uri = Uri.parse(apk[0].trim());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}else{
						AppUtils.showToast(myActivity, "暂无升级地址！");
					}
				} else {
					// With no URL at all the server's message text is shown as the toast.
					AppUtils.showToast(myActivity, msg);
				}
			}
		};
		jsonHelpManager.jsonHelper.requestUpdateUrl(1007, true, callback);
	}
	

	/**
	 * @Description 实现我的系统消息列表适配器
	 */
	public static class MsgListAdapter extends BaseAdapter {

		/**
		 * Holds the fragment's list by reference, and getCount returns 0 until setData supplies
		 * one.
		 */
		List<MessageModel> systemMsg;
		final MySystemInfoFragment fragment;

		public MsgListAdapter(final MySystemInfoFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			if (systemMsg != null) {
				return systemMsg.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			InfoHolder holder;
			// Reads the model before inflating, so position must be inside the list that setData
			// last supplied.
			final MessageModel model = systemMsg.get(position);
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new InfoHolder(fragment);
				convertView = fragment.myActivity.inflater.inflate(R.layout.message_item, null);
				holder.tv_msg_title = (TextView) convertView
						.findViewById(R.id.tv_msg_item_title);
				holder.tv_msg_item_date = (TextView) convertView
						.findViewById(R.id.tv_msg_item_date);
				holder.tv_msg_item_content = (TextView) convertView
						.findViewById(R.id.tv_msg_item_content);
				holder.iv_msg_item_bottom = (ImageView) convertView
						.findViewById(R.id.iv_msg_item_bottom);
				convertView.setTag(holder);
			} else {
				holder = (InfoHolder) convertView.getTag();
			}
			// The row title comes from the second category code, while the item body shows the
			// model's title field.
			String title = fragment.getSystemInfoStr(model.getSecond_category());
			holder.tv_msg_title.setText(title);

			holder.tv_msg_item_date.setText(TimeUtils.formatDate(model.getCreate_time()));
			holder.tv_msg_item_content.setText(model.getTitle());
			// Read rows hide the dot with INVISIBLE rather than GONE, so the row layout keeps its
			// width either way.
			if (model.getIs_read_message()) {
				holder.iv_msg_item_bottom.setVisibility(View.INVISIBLE);

			} else {
				holder.iv_msg_item_bottom.setVisibility(View.VISIBLE);// 未读
			}
			// 长按删除
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					// Delete mode stores index "0", the message id and the row position before the
					// dialog opens, so the confirm handler sends all three.
					fragment.index = "0";//标记为删除
					fragment.mSystem_id = model.getSystem_message_id();
					fragment.mDeletePosition = position;
					fragment.mCustomTitleTv.setText("是否删除此条？");
					if (!fragment.mCustomDialog.isShowing()) {
						fragment.mCustomDialog.show();
					}
					// Returning true consumes the long press, so the click listener does not
					// run when the finger lifts.
					return true;
				}
			});

			// Both listeners are set again on every bind, because a recycled view must act on its
			// new position and model.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The read request goes out only for unread messages, and navigation below
					// runs whether or not it succeeds.
					if (!model.getIs_read_message()) {
						// 请求阅读消息
						fragment.requestReadMsg(model.getSystem_message_id(), position);
					}
					//跳转到投诉详情界面
					if (model.getSecond_category() == 104) {
						// Category 104 opens the complaint detail screen with the message id as an
						// extra; every other category shows the text dialog.
						Intent intent = new Intent(fragment.getActivity(),
								ComplainDetailActivity.class);
						intent.putExtra("system_mesage_id", model.getSystem_message_id());
						fragment.startActivity(intent);
					} else {
						fragment.showDialog(model);
					}
				}
			});

			return convertView;
		}

		/**
		 * Stores the reference without copying, so later changes to the same list show up on the
		 * next notifyDataSetChanged.
		 */
		public void setData(List<MessageModel> systemMsg) {
			this.systemMsg = systemMsg;
		}
	}

	/**
	 * Caches the four row views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class InfoHolder
	{

		/** 消息的圆点标记 已读 未读*/
		ImageView iv_msg_item_bottom;

		/** 消息内容 */
		TextView tv_msg_item_content;

		/** 发布时间 */
		TextView tv_msg_item_date;

		/** 消息标题 */
		TextView tv_msg_title;

		InfoHolder(MySystemInfoFragment fragment)
		{
		}
	}
}
