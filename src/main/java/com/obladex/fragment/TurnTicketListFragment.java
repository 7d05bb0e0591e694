/*
 * Lists transfer tickets page by page in a RefreshLayout. onResume reloads page 1 unless a share
 * just left the screen. Pull to refresh and load-more call requestTurnTicketList with 0 or 1. Its
 * callback fills turnTicketList and sets the LoadStateLayout state: 0 while loading, 2 when rows
 * are shown, 1 when none are. The buy popup's view is inflated once in initView and reused by
 * every initPopuptWindow call. After the view is attached, a publish flag in the activity's Intent
 * opens a share popup.
 */
package com.obladex.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.NewCreateOrderActivity;
import com.obladex.activity.TurnTicketEditActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.obladex.callback.TurnTicketListCallback;
import com.obladex.custom.view.LoadStateLayout;
import com.obladex.custom.view.OnLoadListener;
import com.obladex.custom.view.RefreshLayout;
import com.obladex.custom.view.ZoomImageView;
import com.obladex.model.TurnTicketModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.obladex.util.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Transfer tickets for sale (request 1501), with a buy popup per fixed-price row and, right after a
 * publish (createTicketSuc 1), a popup offering to share the new ticket.
 */
public class TurnTicketListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, OnClickListener, OnLoadListener {

    TurnTicketListActivity myActivity;
    TurnTicketListViewHolder turnTicketListViewHolder;
    DisplayImageOptions turnTicketListOptions;
    DisplayImageOptions turnTicketListSmallOptions;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set when a row's share, call or message leaves the screen, so that coming back does not
     * reload the list.
     */
    boolean isShareFlag;

    private RefreshLayout sw_list;
    private ListView turnTicketListView;
    private TurnTicketListAdapter turnTicketListAdapter;
    private List<TurnTicketModel> turnTicketList = new ArrayList<TurnTicketModel>();
    private int turnTicketListPage = 1;
    private LoadStateLayout loadLayout;

    private View popupWindow_view;
    private PopupWindow popupWindow;
    private TextView tv_ticket_single_price;
    private TextView tv_remain_number;
    private Button bt_ticket_num;
    private int buy_ticket_number = 1;

