/*
 * Draws an intro animation: four bitmaps, each scaled by 2.5 times AnimActivity's rate factors,
 * are shown in turn while the figure slides right from just off the left edge and stops right of
 * screen centre. Each constructor reads the screen size, starts a FrameAnimator thread given this
 * view, loads the frames, then sets the start position and the vertical placement. onDraw paints
 * the buffer and then the frame picked by frameIndex at posX, posY, unless AnimActivity.stopped is
 * set. A tap released on the figure opens MainActivity, clears the guide flag, stores the version
 * code and finishes the activity.
 */
package com.peldanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obladex.R;
import com.obladex.activity.AnimActivity;
import com.obladex.activity.MainActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.util.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 引导页动画：逐帧绘制并向右移动，点击图像后进入主界面
 */
public class RunView extends View {
	/**
	 * The context is cast to Activity, so the view must be created with an Activity; the window
	 * manager and startActivity both come from it.
	 */
	private Activity activity = null;
	// 双缓冲
	private Bitmap buffer = null;
	private Paint paint = new Paint();
	
	//进入时的初始坐标
	public static int initialX ;
	//当前绘制坐标
	public static int posX = 0;
	public static int posY = 0;
	public int frameHeight;
	private static int screenWidth;
	private int screenHeight;
	
	private int frameIndex = 0;
	Bitmap frame0 = null;

	Bitmap frame1 = null;

	Bitmap frame2 = null;

	Bitmap frame3 = null;
	public RunView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		new Thread(new FrameAnimator(this)).start();
		// 读取图像资源
		loadFrames();
		// Starting at minus the frame width puts the figure just off the left edge, from which
		// advanceFrame moves it right.
		posX = -frame0.getWidth();
		initialX = -frame0.getWidth();
		frameHeight = frame0.getHeight();
		computePosY();
		setFocusable(true);
	}

	public RunView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.activity = (Activity) context;
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		new Thread(new FrameAnimator(this)).start();
		// 读取图像资源
		loadFrames();
		posX = -frame0.getWidth();
		initialX = -frame0.getWidth();
		frameHeight = frame0.getHeight();
		computePosY();
		setFocusable(true);

	}

	public RunView(Context context) {
		super(context);
		this.activity = (Activity) context;
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		new Thread(new FrameAnimator(this)).start();
		// 读取图像资源
		loadFrames();
		posX = -frame0.getWidth();
		initialX = -frame0.getWidth();
		frameHeight = frame0.getHeight();
		computePosY();
		setFocusable(true);

	}

	/**
	 * Cycles frameIndex through 0..3 and moves the frame 20 px right per call until it reaches the
	 * stop point. Example: screen 1080, frame 300, rateW 1 gives a stop at 390 + 80 = 470,
	 * where posX then stays clamped.
	 */
	final void advanceFrame() {
		frameIndex++;
		if (frameIndex == 4) {
			frameIndex = 0;
		}
		posX = posX + 20;
		// 移动到屏幕中间偏右的位置后停止
		if (posX >= (screenWidth-frame0.getWidth())*0.5+AnimActivity.rateW*80){
			// The half gap is truncated to an int before the rateW offset is added, and the sum is
			// truncated again.
			posX = (int) ((int) ((screenWidth-frame0.getWidth())*0.5)+AnimActivity.rateW*80);
		}

	}

	// 放大
	public Bitmap scaleBitmap(Bitmap origin) {
		// Example: rateW 1 and rateH 1.2 turn a 100x200 bitmap into a filtered 250x600 copy.
		float scaleX = AnimActivity.rateW*2.5f;
		float scaleY=AnimActivity.rateH*2.5f;
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}

	public void loadFrames() {
		buffer = Bitmap.createBitmap(screenWidth, screenHeight,
				Config.ARGB_8888);
		// The buffer is a screen-sized bitmap cleared to colour 0, fully transparent, and drawn
		// under each frame in onDraw.
		Canvas c = new Canvas(buffer);
		c.drawColor(0);
		InputStream is = this.getResources().openRawResource(
				R.drawable.dongzuo03);
		frame0 = decodeAndClose(is);
		// The decoded bitmap is replaced by its scaled copy; the same is done for each frame.
		frame0 = scaleBitmap(frame0);
		is = this.getResources().openRawResource(R.drawable.dongzuo04);
		frame1 = decodeAndClose(is);
		frame1 = scaleBitmap(frame1);
		is = this.getResources().openRawResource(R.drawable.dongzuo05);
		frame2 = decodeAndClose(is);
		frame2 = scaleBitmap(frame2);
		is = this.getResources().openRawResource(R.drawable.dongzuo06);
		frame3 = decodeAndClose(is);
		frame3 = scaleBitmap(frame3);
	}

	private static Bitmap decodeAndClose(InputStream is) {
		// The stream is closed in finally even if decoding throws, and errors from close are
		// ignored.
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
	public void computePosY(){
		// Puts the frame's bottom 200*rateH px above the screen bottom, using frameHeight, so it
		// must run after frameHeight is set. Example: height 1920, frame 500, rateH 1 gives 1220.
		posY = (int) (screenHeight - frameHeight-200*AnimActivity.rateH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// When stopped, only a transparent fill is drawn, so neither the buffer nor the figure
		// appears.
		if (AnimActivity.stopped) {
			canvas.drawColor(Color.TRANSPARENT);
		} else {
			if (buffer != null) {

				paint.setAntiAlias(true);
				canvas.drawBitmap(buffer, 0, 0, paint);
				Bitmap bitmap = null;
				switch (frameIndex) {
				case 0:
					bitmap = frame0;
					canvas.drawBitmap(bitmap, posX, posY, paint);
					break;
				case 1:
					bitmap = frame1;
					canvas.drawBitmap(bitmap, posX, posY, paint);
					break;
				case 2:
					bitmap = frame2;
					canvas.drawBitmap(bitmap, posX, posY, paint);
					break;
				case 3:
					bitmap = frame3;
					canvas.drawBitmap(bitmap, posX, posY, paint);
					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当屏幕点击结束后马上弹起时
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// The hit test uses frame0's bounds with strict edges for whichever frame is showing.
			if (event.getX() > posX && event.getX() < posX + frame0.getWidth()
					&& event.getY() > posY
					&& event.getY() < posY + frame0.getHeight()) {
				// finishBeforeStart is checked for null before unboxing; when true the activity
				// finishes before MainActivity starts, and finish is called again below in either
				// case.
				if (AnimActivity.finishBeforeStart != null && AnimActivity.finishBeforeStart == true ) {
					activity.finish();
				}
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				// Writes guide_flag as false and the current versioncode into the guide_file
				// preferences.
				PreferenceUtils.putBooleanPreference(activity, "guide_file",
						"guide_flag", false);
				PreferenceUtils.putStringPreference(activity,
						"guide_file", "versioncode", MyApplication.versionCode);
				activity.finish();
			}
		}
		// Returns true for every event, consuming ACTION_DOWN so that the view goes on to receive
		// ACTION_UP.
		return true;
	}
}
