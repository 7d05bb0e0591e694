/*
 * Shows the current user's avatar, nickname and phone, and opens separate screens to edit the
 * nickname, phone or password. Tapping the avatar opens a popup menu, and its camera and gallery
 * buttons start activities for results. onActivityResult routes either picture to cutPhoto, which
 * starts a square crop. When the crop returns, its file path is resolved, decoded, shown and
 * uploaded as JPEG bytes. On a successful upload the returned address is stored in preferences and
 * the cropped file is deleted. theLarge carries that path from the crop result to the upload
 * callback.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ModifyNicknameActivity;
import com.obladex.activity.ModifyPwdActivity;
import com.obladex.activity.ModifyTelActivity;
import com.obladex.activity.ModifyUserInfoActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.FavoriteCallback;
import com.obladex.util.AppUtils;
import com.obladex.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ModifyUserInfoFragment extends BaseFragment implements View.OnClickListener {

	ModifyUserInfoActivity myActivity;
	private DisplayImageOptions userImgOptions; // UIL options of user´s image
	private ImageView iv_head_icon;
	/**
	 * Request codes that tell the gallery, camera and crop results apart in onActivityResult.
	 */
	private static final int PHOTO_RETURN = 2;
	private static final int PICTURE_RETURN = 1;
	private static final int CUT_RETURN = 3;
	/**
	 * Path of the cropped image. It is set in onActivityResult and read later by the upload
	 * callback to delete the file.
	 */
	String theLarge;
	/**
	 * Points at the same external-storage file that the camera intent is told to write to.
	 */
	private Uri uriPath;
	private View menuDefaultView;
	/**
	 * Created on the first avatar tap and reused after that.
	 */
	public PopupWindow menu_popupWindow;
	private Boolean is_third_login;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 处理裁剪后的照片 Bitmap转byte[]
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		// Encodes at JPEG quality 100, and the whole byte array is what gets uploaded.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilt on every result, so a PHOTO_RETURN crops exactly the file the camera wrote.
		uriPath = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "buyer_head.jpg"));
		switch (requestCode) {
		case PICTURE_RETURN:// 相册中选取
			// -1 is Activity.RESULT_OK. A cancelled pick does nothing here, but the popup below is
			// still dismissed.
			if (resultCode == -1) {
				Uri uri = data.getData();
				cutPhoto(uri);
			}
			break;
		case PHOTO_RETURN: // 拍照
			if (resultCode == -1) {
				cutPhoto(uriPath);
			}
			break;
		case CUT_RETURN: // 裁剪后的图片
			if (resultCode == -1) {
				try {
					// The image is decoded, shown in the head icon and uploaded in that order. Any
					// exception along the way, such as a failed query or decode, ends in the
					// generic error toast.
					theLarge = getCutPicPath(data);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					if (theLarge != null) {
						Bitmap bm = BitmapFactory.decodeFile(theLarge);
						byte[] imgBuffer = Bitmap2Bytes(bm);
						iv_head_icon.setImageBitmap(bm);
						requestModifyUserHeader(imgBuffer);
					}
				} catch (Exception e) {
					Log.i("app", "e" + e.toString());
					AppUtils.showToast(myActivity, getString(R.string.error));
				}
			}
			break;
		default:
			break;
		}
		// The camera and gallery requests are only launched from buttons inside this popup, and
		// crop requests follow from them, so the popup exists when any of these results arrives.
		menu_popupWindow.dismiss();
	}

	/**
	 * 得到剪裁后的图片路径
	 */
	private String getCutPicPath(Intent data) {
		// Null data gives a null path, and CUT_RETURN then skips decoding and upload.
		if (data != null) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// The uri is null when the crop returned the bitmap inline (return-data true). The
			// bitmap is inserted into MediaStore so that a content uri can be queried like the
			// others.
			if (uri == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = (Bitmap) bundle.get("data");
					uri = Uri.parse(MediaStore.Images.Media.insertImage(
							myActivity.getContentResolver(), photo, null, null));
				}

			}
			// Looks up the DATA column of the first row to turn the content uri into a file path
			// for BitmapFactory.
			Cursor actualimagecursor = myActivity.managedQuery(uri, proj, null,
					null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			return img_path;
		}
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// One Intent is reused for the three edit screens; only its target class changes.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_back:
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		case R.id.iv_head_icon:
			// The popup is anchored to the activity's main_layout, not to the tapped icon.
			View view = myActivity.findViewById(R.id.main_layout);
			showSelPicMenu(view);
			break;
		case R.id.ll_nick_name:
			intent.setClass(myActivity, ModifyNicknameActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_tel_num:
			intent.setClass(myActivity, ModifyTelActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_modify_password:
			intent.setClass(myActivity, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_camera:

			// The camera writes the full picture to buyer_head.jpg instead of returning it, and
			// PHOTO_RETURN then crops that file.
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(Environment
							.getExternalStorageDirectory(), "buyer_head.jpg")));
			startActivityForResult(intent1, PHOTO_RETURN);
			break;
		case R.id.btn_picture:
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			intent2.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent2, PICTURE_RETURN);
			break;

		case R.id.btn_cancel:
			menu_popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be ModifyUserInfoActivity.
		myActivity = (ModifyUserInfoActivity) getActivity();
		myActivity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_modify_user_info, container,
				false);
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
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// initView runs again on every resume, so the nickname, phone and avatar refresh after
		// returning from the edit screens.
		initView(mView);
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

	private void initData() {
		initImageLoader();
	}

	/**
	 * 初始化图片加载类
	 */
	private void initImageLoader() {
		// Uses pic_bg when the uri is empty or loading fails, and caches in memory and on disc.
		userImgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_bg)
				.showImageOnFail(R.drawable.pic_bg).cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}

	private void initView(View view) {
		ImageView iv_back = (ImageView)view.findViewById(R.id.ll_back);
		iv_back.setOnClickListener(this);
		View iv_save = view.findViewById(R.id.ll_save);
		// The shared title bar's save button is hidden because nothing on this screen is saved
		// directly.
		iv_save.setVisibility(View.INVISIBLE);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_common_title);
		tv_title.setText("编辑");
		iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);

		iv_head_icon.setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.ll_nick_name))
				.setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.ll_tel_num))
				.setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_modify_password))
				.setOnClickListener(this);
		TextView tv_nickname = ((TextView) view
				.findViewById(R.id.tv_user_nickname));
		tv_nickname.setText(MyApplication.getInstance().currentUser
				.getName());
		TextView tv_tel = ((TextView) view.findViewById(R.id.tv_user_tel));
		// The phone is shown only when it is not null, the text "null" or empty; otherwise the
		// layout's default text stays.
		if (MyApplication.getInstance().mobile != null
				&& !"null".equals(MyApplication.getInstance().mobile)
				&& !"".equals(MyApplication.getInstance().mobile)) {
			tv_tel.setText(MyApplication.getInstance().mobile);
		}
		// camera popup

		menuDefaultView = myActivity.inflater.inflate(R.layout.menu_setphoto,
				null);
		// The menu is inflated with the activity's inflater, and its three buttons route clicks
		// back into onClick.
		Button btn_camera = (Button) menuDefaultView
				.findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);

		Button btn_picture = (Button) menuDefaultView
				.findViewById(R.id.btn_picture);
		btn_picture.setOnClickListener(this);

		Button btn_cancel = (Button) menuDefaultView
				.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		showPic();
		// Third-party logins default to false when the preference is absent, and for them the
		// password row is hidden.
		is_third_login = PreferenceUtils.getBooleanPreference(
				myActivity, "USER_INFO", "IS_THIRD_LOGIN", false);// 是否为第三方登录
		// 是第三方登陆不显示修改密码
		if (is_third_login) {
			view.findViewById(R.id.ll_modify_password).setVisibility(View.GONE);
		}
	}

	/**
	 * 修改用户头像
	 */
	private void requestModifyUserHeader(byte[] imgBuffer) {
		FavoriteCallback fc = new FavoriteCallback() {
			@Override
			public void getJsonData(int status, String message, String errorContent) {
				// As in the other requests, a null message means failure, with errorContent shown
				// when present.
				if (message == null) {
					if (errorContent == null) {
						AppUtils.showToast(myActivity, getString(R.string.error));
					} else {
						AppUtils.showToast(myActivity, errorContent);
						Log.i("app", "修改失败,原因:" + errorContent);
					}
				} else {// 把图片地址保存到sharepreference
					// The uploaded image's address is stored under USER_IMAGE, and then showPic
					// redraws from currentUser's thumb.
					PreferenceUtils.putStringPreference(myActivity, "USER_INFO",
							"USER_IMAGE", message);
					showPic();
					AppUtils.showToast(myActivity, "修改头像成功");
					// The cropped file is deleted only after a successful upload, so a failed
					// upload leaves it on disk.
					if (!AppUtils.isEmpty(theLarge)) // 上传成功后,删除本地文件
					{
						// 删除存放选中的照片的裁剪文件
						File fileCutPath = new File(theLarge);
						if (fileCutPath.exists()) {
							fileCutPath.delete();
							Log.i("app", "删除文件成功:" + theLarge);
						} else {
							Log.i("app", "文件没找到");
						}
					}
				}
			}
		};
		jsonHelpManager.jsonHelper.modifyUserHeader(1023, true,fc,imgBuffer);
	}

	/**
	 * 显示头像
	 */
	final void showPic() {
		String file_url = MyApplication.getInstance().currentUser.getThumb();
		// When the thumb is null, "null" or empty, nothing is loaded and the icon keeps its
		// current image.
		if (file_url == null || "null".equals(file_url)
				|| "".equals(file_url)) {
		} else {
			ImageLoader.getInstance().displayImage(file_url, iv_head_icon,
					userImgOptions, animateFirstListener);
		}
	}

	/**
	 * 显示选择图片菜单
	 */
	private void showSelPicMenu(View parent) {
		// The popup is built once around menuDefaultView and reused on later taps.
		if (menu_popupWindow == null) {
			menu_popupWindow = new PopupWindow(menuDefaultView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		menu_popupWindow.setFocusable(true);
		menu_popupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(55000000);
		menu_popupWindow.setBackgroundDrawable(dw);
		// Shown full size, with its content at bottom centre of the anchor's window.
		menu_popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 图片第一次加载完成后显示渐变动画
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Fades an image in only the first time its URI finishes loading.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * The list is static and synchronized, so it is shared across every instance and loader
		 * thread for the life of the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The 500 ms fade runs once per URI. For example, reloading the same avatar
					// after a resume shows it without animating.
					FadeInBitmapDisplayer.animate(imageView, 500); // 图片加载后渐显
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 触发裁剪动作
	 */
	public void cutPhoto(Uri uri) {
		// Asks for a 1:1 crop scaled to 320 by 320, and the result returns under CUT_RETURN.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		// 以SM、GT开头的机型直接返回裁剪后的数据
		String os_model = Build.MODEL.substring(0, 2);
		if (os_model.equals("SM") || os_model.equals("GT")) {
			intent.putExtra("return-data", true);
		} else {
			intent.putExtra("return-data", false);
		}

		startActivityForResult(intent, CUT_RETURN);
	}
}
