/*
 * Shows one activity's web page in a WebView, with a back button and a share button in the title
 * bar. onCreate reads the name, page URL and image URL from the host activity's launch extras.
 * onCreateView inflates the layout, and initView wires the buttons and hands off to initData,
 * which loads the page. Links that carry a query string open a project screen instead of
 * navigating, and the page is reset behind it.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.ActivityDetailActivity;
import com.obladex.activity.ShowInfoActivity;
import com.obladex.custom.view.ScrollCloseView;
import com.obladex.model.ProjectModel;
import com.obladex.util.ShareHelper;

public class ActivityDetailFragment extends BaseFragment implements View.OnClickListener{

	
	
	ActivityDetailActivity myActivity;

	TextView tv_title;
	
	ImageView btn_left, btn_right;

	WebView wv_activitydetail_content;
	
	String activity_url, activity_name,image_url;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an ActivityDetailActivity started with extras; without extras, data is
		// null and the reads below fail.
		myActivity = (ActivityDetailActivity) getActivity();
		Bundle data = myActivity.getIntent().getExtras();
		activity_name = data.getString("activity_name");
		activity_url = data.getString("activity_url");
		image_url = data.getString("image_url");
		Intent i = myActivity.getIntent();
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_activitydetail, container, false);
		initView(mView);
		return mView;
	}
	
	public void initView(View view){
		// The layout's root view is itself the ScrollCloseView, so the inflated view is cast
		// directly.
		ScrollCloseView sv = (ScrollCloseView)view; 
		sv.setActivity(myActivity);
		btn_left = (ImageView)view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		
		btn_right = (ImageView)view.findViewById(R.id.btn_right);
		btn_right.setImageResource(R.drawable.share);
		btn_right.setOnClickListener(this);
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_title.setText("活动详情");
		
		wv_activitydetail_content = (WebView)view.findViewById(R.id.wv_activitydetail_content);
		initData();
	}
	
	private void initData() {
		
		wv_activitydetail_content.getSettings().setJavaScriptEnabled(true);
		wv_activitydetail_content.setWebChromeClient(new WebChromeClient(){	
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// WebView reports 0–100 while Activity.setProgress takes 0–10000, so 50 percent
				// becomes 5000.
				myActivity.setProgress(newProgress*100);	
			}			
		});
		
		wv_activitydetail_content.loadUrl(activity_url);
		
		wv_activitydetail_content.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("ruxing", "url:" + url);
				
				Bundle bundle = new Bundle();
				// Expects the project id as the first query parameter, e.g. "?project_id=42&x=1"
				// gives "42"; a URL without "?" is loaded in the page.
				if (url.indexOf("?") < 0) {
					// Returning false lets the WebView follow the link itself.
					return false;
				}
				String str = url.substring(url.indexOf("?"), url.length());
				String projectId = str.substring(1, str.indexOf("&") < 0 ? str.length() : str.indexOf("&"));
				projectId = projectId.substring(projectId.indexOf("=") + 1,
						projectId.length());
				str = str.substring(str.indexOf("&") + 1, str.length());
				str.substring(str.indexOf("=") + 1,
						str.length());

				ProjectModel ticketModel = new ProjectModel();
				ticketModel.setProject_id(projectId);
				bundle.putSerializable("userModel", null);
				bundle.putSerializable("ticketModel", ticketModel);
				Intent aIntent = new Intent(myActivity,
						ShowInfoActivity.class);
				aIntent.putExtras(bundle);
				ActivityDetailFragment.this.startActivity(aIntent);
				// The WebView goes back to the start URL while the project screen opens over it.
				wv_activitydetail_content.loadUrl(activity_url); 
				return true;
			}
			

			
		});
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onClick(View v) {
		Intent aInent = new Intent();
		switch(v.getId()){
		case R.id.btn_left:
			myActivity.finish();
			// Set right after finish so the close transition applies to this exit.
			myActivity.overridePendingTransition(R.anim.open_prev_enter, R.anim.close_prev_exit);
			break;
		case R.id.btn_right:
			// The list screen builds activity_url with a query string already, so the share flag
			// is appended with "&".
			ShareHelper shareHate = new ShareHelper(myActivity,activity_name,image_url,activity_url+"&share=1");
            shareHate.openShare();
			break;
		default:
			break;
		}
	}
}
