/*
 * Lets the user pick a city, either from a fixed grid of hot cities or from a full alphabetical
 * list. The choice goes back to the hosting activity with result code 1 and the extras "cityname"
 * and "cityid". onCreate loads every city from the shared city database and creates the handler
 * before onCreateView runs initView. initView binds the views, adds a floating letter overlay to
 * the window and builds the list adapter. The adapter records where each name initial first
 * appears, so touching a letter on the side bar jumps the list there and briefly shows that
 * letter. onDestroyView removes the overlay window again.
 */
package com.obladex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AreaSearchActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.custom.view.CustomLetterListView;
import com.obladex.custom.view.OnTouchingLetterChangedListener;
import com.obladex.model.CityModel;
import com.obladex.net.api.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 切换城市
 */
@SuppressLint(
	{
			"InflateParams", "CutPasteId"
	})
public class AreaSearchFragment extends BaseFragment implements OnClickListener
{
	AreaSearchActivity myActivity;
	private ImageView btn_left;
	private ImageView btn_right;
	private TextView tv_title;
	TextView tv_areasearch_currentarea;
	TextView tv_areasearch_hot;
	TextView tv_areasearch_list;
	RelativeLayout rl_areasearch_list;
	ScrollView sv_areasearch_hotlist;
	TextView tv_areasearch_area_beijing;
	TextView tv_areasearch_area_shanghai;
	TextView tv_areasearch_area_guangzhou;
	TextView tv_areasearch_area_shenzhen;
	TextView tv_areasearch_area_hangzhou;
	TextView tv_areasearch_area_nanjing;
	TextView tv_areasearch_area_chengdu;
	TextView tv_areasearch_area_chongqing;
	TextView tv_areasearch_area_tianjin;
	TextView tv_areasearch_area_shenyang;
	TextView tv_areasearch_area_haerbin;
	TextView tv_areasearch_area_suzhou;
	// City list fed by ListAdapter; tapping a row returns that city to the caller.
	ListView mCityLit;
	private BaseAdapter adapter;
	// 当前城市所有数据存储ArrayList中
	private ArrayList<CityModel> mCityNames;
	// Rebuilt by every ListAdapter constructor, so its positions always refer to the list the
	// adapter holds.
	HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	// Same length as the city list; only the indexes where a new initial starts hold a value, and
	// the rest stay null.
	String[] sections;// 存放存在的汉语拼音首字母
	// Schedules OverlayThread to hide the letter overlay after a delay.
	Handler handler;
	TextView overlay; // 对话框首字母textview
	// Handle returned by open in initData; the shared database is closed straight after the read.
	private SQLiteDatabase database;
	CustomLetterListView letterListView; // A-Z listview
	OverlayThread overlayThread;// 隐藏首字母对话框

	/**
	 * 从数据库读取城市数据
	 */
	private void initData()
	{
		// Opens the shared city database only for this read and closes it right after. This must
		// run before initView, which hands mCityNames to the adapter.
		database = AppContext.getInstance().cityDatabase.open();
		// 获取数据库中所有的数据源
		mCityNames = AppContext.getInstance().cityDatabase.getCities();
		AppContext.getInstance().cityDatabase.close();
		// Gives the letter listener a map before any adapter exists; the ListAdapter constructor
		// replaces it.
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();

	}

