/*
 * Runs a camera preview and decodes its frames with ZXing; the first frame that yields text closes
 * the camera, opens the order screen with that text and finishes. Starting the preview needs two
 * things that can arrive in either order, the camera permission and the preview surface.
 * openCamera and surfaceCreated each start the preview only when the other half is ready, sharing
 * camera and hasSurface. onResume opens the camera and onPause releases it, so the camera is held
 * only while the screen is in the foreground.
 */
package com.obladex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obladex.R;
import com.obladex.util.AppUtils;

/**
 * 扫描二维码界面
 *
 * Shows the camera preview and decodes its frames. The first code read opens
 * NewCreateOrderActivity with the code's text as "qrCod", and this screen closes.
 */
public class BarCodeScanActivity extends BaseFragmentActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private static final int REQUEST_CAMERA = 1;

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * This is true between surfaceCreated and surfaceDestroyed; openCamera reads it to decide
	 * whether the preview can start at once.
	 */
	private boolean hasSurface;

	private void initView() {
		ImageView leftBtn = (ImageView) this.findViewById(R.id.top_left_btn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2130968589, 2130968590);
			}
		});
		this.findViewById(R.id.top_right_btn).setVisibility(View.GONE);
		TextView title = (TextView) this.findViewById(R.id.top_title_tv);
		title.setText(R.string.barcodescan_title);

		SurfaceView preview = (SurfaceView) findViewById(R.id.sv_barcodescan_preview);
		surfaceHolder = preview.getHolder();
		// The activity's surface callbacks, which drive hasSurface, fire only after this
		// registration.
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.barcodescan_activity);
		initView();
		// On a first start without the permission, onResume's openCamera returns early, and the
		// grant callback opens the camera instead.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
					REQUEST_CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA) {
			// An empty result array is treated the same as a refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				AppUtils.showToast(this, getString(R.string.barcodescan_no_camera));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	/**
	 * Opens the back camera once the permission is granted; the preview starts when the surface
	 * exists.
	 */
	private void openCamera() {
		// A second call returns here without reopening the camera, as when the grant arrives after
		// onResume has already opened it.
		if (camera != null || ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			AppUtils.showToast(this, getString(R.string.barcodescan_no_camera));
			return;
		}
		if (hasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			AppUtils.showToast(this, getString(R.string.barcodescan_no_camera));
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first so no frame is delivered for a camera that is about to
			// be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Each preview frame (NV21: its first width*height bytes are the luminance) is decoded; a
	 * frame without a code is skipped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || camera == null) {
			return;
		}
		// The frame size comes from the camera's current preview size, not from the surface.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String code = decode(data, size.width, size.height);
		if (code != null) {
			onScanned(code);
		}
	}

	/**
	 * Returns the text of the code in a frame of luminance bytes, or null when none is found.
	 */
	static String decode(byte[] data, int width, int height) {
		// The crop rectangle is the whole frame, from 0,0 to width by height, and the image is not
		// mirrored.
		LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
				height, false);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * Opens the order screen for the scanned ticket code and closes the scanner.
	 */
	void onScanned(String code) {
		// Closing the camera first clears the frame callback, so later frames do not open the
		// order screen a second time.
		closeCamera();
		Intent intent = new Intent(this, NewCreateOrderActivity.class);
		intent.putExtra("qrCod", code);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968589, 2130968590);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
