/*
 * Frame holding a pull-to-refresh indicator made of a main text, an optional second line and an
 * arrow image from an inflated layout. Callers move it through states with pullToRefresh,
 * releaseToRefresh, refreshing and reset, each showing one of three stored labels and turning,
 * restoring or hiding the arrow. The two rotation animations are built once and shared by those
 * methods. Label setters only store text, which appears at the next state call that uses it.
 */
package com.obladex.custom.pulltorefres;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;

@SuppressLint({ "ViewConstructor", "ViewConstructor" })
public class LoadingLayout extends FrameLayout {

	private final Animation flipAnimation;// 旋转180度动画
	private final Animation reverseFlipAnimation;// 旋转0度动画

   	// 松开可以刷新
    private String releaseLabel;
    // 拉动时的提示
    private String pullLabel;
    // 正在刷新
    private String refreshingLabel;
    
	private final TextView mHeaderText; // 刷新布局内显示的文字
		
	private final ImageView mHeaderImage; // 刷新内容的图像
    private final TextView subHeaderText;

    public LoadingLayout(Context context, final int mode, String releaseLabel, String pullLabel, String refreshingLabel, TypedArray attrs) {
		super(context);
		// 容器
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(2130903174, this);
		// 刷新时出现的文字提示
		mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		// 上次刷新具体时间
		subHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
		// 刷新布局的转变图像
		mHeaderImage = (ImageView) header.findViewById(R.id.refresh_pull_down_icon);
		
		// 旋转180度动画
		LinearInterpolator interpolator = new LinearInterpolator();
		// Half turn counter-clockwise about the image centre (pivot at 0.5 of its own width and
		// height).
		flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(150);
		// fillAfter keeps the arrow at its end angle after the 150 ms run, so it stays turned
		// until the next state call.
		flipAnimation.setFillAfter(true);
		// 旋转0度动画
		reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(interpolator);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);

		// 装配文字
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		// 添加图像 (mode 2: pull up)
        switch (mode) {
            // Mode 2 takes one arrow image; every other mode value takes the other.
            case 2:
                mHeaderImage.setImageResource(2130838060);
                break;
            default:
            	mHeaderImage.setImageResource(2130838059);
                break;
        }
		// Index 2 of the styled array sets the main text colour only when present; attrs must not
		// be recycled before this constructor returns.
		if (attrs.hasValue(2)) {
			this.setTextColor(attrs.getColor(2, getResources().getColor(2131230892)));
		}
	}
	
	public void pullToRefresh() {
		mHeaderText.setText(pullLabel);
		
		// Now update the image
		mHeaderImage.clearAnimation();
		mHeaderImage.startAnimation(reverseFlipAnimation);
	}
	
	public void refreshing() {
		mHeaderText.setText(refreshingLabel);
		mHeaderImage.clearAnimation();
		mHeaderImage.setVisibility(View.INVISIBLE);
	}
	
	public void releaseToRefresh() {
		mHeaderText.setText(releaseLabel);
		
		// Now update the image
		mHeaderImage.clearAnimation();
		mHeaderImage.startAnimation(flipAnimation);
	}
	
	public void reset() {
		mHeaderText.setText(pullLabel);
		mHeaderImage.setVisibility(View.VISIBLE);
	}

    public void setLastUpdatedLabel(String label) {
    	// Null hides the second line with GONE, freeing its space; any other value shows it.
    	if(label == null ){
    		subHeaderText.setVisibility(View.GONE);
    	}else{
    		subHeaderText.setVisibility(View.VISIBLE);
    		subHeaderText.setText(label);
    	}
        
    }
    
    public void setPullLabel(String pullLabel) {
    	this.pullLabel = pullLabel;
    }
	
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}
	
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
	
    public void setTextColor(int color) {
    	mHeaderText.setTextColor(color);
	}
    

}
