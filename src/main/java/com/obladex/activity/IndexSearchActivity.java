/*
 * Lets the user search shows. The typed text goes out through the shared JSON helper, the JSON
 * reply is parsed into ProjectModel rows held in resultList, and ResultAdapter draws them. Both
 * the search button and the keyboard's search action lead to search(), which shows a progress
 * dialog until the callback runs. The callback refills the list, toggles the empty-result text and
 * notifies the adapter.
 */
package com.obladex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obladex.R;
import com.obladex.adapter.CommonAdapter;
import com.obladex.applcation.MyApplication;
import com.obladex.callback.SearchCallback;
import com.obladex.holder.ViewHolder;
import com.obladex.model.ProjectModel;
import com.obladex.util.AppConstants;
import com.obladex.util.AppUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 *
 * Opened from the home page's search box. Searches the shows of the current city by the typed
 * text (request 1071, answered as JSON text of a show list) and opens a show's detail on a tap.
 */
public class IndexSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	private EditText et_indexsearch_key;
	private TextView tv_indexsearch_empty;
	/**
	 * Filled only by search's callback, and handed to ResultAdapter, which draws its rows.
	 */
	private List<ProjectModel> resultList = new ArrayList<ProjectModel>();
	private ResultAdapter resultAdapter;

	private void initView() {
		findViewById(R.id.top_left_btn).setOnClickListener(this);
		findViewById(R.id.bt_indexsearch_search).setOnClickListener(this);
		tv_indexsearch_empty = (TextView) findViewById(R.id.tv_indexsearch_empty);
		et_indexsearch_key = (EditText) findViewById(R.id.et_indexsearch_key);
		et_indexsearch_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed here; returning false for other
				// actions lets the editor handle them as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		ListView lv_indexsearch_result = (ListView) findViewById(R.id.lv_indexsearch_result);
		resultAdapter = new ResultAdapter();
		lv_indexsearch_result.setAdapter(resultAdapter);
	}

	/**
	 * Sends the typed text; an empty text is refused with a toast.
	 */
	void search() {
		// Because the text is trimmed, a text of only spaces counts as empty and is refused.
		String key = et_indexsearch_key.getText().toString().trim();
		if (key.length() == 0) {
			AppUtils.showToast(this, getString(R.string.indexsearch_hint));
			return;
		}
		startProgressDialog();
		jsonHelpManager.jsonHelper.requestSearch(1071, true, new SearchCallback() {

			@Override
			public void getJsonData(int requestCode, String data, String message) {
				// The reply can arrive while the screen is closing; returning here keeps it from
				// touching the dialog and views.
				if (isFinishing()) {
					return;
				}
				stopProgressDialog();
				if (data == null) {
					AppUtils.showToast(IndexSearchActivity.this,
							message != null ? message : getString(R.string.indexsearch_failed));
					return;
				}
				// The list is cleared before parsing, so a failed parse leaves it empty and the
				// empty-result text shows instead of old rows.
				resultList.clear();
				try {
					List<ProjectModel> list = JSON.parseArray(data, ProjectModel.class);
					if (list != null) {
						resultList.addAll(list);
					}
				} catch (RuntimeException e) {
					AppUtils.showToast(IndexSearchActivity.this, getString(R.string.indexsearch_failed));
				}
				tv_indexsearch_empty.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
				resultAdapter.notifyDataSetChanged();
			}
		}, key, MyApplication.deviceId, "1", AppConstants.PAGE_SIZE + "", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			overridePendingTransition(2130968589, 2130968590);
			break;
		case R.id.bt_indexsearch_search:
			search();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indexsearch_activity);
		PushAgent.getInstance(this).onAppStart();
		initView();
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

	/**
	 * One row a show: its name and venue; a tap opens ShowInfoActivity with the show.
	 */
	private class ResultAdapter extends CommonAdapter<ProjectModel> {

		ResultAdapter() {
			super(IndexSearchActivity.this, resultList, R.layout.indexsearch_item);
		}

		@Override
		public void convert(ViewHolder holder, final ProjectModel model) {
			holder.setText(R.id.tv_indexsearch_item_name, model.getProject_name());
			holder.setText(R.id.tv_indexsearch_item_venue, model.getVenue_name());
			// Rows are reused, so the listener is set on every bind to point at the model now
			// shown in this row.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IndexSearchActivity.this, ShowInfoActivity.class);
					Bundle bundle = new Bundle();
					// The model is passed as a Serializable, so ProjectModel must implement
					// Serializable for this line to compile.
					bundle.putSerializable("ticketModel", model);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}
}
