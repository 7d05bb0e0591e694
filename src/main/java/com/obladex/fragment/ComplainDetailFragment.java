/*
 * Shows one complaint in detail: once the host activity exists, it requests the record for the
 * "system_mesage_id" extra of the launching intent, parses the reply into a ConplainModel and
 * fills the text views found when the view was built. The parsed model is kept in a field that the
 * click handler also reads, so the call button does nothing until a reply has been parsed; after
 * that it opens the dialer with the seller's number. The back button closes the host activity with
 * a slide animation.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obladex.R;
import com.obladex.activity.ComplainDetailActivity;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.net.api.ApiConstants;
import com.obladex.callback.ResultCodeCallback;
import com.obladex.model.ConplainModel;
import com.obladex.model.ResultCodeModel;

public class ComplainDetailFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Set in onCreate by casting the host, so this fragment may only be hosted by
	 * ComplainDetailActivity; any other host fails there with a ClassCastException.
	 */
	ComplainDetailActivity myActivity;

	ImageView btn_left, btn_right;
	TextView tv_title;
	TextView tv_complaindetail_name;
	TextView tv_complaindetail_tel;
	TextView tv_complaindetail_orderno;
	TextView tv_complaindetail_ordername;
	TextView tv_complaindetail_orderdate;
	TextView tv_complaindetail_ordermoney;
	TextView tv_complaindetail_reason;
	ImageView iv_complaindetail_call;
	TextView tv_complaindetail_note;
	TextView tv_complaindetail_reasontitle;
	TextView tv_complaindetail_result;
	LinearLayout ll_complaindetail_layout_result;
	int msgItemType;
	/**
	 * Stays null until a reply parses, and the call button checks it before dialing.
	 */
	ConplainModel mConplainModel;
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so initView can already hand this activity to the root view.
		myActivity = (ComplainDetailActivity) getActivity();
	}
	
	/**
	 * Sends the single parameter system_mesage_id to apiPath; the callback ignores the result code
	 * and description and acts only on a non-null model, so a failed request leaves the layout's
	 * default texts in place.
	 */
	private void requestComplainData(String apiPath,String system_mesage_id) {
		ResultCodeCallback o = new ResultCodeCallback() {	
			@Override
			public void getJsonData(int result_code, ResultCodeModel resultModel,String description) {
				if(resultModel != null){
					// The reply's data string holds the complaint as JSON, which fastjson maps
					// onto ConplainModel by field name.
					mConplainModel = JSONObject.parseObject(resultModel.getData(), ConplainModel.class);
					if(mConplainModel != null){
						// Each field is written only when present, so an absent value keeps
						// whatever the layout already shows instead of clearing it.
						if(mConplainModel.getTitle() != null){
							tv_complaindetail_note.setText(mConplainModel.getTitle());
						}
						
						if(mConplainModel.getSeller_nickname() != null){
							tv_complaindetail_name.setText(mConplainModel.getSeller_nickname());
						}
						
						if(mConplainModel.getSeller_mobile() != null){
							tv_complaindetail_tel.setText(mConplainModel.getSeller_mobile());
						}
						
						if(mConplainModel.getOrder_code() != null){
							tv_complaindetail_orderno.setText(mConplainModel.getOrder_code());
						}
						
						if(mConplainModel.getOrder_name() != null){
							tv_complaindetail_ordername.setText(mConplainModel.getOrder_name());
						}
						
						if(mConplainModel.getOrder_time() != null){
							tv_complaindetail_orderdate.setText(mConplainModel.getOrder_time());
						}
						
						if(mConplainModel.getOrder_amount() != null){
							// Concatenating with an empty string turns the amount into text, so a
							// value of 25.5 becomes "25.5" and the CharSequence overload of
							// setText is used.
							tv_complaindetail_ordermoney.setText(mConplainModel.getOrder_amount()+"");
						}
						
						if(mConplainModel.getComplaint_reason() != null){
							tv_complaindetail_reason.setText(mConplainModel.getComplaint_reason());
						}
						
						// The result section appears only once a handling description exists;
						// otherwise GONE removes it from the layout so it takes no space.
						if(mConplainModel.getHandle_desc() != null){
							ll_complaindetail_layout_result.setVisibility(View.VISIBLE);
							tv_complaindetail_result.setText(mConplainModel.getHandle_desc());
						}else{
							ll_complaindetail_layout_result.setVisibility(View.GONE);
						}
						
					}
				}
			}
		};
		
		jsonHelpManager.jsonHelper.requestJson(
				true, apiPath,
				new String[] {"system_mesage_id"}, new String[] {system_mesage_id},"",
				o);
	}
	
	public void initView(View view) {
		((ScrollCloseView) view).setActivity(myActivity);
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		// The right header button is hidden and never looked up again, so it gets no listener.
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("");
		tv_complaindetail_name = (TextView) view.findViewById(R.id.tv_complaindetail_name);
		tv_complaindetail_tel = (TextView) view.findViewById(R.id.tv_complaindetail_tel);
		tv_complaindetail_orderno = (TextView) view.findViewById(R.id.tv_complaindetail_orderno);
		tv_complaindetail_ordername = (TextView) view.findViewById(R.id.tv_complaindetail_ordername);
		tv_complaindetail_orderdate = (TextView) view.findViewById(R.id.tv_complaindetail_orderdate);
		tv_complaindetail_ordermoney = (TextView) view.findViewById(R.id.tv_complaindetail_ordermoney);
		tv_complaindetail_reason = (TextView) view.findViewById(R.id.tv_complaindetail_reason);
		iv_complaindetail_call = (ImageView) view.findViewById(R.id.iv_complaindetail_call);
		tv_complaindetail_note = (TextView) view.findViewById(R.id.tv_complaindetail_note);
		tv_complaindetail_reasontitle = (TextView) view.findViewById(R.id.tv_complaindetail_reasontitle);
		iv_complaindetail_call.setOnClickListener(this);
		tv_complaindetail_result = (TextView) view.findViewById(R.id.tv_complaindetail_result);
		ll_complaindetail_layout_result = (LinearLayout) view.findViewById(R.id.ll_complaindetail_layout_result);
		
	}

	private void initData() {
		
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without attaching to container, because the fragment manager adds the returned
		// view itself; the views must exist before onActivityCreated starts the request that fills
		// them.
		mView = inflater.inflate(R.layout.t_fragment_complaindetail, container,
				false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The id comes from the host activity's launching intent, and getStringExtra returns null
		// when that extra is missing.
		requestComplainData(ApiConstants.COMPLAIN_DETAIL_URL, getActivity().getIntent().getStringExtra("system_mesage_id"));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.btn_left:
					myActivity.finish();
					// Called right after finish so that the slide animation replaces the default
					// exit transition.
					myActivity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
					break;
				case R.id.iv_complaindetail_call:
					if (mConplainModel == null) {
						break;
					}
					// ACTION_DIAL only opens the dialer with the number filled in, and the user
					// still places the call, so no call permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + mConplainModel.getSeller_mobile()));
					startActivity(intent);
					break;
		}
	}
}
