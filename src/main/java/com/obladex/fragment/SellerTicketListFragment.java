/*
 * Shows one seller's profile and a paged list of that seller's tickets inside
 * SellerTicketListActivity. onCreate reads the seller id from the activity's intent and starts the
 * first request, and initView binds the header widgets and the list adapter. requestShowInfo
 * fetches a page, and its callback either merges that page into showList or replaces showList,
 * then calls flushShowList to write the seller fields and the list to the screen. Pull-to-refresh
 * and load-more both go through requestShowInfo, with requestType 0 or 1, and share the
 * showListPage counter. The seller model from the latest response that carries an entity backs the
 * call, comment, detail and ticket-click navigations.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.LoginActivity;
import com.obladex.activity.SellerCommentActivity;
import com.obladex.activity.SellerDetailActivity;
import com.obladex.activity.SellerTicketListActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.SellerInfoCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.RoundImageView;
import com.obladex.holder.ViewHolder;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.model.NewItemsModel;
import com.obladex.model.ProjectModel;
import com.obladex.model.SellerInfoModel;
import com.obladex.model.SellerTicketModel;
import com.obladex.model.UserModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:卖家信息界面
 *
 */
public class SellerTicketListFragment extends BaseFragment implements OnRefreshListener,OnClickListener,OnLoadListener
{
	/**
	 * Description:listview的展示Holder
	 */
	class ShowViewHolder
	{

		/**图片 **/
		ImageView iv_item_image;
		/**正标题 **/
		TextView tv_item_title;
		/**价格 **/
		TextView tv_item_price;
	}
	/**当前显示的页号*/
	private int showListPage = 1;
	/** 展示的商品比较全的list*/
	List<SellerTicketModel> showList = new ArrayList<SellerTicketModel>();
	/**自定义加载Dialog**/
	CustomProgressDialog customProgressDialog;
	/**
	 * Taken from the "sellerModel" extra in onCreate; every refresh and load sends this same id.
	 */
	private String seller_id;
	ListView lv_ticket_list;
	RefreshLayout  sw_list;
	private CommonAdapter<SellerTicketModel> myAdapter;
	/**
	 * Holds the entity of the latest response that carried one and stays null until then, which is
	 * why the click handler checks it first.
	 */
	SellerInfoModel sellerInfoModel;
	/**标题**/
	private TextView 	tv_title;
	/**返回键**/
	private ImageView 	btn_left;
	private RatingBar ratingBar;
	private RoundImageView iv_icon;
	/**打电话**/
	private ImageView iv_phone;
	/**昵称**/
	private  TextView tv_nickname;
	/**已售**/
	private TextView tv_sell_number;
	/**评论**/
	private TextView tv_comment;
	private DisplayImageOptions sellerIconOptions;
	private DisplayImageOptions ticketListOptions;
	/**
	 * onCreate casts getActivity() to this type, so hosting the fragment in any other activity
	 * throws ClassCastException.
	 */
	SellerTicketListActivity myActivity;
	
