/*
 * Lists the user's own published ticket transfers in a pull-to-refresh list, with popup grids that
 * filter them by publish month or by a price condition. On create it asks the server for the list
 * of publish months and for the first page of records. Picking a filter stores it in condTime or
 * condPrice, clears the list and reloads page 1. Rows are bound by an anonymous CommonAdapter that
 * parses status, type and count strings from each TurnTicketDetail. Deleting goes through a
 * confirmation dialog, and tapping a ticket image loads it and opens a zoomable popup. detailList
 * is shared by the adapter, the paging code and the delete path, and mPage holds the last page
 * asked for.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.TransferTicketOrderActivity;
import com.obladex.activity.TurnTicketEditActivity;
import com.obladex.activity.TurnTicketRecordActivity;
import com.obladex.adapter.CommonAdapter;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ZoomImageView;
import com.obladex.holder.ViewHolder;
import com.obladex.model.TimeModel;
import com.obladex.model.TimesModel;
import com.obladex.model.TurnTicketDetail;
import com.obladex.model.TurnTicketDetailModel;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.SingleStringCallback;
import com.obladex.callback.TimeCallback;
import com.obladex.callback.TurnTicketDetailCallback2;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.Logger;
import com.obladex.util.ShareHelper;
import com.obladex.util.TrackUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我发布的记录
 */