    private void initData() {
        // Both image option sets show ic_default_image for an empty or failed URI and cache in
        // memory and on disk.
        turnTicketListOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_default_image)
                .showImageOnFail(R.drawable.ic_default_image)
                .cacheInMemory(true).cacheOnDisc(true).build();
        turnTicketListSmallOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_default_image)
                .showImageOnFail(R.drawable.ic_default_image)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * listStatus 0 reloads from the first page, 1 fetches the next page. A last page shorter than
     * PAGE_SIZE means there is nothing more to fetch.
     */
    private void requestTurnTicketList(int listStatus) {
        // A full page always leaves the size a multiple of PAGE_SIZE. With PAGE_SIZE 10, for
        // example, 23 rows give 23 % 10 = 3, so no request is sent. 20 rows request page 3. An
        // empty list (0 % 10 = 0) still sends a request.
        if (listStatus == 1 && turnTicketList.size() % AppConstants.PAGE_SIZE != 0) {
            sw_list.setLoading(false);
            AppUtils.showToast(myActivity, getString(R.string.turnticketlist_no_more));
            return;
        }
        // The page number moves before the request is sent. The callback moves it back when a
        // next-page request fails or returns nothing, so the next load asks for the same page
        // again.
        if (listStatus == 1) {
            turnTicketListPage++;
        } else {
            turnTicketListPage = 1;
        }
        TurnTicketListCallback callback = new TurnTicketListCallback() {
            @Override
            public void getJsonData(int id, int mode, List<TurnTicketModel> models, String status) {
                // The reply can arrive after the activity started finishing; in that case nothing
                // is touched.
                if (myActivity.isFinishing()) {
                    return;
                }
                // Both the load-more and the refresh indicators are cleared, whichever request
                // this answers.
                sw_list.setLoading(false);
                sw_list.setRefreshing(false);
                // A null list means the request failed. Old rows are kept, and the server's status
                // text is shown or a fallback message. The overlay shows retry only when no rows
                // remain.
                if (models == null) {
                    if (mode == 1) {
                        turnTicketListPage--;
                    }
                    AppUtils.showToast(myActivity, status == null
                            ? getString(R.string.turnticketlist_request_failed) : status);
                    loadLayout.setState(turnTicketList.size() > 0 ? 2 : 1);
                    return;
                }
                // The list is cleared only after a successful reload, so a failed refresh keeps
                // the old rows. An empty next page undoes the page increment and shows the no-more
                // message.
                if (mode == 0) {
                    turnTicketList.clear();
                } else if (models.size() == 0) {
                    turnTicketListPage--;
                    AppUtils.showToast(myActivity, getString(R.string.turnticketlist_no_more));
                }
                turnTicketList.addAll(models);
                turnTicketListAdapter.setData(turnTicketList);
                turnTicketListAdapter.notifyDataSetChanged();
                loadLayout.setState(turnTicketList.size() > 0 ? 2 : 1);
            }
        };
        // The callback reads mode 0 as a reload and 1 as a next page, matching the listStatus
        // passed as the last argument.
        jsonHelpManager.jsonHelper.requestTurnTicketList(1501, "", AppConstants.PAGE_SIZE,
                turnTicketListPage, true, callback, listStatus);
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_turnticketlist_back).setOnClickListener(this);
        view.findViewById(R.id.tv_turnticketlist_publish).setOnClickListener(this);

        // Pull down calls onRefresh and reaching the end calls onLoad; both go to
        // requestTurnTicketList.
        sw_list = (RefreshLayout) view.findViewById(R.id.sw_list);
        sw_list.setOnRefreshListener(this);
        sw_list.setOnLoadListener(this);
        sw_list.setColorSchemeResources(AppConstants.REFRESH_COLORS);
        turnTicketListView = (ListView) view.findViewById(R.id.listView);
        turnTicketListAdapter = new TurnTicketListAdapter(this);
        turnTicketListAdapter.setData(turnTicketList);
        turnTicketListView.setAdapter(turnTicketListAdapter);

        // The state layout takes this fragment as its click listener, so its retry view reaches
        // onClick under load_state_retry. State 0 shows loading until the first reply.
        loadLayout = new LoadStateLayout(myActivity);
        loadLayout.attach((RelativeLayout) view.findViewById(R.id.rl_list), this);
        loadLayout.setState(0);

        // This popup view and the three child views looked up below are created once. Each
        // initPopuptWindow call rebinds their texts and listeners for the row being bought.
        popupWindow_view = myActivity.inflater.inflate(R.layout.immediate_pay_ticket_pop, null);
        tv_ticket_single_price = (TextView) popupWindow_view.findViewById(R.id.tv_ticket_single_price);
        tv_remain_number = (TextView) popupWindow_view.findViewById(R.id.tv_remain_number);
        bt_ticket_num = (Button) popupWindow_view.findViewById(R.id.bt_ticket_num);
    }

    /**
     * Buy popup of one fixed-price row: quantity from 1 up to the seller's count, then the order
     * screen with ticket_id and ticket_number.
     */
    void initPopuptWindow(String price, String quantity, final String ticket_id, View anchor) {
        // quantity must be integer text; otherwise Integer.parseInt throws NumberFormatException
        // before the popup opens.
        final int remainNumber = Integer.parseInt(quantity);
        // Every opening starts the count at 1, whatever was picked last time.
        buy_ticket_number = 1;
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that the focusable popup can be closed with the back key
        // and by outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The empty listener makes the inner panel take its own taps, while a tap on rl_out_pop
        // dismisses the popup.
        popupWindow_view.findViewById(R.id.rl_in_pop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popupWindow_view.findViewById(R.id.rl_out_pop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        bt_ticket_num.setText(buy_ticket_number + "");
        tv_remain_number.setText("余" + remainNumber + "张");
        tv_ticket_single_price.setText(price);
        popupWindow_view.findViewById(R.id.iv_ticket_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1; pressing minus at 1 keeps it at 1 and shows a
                // toast.
                if (buy_ticket_number <= 1) {
                    buy_ticket_number = 1;
                    AppUtils.showToast(myActivity, "票品数量需要大于1张!");
                } else {
                    buy_ticket_number -= 1;
                }
                bt_ticket_num.setText(buy_ticket_number + "");
            }
        });
        popupWindow_view.findViewById(R.id.iv_ticket_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at the seller's remaining number. With remainNumber 3, plus goes
                // 1, 2, 3 and then only shows the toast. With 0 or less it stays at 1.
                if (buy_ticket_number < remainNumber) {
                    buy_ticket_number += 1;
                } else {
                    AppUtils.showToast(myActivity, "票品数量需要小于卖家票品数量!");
                }
                bt_ticket_num.setText(buy_ticket_number + "");
            }
        });
        popupWindow_view.findViewById(R.id.rl_immediate_pay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the order screen opens with the count chosen
                // at this moment.
                popupWindow.dismiss();
                Intent intent = new Intent(myActivity, NewCreateOrderActivity.class);
                intent.putExtra("ticket_id", ticket_id);
                intent.putExtra("ticket_number", buy_ticket_number);
                startActivity(intent);
            }
        });
        // A full-screen popup at offset 0,0 with no gravity; the anchor only supplies the window
        // to attach to.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Shows one ticket photo full screen; a missing bitmap shows the default image.
     */
    void initPopWindowImage(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap is replaced by the decoded default image, so the zoom view always gets
            // a bitmap.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_image);
        }
        View view = myActivity.inflater.inflate(R.layout.image_pop_item, null);
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ImageView delete = (ImageView) view.findViewById(R.id.iv_pic_delete);
        ZoomImageView zoom_image = (ZoomImageView) view.findViewById(R.id.iv_pic);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        zoom_image.setImageBitmap(bitmap);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Focus is set before showAtLocation so that the popup takes key input as soon as it is
        // shown.
        window.setFocusable(true);
        window.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * After a publish the Intent holds createTicketSuc 1 with the new ticket's name, first image
     * and share address; the popup offers to share it.
     */
    private void showShareAfterPublish() {
        // Reads the hosting activity's launch Intent. With no extras, or with createTicketSuc
        // anything other than 1, no popup is shown.
        Bundle bundle = myActivity.getIntent().getExtras();
        if (bundle == null || bundle.getInt("createTicketSuc", 0) != 1) {
            return;
        }
        final String show_name = bundle.getString("show_name");
        final String image_1 = bundle.getString("image_1");
        final String share_url = bundle.getString("share_url");
        View view = myActivity.inflater.inflate(R.layout.turnticketlist_share_pop, null);
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) view.findViewById(R.id.tv_turnticketlist_share_name)).setText(show_name);
        view.findViewById(R.id.btn_turnticketlist_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The flag is set before the share screen opens, so onResume on return skips one
                // reload.
                isShareFlag = true;
                new ShareHelper(myActivity, show_name, image_1, share_url).openShare();
            }
        });
        view.findViewById(R.id.btn_turnticketlist_share_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_turnticketlist_back:
            myActivity.finish();
            myActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.tv_turnticketlist_publish:
            startActivity(new Intent(myActivity, TurnTicketEditActivity.class));
            break;
        case R.id.load_state_retry:
            // Retry puts the overlay back into its loading state and reloads from page 1.
            loadLayout.setState(0);
            requestTurnTicketList(0);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and the image options are set here, before onCreateView builds the views
        // that use them.
        myActivity = (TurnTicketListActivity) getActivity();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.turnticketlist_fragment, container, false);
        initView(mView);
        // Posting defers the share popup until the view is attached, since showAtLocation needs
        // mView's window. It is skipped if the activity is already finishing.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (!myActivity.isFinishing()) {
                    showShareAfterPublish();
                }
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is used up once, so only the first return after a share skips the reload. Every
        // other resume, including the first display, reloads page 1.
        if (isShareFlag) {
            isShareFlag = false;
        } else {
            requestTurnTicketList(0);
        }
    }

    @Override
    public void onRefresh() {
        // Pull down reloads from the first page.
        requestTurnTicketList(0);
    }

    @Override
    public void onLoad() {
        // Reaching the end asks for the next page, unless the last page came back short.
        requestTurnTicketList(1);
    }
}