	private void initOverlay()
	{
		// Inflated without a parent because it is added straight to the window manager rather than
		// to the fragment's layout.
		overlay = (TextView) LayoutInflater.from(myActivity).inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Flagged not touchable and not focusable so that touches and key events reach the list
		// and letter bar beneath the overlay; the translucent format allows a see-through
		// background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) myActivity.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	private void setAdapter(List<CityModel> list)
	{
		// A null list leaves the ListView without an adapter, so the city list stays empty.
		if (list != null)
		{
			adapter = new ListAdapter(myActivity, list);
			mCityLit.setAdapter(adapter);

		}
	}

	public void initView(View view)
	{
		btn_left = (ImageView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("发现");
		view.findViewById(R.id.btn_right).setVisibility(View.GONE);

		tv_areasearch_currentarea = (TextView) view.findViewById(R.id.tv_areasearch_currentarea);
		// The current-area label shows MyApplication.channel.
		tv_areasearch_currentarea.setText(MyApplication.channel);

		// The hot tab starts highlighted, with the same colours onClick sets when that tab is
		// chosen.
		tv_areasearch_hot = (TextView) view.findViewById(R.id.tv_areasearch_hot);
		tv_areasearch_hot.setBackgroundColor(this.getResources().getColor(R.color.color_69636f));
		tv_areasearch_hot.setTextColor(this.getResources().getColor(R.color.white));

		tv_areasearch_list = (TextView) view.findViewById(R.id.tv_areasearch_list);

		sv_areasearch_hotlist = (ScrollView) view.findViewById(R.id.sv_areasearch_hotlist);
		rl_areasearch_list = (RelativeLayout) view.findViewById(R.id.rl_areasearch_list);

		tv_areasearch_hot.setOnClickListener(this);
		tv_areasearch_list.setOnClickListener(this);

		tv_areasearch_area_beijing = (TextView) view.findViewById(R.id.tv_areasearch_area_beijing);
		tv_areasearch_area_shanghai = (TextView) view.findViewById(R.id.tv_areasearch_area_shanghai);
		tv_areasearch_area_guangzhou = (TextView) view.findViewById(R.id.tv_areasearch_area_guangzhou);
		tv_areasearch_area_shenzhen = (TextView) view.findViewById(R.id.tv_areasearch_area_shenzhen);
		tv_areasearch_area_hangzhou = (TextView) view.findViewById(R.id.tv_areasearch_area_hangzhou);
		tv_areasearch_area_nanjing = (TextView) view.findViewById(R.id.tv_areasearch_area_nanjing);
		tv_areasearch_area_chengdu = (TextView) view.findViewById(R.id.tv_areasearch_area_chengdu);
		tv_areasearch_area_chongqing = (TextView) view.findViewById(R.id.tv_areasearch_area_chongqing);
		tv_areasearch_area_tianjin = (TextView) view.findViewById(R.id.tv_areasearch_area_tianjin);
		tv_areasearch_area_shenyang = (TextView) view.findViewById(R.id.tv_areasearch_area_shenyang);
		tv_areasearch_area_haerbin = (TextView) view.findViewById(R.id.tv_areasearch_area_haerbin);
		tv_areasearch_area_suzhou = (TextView) view.findViewById(R.id.tv_areasearch_area_suzhou);

		tv_areasearch_area_beijing.setOnClickListener(this);
		tv_areasearch_area_shanghai.setOnClickListener(this);
		tv_areasearch_area_guangzhou.setOnClickListener(this);
		tv_areasearch_area_shenzhen.setOnClickListener(this);
		tv_areasearch_area_hangzhou.setOnClickListener(this);
		tv_areasearch_area_nanjing.setOnClickListener(this);
		tv_areasearch_area_chengdu.setOnClickListener(this);
		tv_areasearch_area_chongqing.setOnClickListener(this);
		tv_areasearch_area_tianjin.setOnClickListener(this);
		tv_areasearch_area_shenyang.setOnClickListener(this);
		tv_areasearch_area_haerbin.setOnClickListener(this);
		tv_areasearch_area_suzhou.setOnClickListener(this);

		mCityLit = (ListView) view.findViewById(R.id.list_view);
		letterListView = (CustomLetterListView) view.findViewById(R.id.area_letter_listview);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		mCityLit.setOnItemClickListener(new CityListOnItemClick());

		// The overlay and adapter are set up last, once the list and letter bar have been found.
		initOverlay();
		setAdapter(mCityNames);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_areasearch, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_left:
			myActivity.finish();
			break;
		// The two tab cases mirror each other: the chosen tab gets the dark background and white
		// text, the other tab gets the reverse, and only the chosen tab's panel is visible.
		case R.id.tv_areasearch_hot:
			tv_areasearch_hot.setBackgroundColor(this.getResources().getColor(R.color.color_69636f));
			tv_areasearch_hot.setTextColor(this.getResources().getColor(R.color.white));

			tv_areasearch_list.setBackgroundColor(this.getResources().getColor(R.color.white));
			tv_areasearch_list.setTextColor(this.getResources().getColor(R.color.color_69636f));

			sv_areasearch_hotlist.setVisibility(View.VISIBLE);
			rl_areasearch_list.setVisibility(View.GONE);
			break;
		case R.id.tv_areasearch_list:
			tv_areasearch_list.setBackgroundColor(this.getResources().getColor(R.color.color_69636f));
			tv_areasearch_list.setTextColor(this.getResources().getColor(R.color.white));

			tv_areasearch_hot.setBackgroundColor(this.getResources().getColor(R.color.white));
			tv_areasearch_hot.setTextColor(this.getResources().getColor(R.color.color_69636f));

			sv_areasearch_hotlist.setVisibility(View.GONE);
			rl_areasearch_list.setVisibility(View.VISIBLE);
			break;
		// Each hot city passes its own label text, which has to match a city name in the database
		// for a result to be returned.
		case R.id.tv_areasearch_area_beijing:
			this.hot_operate((String) tv_areasearch_area_beijing.getText());
			break;

		case R.id.tv_areasearch_area_shanghai:
			this.hot_operate((String) tv_areasearch_area_shanghai.getText());
			break;

		case R.id.tv_areasearch_area_guangzhou:
			this.hot_operate((String) tv_areasearch_area_guangzhou.getText());
			break;

		case R.id.tv_areasearch_area_shenzhen:
			this.hot_operate((String) tv_areasearch_area_shenzhen.getText());
			break;

		case R.id.tv_areasearch_area_hangzhou:
			this.hot_operate((String) tv_areasearch_area_hangzhou.getText());
			break;

		case R.id.tv_areasearch_area_nanjing:
			this.hot_operate((String) tv_areasearch_area_nanjing.getText());
			break;

		case R.id.tv_areasearch_area_chengdu:
			this.hot_operate((String) tv_areasearch_area_chengdu.getText());
			break;

		case R.id.tv_areasearch_area_chongqing:
			this.hot_operate((String) tv_areasearch_area_chongqing.getText());
			break;

		case R.id.tv_areasearch_area_tianjin:
			this.hot_operate((String) tv_areasearch_area_tianjin.getText());
			break;

		case R.id.tv_areasearch_area_shenyang:
			this.hot_operate((String) tv_areasearch_area_shenyang.getText());
			break;

		case R.id.tv_areasearch_area_haerbin:
			this.hot_operate((String) tv_areasearch_area_haerbin.getText());
			break;

		case R.id.tv_areasearch_area_suzhou:
			this.hot_operate((String) tv_areasearch_area_suzhou.getText());
			break;

		default:
			break;
		}
	}

	public void hot_operate(String position)
	{
		CityModel curCityName;
		// Opens and closes the database around a single lookup by name.
		AppContext.getInstance().cityDatabase.open();
		curCityName = AppContext.getInstance().cityDatabase.findCityByName(position);
		AppContext.getInstance().cityDatabase.close();
		// An unknown name finishes the activity without setting a result, so the caller gets no
		// city. A match returns result code 1 with the city's name and id.
		if ((curCityName != null) && (curCityName.getCityName() != null))
		{
			Intent i = new Intent();
			i.putExtra("cityname", curCityName.getCityName());
			i.putExtra("cityid", curCityName.getCityId());
			MyApplication.isNetworkReady = true;
			myActivity.setResult(1, i);
		}
		myActivity.finish();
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
		myActivity = (AreaSearchActivity) getActivity();
		initData();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		if (overlay != null)
		{
			// Drops any pending hide, removes the window-level overlay so it does not outlive the
			// fragment's view, then nulls the field so a second call skips this block.
			handler.removeCallbacks(overlayThread);
			WindowManager windowManager = (WindowManager) myActivity.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlay);
			overlay = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	class CityListOnItemClick implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent,View view,int position,long id)
		{
			// Reads the row through the adapter, so the position indexes the same list the rows
			// were built from.
			CityModel curCityName = (CityModel) mCityLit.getAdapter().getItem(position);
			Intent i = new Intent();
			i.putExtra("cityname", curCityName.getCityName());
			i.putExtra("cityid", curCityName.getCityId());
			MyApplication.isNetworkReady = true;
			myActivity.setResult(1, i);
			myActivity.finish();
		}
	}

