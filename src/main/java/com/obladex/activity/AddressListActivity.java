/*
 * Lists delivery addresses and either returns one to the caller or opens it for viewing. The whole
 * list is fetched again in every onResume, so changes made on the detail or edit screens appear on
 * return. The callback refills addressList in place, and the adapter renders it, marking the row
 * whose id equals address_id. Whether a tap returns or opens the address is decided on each tap
 * from getCallingActivity.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.callback.AddressListCallback;
import com.obladex.holder.ViewHolder;
import com.obladex.model.AddressModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses (request 1083). Started for a result, a tapped address goes back with result
 * 151 and use_address_model; otherwise it opens the address detail. address_id marks the address
 * in use. The title's right button adds a new address.
 */
public class AddressListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String address_id;
    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private List<AddressModel> addressList = new ArrayList<AddressModel>();
    private AddressListAdapter addressListAdapter;
    private TextView tv_address_empty;

    class AddressListAdapter extends CommonAdapter<AddressModel> {
        AddressListAdapter() {
            super(AddressListActivity.this, addressList, R.layout.address_list_item);
        }

        @Override
        public void convert(ViewHolder holder, AddressModel address) {
            holder.setText(R.id.tv_address_item_receiver, address.getReceiver());
            holder.setText(R.id.tv_address_item_mobile, address.getMobile());
            holder.setText(R.id.tv_address_item_address, address.getAddress());
            // With no address_id extra, no row gets the in-use mark.
            boolean inUse = address_id != null && address_id.equals(address.getReceive_address_id());
            holder.getView(R.id.tv_address_item_selected).setVisibility(inUse ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        findViewById(R.id.top_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_title_tv)).setText(R.string.addresslist_title);
        TextView rightBtn = (TextView) findViewById(R.id.top_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.addresslist_add);
        rightBtn.setOnClickListener(this);
        tv_address_empty = (TextView) findViewById(R.id.tv_address_empty);

        ListView lv_address = (ListView) findViewById(R.id.lv_address);
        addressListAdapter = new AddressListAdapter();
        lv_address.setAdapter(addressListAdapter);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressModel address = addressList.get(position);
                Intent intent = new Intent();
                // getCallingActivity is non-null only when the screen was started for a result; a
                // plain startActivity leads to the detail screen instead.
                if (getCallingActivity() != null) {
                    intent.putExtra("use_address_model", address);
                    // Result 151 with use_address_model is what a caller waiting for an address
                    // receives before this screen closes.
                    setResult(151, intent);
                    finish();
                } else {
                    intent.setClass(AddressListActivity.this, AddressDetailActivity.class);
                    intent.putExtra("addressModel", address);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads the whole list. The server's page holds up to PAGE_SIZE addresses.
     */
    private void requestAddressList() {
        AddressListCallback callback = new AddressListCallback() {
            @Override
            public void getJsonData(int type, int pageNum, List<AddressModel> data, String statusMsg) {
                // A reply that arrives while the screen is closing is ignored.
                if (isFinishing()) {
                    return;
                }
                // On failure the rows already shown stay as they were, and only a toast appears.
                if (data == null) {
                    AppUtils.showToast(AddressListActivity.this, statusMsg == null
                            ? getString(R.string.screens_b_request_failed) : statusMsg);
                    return;
                }
                addressList.clear();
                addressList.addAll(data);
                addressListAdapter.notifyDataSetChanged();
                // The empty notice changes only on a successful reply, and it is shown exactly
                // when that reply held no addresses.
                tv_address_empty.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        // Only page 1 of PAGE_SIZE is requested, so the list shows at most one server page of
        // addresses.
        jsonHelpManager.jsonHelper.requestList(1083, AppConstants.PAGE_SIZE, 1, true, callback, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_btn:
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            break;
        case R.id.top_right_btn:
            // A new address appears after return, because onResume fetches the list again.
            startActivity(new Intent(this, ModifyAddressActivity.class));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called in onCreate, it sets the opening slide animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        setContentView(R.layout.address_list_activity);
        // address_id is read once per creation; the adapter reads it each time it binds a row.
        address_id = getIntent().getStringExtra("address_id");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detail and edit screens may have changed or deleted an address.
        requestAddressList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