	/**
	 * Description:把正确解析到得卖家信息和showList刷新到界面上
	 * @param showInfoModel
	 */
	final void flushShowList(SellerInfoModel showInfoModel)
	{
		ratingBar.setRating(new Float(showInfoModel.getSeller_star()));
		ImageLoader.getInstance().displayImage(showInfoModel.getSeller_image(),iv_icon, sellerIconOptions, null);
		tv_nickname.setText(showInfoModel.getSeller_nickname());
		tv_sell_number.setText("已售 "+showInfoModel.getSeller_ticket_quantity());
		// The callback may have replaced showList with a new list object, so the adapter gets the
		// current reference before it is notified.
		myAdapter.setData(showList);
		myAdapter.notifyDataSetChanged();
		// Both spinners are stopped whichever gesture started the request; an exception here is
		// only printed, so the list update above still stands.
		try
		{
			sw_list.setLoading(false);
			sw_list.setRefreshing(false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Description:初始化数据
	 */
	private void initData()
	{
		// The options must exist before the first response, because flushShowList passes
		// sellerIconOptions to the image loader.
		initImageLoader(); //初始化图片配置
		// The dialog is created once and reused, and the callback dismisses it on every response.
		if (customProgressDialog == null)
		{
			customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
		}
		customProgressDialog.show();
		try
		{
			requestShowInfo(0,seller_id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initImageLoader()
	{
		// The seller avatar falls back to the userpic drawable for an empty URL or a failed load,
		// and it is cached both in memory and on disc.
		sellerIconOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.userpic)
		.showImageOnFail(R.drawable.userpic)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		ticketListOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_error_h)
		.showImageOnFail(R.drawable.image_error_h)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}

	/**
	 * Description:根据卖家id请求数据<br />
	 * @param requestType 0为刷新导致的请求，1为加载导致的请求
	 * @param sellerId 卖家id
	 */
	private void requestShowInfo(final int requestType,String sellerId)
	{
		// A load is refused when nothing is listed yet, or when the list length is not a whole
		// multiple of PAGE_SIZE, since that means the last page came back short. For example, with
		// a page size of 10, 20 items lets page 3 be asked for, while 15 items ends loading with a
		// toast.
		if (requestType == 1)
		{
			if (showList.size() <= 0)
			{
				AppUtils.showToast(myActivity, "没有数据");
				sw_list.setLoading(false);
				return;
			}
			else
			{
				if(showList.size()%AppConstants.PAGE_SIZE!=0)
				{
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					AppUtils.showToast(myActivity, "没有更多数据");
					return;
				}
			}
		}
		// The page counter moves before the request is sent: a load steps it forward and a refresh
		// resets it to 1. The callback undoes the step if the load brings no entity.
		if(requestType==1)
		{
			showListPage++;
		}
		else if(requestType==0)
		{
			showListPage=1;
		}
		
		SellerInfoCallback callback=new SellerInfoCallback()
		{
			
			// The requestType seen here is the value handed back with the response, which was
			// passed as the last argument of getSellerInfo.
			@Override
			public void getJsonData(int code, int requestType, SellerInfoModel entity,
									String message)
			{
				if (customProgressDialog != null)
				{
					customProgressDialog.dismiss();
				}
				// The dialog is dismissed first, but once the activity is finishing no view is
				// touched.
				if(myActivity.isFinishing())
				{
					return;
				}
				// A failed request brings no entity: the seller shown so far stays, the spinners stop
				// and a load steps its page back.
				if(entity==null)
				{
					if(requestType==1)
					{
						showListPage--;
					}
					sw_list.setLoading(false);
					sw_list.setRefreshing(false);
					return;
				}
				sellerInfoModel=entity;

				// On a load, a non-empty page is appended and an empty page leaves the shown list
				// as it is. On a refresh, the list is always replaced, so an empty page clears it.
				if(entity.getList()!=null&&entity.getList().size()>0)
				{
					if(requestType==1)
					{
						showList.addAll(entity.getList());
					}
					else if(requestType==0)
					{
						showList=entity.getList();
					}
				}
				else if(requestType==0)
				{
					showList=entity.getList();
				}
				
				try
				{
					flushShowList(entity);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		// The page number sent here has already been adjusted above; the fixed numeric code and
		// the boolean are passed as they stand.
		jsonHelpManager.jsonHelper.getSellerInfo(150326, sellerId, showListPage, AppConstants.PAGE_SIZE, true, requestType, callback);
	}

	public void initView(View view)
	{
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setImageResource(R.drawable.selector_btn_back);
		btn_left.setOnClickListener(this);
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("卖家信息");
		
		ratingBar = (RatingBar) view.findViewById(R.id.rb_bar);
		iv_icon = (RoundImageView) view.findViewById(R.id.iv_icon);
		iv_icon.setOnClickListener(this);
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
		tv_sell_number = (TextView) view.findViewById(R.id.tv_sell_number);
		tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(this);
		iv_phone.setOnClickListener(this);
		
		// One RefreshLayout serves both gestures: pulling down calls onRefresh, and loading more
		// calls onLoad.
		sw_list = (RefreshLayout) view.findViewById(R.id.sw_ticketlist);
		sw_list.setOnLoadListener(this);
		sw_list.setOnRefreshListener(this);
		// 设置下拉刷新的颜色
		sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
		lv_ticket_list = (ListView) view.findViewById(R.id.ls_ticketlist);
	
		lv_ticket_list.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{
				// Swipe-to-refresh is only enabled when the list sits at its very top. For
				// example, first item 0 with top 0 enables it, while first item 0 with top -30
				// (partly scrolled) disables it.
				int topRowVerticalPosition = (lv_ticket_list == null || lv_ticket_list.getChildCount() == 0) ? 0
						: lv_ticket_list.getChildAt(0).getTop();
				sw_list.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
			}
		});
		myAdapter=new CommonAdapter<SellerTicketModel>(myActivity, R.layout.item_ticketlist_layout) {
			

			@Override
			public void convert(ViewHolder holder, final SellerTicketModel model) {

				holder.setText(R.id.tv_project_name, model.getProject_name());
				// Shows the range as a currency sign and min price, then a tilde, then a currency
				// sign and max price.
				holder.setText(R.id.tv_price, "￥"+model.getMin_price()+"~"+"￥"+model.getMax_price());
				holder.setImageByUrl(R.id.iv_ticketlist, model.getVertical_image(), R.drawable.ab_icon);
				// The listener is set again on every bind, so a recycled row opens the project it
				// currently shows.
				holder.getConvertView().setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ProjectModel projectModel=new ProjectModel();
						projectModel.setProject_id(model.getProject_id());
						toShowInfoActivity(projectModel);
					}
				});
			}
		};
		// The adapter starts with the same list object the fragment holds, and flushShowList hands
		// it the list again whenever showList is replaced.
		myAdapter.setData(showList);
		lv_ticket_list.setAdapter(myAdapter);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.btn_left:
				myActivity.finish();
				break;
			case R.id.iv_phone:
				//卖家电话
				intent.setAction("android.intent.action.CALL");
				// sellerInfoModel is set only in the request callback, so this click and the ones
				// below do nothing until a response has arrived.
				if (sellerInfoModel == null)
				{
					break;
				}
				intent.setData(Uri.parse("tel:"+ sellerInfoModel.getSeller_mobile()));
				startActivity(intent);
					break;
			case R.id.tv_comment:
				//评论
				if (sellerInfoModel == null)
				{
					break;
				}
				MyApplication myApplication= MyApplication.getInstance();
				// A token that is neither null nor empty counts as logged in; otherwise the user
				// is sent to LoginActivity instead of the comment screen.
				if(myApplication.token!=null&&!"".equals(myApplication.token))
				{
					UserModel userModel=new UserModel();
					userModel.setId(sellerInfoModel.getSeller_id());
					Bundle bundle=new Bundle();
					bundle.putSerializable("userModel", userModel);
					intent.putExtras(bundle);
					intent.setClass(myActivity, SellerCommentActivity.class);
					startActivity(intent);
				}
				else
				{
					AppUtils.showToast(myActivity, "您还没有登录哦");
					intent.setClass(myActivity, LoginActivity.class);
					startActivity(intent);
					
				}
				break;
			case R.id.iv_icon:
				//卖家详情
				if (sellerInfoModel == null)
				{
					break;
				}
				// The detail screen receives only the seller id, wrapped in a UserModel under the
				// key userModel.
				UserModel userModel=new UserModel();
				userModel.setId(sellerInfoModel.getSeller_id());
				Bundle bundle=new Bundle();
				bundle.putSerializable("userModel", userModel);
				intent.putExtras(bundle);
				intent.setClass(myActivity, SellerDetailActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Fades an image in over 200 ms only the first time its URI finishes loading. The static
	 * synchronized list remembers those URIs for the life of the process, so later loads of the
	 * same URI show without the animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		myActivity = (SellerTicketListActivity) getActivity();
		// The seller id is read from the activity's intent extras, not from fragment arguments;
		// with no extras, no request is made.
		Bundle bundle=myActivity.getIntent().getExtras();
		if(bundle!=null)
		{
			NewItemsModel sellerModel=(NewItemsModel)bundle.getSerializable("sellerModel");
			seller_id=sellerModel.getSeller_id();
			initData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated root is kept in mView as well as returned.
		mView=inflater.inflate(R.layout.layout_sellerticketlist, container, false);
		initView(mView);
		return mView;
	}
	
	/**
	 * 
	 * Description:跳转到显示活动类的
	 */
	public void toShowInfoActivity(ProjectModel projectModel)
	{
		// Copies the seller's name, id, phone, avatar and star grade, so ShowInfoActivity receives
		// them together with the project under the keys ticketModel and userModel.
		UserModel userModel=new UserModel();//卖家信息
		userModel.setName(sellerInfoModel.getSeller_nickname());
		userModel.setId(sellerInfoModel.getSeller_id());
		userModel.setTel(sellerInfoModel.getSeller_mobile());
		userModel.setThumb(sellerInfoModel.getSeller_image());
		userModel.setGrade(sellerInfoModel.getSeller_star());
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("ticketModel", projectModel);
		bundle.putSerializable("userModel", userModel);
		intent.putExtras(bundle);
		intent.setClass(myActivity,ShowInfoActivity.class);
		startActivity(intent);	
	}

	@Override
	public void onLoad() 
	{
		// The load-more gesture asks for the next page, subject to the guards in requestShowInfo.
		requestShowInfo(1,seller_id);
	}

	@Override
	public void onRefresh() 
	{
		// Pull-down asks for page 1 again, and its response replaces the whole list.
		requestShowInfo(0,seller_id);		
	}
}