public class TurnTicketRerordFragment extends BaseFragment implements
		OnRefreshListener, OnClickListener, OnLoadListener {

	/**
	 * Set in onCreate by casting the host activity. It supplies context and inflaters, and every
	 * server callback checks its isFinishing before touching views.
	 */
	TurnTicketRecordActivity myActivity;

	/**
	 * Both hold the raw string last picked in the matching popup. The popup adapter marks an item
	 * selected when its string equals the stored one; for time this is a millisecond timestamp
	 * string, not the shown label.
	 */
	String priceSelect;// 价格
	String timeSelect;// 发布时间

	private ImageView iv_price;
	private ImageView iv_release_time;
	private RelativeLayout rl_price;
	private RelativeLayout rl_release_time;
	private TextView tv_price;
	private TextView tv_release_time;

	private GridView gv_ticket_record;
	private CommonAdapter<TimesModel> mAdapter;
	/**
	 * Empty-state view, shown in place of turnListView when there are no records; its release
	 * button opens the editor.
	 */
	View ll_lv_turn_ticket_list;
	private View view_line;

	/**
	 * Rebuilt on each popup opening. Item clicks index it by grid position, so it must stay in the
	 * same order as the grid adapter's data.
	 */
	List<String> mList;

	/**
	 * Recreated by every initPopuptWindow call; the dismiss touch listener sets it to null, so it
	 * must be rebuilt before each showAsDropDown.
	 */
	PopupWindow popupWindow;
	private View popupWindow_view;
	FragmentManager fragmentManager;

	FragmentTransaction fragmentTransaction;

	RefreshLayout turnTicket_record_list;
	ListView turnListView;
	CommonAdapter<TurnTicketDetail> turnAdapter;
	CustomProgressDialog mPopCustomProgressDialog;

	/**
	 * format renders publish_time, a string of epoch milliseconds, as date and minute;
	 * format_year_month turns month timestamps into year-month labels for the time grid.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat format_year_month = new SimpleDateFormat("yyyy-MM");


	/**
	 * Replaced wholesale by requestIndexInfo with the server's list; the time popup copies its
	 * strings from whatever list this field holds at opening time.
	 */
	List<TimesModel> tList = new ArrayList<TimesModel>();  //时间数据集合
	List<TurnTicketDetail> detailList = new ArrayList<TurnTicketDetail>(); //转票数据集合
	/**
	 * Filter values sent with every page request; both start empty until the user picks from a
	 * popup.
	 */
	String condTime = "";
	String condPrice = "";
	/**
	 * Lets the first time-list response leave condTime untouched; any later response resets
	 * condTime to the first month.
	 */
	boolean isFirstRequestTime = true;
	/**
	 * Scroll offsets captured on ACTION_DOWN by the listener set in onTouchListView.
	 */
	int mPosX;
	int mPosY;

	/**
	 * One-based number of the last page requested: reset to 1 for a fresh load, raised for
	 * load-more and lowered again when that page comes back empty.
	 */
	private int mPage;

	/**
	 * 接收数据后刷新
	 */
	final void flushAttentionList() {
		// Called after each successful load or deletion; stopping both the load-more and refresh
		// spinners here keeps either indicator from staying on.
		turnAdapter.setData(detailList);
		turnAdapter.notifyDataSetChanged();
		turnTicket_record_list.setLoading(false);
		turnTicket_record_list.setRefreshing(false);
	}

	private void getPopupWindow(int type) {
		initPopuptWindow(type);
	}

	/**
	 * 适配数据
	 */
	private void initAdapter() {
		// convert runs once per row shown. Status, image count, delete flag, transaction status
		// and publish time are strings parsed with Integer.parseInt or Long.parseLong, so a
		// non-numeric value throws NumberFormatException.
		turnAdapter = new CommonAdapter<TurnTicketDetail>(myActivity,
				detailList, R.layout.transfer_turn_ticket_item) {
			@Override
			public void convert(ViewHolder holder, final TurnTicketDetail detail) {
				int status = Integer.parseInt(detail.getStatus());
				// Status 1 is pending review in amber, 2 is approved in green, 3 is rejected in
				// red; any other value sets neither text nor icon.
				switch (status) {
				case 1:
					holder.setText(R.id.tv_status, "等待审核");
					holder.setImageResource(R.id.iv_status_logo, R.drawable.ic_yi_shen_he);
					holder.setImageResource(R.id.iv_status_logo,
							R.drawable.ic_yi_shen_he).setTextColor(
							R.id.tv_status,
							getResources().getColor(
									R.color.transfer_dfcc60));
					break;
					
				case 2:
					holder.setText(R.id.tv_status, "审核通过").setTextColor(R.id.tv_status,
							getResources().getColor(R.color.transfer_5cb85c));
					holder.setImageResource(R.id.iv_status_logo, R.drawable.ic_hou_shen_he);
					break;
					
				case 3:
					holder.setText(R.id.tv_status, "审核未通过");
					holder.setImageResource(R.id.iv_status_logo, R.drawable.ic_tui_hou)
							.setTextColor(R.id.tv_status,
									getResources().getColor(R.color.pay_red));

					break;

				default:
					break;
				}
				
				// Sharing is off, with the grey icon, for rejected records or type "1" records;
				// otherwise the icon is active and a click opens the share sheet.
				if (Integer.parseInt(detail.getStatus()) == 3
						|| detail.getTransfer_ticket_type().equals("1")) {
					holder.getView(R.id.iv_share).setClickable(false);
					holder.setImageResource(R.id.iv_share,
							R.drawable.ic_share2);
				} else {
					holder.setImageResource(R.id.iv_share,
							R.drawable.ic_share_turn);
					holder.getView(R.id.iv_share).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The status is read again at click time from the same detail
									// object before tracking the event and sharing.
									if (3 != Integer.parseInt(detail.getStatus())) {
										TrackUtils
												.trackEvent("TtlistShare");
										// The shared link is BASE_URL plus the share path plus the
										// transfer id, with the show name as title and the first
										// image as picture.
										ShareHelper mShareHelper = new ShareHelper(
												myActivity, detail
														.getShow_name(),
												detail.getFirst_image(),
												String.valueOf(ApiConstants.BASE_URL)
														+ ApiConstants.TURN_TICKET_SHARE_PATH
														+ detail.getTransfer_ticket_id());
										mShareHelper.openShare();
									}
								}
							});
				}

				// Type "1" shows a negotiable price and hides the sold info; type "2" shows the
				// price with a yuan sign and the sold count.
				if (detail.getTransfer_ticket_type().equals("1")) {
					holder.setText(R.id.tv_item_price1, "面议");
					holder.getView(R.id.ll_sold).setVisibility(View.GONE);
					holder.getView(R.id.tv_actual_sold_nums).setVisibility(
							View.GONE);

				} else if (detail.getTransfer_ticket_type().equals("2")) {
					
					holder.setText(R.id.tv_item_price1,
							"￥" + detail.getTransaction_price());
					holder.getView(R.id.ll_actual_sold_nums).setVisibility(
							View.VISIBLE);
					holder.getView(R.id.ll_sold).setVisibility(View.VISIBLE);
					holder.getView(R.id.tv_actual_sold_nums).setVisibility(
							View.VISIBLE);

				}
				holder.setText(R.id.tv_publish, format.format(Long
						.parseLong(detail.getPublish_time())));
				holder.setText(R.id.tv_remain, detail.getQuantity() + "张");
				holder.setText(R.id.tv_actual_sold_nums, detail.getSold_nums());
				// All three thumbnails are made visible first, because the third one is set
				// INVISIBLE below for rows without a third image.
				holder.getView(R.id.iv_turn_ticket1).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_turn_ticket2).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_turn_ticket3).setVisibility(View.VISIBLE);

				// An image count of 1 uses the large single frame; any other count uses the
				// three-slot strip. For example, count 2 with a null third image shows slots 1 and
				// 2 and hides slot 3 while keeping its space.
				if (Integer.parseInt(detail.getTicket_image_nums()) == 1) {
					holder.getView(R.id.fl_turn_ticket).setVisibility(View.VISIBLE);
					holder.getView(R.id.ll_turn_ticket_image).setVisibility(
							View.GONE);
					holder.setImageByUrl(R.id.iv_turn_single, detail.getFirst_image(),
							R.drawable.sold_single_bg);
					holder.getView(R.id.iv_turn_single).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									showImage(detail.getFirst_image());
								}
							});

				} else {
					holder.getView(R.id.fl_turn_ticket).setVisibility(View.GONE);
					holder.getView(R.id.ll_turn_ticket_image).setVisibility(
							View.VISIBLE);
					holder.setImageByUrl(R.id.iv_turn_ticket1, detail.getFirst_image(),
							R.drawable.identity_bg);
					holder.getView(R.id.iv_turn_ticket1).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									showImage(detail.getFirst_image());
								}
							});
					holder.setImageByUrl(R.id.iv_turn_ticket2, detail.getSecond_image(),
							R.drawable.identity_bg);
					holder.getView(R.id.iv_turn_ticket2).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									showImage(detail.getSecond_image());
								}
							});

					if (detail.getThird_image() != null) {
						holder.setImageByUrl(R.id.iv_turn_ticket3, detail.getThird_image(),
								R.drawable.identity_bg);
						holder.getView(R.id.iv_turn_ticket3).setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										showImage(detail.getThird_image());
									}
								});

					} else {
						holder.getView(R.id.iv_turn_ticket3).setVisibility(View.INVISIBLE);
					}
				}

				// The description shows only when it is non-null and non-empty; otherwise the view
				// is GONE so it takes no space.
				if (detail.getDesc() != null && detail.getDesc().length() > 0) {
					holder.setText(R.id.tv_description_turn,
							detail.getDesc());
					holder.getView(R.id.tv_description_turn)
							.setVisibility(View.VISIBLE);
				} else {
					holder.getView(R.id.tv_description_turn)
							.setVisibility(View.GONE);
				}
				// A delete flag of 1 gives the active icon, and a click opens the confirmation
				// dialog. Any other value gives the grey icon and a no-op listener, which replaces
				// any listener set earlier on that view.
				if (Integer.parseInt(detail.getIs_enable_delete()) == 1) {
					holder.getView(R.id.ll_delete).setBackgroundResource(
							R.drawable.ic_shan_chu2);
					holder.getView(R.id.ll_delete).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Logs the delete address; the request itself is sent only
									// after the user confirms in showPopCustom.
									Logger.logInfo(
											"devlog",
											"删除记录url++====="
													+ ApiConstants.API_HOST
													+ ApiConstants.TRANSFER_DELETE_PATH
													+ "?transfer_ticket_id="
													+ detail.getTransfer_ticket_id());
									showPopCustom(detail.getTransfer_ticket_id(),
											detail);
								}
							});
				} else {
					holder.getView(R.id.ll_delete).setBackgroundResource(
							R.drawable.ic_delete_turn);
					holder.getView(R.id.ll_delete).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
				}

				// The order link appears only for fixed-price rows (type "2") whose transaction
				// status is 1. It opens the order screen with the ticket id, not the transfer id,
				// under the key "Ticket_id".
				if (detail.getTransfer_ticket_type().equals("2")
						&& Integer.parseInt(detail.getTransaction_status()) == 1) {
					holder.getView(R.id.tv_order).setVisibility(View.VISIBLE);
					holder.getView(R.id.tv_order).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(myActivity,
											TransferTicketOrderActivity.class);
									intent.putExtra("Ticket_id",
											detail.getTicket_id());
									startActivity(intent);
								}
							});

				} else {
					// INVISIBLE rather than GONE keeps the row layout the same with or without the
					// link.
					holder.getView(R.id.tv_order).setVisibility(View.INVISIBLE);
				}

				holder.setText(R.id.show_name, detail.getShow_name());
			}
		};
		turnListView.setAdapter(turnAdapter);
		// Initial grid adapter over tList; each popup opening replaces it on the same grid with
		// its own string adapter.
		mAdapter = new CommonAdapter<TimesModel>(myActivity, tList, R.layout.lv_grid_item) {
			@Override
			public void convert(ViewHolder holder, TimesModel t) {
				holder.setText(R.id.tv_grid_item_content, t.getTime());
			}
		};
		gv_ticket_record.setAdapter(mAdapter);

	}

	/**
	 * Both requests go out one after the other without waiting; the page request does not depend
	 * on the time list.
	 */
	private void initData() {
		requestIndexInfo();
		requestIndexDetailInfo(0);
	}

	/**
	 * type 1 is the publish-time grid, type 2 the price grid; it decides which filter a click
	 * writes.
	 */
	private void initItemClick(GridView gv, final int type) {
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				switch (type) {
				case 1:
					// For the time grid, mList is built from tList in the same order, so the same
					// position gives the same time string in both lists.
					condTime = tList.get(position).getTime();
					timeSelect = mList.get(position);
					break;
				case 2:
					// The price filter is the clicked position as a string, except position 0,
					// which is sent as "4". The third item sends "2"; the first sends "4".
					condPrice = String.valueOf(position);
					if (condPrice.equals("0")) {
						condPrice = "4";
					}
					priceSelect = mList.get(position);
					break;
				}
				// Each list index is turned into a child index by subtracting the first visible
				// position. Off-screen items give null and are skipped; their highlight comes from
				// convert through priceSelect or timeSelect.
				for (int i = 0; i < mList.size(); i++) {
					View child = parent.getChildAt(i - parent.getFirstVisiblePosition());
					if (child == null) {
						continue;
					}
					if (position == i) {
						child.findViewById(R.id.tv_grid_item_content).setSelected(
								true);
					} else {
						child.findViewById(R.id.tv_grid_item_content).setSelected(
								false);
					}
				}

				// Closes the popup and sets the window's alpha attribute back to 1 before
				// reloading with the new filter.
				popupWindow.dismiss();
				getActivity().getWindow().getAttributes().alpha = 1f;
				// The list is cleared before the filtered first page is requested.
				detailList.clear();
				requestIndexDetailInfo(0);

			}
		});
	}

	private void initPopuptWindow(final int type) {
		// A fresh list is made each time, so the previous popup's adapter keeps its own data.
		mList = new ArrayList<String>();
		mList.clear();
		// The time grid copies the month strings from tList and stays empty if no months have
		// loaded; the price grid uses a fixed string array resource.
		if (type == 1) {
			if (tList.size() != 0) {
				List<String> temp = new ArrayList<String>();
				for (int i = 0; i < tList.size(); i++) {
					temp.add(tList.get(i).getTime());
				}
				mList.addAll(temp);
			}

		} else if (type == 2) {
			List<String> temp = Arrays.asList(getResources().getStringArray(
					R.array.transfer_record_condition));
			mList.addAll(temp);
		}

		// Only the item whose string matches the stored choice is marked selected.
		CommonAdapter<String> adapter = new CommonAdapter<String>(myActivity,
				mList, R.layout.lv_grid_item) {
			@Override
			public void convert(ViewHolder holder, String s) {
				if (type == 2) {
					holder.setText(R.id.tv_grid_item_content, s);
					if (s.equals(priceSelect)) {
						holder.getView(R.id.tv_grid_item_content)
								.setSelected(true);
					}

				} else {
					// Month entries are timestamp strings parsed as epoch milliseconds and shown
					// as year-month.
					holder.setText(R.id.tv_grid_item_content,
							format_year_month.format(Long.parseLong(s)));
					if (s.equals(timeSelect)) {
						holder.getView(R.id.tv_grid_item_content)
								.setSelected(true);
					}

				}

			}
		};
		gv_ticket_record.setAdapter(adapter);

		initItemClick(gv_ticket_record, type);

		// Full-screen, focusable popup over the shared condition view; a touch that reaches the
		// view's listener dismisses it and clears the field, and returning false leaves the event
		// unconsumed.
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}

	/**
	 * On down it records the list's scroll offsets. On move it compares the y of pointers 0 and 1
	 * and scrolls one pixel down or up from the recorded offset, going down only while mPosY is
	 * below the item count.
	 */
	private void onTouchListView() {
		turnListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = turnListView.getScrollX();
					mPosY = turnListView.getScrollY();
					break;
				case MotionEvent.ACTION_MOVE:
					float y1 = event.getY(0);
					float y2 = event.getY(1);
					if (y2 - y1 < 0 && mPosY < turnListView.getCount()) {
						// 上拉
						turnListView.scrollTo(mPosX, mPosY + 1);
					} else if (y2 - y1 > 0) {
						// 下拉
						turnListView.scrollTo(mPosX, mPosY - 1);
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Consumes ACTION_DOWN, so the list's own touch handling does not get the down event. On up it
	 * asks the refresh layout not to intercept touches, and on cancel it allows interception
	 * again.
	 */
	private void onTouchListView2() {
		turnListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:

					return true;
				case MotionEvent.ACTION_MOVE:

					return false;
				case MotionEvent.ACTION_UP:
					turnTicket_record_list.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					turnTicket_record_list.requestDisallowInterceptTouchEvent(false);
					break;
				}

				return false;
			}
		});

	}


	/**
	 * 删除我的发布详情
	 */
	final void requestDeleteInfo(String transfer_ticket_id,
			final TurnTicketDetail detail) {
		// Sends the transfer id as the request parameter. Only a reply of "done." changes
		// anything; any other reply leaves the list as it was.
		jsonHelpManager.jsonHelper.requestWithParam(15319, true,
				new SingleStringCallback() {
			@Override
			public void getJsonData(String str) {
				if (myActivity.isFinishing())
					return;
				if (str.equals("done.")) {
					AppUtils.showToast(myActivity, "删除成功");
					// Removal is by the same object that was bound to the row. When the last one
					// goes, the empty view replaces the list. The first page is then asked for again,
					// so loading more goes on from whole pages, where the server's pages begin.
					detailList.remove(detail);
					if (detailList.size() == 0) {
						turnListView.setVisibility(View.GONE);
						ll_lv_turn_ticket_list.setVisibility(View.VISIBLE);
					}
					flushAttentionList();
					requestIndexDetailInfo(0);
				}
			}

		}, transfer_ticket_id);

	}

	/**
	 * Loads one page of the user's published transfer records, filtered by condTime and condPrice.
	 * Type 0 restarts at page 1 and replaces the list; type 1 asks for the next page and appends.
	 * For type 1, if the loaded count is not a whole multiple of AppConstants.PAGE_SIZE, the last
	 * page came back short, so no request is made and only the spinners are stopped. With a page
	 * size of 10, 23 rows means the end was reached, while 20 rows triggers a request for page 3.
	 * Type 0, or type 1 on an empty list, requests the first page.
	 */
	final void requestIndexDetailInfo(int type) {   //请求获取转票记录列表数据
		// type = 1 上拉加载，type = 0 初始化
		if (type == 1 && detailList.size() > 0
				&& !(detailList.size() % AppConstants.PAGE_SIZE == 0)) {
			turnTicket_record_list.setLoading(false);
			turnTicket_record_list.setRefreshing(false);

		} else {
			if (type == 1 && detailList.size() > 0) {
				mPage++;
			} else {
				mPage = 1;
			}

			// The type passed here comes back in the callback's type argument and decides replace
			// or append; condTime and condPrice go along as filters.
			jsonHelpManager.jsonHelper.requestPage(15321,
					type, mPage, true, new TurnTicketDetailCallback2() {

				@Override
				public void getJsonData(int statusCode, int type,
										TurnTicketDetailModel model, String error,
										int offset) {
					if (myActivity.isFinishing())
						return;
					// A non-empty page shows the list and hides the empty view; type 0 replaces
					// the data and type 1 appends to it.
					if (model != null
							&& model.getTransfer_tickets().size() > 0) {
						turnListView.setVisibility(View.VISIBLE);
						ll_lv_turn_ticket_list.setVisibility(View.GONE);

						if (type == 1) {
							detailList.addAll(model
									.getTransfer_tickets());
						} else if (type == 0) {
							detailList.clear();
							detailList.addAll(model
									.getTransfer_tickets());
						}
						flushAttentionList();
					} else if (type != 1) {
						turnTicket_record_list.setRefreshing(false);
						turnListView.setVisibility(View.GONE);
						ll_lv_turn_ticket_list
								.setVisibility(View.VISIBLE);
					} else {
						// An empty load-more undoes the page increment so the next attempt asks
						// for the same page. After 20 rows mPage went from 2 to 3; an empty reply
						// puts it back to 2.
						mPage--;
						AppUtils.showToast(myActivity, "没有更多数据");
						turnTicket_record_list.setLoading(false);
					}
				}
			}, condTime, condPrice
			);
		}
	}


	private void requestIndexInfo() {   //请求时间json
		// Fetches the list of publish months; on success it replaces tList, and on an empty or
		// failed reply it shows a toast with the error text.
		jsonHelpManager.jsonHelper.request(15330, true,
				new TimeCallback() {
					@Override
					public void getJsonData(int statusCode, TimeModel tm, String error) {
						if (myActivity.isFinishing())
							return;
						if (tm != null && tm.getTimes().size() != 0) {
							try {
								tList = tm.getTimes();
								Log.i("devtag", "初次请求时间：" + tList.size());
								for (int i = 0; i < tList.size(); i++) {
									Log.i("devtag", "初次请求时间:" + tList.get(i).toString());
								}
								// The first response keeps condTime as it is, empty at start; any
								// later response resets the filter to the first month.
								if (isFirstRequestTime) {
									isFirstRequestTime = false;
								} else {
									condTime = tList.get(0).getTime();
								}
							} catch (Exception e) {
								// Exceptions from logging or reading the list are printed and
								// swallowed, and tList stays as assigned.
								e.printStackTrace();
							}

						} else {
							AppUtils.showToast(myActivity, "获取发布时间信息错误：" + error);
						}

					}
				});

	}

	// loadImage loads the bitmap in the background and the popup opens once it is ready, unless
	// the screen closed meanwhile; a failed load gives null, so the popup shows the placeholder.
	private void showImage(String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (!myActivity.isFinishing()) {
					initPopWindowImage(loadedImage);
				}
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				onLoadingComplete(imageUri, view, null);
			}
		});
	}

	/**
	 * @param bitmap 显示popwindow图片
	 */
	public void initPopWindowImage(Bitmap bitmap) {
		// A failed load arrives as null and is replaced by the bundled placeholder, so the popup
		// still opens.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_identity_turn);
		}
		View contentView = myActivity.inflater.inflate(
				R.layout.dialog_buy_ticket_success_item, null);
		// A new local popup each call; its close button dismisses it. The background drawable
		// together with outside-touchable lets a tap outside the content close it.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		ImageView iv_popupwindow_image_icon = (ImageView) contentView
				.findViewById(R.id.iv_popupwindow_image_icon);
		ZoomImageView iv_popupwindow_image = (ZoomImageView) contentView
				.findViewById(R.id.iv_popupwindow_image);
		ImageView iv_show_ids_close = (ImageView) contentView
				.findViewById(R.id.iv_show_ids_close);
		iv_show_ids_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		iv_popupwindow_image.setImageBitmap(bitmap);

		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		if (!popupWindow.isShowing()) {
			// Anchored at the centre of mView, the fragment's root view set in onCreateView.
			popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		}
	}

	/**
	 * Finds and wires all views; turnListView and gv_ticket_record must be found before
	 * initAdapter, which sets adapters on both.
	 */
	public void initView(View view) {
		view_line = view.findViewById(R.id.view_line);

		ll_lv_turn_ticket_list = view.findViewById(R.id.ll_lv_turn_ticket_list);

		ll_lv_turn_ticket_list.findViewById(R.id.iv_release).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(myActivity,
								TurnTicketEditActivity.class);
						startActivity(intent);
					}
				});

		rl_release_time = (RelativeLayout) view
				.findViewById(R.id.rl_release_time);
		rl_release_time.setOnClickListener(this);
		rl_price = (RelativeLayout) view.findViewById(R.id.rl_price);
		rl_price.setOnClickListener(this);
		ImageView iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		view.findViewById(R.id.iv_title_right).setVisibility(
				View.INVISIBLE);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("转票记录");
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		// The release-time label is found in the fragment layout by the id tv_grid_item_content.
		tv_release_time = (TextView) view.findViewById(R.id.tv_grid_item_content);
		iv_price = (ImageView) view.findViewById(R.id.iv_price);
		iv_release_time = (ImageView) view.findViewById(R.id.iv_release_time);
		turnTicket_record_list = (RefreshLayout) view
				.findViewById(R.id.turnTicket_record_list);
		turnTicket_record_list.setOnRefreshListener(this);
		tv_price.setTextColor(getResources().getColor(R.color.message_title));

		// The condition view is inflated once here and reused by every popup built in
		// initPopuptWindow.
		popupWindow_view = myActivity.getLayoutInflater().inflate(
				R.layout.grid_transfer_record_condition, null);
		gv_ticket_record = (GridView) popupWindow_view
				.findViewById(R.id.gv_ticket_record);
		// A transparent selector means only the item's own selected state shows a highlight.
		gv_ticket_record.setSelector(new ColorDrawable(Color.TRANSPARENT));

		turnListView = (ListView) view
				.findViewById(R.id.lv_turn_ticket_list);

		initAdapter();

		turnTicket_record_list.setOnLoadListener(this);
		turnTicket_record_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
	}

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
		// Back finishes the activity with a slide-out animation. The time and price headers
		// recolour themselves, swap arrow icons, build the popup for their type and drop it below
		// the header.
		switch (v.getId()) {
		case R.id.iv_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.hold,
					R.anim.push_down_out);
			break;

		case R.id.rl_release_time:
			tv_release_time.setTextColor(getResources().getColor(
					R.color.account_order_red));
			tv_price.setTextColor(getResources()
					.getColor(R.color.message_title));
			iv_price.setBackgroundResource(R.drawable.ic_03);
			iv_release_time.setBackgroundResource(R.drawable.ic_02);
			// getPopupWindow has to run before showAsDropDown, because popupWindow may be null
			// after a dismissing touch.
			getPopupWindow(1);
			popupWindow.showAsDropDown(myActivity.findViewById(R.id.rl_release_time));
			break;
		case R.id.rl_price:
			tv_price.setTextColor(getResources().getColor(
					R.color.account_order_red));
			tv_release_time.setTextColor(getResources().getColor(
					R.color.message_title));
			iv_price.setBackgroundResource(R.drawable.ic_02);
			iv_release_time.setBackgroundResource(R.drawable.ic_03);
			getPopupWindow(2);
			popupWindow.showAsDropDown(myActivity.findViewById(R.id.rl_price));
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		myActivity = (TurnTicketRecordActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.hold,
				R.anim.push_down_out);
		// Requests start here, before onCreateView creates the views their callbacks update.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Stored in the inherited mView field, which later anchors the image popup.
		mView = inflater.inflate(R.layout.turn_ticket_record_fragment2,
				container, false);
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
	public void onLoad() {
			// Load-more callback from RefreshLayout; type 1 appends the next page, or only stops
			// the spinners when the last page was short.
			requestIndexDetailInfo(1);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 with the current filters and replaces the list.
		requestIndexDetailInfo(0);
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

	public void showPopCustom(final String transfer_ticket_id,
			final TurnTicketDetail detail) {
		// The dialog is created once and reused. Each call rewrites its text and button listeners,
		// so confirm acts on the row that opened it this time.
		if (mPopCustomProgressDialog == null) {
			mPopCustomProgressDialog = CustomProgressDialog.createConfirmDialog(myActivity);
		}
		TextView tv = (TextView) mPopCustomProgressDialog
				.findViewById(R.id.tv_tease_dialog);
		Button mCancle = (Button) mPopCustomProgressDialog
				.findViewById(R.id.btn_cancel);
		Button mOkBtn2 = (Button) mPopCustomProgressDialog
				.findViewById(R.id.btn_confirm);

		mCancle.setTextSize(14);
		mOkBtn2.setTextSize(14);
		tv.setText("是否确认删除");
		tv.setGravity(Gravity.CENTER);
		mPopCustomProgressDialog.show();

		// Not cancelable, and the key listener consumes the first Back press, so the dialog closes
		// through its buttons; repeated Back events return false.
		mPopCustomProgressDialog.setCancelable(false);
		mPopCustomProgressDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else
					return false;
			}
		});

		mPopCustomProgressDialog.findViewById(R.id.btn_confirm)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes using the id read from detail; the shown caller passes that same
						// detail's id as transfer_ticket_id.
						requestDeleteInfo(detail.getTransfer_ticket_id(),
								detail);
						mPopCustomProgressDialog.dismiss();
					}
				});
		mPopCustomProgressDialog.findViewById(R.id.btn_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopCustomProgressDialog.dismiss();
					}
				});

	}



}
