/*
 * Shows one saved delivery address taken from the hosting activity's intent and lets the user edit
 * it, delete it or make it the default. onCreate reads the AddressModel from the "addressModel"
 * extra and creates the city database. This happens before onCreateView builds the layout, so
 * initView can fill the fields at once through freshView. The edit button sends the model to the
 * editing screen, and onActivityResult swaps in the returned copy and refreshes the fields. Delete
 * and set-default send the address id through the shared JSON helper and close the activity when
 * the reply is non-empty.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AddressDetailActivity;
import com.obladex.activity.ModifyAddressActivity;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.db.CityDatabase;
import com.obladex.model.AddressModel;
import com.obladex.model.CityModel;
import com.obladex.callback.MessageCallback2;
import com.obladex.callback.NoticeStringCallback;
import com.obladex.util.AppUtils;

/**
 * 收货地址详情
 */
public class AddressDetailFragment extends BaseFragment implements OnClickListener
{

	/**
	 * Hosting activity, cast in onCreate; used as context, for finishing the screen and for its
	 * exit animation.
	 */
	AddressDetailActivity myActivity;
	ImageView btn_left;
	ImageView btn_right;
	TextView tv_title;
	private TextView tv_name;
	private TextView tv_tel;
	private TextView tv_postcode;
	private TextView tv_address;
	private TextView tv_setdefault_address;
	private TextView tv_delete_address;
	private TextView tv_area;
	private CityDatabase dbManager;
	/**
	 * Address shown on screen; set from the launching intent and replaced whenever the edit screen
	 * returns a new one.
	 */
	private AddressModel addressModel;

	public void initView(View view)
	{
		((ScrollCloseView)view).setActivity(myActivity);
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (ImageView) view.findViewById(R.id.btn_right);
		btn_right.setImageResource(R.drawable.edit);
		btn_right.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("收货地址");

		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_tel = (TextView) view.findViewById(R.id.tv_tel);
		tv_postcode = (TextView) view.findViewById(R.id.tv_postcode);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_delete_address = (TextView) view.findViewById(R.id.tv_delete_address);
		tv_setdefault_address = (TextView) view.findViewById(R.id.tv_setdefault_address);
		tv_delete_address.setOnClickListener(this);
		tv_setdefault_address.setOnClickListener(this);
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		
		// Null when the launching intent had no "addressModel" entry; the fields then keep their
		// layout defaults.
		if(addressModel!=null)
		{
			freshView();
		}

	}
	
	private void freshView()
	{
		tv_name.setText(addressModel.getReceiver());
		tv_tel.setText(addressModel.getMobile());
		tv_postcode.setText(addressModel.getPostcode());
		tv_address.setText(addressModel.getAddress());
		
		// Province, city and area are stored as ids, and each is resolved to a name through the
		// city database, so three ids end up as one label such as "Province-City-District".
		String province = getCityModelById(addressModel.getProvince_id()).getCityName();
		String city = getCityModelById(addressModel.getCity_id()).getCityName();
		String area = getCityModelById(addressModel.getArea_id()).getCityName();
		
		tv_area.setText(province+"-"+city+"-"+area);

	}
	
	private CityModel getCityModelById(String id)
	{
		// Opens the database before each lookup, so freshView can run again after onActivityResult
		// without any extra setup.
		dbManager.open();
		return dbManager.findCityById(id);
	}
	
	@Override
	public void onClick(View v)
	{
		String name = tv_name.getText().toString().trim();
		String tel = tv_tel.getText().toString().trim();
		String postcode = tv_postcode.getText().toString().trim();

		String address = tv_address.getText().toString().trim();
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.btn_left:
			myActivity.finish();
			// Sets the slide-right animations for this exit; it is called right after finish so
			// that it applies to the closing transition.
			myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.btn_right:
			intent.setClass(myActivity, ModifyAddressActivity.class);
			Bundle bundle= new Bundle();
			bundle.putSerializable("addressModel", addressModel);
			intent.putExtras(bundle);
			// Uses request code 0; the edited model comes back in onActivityResult under the same
			// "addressModel" key.
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_delete_address:
			requestDeleteAddress(addressModel.getReceive_address_id());
			break;
			
		case R.id.tv_setdefault_address:
			requestSetDefaultAddress(addressModel.getReceive_address_id());
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or a missing intent leaves the current model and fields unchanged.
		if((resultCode == Activity.RESULT_OK) && (data!= null))
		{
			addressModel = (AddressModel) data.getSerializableExtra("addressModel");
			freshView();
		}
	}
	
	private void initData()
	{
		dbManager = new CityDatabase(myActivity);

		
	}
	
	/**
	 * 请求删除收货地址
	 */
	private void requestDeleteAddress(String value)
	{
		// Passes true, the request code 1085 and the address id; the server's reply arrives in
		// getJsonData below.
		jsonHelpManager.jsonHelper.requestJsonData(true, 1085, new NoticeStringCallback()
		{

			@Override
			public void getJsonData(int code,String value,String info)
			{
				// A null or empty reply counts as failure. The server's info text is shown if
				// there is one, otherwise the generic connection-error string, and the screen
				// stays open.
				if ((value == null) || "".equals(value))
				{
					if (info == null)
					{
						AppUtils.showToast(myActivity, getString(R.string.data_connect_error));
					}
					else
					{
						AppUtils.showToast(myActivity, info);
					}
					return;
				}
				else
				{
					AppUtils.showToast(myActivity, "删除地址成功");
					// Closes the detail screen after a successful delete, because the address it
					// shows no longer exists.
					AddressDetailFragment.this.myActivity.finish();
				}
			}

		}, value);
	}
	
	/**
	 * 请求设置默认收货地址
	 */
	private void requestSetDefaultAddress(String value)
	{
		// Same flow as the delete request, but with code 1086 and a MessageCallback2; on success
		// it also closes the screen.
		jsonHelpManager.jsonHelper.requestJsonData(true, 1086, new MessageCallback2()
		{

			@Override
			public void getJsonData(int code,String value,String info)
			{
				if ((value == null) || "".equals(value))
				{
					if (info == null)
					{
						AppUtils.showToast(myActivity, getString(R.string.data_connect_error));
					}
					else
					{
						AppUtils.showToast(myActivity, info);
					}
					return;
				}
				else
				{
					AppUtils.showToast(myActivity, "已经设置为默认地址");
					AddressDetailFragment.this.myActivity.finish();
				}
			}

		}, value);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_addressdetail, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because initView and freshView use myActivity and
		// addressModel; the host must be an AddressDetailActivity.
		myActivity = (AddressDetailActivity) getActivity();
		// getExtras() is used without a null check, so the launching intent must carry extras.
		addressModel = (AddressModel) myActivity.getIntent().getExtras().get("addressModel");
		initData();
	}

}
