/*
 * Runs a four-page swipeable guide and decides at launch whether to show it or go straight to
 * MainActivity. Each page selection starts a background thread that sleeps 300 ms between steps
 * and posts numbered messages to a main-thread Handler. Each message code either hides a page's
 * images or starts one image's translate, spin, bounce or loaded resource animation. A volatile
 * pageThread reference and one volatile flag per page let a newly started thread supersede the
 * previous one. Tapping the last image of pages one to three moves to the next page. The page-four
 * button records in preferences that the guide was completed for the current version code, or
 * simply closes when opened from help.
 */
package com.obladex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldanex.DensityUtil;
import com.peldanex.PageChangeListener;
import com.peldanex.PagerAdapter;
import com.peldanex.ViewPager;
import com.obladex.R;
import com.obladex.applcation.MyApplication;
import com.obladex.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AnimActivity extends Activity implements PageChangeListener {

	
	
	 ViewPager mPager;// 页卡内容
	 View view1 ;
	 View view2 ;
	 View view3 ;
	 View view4 ;
     
	List<View> pagers = new ArrayList<View>();// 要装载成page的内容（四个page页）
	 
	/**
	 * Each page's moving pieces: page one has top1..top7, pages two and three have eight each, and
	 * page four has a swaying image plus the four_bt button that ends the guide.
	 */
	RelativeLayout anim1 ;
	ImageView  top1,top2,top3,top4,top5,top6,top7;
	RelativeLayout anim2 ;
	ImageView  two_top1,two_top2,two_top3,two_top4,two_top5,two_top6,two_top7,two_top8;
	RelativeLayout anim3 ;
	ImageView  three_top1,three_top2,three_top3,three_top4,three_top5,three_top6,three_top7,three_top8;
	ImageView  four_top1,four_bt;
	
	/**
	 * Horizontal scale from a 1080-wide design grid to the screen, set in doInitView. Every
	 * animation coordinate is multiplied by it, so on a 720-wide screen 120*rateW is 80 px.
	 */
	public static float rateW;
	/**
	 * Vertical counterpart for a 1920-tall design grid; on a 1280-tall screen 530*rateH gives
	 * about 353 px.
	 */
	public static float rateH;
	float w,h;
	
	DensityUtil densityUtil;
	
	//判断activity是否是由帮助按钮进入
	public static Boolean ishelp ;
	// RunView finishes the guide before starting MainActivity when set; its frame thread runs until stopped.
	public static Boolean finishBeforeStart;
	/**
	 * Cleared in onCreate and raised at the start of onDestroy, so it is true from teardown until
	 * the next onCreate.
	 */
	public static boolean stopped;
	/**
	 * Starts true and is set true again by reset messages 100 and 7; this class never sets it
	 * false.
	 */
	public static Boolean isInterrupt = true;
	
	/**
	 * Holds the stored guide_flag preference; true, the default, means the guide still has to be
	 * shown for the stored version code.
	 */
	Boolean guide_flag = true;
	/**
	 * Lets message 26 play the slide-in of the page-four button only once; later visits place it
	 * at its final spot directly.
	 */
	Boolean isFirst = true;
	
	/**
	 * Created on the main thread during construction, so it is bound to the main looper and every
	 * case runs on the UI thread; page threads only post codes and never touch views. Codes 100
	 * and 0–6 serve page one, 7–15 page two, 16–24 page three and 25–27 page four. Codes with no
	 * case (12, 21, 22) fall to default and do nothing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// A fresh set is built for every message; it is shared by its children's interpolator.
			// The prebuilt rotation is one counterclockwise turn about the view's centre in 200
			// ms.
			AnimationSet animset = new AnimationSet(true);
			Animation rotate = new RotateAnimation(0.0f, -360.0f,
					Animation.RELATIVE_TO_SELF,0.5f,
					Animation.RELATIVE_TO_SELF,0.5f);
					
			rotate.setDuration(200);
			Animation translate ;
			
			LinearInterpolator lir = new LinearInterpolator(); 
			switch (msg.what) {
			case 100: 
				doReset1();
				doReset2();
				isInterrupt = true;
				break;
			case 0: 
				// TranslateAnimation takes fromX, toX, fromY, toY as pixel offsets from the view's
				// laid-out spot. On a 1080x1920 screen both rates are 1, so top1 spins while
				// moving 120 px right and 530 px down, and fill-after keeps it there.
				translate = new TranslateAnimation(0, 120*rateW, 0, 530*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(rotate);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				// The piece is made visible just before animating because every reset case leaves
				// it INVISIBLE.
				top1.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				// Because the set was built with shareInterpolator true, this one interpolator
				// drives both the spin and the move.
				animset.setInterpolator(lir);
				top1.setAnimation(animset);
				animset.startNow();
				break;
			case 1: 
				animset = new AnimationSet(true);
				rotate = new RotateAnimation(0.0f, -360.0f,
						Animation.RELATIVE_TO_SELF,0.5f,
						Animation.RELATIVE_TO_SELF,0.5f);
				rotate.setDuration(200);
				translate = new TranslateAnimation(0,190*rateW, 0,240*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(rotate);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				top2.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				animset.setInterpolator(lir);
				top2.setAnimation(animset);
				animset.startNow();
				break;
			case 2: 
				animset = new AnimationSet(true);
				rotate = new RotateAnimation(0.0f, -360.0f,
						Animation.RELATIVE_TO_SELF,0.5f,
						Animation.RELATIVE_TO_SELF,0.5f);
				rotate.setDuration(200);
				// With fromX equal to toX the piece starts already shifted 480 units right and
				// only falls 320 units, so it appears to drop straight down.
				translate = new TranslateAnimation(480*rateW,480*rateW, 0,320*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(rotate);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				top3.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				animset.setInterpolator(lir);
				top3.setAnimation(animset);
				animset.startNow();
				break;
			case 3: 
				animset = new AnimationSet(true);
				rotate = new RotateAnimation(0.0f, -360.0f,
						Animation.RELATIVE_TO_SELF,0.5f,
						Animation.RELATIVE_TO_SELF,0.5f);
				rotate.setDuration(200);
				// Here fromX differs, so top4 enters from the right edge of the 1080 grid, moving
				// 330 units left and 100 down while spinning.
				translate = new TranslateAnimation(1080*rateW,750*rateW, 0,100*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(rotate);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				top4.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				animset.setInterpolator(lir);
				top4.setAnimation(animset);
				animset.startNow();
				break;
			case 4: 
				animset = new AnimationSet(true);
				rotate = new RotateAnimation(0.0f, -360.0f,
						Animation.RELATIVE_TO_SELF,0.5f,
						Animation.RELATIVE_TO_SELF,0.5f);
				rotate.setDuration(200);
				translate = new TranslateAnimation(1080*rateW,780*rateW, 0,460*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(rotate);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				top5.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				animset.setInterpolator(lir);
				top5.setAnimation(animset);
				animset.startNow();
				break;
			case 5: 
				// No rotation is added to this set, so top6 only drops 1445 units at a fixed
				// horizontal offset of 780.
				translate = new TranslateAnimation(780*rateW,780*rateW, 0,1445*rateH) ;
				translate.setDuration(200);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				top6.setVisibility(ImageView.VISIBLE);
				lir = new LinearInterpolator(); 
				animset.setInterpolator(lir);
				top6.setAnimation(animset);
				animset.startNow();
				break;
			case 6: 
				// Loaded from the clothes_large resource. Fill-after keeps its end state, and
				// startAnimation starts it at once instead of setAnimation plus startNow.
				Animation scale = AnimationUtils.loadAnimation(AnimActivity.this, R.anim.clothes_large);
				top7.setVisibility(ImageView.VISIBLE);
				scale.setFillAfter(true);
				scale.setFillEnabled(true);
			
				top7.startAnimation(scale);
				break;
				
			// First message of page two: hides the pieces of pages one, two and three so a revisit
			// replays from a blank page.
			case 7: 
				doReset2();
				doReset1();
				doReset3();
				isInterrupt = true;
				break;
				
			case 8: 
				// A 100 ms drop with BounceInterpolator, so two_top1 lands 930 units down at
				// offset 540 and appears to bounce on arrival.
				translate = new TranslateAnimation(540*rateW,540*rateW, 0,930*rateH) ;
				translate.setDuration(100);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				two_top1.setVisibility(ImageView.VISIBLE);
				BounceInterpolator bounceIn = new BounceInterpolator();
				animset.setInterpolator(bounceIn);
				two_top1.setAnimation(animset);
				animset.startNow();
				break;
			case 9: 
				translate = new TranslateAnimation(320*rateW,320*rateW, 0,970*rateH) ;
				translate.setDuration(100);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				two_top2.setVisibility(ImageView.VISIBLE);
				BounceInterpolator bounceInterpolator = new BounceInterpolator();
				animset.setInterpolator(bounceInterpolator);
				two_top2.setAnimation(animset);
				animset.startNow();
				break;
			case 10: 
				translate = new TranslateAnimation(650*rateW,650*rateW, 0,990*rateH) ;
				translate.setDuration(100);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				two_top3.setVisibility(ImageView.VISIBLE);
				BounceInterpolator bounceIn1 = new BounceInterpolator();
				animset.setInterpolator(bounceIn1);
				two_top3.setAnimation(animset);
				animset.startNow();
				break;
			// Two-stage move: a 200 ms accelerating slide from (1080, 0) to (350, 600) without
			// fill. From onAnimationEnd, a 100 ms bounce then runs from (350, 600) to (300, 450)
			// and stays. The second stage starts exactly where the first ended, so the unfilled
			// first stage causes no visible jump.
			case 11: 
				two_top4.setVisibility(ImageView.VISIBLE);
				Animation anim =  new TranslateAnimation(1080*rateW,350*rateW, 0*rateH, 600*rateH);
				anim.setDuration(200);
				anim.setFillAfter(false);
				anim.setFillEnabled(false);
				AccelerateInterpolator acceleratetor = new AccelerateInterpolator();
				anim.setInterpolator(acceleratetor);
				anim.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Animation anim =  new TranslateAnimation(350*rateW,300*rateW, 600*rateH, 450*rateH);
						anim.setDuration(100);
						anim.setFillAfter(true);
						anim.setFillEnabled(true);
						BounceInterpolator bounceIn2 = new BounceInterpolator();
						anim.setInterpolator(bounceIn2);
						two_top4.startAnimation(anim);
					}
				});
				two_top4.startAnimation(anim);
				break;	
			// Endless sway between x offsets 100 and 140 at height 550, 3000 ms each way and
			// reversing on each repeat, so a full back-and-forth takes 6 s. It keeps running until
			// a reset clears the animation.
			case 13: 
				translate = new TranslateAnimation(100*rateW,140*rateW, 550*rateH, 550*rateH) ;
				translate.setDuration(3000);
				translate.setRepeatCount(Animation.INFINITE);
				translate.setRepeatMode(Animation.REVERSE); 
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				two_top6.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lirr6 = new LinearInterpolator(); 
				animset.setInterpolator(lirr6);
				two_top6.setAnimation(animset);
				animset.startNow();
				break;
			case 14: 
				translate = new TranslateAnimation(850*rateW,890*rateW, 100*rateH, 100*rateH) ;
				translate.setDuration(3000);
				translate.setRepeatCount(Animation.INFINITE);
				translate.setRepeatMode(Animation.REVERSE); 
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				two_top7.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir7 = new LinearInterpolator(); 
				animset.setInterpolator(lir7);
				two_top7.setAnimation(animset);
				animset.startNow();
				break;
			case 15: 
				Animation scale2 = AnimationUtils.loadAnimation(AnimActivity.this, R.anim.clothes_large);
				two_top8.setVisibility(ImageView.VISIBLE);
				scale2.setFillAfter(true);
				scale2.setFillEnabled(true);
				two_top8.startAnimation(scale2);
				break;
				
			// First message of page three: hides pages two and three and stops the page-four
			// button; page one is left as it was.
			case 16: 
				doReset2();
				doReset3();
				four_bt.setVisibility(ImageView.INVISIBLE);
				four_bt.clearAnimation();
				break;
				
			case 17: 
				// A 300 ms slide from the right edge to offset 400 at height 600. Cases 18 and 19
				// do the same for the next two pieces in 100 ms, case 19 entering from the left.
				translate = new TranslateAnimation(1080*rateW,400*rateW, 600*rateH, 600*rateH) ;
				translate.setDuration(300);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				three_top1.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir_1 = new LinearInterpolator(); 
				animset.setInterpolator(lir_1);
				three_top1.setAnimation(animset);
				animset.startNow();
				break;
			case 18: 
				translate = new TranslateAnimation(1080*rateW,500*rateW, 800*rateH, 800*rateH) ;
				translate.setDuration(100);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				three_top2.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir_2 = new LinearInterpolator(); 
				animset.setInterpolator(lir_2);
				three_top2.setAnimation(animset);
				animset.startNow();
				break;
			case 19: 
				translate = new TranslateAnimation(0*rateW,310*rateW, 850*rateH, 850*rateH) ;
				translate.setDuration(100);
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				three_top3.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir_3 = new LinearInterpolator(); 
				animset.setInterpolator(lir_3);
				three_top3.setAnimation(animset);
				animset.startNow();
				break;
			case 20: 
				// Mirrors case 11: a 100 ms bounce drop to 800 without fill, then from
				// onAnimationEnd a 100 ms settle back up to 720 that stays.
				Animation anim2 =  new TranslateAnimation(550*rateW,550*rateW, 0*rateH, 800*rateH);
				anim2.setDuration(100);
				anim2.setFillAfter(false);
				anim2.setFillEnabled(false);
				three_top4.setVisibility(ImageView.VISIBLE);
				BounceInterpolator bounceIn3 = new BounceInterpolator();
				anim2.setInterpolator(bounceIn3);
				three_top4.startAnimation(anim2);
				// Attaching the listener after startAnimation still catches the end, because both
				// calls run inside this one message on the UI thread before the animation can
				// finish.
				anim2.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Animation anim2 =  new TranslateAnimation(550*rateW,550*rateW, 800*rateH, 720*rateH);
						anim2.setDuration(100);
						anim2.setFillAfter(true);
						anim2.setFillEnabled(true);
						BounceInterpolator bounceIn4 = new BounceInterpolator();
						anim2.setInterpolator(bounceIn4);
						three_top4.startAnimation(anim2);
					}
				});
				break;
				
			case 23: 
				translate = new TranslateAnimation(750*rateW,800*rateW, 300*rateH, 300*rateH) ;
				translate.setDuration(3000);
				translate.setRepeatCount(Animation.INFINITE);
				translate.setRepeatMode(Animation.REVERSE); 
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				three_top7.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir8 = new LinearInterpolator(); 
				animset.setInterpolator(lir8);
				three_top7.setAnimation(animset);
				animset.startNow();
				break;
				
			case 24: 
				Animation scale3 = AnimationUtils.loadAnimation(AnimActivity.this, R.anim.clothes_large);
				three_top8.setVisibility(ImageView.VISIBLE);
				scale3.setFillAfter(true);
				scale3.setFillEnabled(true);
				three_top8.startAnimation(scale3);
				break;
				
			case 25: 
				doReset3();
				four_bt.setVisibility(ImageView.INVISIBLE);
				four_bt.clearAnimation();
				break;
				
			// The button's background must be an AnimationDrawable or the cast throws. Stopping it
			// first makes start restart the frames, since start has no effect on a drawable that
			// is already running.
			case 26: 
				if( isFirst ){
					four_bt.setVisibility(ImageView.VISIBLE);
					AnimationDrawable drawable = (AnimationDrawable) four_bt.getBackground(); 
					drawable.stop();
					// Slides 902 units right, from -652 to 250 at height 1400, over 3000 ms. -652
					// equals the width of the final rectangle (902 − 250), so the button's right
					// edge starts at offset 0.
					TranslateAnimation tran =new TranslateAnimation(-652*rateW ,250*rateW,1400*rateH,1400*rateH); 
					tran.setDuration(3000);
					four_bt.startAnimation(tran);
					drawable.setOneShot(false);
					drawable.start();
					tran.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// No fill is set on this slide, so layout() moves the view to the
							// rectangle the slide ended at, 250..902 by 1400..1720 scaled, keeping
							// it there once the animation drops.
							four_bt.layout((int) (250*rateW), (int) (1400*rateH), (int)(902*rateW),(int) (1720*rateH));
						}
					});
					isFirst = false;
				}else{
					// Later visits skip the slide and place the button at the same scaled
					// rectangle straight away while its frames restart.
					four_bt.setVisibility(ImageView.VISIBLE);
					AnimationDrawable drawable = (AnimationDrawable) four_bt.getBackground(); 
					drawable.stop();
					four_bt.layout((int) (250*rateW), (int) (1400*rateH), (int)(902*rateW),(int) (1720*rateH));
					drawable.setOneShot(false);
					drawable.start();
				}
			
				break;
				
			case 27: 
				// Same endless 3000 ms reversing sway as case 13, here between offsets 700 and 750
				// at height 550.
				translate = new TranslateAnimation(700*rateW,750*rateW, 550*rateH, 550*rateH) ;
				translate.setDuration(3000);
				translate.setRepeatCount(Animation.INFINITE);
				translate.setRepeatMode(Animation.REVERSE); 
				animset.addAnimation(translate);
				animset.setFillAfter(true);
				animset.setFillEnabled(true);
				four_top1.setVisibility(ImageView.VISIBLE);
				LinearInterpolator lir_4 = new LinearInterpolator(); 
				animset.setInterpolator(lir_4);
				four_top1.setAnimation(animset);
				animset.startNow();
				break;
		
			default:
				break;
			}
		};
	};
	
	
	private VerticalFragementPagerAdapter mAdapter;
	
	
	/**
	 * Maps a page index 0–3 to its task and starts it; any other index is ignored. Called from
	 * onPageSelected and once from doInitView for the first page.
	 */
	private void animal(int page){
		switch (page) {
		case 0:
			doExecuteTask(true,false,false,false,new ThreadShow());
			break;
		case 1:
			doExecuteTask(false,true,false,false,new Page2Task());
			break;
		case 2:
			doExecuteTask(false,false,true,false,new Page3Task());
			break;
		case 3:
			doExecuteTask(false,false,false,true,new Page4Task());
			break;
		default:
			break;
		}
	}

	/**
	 * Records the new thread as pageThread before starting it, so the task sees itself as current
	 * from its first check and any older task sees a different thread and leaves its while loop.
	 * Only the chosen page's flag ends up true, which also ends other pages' loops.
	 */
	public void doExecuteTask(boolean isPage1,boolean isPage2,boolean isPage3,boolean isPage4,Runnable task){
		Thread thread = new Thread(task);
		pageThread = thread;
		this.isPage1 = isPage1;
		this.isPage2 = isPage2;
		this.isPage3 = isPage3;
		this.isPage4 = isPage4;
		thread.start();
	}
	/**
	 * Must finish before any page task posts a message, since the handler uses the ImageView
	 * fields filled here. Computes scale rates from the display size, inflates the four page
	 * layouts in order, wires clicks, installs the adapter and starts page one.
	 */
	public void doInitView(){
		densityUtil = new DensityUtil(this);
		// 获取屏幕尺寸
		Display display = this.getWindowManager().getDefaultDisplay();
		w = display.getWidth();
		h = display.getHeight();
		rateW = w / 1080;
		rateH = h / 1920;
		mPager = (ViewPager) this.findViewById(R.id.forward_pager_ex);
		
		 view1 = LayoutInflater.from(this).inflate(R.layout.welcome_item1, null);
		 
		 // doInitView1 fills top1..top7 from view1, so it must follow the inflate and precede the
		 // listener call on top7.
		 doInitView1();
		 top7.setOnClickListener(mOnClickListener);
		 pagers.add(view1);
		 
		 view2 = LayoutInflater.from(this).inflate(R.layout.welcome_item2, null);
		 doInitView2();
		 two_top8.setOnClickListener(mOnClickListener);
		 pagers.add(view2);
		 
		 view3 = LayoutInflater.from(this).inflate(R.layout.welcome_item3, null);
		 doInitView3();
		 three_top8.setOnClickListener(mOnClickListener);
		 pagers.add(view3);
		 
		 view4 = LayoutInflater.from(this).inflate(R.layout.welcome_item4,null);
		 // Page four reuses ids from earlier pages; the lookups are scoped to view4 so they find
		 // only this page's views.
		 four_top1 = (ImageView) view4.findViewById(R.id.top1);
		 four_bt = (ImageView) view4.findViewById(R.id.content);
		 four_bt.setOnClickListener(mOnClickListener);
		 pagers.add(view4);
		
		 mAdapter = new VerticalFragementPagerAdapter();
		
		// A null pager is only logged; the setAdapter call below still needs the layout to contain
		// forward_pager_ex.
		if(mPager == null){
			Log.v("mPager", "mPager");
		}
		mPager.setAdapter(mAdapter);// 装载页卡内容adapter
		mPager.setOnPageChangeListener(this);// 注册页卡滑动监听
		
		// Starts page one's sequence directly rather than waiting for a page-change callback.
		animal(0);

	}
	
	/**
	 * The page layouts share ids such as top1, so each lookup goes through its own inflated view;
	 * view1 must be inflated first.
	 */
	public void doInitView1(){
		anim1 = (RelativeLayout) view1.findViewById(R.id.anim_1);
		top1 = (ImageView) view1.findViewById(R.id.top1);
		top2 = (ImageView) view1.findViewById(R.id.top2);
		top3 = (ImageView) view1.findViewById(R.id.top3);
		top4 = (ImageView) view1.findViewById(R.id.top4);
		top5 = (ImageView) view1.findViewById(R.id.top5);
		top6 = (ImageView) view1.findViewById(R.id.top6);
		top7 = (ImageView) view1.findViewById(R.id.top7);
	}
	
	public void doInitView2(){
		anim2 = (RelativeLayout) view2.findViewById(R.id.anim_2);
		two_top1 = (ImageView) view2.findViewById(R.id.top1);
		two_top2 = (ImageView) view2.findViewById(R.id.top2);
		two_top3 = (ImageView) view2.findViewById(R.id.top3);
		two_top4 = (ImageView) view2.findViewById(R.id.top4);
		two_top5 = (ImageView) view2.findViewById(R.id.top5);
		two_top6 = (ImageView) view2.findViewById(R.id.top6);
		two_top7 = (ImageView) view2.findViewById(R.id.top7);
		two_top8 = (ImageView) view2.findViewById(R.id.top8);
	}
	
	public void doInitView3(){
		anim3 = (RelativeLayout) view3.findViewById(R.id.anim_3);
		three_top1 = (ImageView) view3.findViewById(R.id.top1);
		three_top2 = (ImageView) view3.findViewById(R.id.top2);
		three_top3 = (ImageView) view3.findViewById(R.id.top3);
		three_top4 = (ImageView) view3.findViewById(R.id.top4);
		three_top5 = (ImageView) view3.findViewById(R.id.top5);
		three_top6 = (ImageView) view3.findViewById(R.id.top6);
		three_top7 = (ImageView) view3.findViewById(R.id.top7);
		// Page three's last piece uses id top8_1, which lets mOnClickListener tell it from page
		// two's top8 and advance to page four.
		three_top8 = (ImageView) view3.findViewById(R.id.top8_1);
		
	}
	
	public void doProcessOOM(boolean isPage1,boolean isPage2,boolean isPage3,boolean isPage4){
		RelativeLayout pageView = (RelativeLayout) view1.findViewById(R.id.anim_1);
	}
	
	/**
	 * Hides page one's pieces and cancels their animations so the next run starts from INVISIBLE,
	 * then requests a garbage collection.
	 */
	public void doReset1(){
		
		top1.setVisibility(ImageView.INVISIBLE);
		top1.clearAnimation();
		top2.setVisibility(ImageView.INVISIBLE);
		top2.clearAnimation();
		top3.setVisibility(ImageView.INVISIBLE);
		top3.clearAnimation();
		top4.setVisibility(ImageView.INVISIBLE);
		top4.clearAnimation();
		top5.setVisibility(ImageView.INVISIBLE);
		top5.clearAnimation();
		top6.setVisibility(ImageView.INVISIBLE);
		top6.clearAnimation();
		top7.setVisibility(ImageView.INVISIBLE);
		top7.clearAnimation();
		System.gc();
	}
	
	public void doReset2(){
		
		two_top1.setVisibility(ImageView.INVISIBLE);
		two_top1.clearAnimation();
		two_top2.setVisibility(ImageView.INVISIBLE);
		two_top2.clearAnimation();
		two_top3.setVisibility(ImageView.INVISIBLE);
		two_top3.clearAnimation();
		two_top4.setVisibility(ImageView.INVISIBLE);
		two_top4.clearAnimation();
		two_top5.setVisibility(ImageView.INVISIBLE);
		two_top5.clearAnimation();
		two_top6.setVisibility(ImageView.INVISIBLE);
		two_top6.clearAnimation();
		two_top7.setVisibility(ImageView.INVISIBLE);
		two_top7.clearAnimation();
		two_top8.setVisibility(ImageView.INVISIBLE);
		two_top8.clearAnimation();
	}
	
	public void doReset3(){
		
		three_top1.setVisibility(ImageView.INVISIBLE);
		three_top1.clearAnimation();
		three_top2.setVisibility(ImageView.INVISIBLE);
		three_top2.clearAnimation();
		three_top3.setVisibility(ImageView.INVISIBLE);
		three_top3.clearAnimation();
		three_top4.setVisibility(ImageView.INVISIBLE);
		three_top4.clearAnimation();
		three_top5.setVisibility(ImageView.INVISIBLE);
		three_top5.clearAnimation();
		three_top6.setVisibility(ImageView.INVISIBLE);
		three_top6.clearAnimation();
		three_top7.setVisibility(ImageView.INVISIBLE);
		three_top7.clearAnimation();
		three_top8.setVisibility(ImageView.INVISIBLE);
		three_top8.clearAnimation();
	}
	
	public void doReset4(){
		
		three_top1.setVisibility(ImageView.INVISIBLE);
		three_top1.clearAnimation();
		three_top2.setVisibility(ImageView.INVISIBLE);
		three_top2.clearAnimation();
	}
	
	/**
	 * Decides whether to show the guide. Opened with ishelp true, it always shows it. Otherwise
	 * the very first launch stores isfirst false and the current version code, then shows it.
	 * Later launches show it if the stored code differs from the current one, or if it matches and
	 * guide_flag is still true. Only a matching code with guide_flag false goes straight to
	 * MainActivity and finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopped = false;
		setContentView(R.layout.activity_anim);
		
		Bundle bundle = getIntent().getExtras();
		ishelp = null;
		if (null != bundle) {
			// Bundle.getBoolean returns false for a missing key, so extras without ishelp still
			// give a non-null false.
			ishelp = bundle.getBoolean("ishelp");
		} 
		
		
		if (null != ishelp && ishelp) {
            doInitView() ;		
		}else{
			
			String osVersion = Build.VERSION.RELEASE;
			Log.i("zyy",osVersion);
			// 版本号可能不足三个字符（如 "9"、"10"）
			float version = Float.parseFloat(osVersion.substring(0, Math.min(3, osVersion.length())));
			
			
			//判断该版本是否是第一次安装并打开
			Boolean isfirst  = PreferenceUtils.getBooleanPreference(AnimActivity.this,
					"guide_file", "isfirst", true);
			if( isfirst ){
				PreferenceUtils.putBooleanPreference(AnimActivity.this,"guide_file", "isfirst", false);
				PreferenceUtils.putStringPreference(AnimActivity.this, "guide_file", "versioncode", MyApplication.versionCode);
				
				doInitView() ;
			}else{
				//如果不是第一次，则判断该版本是否是第一次打开
				String preName = "";
				preName = PreferenceUtils.getStringPreference(AnimActivity.this, "guide_file", "versioncode", preName);
				// Example: stored "5" and current "6" after an upgrade fails this check and shows
				// the guide again. Finishing it with the button stores "6" and guide_flag false,
				// so the next launch skips the guide.
				if (  MyApplication.versionCode.equals( preName ) ) {
					guide_flag = PreferenceUtils.getBooleanPreference(AnimActivity.this, "guide_file", "guide_flag", true) ;
					if( guide_flag ){
						doInitView() ;
					}else{
						// The guide views are never inflated on this path, so no page task starts
						// and no handler message is posted.
						Intent intent = new Intent(AnimActivity.this,MainActivity.class);
			    		startActivity(intent) ;
			    		AnimActivity.this.finish();
					}
				}else{
					doInitView() ;
				}
			}
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Each selection starts a new task for the chosen page, superseding the running one through
	 * pageThread.
	 */
	@Override
	public void onPageSelected(int position) {
		animal(position);
	}

	
	/**
	 * Per-page run flags, volatile because page threads read them while the UI thread writes them
	 * in doExecuteTask. A task also clears its own flag on its last step.
	 */
	volatile boolean isPage1 = true;
	volatile boolean isPage2 = true;
	volatile boolean isPage3 = true;
	int mCurrentViewID = 0;
	volatile boolean isPage4 = true;
	/**
	 * The most recently started page thread; a task keeps looping only while this equals
	 * Thread.currentThread().
	 */
	volatile Thread pageThread;
	/**
	 * Page one's sequence: after 300 ms it posts 100 to reset pages one and two, then posts codes
	 * 0 to 6 at 300 ms intervals, the last about 2.4 s after start. Clearing isPage1 on the last
	 * step (i = 6) makes the while loop run a single pass. The pageThread check on that write
	 * keeps a superseded thread from clearing the flag of a newer page-one run still in its first
	 * sleep.
	 */
	class ThreadShow implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(300);
				handler.obtainMessage(100).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (isPage1 && pageThread == Thread.currentThread()) {
				for (int i = 0; i < 7; i++) {
					
				
					try {
						if (i == 6 && pageThread == Thread.currentThread())
							isPage1 = false;
						Thread.sleep(300);
						Message msg = handler.obtainMessage();
						msg.what = i;
						
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Posts 7 to reset, then codes 8 to 15 (i + 8) for its eight steps; 12 has no handler case, so
	 * that step is only a pause.
	 */
	class Page2Task implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(300);
				handler.obtainMessage(7).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (isPage2 && pageThread == Thread.currentThread()) {
				for (int i = 0; i < 8; i++) {
					try {
						if (i == 7 && pageThread == Thread.currentThread())
							isPage2 = false;
						Thread.sleep(300);
						Message msg = handler.obtainMessage();
						msg.what = i+8;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Posts 16 to reset, then 17 to 24 (i + 17); 21 and 22 have no case and act as pauses before
	 * case 23.
	 */
	class Page3Task implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(300);
				handler.obtainMessage(16).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (isPage3 && pageThread == Thread.currentThread()) {
				for (int i = 0; i < 8; i++) {
					try {
						if (i == 7 && pageThread == Thread.currentThread())
							isPage3 = false;
						Thread.sleep(300);
						Message msg = handler.obtainMessage();
						msg.what = i+17;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Posts 25 to reset, then 26 and 27 (i + 26) for the button and the swaying image; clearing
	 * isPage4 at i = 1 ends the loop after one pass.
	 */
	class Page4Task implements Runnable {
		
		@Override
		public void run() {
			try {
				Thread.sleep(300);
				handler.obtainMessage(25).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			while (isPage4 && pageThread == Thread.currentThread()) {
				for (int i = 0; i < 2; i++) {
					try {
						if (i == 1 && pageThread == Thread.currentThread())
							isPage4 = false;
						Thread.sleep(300);
						Message msg = handler.obtainMessage();
						msg.what = i+26;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Dispatches by view id: the last piece of pages one, two and three smooth-scrolls to the next
	 * page, and the page-four button ends the guide.
	 */
	private OnClickListener mOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top7:
				mPager.setCurrentItem(1,true);
				break;
			case R.id.top8:
				mPager.setCurrentItem(2,true);
				break;
			case R.id.top8_1:
				mPager.setCurrentItem(3,true);
				break;
			case R.id.content:
				// From help it only closes the guide. Otherwise it records completion for the
				// current version code so onCreate skips the guide on the next launch.
				if( null != ishelp && ishelp ){
					AnimActivity.this.finish();
				}else{
					Intent intent = new Intent(AnimActivity.this,MainActivity.class);
					startActivity(intent);
					PreferenceUtils.putBooleanPreference(AnimActivity.this,"guide_file", "guide_flag", false) ;
					PreferenceUtils.putStringPreference(AnimActivity.this, "guide_file", "versioncode", MyApplication.versionCode);
					AnimActivity.this.finish();
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	//viewPager适配器
	//四个常规view试图的适配器
	private class VerticalFragementPagerAdapter extends PagerAdapter {
		
		/**
		 * The page views are built once in doInitView and kept in pagers; the adapter only adds
		 * and removes them, so the fields pointing into them stay valid while a page is off
		 * screen.
		 */
		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		/**
		 * Returns the view itself as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagers.get(position));
			return pagers.get(position);
		}
		
	}
	
	/****
	  * 友盟统计
	  */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		stopped = true;
		super.onDestroy();
	}

	
}
