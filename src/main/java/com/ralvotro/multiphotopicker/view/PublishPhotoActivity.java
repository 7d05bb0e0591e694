/*
 * Lets the user attach up to three photos and a description, then sends them with the ticket
 * details from the incoming TurnTicketModel in one create request. The static image list is
 * restored from a JSON copy in SharedPreferences, extended with any "image_list" extra, shown in
 * the grid, and written back on pause and on state save, so picks survive trips to the camera or
 * the album chooser. Tapping the cell after the last image opens a popup offering the camera or
 * ImageBucketChooseActivity. Submit validates the input, encodes each image as JPEG bytes and
 * sends the request; its callback drops the stored copy and, on success, opens
 * TurnTicketListActivity.
 */
package com.ralvotro.multiphotopicker.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.activity.BaseFragmentActivity;
import com.obladex.activity.TurnTicketListActivity;
import com.obladex.custom.view.CustomProgressDialog;
import com.obladex.callback.TurnTicketCallback;
import com.obladex.fragment.TurnTicketEditFragment;
import com.obladex.model.TurnTicketModel;
import com.obladex.util.AppUtils;
import com.obladex.util.ImageUtils;
import com.obladex.util.TrackUtils;
import com.ralvotro.multiphotopicker.adapter.ImagePublishAdapter;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布转票信息并选择图片的界面
 */
public class PublishPhotoActivity extends BaseFragmentActivity {

	/**
	 * Request code for the camera intent, matched again in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	//存储用于发布时选择的图片
	public static List<ImageItem> mDataList = new ArrayList<>();

	GridView mGridView;
	private ImagePublishAdapter mAdapter;
	private ImageView iv_return;

	/**
	 * File path of the photo last requested from the camera; set in takePhoto and read in
	 * onActivityResult, where an empty value means no capture was started.
	 */
	private String path = "";


	Uri cameraUri;
	CustomProgressDialog customProgressDialog;
	TurnTicketModel mTurnTicketModel;

	private TextView sendTv;

	EditText et_publish_desc;
	Button btn_act_submit;

	/**
	 * JPEG bytes of the first three list entries, reset to null before each request so that with
	 * fewer pictures the later slots are sent as null.
	 */
	byte[] image_1;
	byte[] image_2;
	byte[] image_3;

	String desc;
	String transaction_price;
	String quantity;
	String turnTicketType;
	String show_name;
	String start_time;

	/**
	 * Free slots out of three, clamped at zero: one image gives 2, five images give 0 rather than
	 * -2. Passed to the album chooser as "can_add_image_size".
	 */
	final int getAvailableSize() {
		int availSize = 3 - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	/**
	 * Count of chosen images; the grid position equal to this count is treated as the add cell.
	 */
	final int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Replaces mDataList with a new list parsed from the stored JSON; a missing or empty value
	 * leaves the current list as it is.
	 */
	private void getTempFromPref() {
		SharedPreferences setting = getSharedPreferences("myApp", 0);
		String data = setting.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(data)) {
			mDataList = JSON.parseArray(data, ImageItem.class);
		}
	}