	class OverlayThread implements Runnable
	{
		@Override
		public void run()
		{
			overlay.setVisibility(View.GONE);
		}
	}

	private class LetterListViewListener implements
			OnTouchingLetterChangedListener
	{
		@Override
		public void onTouchingLetterChanged(final String s)
		{
			// Letters that have no city in the list are ignored, and the list and overlay stay as
			// they are.
			if (alphaIndexer.get(s) != null)
			{
				int position = alphaIndexer.get(s);
				mCityLit.setSelection(position);
				// sections holds each initial at the index where its run starts, so
				// sections[position] equals s. For example, keys A,A,B map B to 2, and sections[2]
				// is B.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling first restarts the delay on every touch, so the overlay hides 1.5
				// seconds after the last letter touched, not the first.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}

		}

	}

	class ListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<CityModel> list;

		public ListAdapter(Context context,List<CityModel> list)
		{
			super();
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// 获取存在的汉语拼音首字母
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++)
			{
				String currentStr = list.get(i).getNameSort();
				// Row 0 is compared with a single space, so it always starts a group unless its
				// key is itself a space.
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort() : " ";
				if (!previewStr.equals(currentStr))
				{
					String name = list.get(i).getNameSort();
					// Records the first row of each run. Keys A,A,B,C,C give {A:0, B:2, C:3} and
					// sections [A,null,B,C,null]; a key that comes back in a later run overwrites
					// its earlier index.
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount()
		{
			return list.size();
		}


		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}


		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("CutPasteId")
		@Override
		public View getView(int position,View convertView,ViewGroup parent)
		{

			ViewHolder cityListViewHolder;
			// A new row view is inflated only when no recycled view is given, and its two text
			// views are cached in the view's tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_city_listview, null);
				cityListViewHolder = new ViewHolder();
				cityListViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				cityListViewHolder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(cityListViewHolder);
			}
			else
			{
				cityListViewHolder = (ViewHolder) convertView.getTag();
			}

			// 首字母与上一项不同时显示分组标题
			cityListViewHolder.name.setText(list.get(position).getCityName());
			String currentStr = list.get(position).getNameSort();
			// Uses the same rule as the constructor, so a header appears on the first row of each
			// run; A,A,B shows headers on rows 0 and 2. The else branch hides any header a
			// recycled row still shows.
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
			if (!previewStr.equals(currentStr))
			{
				cityListViewHolder.alpha.setVisibility(View.VISIBLE);
				cityListViewHolder.alpha.setText(currentStr);
			}
			else
			{
				cityListViewHolder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder
		{
			TextView alpha;
			TextView name;
		}

	}

}
