/*
 * Shows one auction lot's details, its bid history and a countdown, and lets the user raise the
 * bid by a chosen multiple of the bid step. onCreate reads the seat and ticket models from the
 * host activity's intent extras and calls initData, which rebuilds the image options and sends the
 * detail and bid-list requests. Their callbacks replace seatModel or bidlist and redraw through
 * flushAuctionDetailList and flushAuctionDetai_BidlList, which write straight into the views bound
 * by initView. A TimeCount thread, started at most once, posts the remaining time to mHandler
 * every second, and mHandler also reloads the seat-map images shown in a popup. The bid button
 * either bids, opens PaymentActivity for the deposit, or opens OpenWalletActivity, depending on
 * two status flags in seatModel.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.activity.AuctionDetailActivity;
import com.obladex.activity.OpenWalletActivity;
import com.obladex.activity.PaymentActivity;
import com.obladex.callback.AuctionBidListCallback;
import com.obladex.callback.SeatCallback2;
import com.obladex.callback.SeatStringCallback;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.ObservableScrollView_auction;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.custom.view.ScrollOrientationListener;
import com.obladex.custom.view.ScrollViewContainer;
import com.obladex.custom.view.ZoomImageView;
import com.obladex.model.AuctionBidListModel;
import com.obladex.model.SeatModel;
import com.obladex.model.TicketModel;
import com.obladex.util.AppUtils;
import com.obladex.util.TimeUtils;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

@SuppressLint({ "InflateParams", "ViewHolder" }) public class AuctionDetailFragment extends BaseFragment
    implements View.OnClickListener, ScrollOrientationListener {

  TextView tv_title;// 标题
  ImageView btn_left, btn_right;// 左右两个按钮
  // Request code for the deposit payment screen; onActivityResult reloads everything only when
  // this code comes back with RESULT_OK.
  private final int REQUEST = 1;
  private ExecutorService mExecutors;
  // Host activity, cast in onCreate, so hosting this fragment in any other activity throws
  // ClassCastException there; it also supplies the popup inflater and the resources the adapters
  // read.
  AuctionDetailActivity myActivity;
  ListView lv_auctiondetail_record;
  AnimationDrawable animationDrawable;

  ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
  // Built again on every initData call; ticket and seat images fall back to defualt_img on an
  // empty URI or a failed load, and avatars fall back to default_headimg.
  private DisplayImageOptions ticketImgListOptions, userImgListOptions;
  DisplayImageOptions seatImgListOptions;
  // Bid history shown by bidListNoRollapter; the bid-list callback replaces this list object
  // outright instead of changing it, so the adapter must be handed the new one.
  List<AuctionBidListModel> bidlist = new ArrayList<AuctionBidListModel>();
  Button btn_auctiondetail_bid ; 
  ImageView iv_auctiondetail_img, iv_auctiondetail_userimg,iv_auctiondetail_top;
  ImageView iv_auctiondetail_lookseaticon;
  TextView iv_auctiondetail_proname, iv_auctiondetail_venuename, iv_auctiondetail_seatdesc;
  TextView iv_auctiondetail_username;
  TextView tv_auctiondetail_currentprice, tv_auctiondetail_bidnums;
  TextView tv_auctiondetail_endtime_day, tv_auctiondetail_endtime_hour,
      tv_auctiondetail_endtime_minute, tv_auctiondetail_endtime_second;
  TextView tv_auctiondetail_addrange, tv_auctiondetail_initialprice, tv_auctiondetail_bond,
      tv_auctiondetail_rule;
  ImageView tv_auctiondetail_minus, tv_auctiondetail_add;
  TextView tv_auctiondetail_multiple;
  // Number of bid steps added to the current price when bidding; the minus button never takes it
  // below 1, the plus button has no upper limit, and a reload leaves it unchanged.
  int now_multiple = 1;
  // Bid count above which BidListAdapter switches to its endless, wrapping mode;
  // BidListNoRollapter does not read it.
  int circulationNum = 4;

  ImageView iv_title_showdetail, iv_title_rule, iv_title_record;
  ImageView iv_seatview_img;
  LinearLayout ll_auctiondetail_detail, ll_auctiondetail_rule, ll_auctiondetail_record;
  WebView wv_auction_showdetail_content;
  TicketModel ticketModel;
  SeatModel seatModel;
  CommonAdapter bidAdapter;
  BidListNoRollapter bidListNoRollapter;
  ZoomImageView zoom_image_view;
  //弹出窗口相关
  PopupWindow mPopupWindow;
  ImageView iv_right,iv_line;
  // Countdown thread, created only while this is null, so later refreshes keep the first countdown
  // running instead of starting a second one.
  Thread thread;

  CustomProgressDialog customProgressDialog;
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  // Only a successful return from the deposit payment started with REQUEST triggers a full reload,
  // which refreshes the bond status and the bid button label.
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST:
        switch (resultCode) {
          case Activity.RESULT_OK:
            this.initData();
            break;

          default:
            break;
        }

        break;

      default:
        break;
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void scrollOritention(int oritention) {
  }



  // One dispatcher for every clickable view, including the close icon iv_right inside the seat-map
  // popup; intent and bundle are built up front but only the bid branch uses them.
  @Override public void onClick(View v) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.btn_left:
          
        myActivity.finish();
        // Plays the slide-out transition after finish so that leaving this screen animates from
        // left to right.
        myActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        break;
      //刷新
      case R.id.btn_right:
        initData();
        break;
        //座位图
      case R.id.iv_auctiondetail_lookseaticon:
        // The popup opens only for a non-empty seat map URL taken from the latest seatModel, which
        // is the server copy once the detail request has answered and the extras copy before that.
        if(seatModel.getSeat_url() !=null &&!"".equals(seatModel.getSeat_url())){
          View view = myActivity.inflater.inflate(R.layout.show_seatview_dialog, null);
          mPopupWindow = new PopupWindow(view,
              LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
          iv_seatview_img = (ImageView) view.findViewById(R.id.iv_seatview_img);
          zoom_image_view = (ZoomImageView) view.findViewById(R.id.zoom_image_view);
          iv_right = (ImageView) view.findViewById(R.id.iv_right);
          iv_right.setOnClickListener(this);
          
          // The seat map is requested here and again when mHandler handles the what=1 message sent
          // by the thread below; both paths fill the popup's plain image view and its zoom view.
          ImageLoader.getInstance().displayImage(seatModel.getSeat_url(),
              iv_seatview_img, seatImgListOptions, animateFirstListener);
          loadZoomImage();
          
          new Thread(new Runnable() {
            @Override public void run() {
              Message message = new Message();
              message.what=1;
              mHandler.sendMessage(message);
            }
          }).start();
          // A PopupWindow dismisses on outside touches only when it has a background, which is why
          // an empty BitmapDrawable is set; setting it focusable lets the popup take key events
          // such as back.
          mPopupWindow.setOutsideTouchable(true);
          mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
          mPopupWindow.setFocusable(true);
          if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(iv_auctiondetail_lookseaticon, Gravity.CENTER, 0, 0);
          }
        }else {
          AppUtils.showToast(myActivity, "占无座位图");
        }

        break;
      case R.id.tv_auctiondetail_minus:
        // At 1 the minus button only shows a toast and does not decrement; the label is rewritten
        // in both cases.
        if(now_multiple ==1){
          AppUtils.showToast(myActivity, "当前已是最小倍数!");
        }else{
          now_multiple --;
        }
        tv_auctiondetail_multiple.setText(now_multiple+"");
        break;
      case R.id.tv_auctiondetail_add:
        now_multiple ++;
        tv_auctiondetail_multiple.setText(now_multiple+"");
        break;
        //详情
      case R.id.iv_title_record:
        iv_title_showdetail.setSelected(false);
        iv_title_rule.setSelected(false);
        iv_title_record.setSelected(true);
        ll_auctiondetail_detail.setVisibility(View.GONE);
        ll_auctiondetail_rule.setVisibility(View.GONE);
        ll_auctiondetail_record.setVisibility(View.VISIBLE);
        break;
      case R.id.iv_title_showdetail:
        iv_title_showdetail.setSelected(true);
        iv_title_rule.setSelected(false);
        iv_title_record.setSelected(false);
        ll_auctiondetail_detail.setVisibility(View.VISIBLE);
        ll_auctiondetail_rule.setVisibility(View.GONE);
        ll_auctiondetail_record.setVisibility(View.GONE);
        break;
      case R.id.iv_title_rule:
        iv_title_showdetail.setSelected(false);
        iv_title_rule.setSelected(true);
        iv_title_record.setSelected(false);
        ll_auctiondetail_detail.setVisibility(View.GONE);
        ll_auctiondetail_rule.setVisibility(View.VISIBLE);
        ll_auctiondetail_record.setVisibility(View.GONE);
        break;
        //出价 去支付
      case R.id.btn_auctiondetail_bid:
        // Both flags are compared with the string "1"; any other value, null included, sends the
        // user to open the wallet or to pay the deposit instead of bidding.
        if ("1".equals(seatModel.getEwallet_status())) {//已开通
          if ("1".equals(seatModel.getBond_status())) {//已交保证金
            //立即出价
            TrackUtils.trackEvent("AuctionBid");
            requestAuctionBid();
          }else{
            TrackUtils.trackEvent("AuctionBond");
          	//提交保证金
            bundle.putSerializable("seatModel", seatModel);
            intent.putExtras(bundle);
            intent.setClass(myActivity, PaymentActivity.class);
            startActivityForResult(intent, REQUEST);
          }


        }else{
          intent.setClass(myActivity, OpenWalletActivity.class);
          startActivity(intent);
        }

        break;
        //关闭
      case R.id.iv_right:
        // The popup exists only after the seat map has been opened once, so the close click checks
        // for null.
        if(mPopupWindow !=null){
          mPopupWindow.dismiss();
        }
        break;
      default:
        break;
    }
  }




  // The intent must carry seatModel, because initData, called at the end, immediately reads its
  // auction ticket id for both requests.
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    myActivity = (AuctionDetailActivity) getActivity();
    //接-上一个界面传过来的值
    Bundle bundle = myActivity.getIntent().getExtras();
    if (null!=bundle){
      ticketModel=(TicketModel)bundle.getSerializable("ticketModel");
      seatModel = (SeatModel) bundle.getSerializable("seatModel");
    }

    // The progress dialog has to exist before initData, since both requests show it at once.
    customProgressDialog = CustomProgressDialog.createLoadingDialog(myActivity);
    initData();

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // initView casts the inflated root to ScrollCloseView, so this layout's root element must be
    // that view.
    mView = inflater.inflate(R.layout.gf_weight_auctiondetail, container, false);
    initView(mView);
    return mView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onPause() {
    super.onPause();

  }

  @Override public void onResume() {
    super.onResume();

  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * 初始化数据
   */

  final void initData() {
    // Runs on creation, on refresh, after a successful bid and after a paid deposit; the two
    // requests share one progress dialog, so whichever answers first dismisses it.
    this.initImageLoader();
    requestAuctionDetail();
    requestAuctionDetail_BidList();
  }

  /**
   * 装载Image加载选项
   */
  private void initImageLoader() {
    ticketImgListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.defualt_img)
        .showImageOnFail(R.drawable.defualt_img)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
    seatImgListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.defualt_img)
        .showImageOnFail(R.drawable.defualt_img)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
    userImgListOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_headimg)
        .showImageOnFail(R.drawable.default_headimg)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
  }
  /**
   * @Description: 请求网络-出价
   */
  private void requestAuctionBid() {
    // The bid is current price plus add_range times now_multiple, summed with add() to keep
    // decimal digits exact: current 100.5, range 10 and multiple 3 give 30.0 + 100.5 = 130.5. A
    // missing or blank max price means no cap (Double.MAX_VALUE); above the cap only a toast is
    // shown and nothing is sent.
    Integer temp= new Integer(now_multiple);
    double temp_e=new Double(seatModel.getAdd_range())*temp;
    double price_temp = add(temp_e,new Double(seatModel.getCurrent_price()));
     double max_price_temp=seatModel.getMax_price()!= null && !"".equals(seatModel.getMax_price().trim())?new Double(seatModel.getMax_price()) : Double.MAX_VALUE;
    if(price_temp>max_price_temp){
      AppUtils.showToast(myActivity, "出价金额不可大于最高价格");
    }else{
    // The price is sent as the double's string form, for example 130.5 and not 130.50; any
    // non-null result counts as success and reloads the details and the bid list.
    jsonHelpManager.jsonHelper.postAuctionBid(1094, true, seatModel.getAuction_ticket_id(), price_temp+"", new SeatStringCallback() {
      @Override public void getJsonData(int status, String results, String succMessage) {
           if(results!=null){
              AppUtils.showToast(myActivity, "出价成功！");
              initData();
            }else{
              AppUtils.showToast(myActivity, "出价失败！"+succMessage);
            }
      }
    });
    }
  }

  /**
   * @Description: 请求网络获取竞拍详情
   */
  private void requestAuctionDetail() {
    customProgressDialog.show();
    // A non-null reply replaces seatModel with the server copy before the redraw; a null reply
    // only closes the dialog and leaves the old data on screen.
    jsonHelpManager.jsonHelper.getAuctionDetail(1092, true, seatModel.getAuction_ticket_id(), new SeatCallback2() {
      @Override public void getJsonData(int callbackType, SeatModel model, String msg) {
        if (null != customProgressDialog) {
          customProgressDialog.dismiss();
        }
        if (model != null) {
           seatModel = model;
          flushAuctionDetailList();
        }
      }
    });
  }

  /**
   * @Description: 请求网络获取竞拍详情-bidlist
   */
  private void requestAuctionDetail_BidList() {
    customProgressDialog.show();
    jsonHelpManager.jsonHelper.getAuctionBidList(1095, true, seatModel.getAuction_ticket_id(),100, new AuctionBidListCallback() {
      @Override public void getJsonData(int callbackType, List<AuctionBidListModel> results, String succMessage) {
        if(null!=customProgressDialog){
          customProgressDialog.dismiss();
        }
        // A null result keeps the previous list and display; otherwise the new list is swapped
        // into the adapter.
        if(results!=null){
          bidlist = results;
          flushAuctionDetai_BidlList();
        }

      }
    });
  }
  
  // Decodes the seat map into a Bitmap for the ZoomImageView, while displayImage fills the plain
  // image view; zoom_image_view must already be bound from the popup layout.
  private void loadZoomImage() {
    ImageLoader.getInstance().loadImage(seatModel.getSeat_url(), seatImgListOptions,
        new SimpleImageLoadingListener() {
          @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            zoom_image_view.setImageBitmap(loadedImage);
          }
        });
  }

  // Builds each BigDecimal from Double.toString so that the decimal digits add exactly: 0.1 + 0.2
  // returns 0.3 here, where plain double addition gives 0.30000000000000004.
  public Double add(Number v1, Number v2){
    BigDecimal b1 = new BigDecimal(Double.toString(v1.doubleValue()));  
    BigDecimal b2 = new BigDecimal(Double.toString(v2.doubleValue()));  
    return b1.add(b2).doubleValue();
  }



  /**
   * 更新-bidlist
   */
  public void flushAuctionDetai_BidlList() {
      // setData is needed because the callback assigns a new list object, and notifyDataSetChanged
      // makes the ListView rebind its rows from it.
      bidListNoRollapter.setData(bidlist);
      bidListNoRollapter.notifyDataSetChanged();

  }



  /**
   * 更新界面
   */
  public void flushAuctionDetailList() {
    //商品Name
    iv_auctiondetail_proname.setText(ticketModel.getTicketname());
    //场馆Name
    iv_auctiondetail_venuename.setText(ticketModel.getVenuename());
    //座位描述
    iv_auctiondetail_seatdesc.setText(seatModel.getSeat_desc());
    //图片-商品
    ImageLoader.getInstance().displayImage(seatModel.getProject_image(),
        iv_auctiondetail_img, ticketImgListOptions, animateFirstListener);
    //名字-卖家
    iv_auctiondetail_username.setText(seatModel.getSeller_name());
    //图片-卖家
    ImageLoader.getInstance().displayImage(seatModel.getSeller_image(),
        iv_auctiondetail_userimg, userImgListOptions, animateFirstListener);
    //当前价格
    if (!AppUtils.isEmpty(seatModel.getCurrent_price())) {
      // A non-empty price is shown with two decimals, so "88.5" becomes 88.50; an empty value is
      // shown as it is.
      double totalPrice = Double.parseDouble(seatModel.getCurrent_price());
      String totalPriceStr = String.format("%.2f", totalPrice);
      tv_auctiondetail_currentprice.setText(totalPriceStr);
    } else {
      tv_auctiondetail_currentprice.setText(seatModel.getCurrent_price());
    }
    //出价次数
    tv_auctiondetail_bidnums.setText("(" + seatModel.getBid_nums() + "次出价)");
    //结束时间(倒计时)
    if (null!=seatModel.getEnd_time()&&null!=seatModel.getServer_time()){
      // Remaining seconds come from the model's end time and server time; a positive value starts
      // the countdown once, and zero or less shows 00 in all four fields.
      int endTime = TimeUtils.secondsBetween(seatModel.getEnd_time(),seatModel.getServer_time());

      if(endTime>0) {
        if (thread == null) {
          thread = new Thread(new TimeCount(this, endTime));
          thread.start();
        }
      }else{
        tv_auctiondetail_endtime_day.setText("00");
        tv_auctiondetail_endtime_hour.setText("00");
        tv_auctiondetail_endtime_minute.setText("00");
        tv_auctiondetail_endtime_second.setText("00");
      }
    }
    //加价幅度
    tv_auctiondetail_addrange.setText(seatModel.getAdd_range()+"元");
    //起拍价
    tv_auctiondetail_initialprice.setText(seatModel.getInitial_price());
    //保证金
    tv_auctiondetail_bond.setText(seatModel.getBond());

    //竞拍规则
    tv_auctiondetail_rule.setText(seatModel.getAuction_rule());

    //出价
    if ("1".equals(seatModel.getEwallet_status())) {//已开通
      // The button label follows the same two flags, checked in the same order, as the bid click
      // branch in onClick, so the text always names the action a click will take.
      if ("1".equals(seatModel.getBond_status())) {//已交保证金
        btn_auctiondetail_bid.setText("出价");
      }else{
        //提交保证金
        btn_auctiondetail_bid.setText("提交保证金");
      }


    }else{
      btn_auctiondetail_bid.setText("开通电子钱包");
    }

    //展示详情
    wv_auction_showdetail_content.getSettings().setJavaScriptEnabled(true); //设置支持javascript脚本语言。
    wv_auction_showdetail_content.setWebChromeClient(new WebChromeClient() {
      // Activity progress runs from 0 to 10000, so multiplying by 100 maps the page's 0 to 100
      // onto that range.
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // 当newProgress达到100的时候代表页面已经全部加载完毕
        myActivity.setProgress(newProgress * 100);
      }
    });

    // The detail page is loaded again on every redraw, from the URL in the latest seatModel.
    wv_auction_showdetail_content.loadUrl(seatModel.getProject_detail_url());
  }

  @SuppressLint("ResourceAsColor") public void initView(View v) {



    //设置事件监听的View
    ScrollCloseView scrollCloseView = (ScrollCloseView) v;
    // The root view gets the host activity, so the layout root must be a ScrollCloseView, as the
    // cast requires.
    scrollCloseView.setActivity(myActivity);

    //标题
    RelativeLayout title = (RelativeLayout) v.findViewById(R.id.rl_title);
          title.setBackgroundColor(R.color.white);
          //左按钮
          btn_left = (ImageView) v.findViewById(R.id.btn_left);
          btn_left.setImageResource(R.drawable.icon_back_selector);
          btn_left.setOnClickListener(this);
          //右按钮
          btn_right = (ImageView) v.findViewById(R.id.btn_right);
          btn_right.setImageResource(R.drawable.btn_icon_refresh);
          btn_right.setOnClickListener(this);
          //标题
           tv_title = (TextView) v.findViewById(R.id.tv_title);
          tv_title.setText("详  情");

    // Both views are final so that the click listener on the back-to-top icon below can reach
    // them.
    final ScrollViewContainer svc_auctiondetail_container = (ScrollViewContainer) v.findViewById(R.id.scrollViewContainer);

    final ObservableScrollView_auction   sv_auctiondetail_scrollview = (ObservableScrollView_auction) v.findViewById(R.id.oscrollView);
    sv_auctiondetail_scrollview.bindViews(this,title,v.findViewById(R.id.detail_title));

    iv_auctiondetail_top = (ImageView) v.findViewById(R.id.iv_auctiondetail_top);
    iv_auctiondetail_top.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Sets the container's scrollState and schedules its timer before scrolling the inner view
        // back to its top.
        svc_auctiondetail_container.scrollState = 1;
        svc_auctiondetail_container.scrollTimer.schedule(2L);

        //回到顶端
      sv_auctiondetail_scrollview.fullScroll(View.FOCUS_UP);
      }
    });

    //商品图片
    iv_auctiondetail_img = (ImageView) getView(R.id.iv_auctiondetail_img);
    //商品Name
    iv_auctiondetail_proname = (TextView) getView(R.id.iv_auctiondetail_proname);
    //场馆Name
    iv_auctiondetail_venuename = (TextView) getView(R.id.iv_auctiondetail_venuename);
    //座位描述
    iv_auctiondetail_seatdesc = (TextView) getView(R.id.iv_auctiondetail_seatdesc);
    //看座位
    iv_auctiondetail_lookseaticon = (ImageView) getView(R.id.iv_auctiondetail_lookseaticon);
    // Opens the seat-map popup through onClick.
    iv_auctiondetail_lookseaticon.setOnClickListener(this);
    //名字-卖家
    iv_auctiondetail_username = (TextView) getView(R.id.iv_auctiondetail_username);
    //图片-卖家
    iv_auctiondetail_userimg = (ImageView) getView(R.id.iv_auctiondetail_userimg);
    //当前价
    tv_auctiondetail_currentprice = (TextView) getView(R.id.tv_auctiondetail_currentprice);
    //出价次数
    tv_auctiondetail_bidnums = (TextView) getView(R.id.tv_auctiondetail_bidnums);

    //倒计时d
    tv_auctiondetail_endtime_day = (TextView) getView(R.id.tv_auctiondetail_endtime_day);
    //倒计时h
    tv_auctiondetail_endtime_hour = (TextView) getView(R.id.tv_auctiondetail_endtime_hour);
    //倒计时m
    tv_auctiondetail_endtime_minute = (TextView) getView(R.id.tv_auctiondetail_endtime_minute);
    //倒计时s
    tv_auctiondetail_endtime_second = (TextView) getView(R.id.tv_auctiondetail_endtime_second);

    //加价幅度
    tv_auctiondetail_addrange = (TextView) getView(R.id.tv_auctiondetail_addrange);
    //起拍价
    tv_auctiondetail_initialprice = (TextView) getView(R.id.tv_auctiondetail_initialprice);
    //保证金
    tv_auctiondetail_bond = (TextView) getView(R.id.tv_auctiondetail_bond);

    //竞拍规则
    tv_auctiondetail_rule = (TextView) getView(R.id.tv_auctiondetail_rule);

    //价格多少倍
    tv_auctiondetail_minus = (ImageView) getView(R.id.tv_auctiondetail_minus);
    tv_auctiondetail_add = (ImageView) getView(R.id.tv_auctiondetail_add);
    tv_auctiondetail_multiple= (TextView) getView(R.id.tv_auctiondetail_multiple);
    tv_auctiondetail_minus.setOnClickListener(this);
    tv_auctiondetail_add.setOnClickListener(this);
    //出价/提交保证金
    btn_auctiondetail_bid = (Button) getView(R.id.btn_auctiondetail_bid);
    btn_auctiondetail_bid.setOnClickListener(this);

    //标签-详情
    iv_title_showdetail= (ImageView) getView(R.id.iv_title_showdetail);
    //标签-规则
    iv_title_rule= (ImageView) getView(R.id.iv_title_rule);
    //标签-记录
    iv_title_record= (ImageView) getView(R.id.iv_title_record);
    //默认显示出价记录
    iv_title_record.setSelected(true);

    iv_title_showdetail.setOnClickListener(this);
    iv_title_rule.setOnClickListener(this);
    iv_title_record.setOnClickListener(this);

    //详情 规则 记录
    ll_auctiondetail_detail = (LinearLayout) getView(R.id.ll_auctiondetail_detail);
    ll_auctiondetail_rule =  (LinearLayout) getView(R.id.ll_auctiondetail_rule);
    ll_auctiondetail_record = (LinearLayout) getView(R.id.ll_auctiondetail_record);
    ll_auctiondetail_record.setVisibility(View.VISIBLE);

    //展示详情
    wv_auction_showdetail_content =  (WebView) v.findViewById(R.id.wv_auction_showdetail_content);


    //出价记录
      lv_auctiondetail_record= (ListView) v.findViewById(R.id.lv_auctiondetail_record);
    // The adapter starts with the empty initial list; each bid-list result is passed in later
    // through setData.
    bidListNoRollapter= new BidListNoRollapter(this,myActivity,bidlist);
    lv_auctiondetail_record.setAdapter(bidListNoRollapter);
  }

  /**
   * 异步处理消息
   */

  public Handler mHandler = new Handler() {

    // The Handler is bound to the looper of the thread that created it, which lets TimeCount and
    // the seat-map thread update views through it. A message with what=1 reloads the popup images;
    // any other message is taken as countdown text from TimeCount, whose messages leave what at 0.
    @Override
    public void handleMessage(Message msg) {

      String time = (String) msg.obj;
      switch (msg.what) {
        case 1:
          ImageLoader.getInstance().displayImage(seatModel.getSeat_url(),
              iv_seatview_img, seatImgListOptions, animateFirstListener);
          loadZoomImage();
          break;


        default:
          // Text without '|' is ignored; otherwise a string such as 01|02|03|04 is split and fills
          // the day, hour, minute and second fields in that order.
          if(time.indexOf("|")!=-1){
            String[] times = time.split("\\|");
            tv_auctiondetail_endtime_day.setText(times[0]);
            tv_auctiondetail_endtime_hour.setText(times[1]);
            tv_auctiondetail_endtime_minute.setText(times[2]);
            tv_auctiondetail_endtime_second.setText(times[3]);
          }

          break;
      }
    }
  };


}