	/**
	 * Restores the stored list before appending the "image_list" extra, because the restore swaps
	 * in a new list and would drop anything appended first.
	 */
	private void initData() {
		mTurnTicketModel = (TurnTicketModel) getIntent().getSerializableExtra(
				"turnTicketModel");
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createLoadingDialog(this);
		}
		getTempFromPref();
		List<ImageItem> requestList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (requestList != null) {
			mDataList.addAll(requestList);
		}
	}

	/**
	 * Hands the current list reference to the adapter, since getTempFromPref may have replaced
	 * mDataList with a different object.
	 */
	private void notifyDataChanged() {
		mAdapter.setDate(mDataList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Called from the request callback on both outcomes, so a later start begins without the
	 * stored images.
	 */
	final void removeTempFromPref() {
		SharedPreferences setting = getSharedPreferences("myApp", 0);
		setting.edit().remove("pref_temp_images").commit();
	}

	final void requestCreateTransferData() {
		customProgressDialog.show();
		TurnTicketCallback callback = new TurnTicketCallback() {
			@Override
			public void getJsonData(int statusCode, TurnTicketModel model,
					String error_msg) {
				if (customProgressDialog != null) {
					customProgressDialog.dismiss();
				}
				// 上传成功或失败都清除临时存储图片信息
				removeTempFromPref();
				// A null model or blank ticket id counts as failure; the submit button, disabled
				// before the request, is re-enabled so the user can retry.
				if (model == null
						|| model.getTransfer_ticket_id() == null
						|| "".equals(model.getTransfer_ticket_id().trim())) {
					AppUtils.showToast(PublishPhotoActivity.this, "创建转票信息失败！"
							+ error_msg);
					btn_act_submit.setEnabled(true);
				} else {
					// 清空当前添加图片缓存
					if (mDataList != null)
						mDataList.clear();

					// On success the list page gets the type, title, first image URL and share
					// URL, then both the edit fragment's activity and this one are finished.
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putInt("createTicketSuc", 1);
					b.putString("turnTicketType", turnTicketType);
					b.putString("show_name", model.getTitle());
					b.putString("image_1", model.getFirst_image_url());
					b.putString("share_url", model.getShare_url());
					intent.putExtras(b);
					intent.setClass(PublishPhotoActivity.this,TurnTicketListActivity.class);
					startActivity(intent);
					TurnTicketEditFragment.myActivity.finish();
					finish();
				}
			}
		};

		turnTicketType = mTurnTicketModel.getTransfer_ticket_type();
		show_name = mTurnTicketModel.getShow_name();
		start_time = mTurnTicketModel.getStart_time();
		transaction_price = mTurnTicketModel.getTransaction_price();
		quantity = mTurnTicketModel.getQuantity();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		byte[] b;
		image_1 = null;
		image_2 = null;
		image_3 = null;
		// Each image is decoded at full size from sourcePath, scaled by ImageUtils.scaleBitmap and
		// compressed; indexes 0 to 2 fill the three slots, and the submit handler rejects more
		// than three images.
		if (mDataList != null && mDataList.size() > 0) {
			for (int i = 0; i < mDataList.size(); i++) {
				b = Bitmap2Bytes(ImageUtils
						.scaleBitmap(BitmapFactory
								.decodeFile(mDataList.get(i).sourcePath)));
				if (i == 0)
					image_1 = b;
				if (i == 1)
					image_2 = b;
				if (i == 2)
					image_3 = b;
			}
		}

		// All ticket fields, the three image slots and the callback go out in one call; the
		// callback dismisses the progress dialog when the result arrives.
		jsonHelpManager.jsonHelper.createTransferTicket(
				150318,
				true, turnTicketType, show_name, image_1, image_2, image_3,
				desc, start_time, transaction_price, quantity, callback);
	}

	/**
	 * Serializes the whole list, so an empty list is stored as an empty JSON array and restores as
	 * an empty list.
	 */
	private void saveTempToPref() {
		SharedPreferences setting = getSharedPreferences("myApp", 0);
		String tempList = JSON.toJSONString(mDataList);
		setting.edit().putString("pref_temp_images", tempList).commit();
	}

	/**
	 * Compresses at JPEG quality 100, so the byte size follows the scaled bitmap's dimensions.
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Returns "" for null input and null for any other input. The calls with a resource id further
	 * down resolve to Context.getString(int), not to this overload.
	 */
	public String getString(String str) {
		String str2 = null;
		if (str == null) {
			str2 = "";
		} else {
			for (int i = str.length() - 1; i > 0; i--) {
				str.charAt(i);
			}
		}
		return str2;
	}

	public void initView() {
		findViewById(R.id.range_pop_cancel).setVisibility(View.GONE);
		iv_return = (ImageView) findViewById(R.id.range_pop_return);
		TextView tv = (TextView) findViewById(R.id.range_pop_title);
		tv.setText("我要转票");
		// Leaving by the title bar's return icon clears the shared list and sets result code 156,
		// the same as the back key.
		iv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDataList != null)
					mDataList.clear();

				Intent i = new Intent();
				setResult(156, i);
				finish();
			}
		});

		mGridView = (GridView) findViewById(R.id.gv_size_dialog_data);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				/**
				 * 判断是否是拍照按钮
				 */
				if (pos == getDataSize()) {
					// The popup shows itself from its constructor; any other position opens the
					// zoom view with the whole list and the tapped index.
					new PopupWindows(PublishPhotoActivity.this, mGridView);
				} else {// 图片浏览
					Intent intent = new Intent(PublishPhotoActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list",
							(Serializable) mDataList);
					intent.putExtra("current_img_position", pos);
					startActivity(intent);
				}
			}
		});

		et_publish_desc = (EditText) findViewById(R.id.et_publish_desc);
		btn_act_submit = (Button) findViewById(R.id.btn_act_publish_submit);
		btn_act_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects zero images, more than three images, empty text and text whose trimmed
				// length is outside 8 to 100; for example "  hello  " trims to 5 and is rejected.
				if (mDataList == null || mDataList.size() <= 0) {// 没有选择图片
					AppUtils.showToast(PublishPhotoActivity.this,
							getString(R.string.publish_photo_list_select));
					return;
				} else if (mDataList.size() > 3) {
					AppUtils.showToast(PublishPhotoActivity.this,
							getString(R.string.publish_photo_out_request));
					return;
				}
				if (TextUtils.isEmpty(et_publish_desc.getText())) {// 没有填写文字信息
					AppUtils.showToast(PublishPhotoActivity.this,
							getString(R.string.publish_info_list_request));
					return;
				}
				desc = et_publish_desc.getText().toString();
				if (desc.trim().length() < 8 || desc.trim().length() > 100) {
					AppUtils.showToast(PublishPhotoActivity.this,
							getString(R.string.publish_info_list_request));
					return;
				}
				TrackUtils.trackEvent("TtConfirmation");
				// The button is disabled once the checks pass so a second tap cannot start another
				// request while one is in flight.
				btn_act_submit.setEnabled(false);
				requestCreateTransferData();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// Adds the captured file only when fewer than three images are held, the result is
		// RESULT_OK (-1) and a path was set; the grid is refreshed later in onResume.
		case TAKE_PICTURE:
			if (mDataList.size() < 3 && resultCode == -1
					&& !TextUtils.isEmpty(path)) {
				ImageItem tIcon = new ImageItem();
				tIcon.sourcePath = path;
				mDataList.add(tIcon);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_publish);
		initData();
		initView();
	}

	/**
	 * Back clears the shared list so the next start does not reuse it, and returns result code
	 * 156.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDataList != null)
				mDataList.clear();

			Intent i = new Intent();
			setResult(156, i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Repeats initData's list restore for the new intent and refreshes the grid at once; the
	 * ticket model is not read again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("devlog", "onNewIntent===========");
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createLoadingDialog(this);
		}
		getTempFromPref();
		List<ImageItem> requestList = (List<ImageItem>) intent.getSerializableExtra("image_list");
		if (requestList != null) {
			mDataList.addAll(requestList);
		}
		notifyDataChanged();
		super.onNewIntent(intent);
	}

	/**
	 * Saving here keeps the picks while the camera, album chooser or zoom view is in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 存入手机内存
		 */
		saveTempToPref();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("devlog", "onResume=======");
		notifyDataChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	/**
	 * Full-screen, focusable popup anchored at the bottom of the given view, with camera, album
	 * and cancel buttons that each dismiss it.
	 */
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext,
					R.layout.publish_img_add_pop_layout, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.img_publish_item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.img_publish_item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.img_publish_item_popupwindows_cancel);

			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});

			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent intent = new Intent(PublishPhotoActivity.this,
								ImageBucketChooseActivity.class);
						intent.putExtra("can_add_image_size",
								getAvailableSize());
						startActivity(intent);
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Names the file after the current time in milliseconds under "myimage" on external storage,
	 * creating the folder when the file is absent and deleting any file already there; the URI
	 * goes in EXTRA_OUTPUT so the camera writes to that path.
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 用android内置的拍照意图
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", System.currentTimeMillis() + ".jpg");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		path = file.getPath();
		cameraUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, TAKE_PICTURE);
	}
}
