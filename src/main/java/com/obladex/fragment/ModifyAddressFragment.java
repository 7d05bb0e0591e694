/*
 * Edits or adds a receiving address: receiver, phone, postcode and street text, plus a
 * province-city-district choice made on three linked wheels that read from the local city
 * database. When the host activity's extras carry an "addressModel", onCreate copies its three
 * ids, and the form and area label are filled once the views exist; otherwise the form starts
 * empty. Turning a wheel reloads the wheel below it and clears the ids beneath it, so province_id,
 * city_id and area_id follow the current selection path. Saving checks the fields and ids, sends
 * them to the server, and on success returns the built model to the calling screen as the activity
 * result.
 */
package com.obladex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obladex.R;
import com.obladex.activity.AddressDetailActivity;
import com.obladex.activity.ModifyAddressActivity;
import com.obladex.db.CityDatabase;
import com.obladex.model.AddressModel;
import com.obladex.model.CityModel;
import com.obladex.callback.BannerCallback;
import com.obladex.util.AppUtils;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ModifyAddressFragment extends BaseFragment implements
    View.OnClickListener {
  ImageView btn_left;
  ImageView btn_right;
  TextView tv_title;
  private EditText et_name;
  private EditText et_tel;
  private EditText et_postcode;
  private EditText et_address;

  /**
   * Shows "province-city-district" names that are looked up from the stored ids, not read from the
   * wheels' text.
   */
  private TextView tv_area;

  /**
   * Area picker panel; it starts INVISIBLE, the area row toggles it, and confirm, save and any
   * other click hide it.
   */
  LinearLayout ll_area;
  private RelativeLayout rl_area;

  private WheelView mViewProvince;
  private WheelView mViewCity;
  private WheelView mViewRegion;

  ModifyAddressActivity myActivity;
  /**
   * Each list is kept in the same order as its name array (provinces, citys, regions), so a wheel
   * index picks the model at the same index.
   */
  ArrayList<CityModel> mProvinceNames;
  ArrayList<CityModel> mCityNames;
  ArrayList<CityModel> mRegionNames;

  private String[] provinces;
  private String[] citys;
  private String[] regions;
  /**
   * The selection that save and confirm check; null or empty means that level is not chosen.
   */
  String province_id;
  String city_id;
  String area_id;

  /**
   * Each list loader opens it before the query and closes it after.
   */
  private CityDatabase dbManager;
  private String cityName;
  private String areaName;
  private String provinceName;
  private AddressModel addressModel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be a ModifyAddressActivity, or this cast throws ClassCastException.
    myActivity = (ModifyAddressActivity) this.getActivity();
    dbManager = new CityDatabase(myActivity);
    Bundle bundle = myActivity.getIntent().getExtras();
    if (bundle != null) {
      // With no extras or no model, the fragment stays in add mode. Only the ids are copied here;
      // the text fields are filled later in freshView, after the views exist.
      addressModel = (AddressModel) bundle.get("addressModel");
      if (addressModel != null) {
        initData();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // mView is the base-class field that initView and its callers use.
    mView = inflater.inflate(R.layout.fragment_modify_address, container, false);
    initView(mView);
    return mView;
  }

  /**
   * Called from initView only in edit mode, after the text views are found; it sets text only and
   * does not move the wheels to the stored ids.
   */
  private void freshView() {
    if (addressModel != null) {
      et_name.setText(addressModel.getReceiver());
      et_tel.setText(addressModel.getMobile());
      et_postcode.setText(addressModel.getPostcode());
      et_address.setText(addressModel.getAddress());
    }
    // Each id is looked up on its own, and the three names are joined with "-" for the label.
    CityModel cityModel = getCityModelById(province_id);
    provinceName = cityModel.getCityName();
    cityModel = getCityModelById(city_id);
    cityName = cityModel.getCityName();
    cityModel = getCityModelById(area_id);
    areaName = cityModel.getCityName();
    tv_area.setText(provinceName + "-" + cityName + "-" + areaName);
  }

  // 从数据库读取该省份下的城市并刷新城市滚轮
  final void getCityData(String id) {
    dbManager.open();
    mCityNames = dbManager.getChildCities(id);
    // Names are copied in list order, so wheel index i matches mCityNames.get(i).
    citys = new String[mCityNames.size()];
    for (int i = 0; i < mCityNames.size(); i++) {
      citys[i] = mCityNames.get(i).getCityName();
    }
    dbManager.close();
    // The city wheel gets a new adapter and jumps back to index 0.
    updateCities(mViewCity, citys);
  }

  /**
   * Opens the database and returns findCityById's result for the id; callers read getCityName()
   * from it straight away.
   */
  private CityModel getCityModelById(String cityId) {
    CityModel cityModel = null;
    dbManager.open();
    cityModel = dbManager.findCityById(cityId);
    return cityModel;
  }

  /**
   * Fills only the province list and its name array; ininWheelView sets the province wheel's
   * adapter from them.
   */
  private void getProvinceData() {
    dbManager.open();
    mProvinceNames = dbManager.getProvinces();
    provinces = new String[mProvinceNames.size()];
    for (int i = 0; i < mProvinceNames.size(); i++) {
      provinces[i] = mProvinceNames.get(i).getCityName();
    }
    dbManager.close();
  }

  /**
   * Works like getCityData one level down: a city's children fill the district wheel, which resets
   * to index 0.
   */
  final void getRegionData(String id) {
    dbManager.open();
    mRegionNames = dbManager.getChildCities(id);
    regions = new String[mRegionNames.size()];
    for (int i = 0; i < mRegionNames.size(); i++) {
      regions[i] = mRegionNames.get(i).getCityName();
    }
    dbManager.close();
    updateCities(mViewRegion, regions);
  }

  /**
   * Binds the province names, then the city and district wheels, each with its own change
   * listener. It runs from initView after the wheel views are found.
   */
  private void ininWheelView() {
    getProvinceData();
    ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(myActivity, provinces);
    mViewProvince.setViewAdapter(adapter);

    mViewProvince.a(new OnWheelChangedListener() {

      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Picking a province stores its id and reloads the city wheel from that province's
        // children. The wheel is back on 请选择, which tells no change if it was there already,
        // so no city or district is chosen.
        CityModel CityModelPicture = mProvinceNames.get(newValue);
        province_id = CityModelPicture.getCityId();
        getCityData(province_id);
        city_id = null;
        area_id = null;
      }
    });

    // citys is filled only by getCityData, which runs from the province listener, so on the first
    // build it is null. The wheel then gets one blank entry instead of a null array; in edit mode
    // this blank stays until the user turns the province wheel.
    if (citys == null) {
      citys = new String[] {""};
    }
    ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(myActivity, citys);
    mViewCity.setViewAdapter(adapter1);

    mViewCity.a(new OnWheelChangedListener() {

      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes mCityNames, which getCityData built in the same order as citys.
        CityModel CityModelPicture = mCityNames.get(newValue);
        city_id = CityModelPicture.getCityId();
        getRegionData(city_id);
        // A new city drops the district id; only the district wheel's listener sets it again.
        area_id = null;

      }
    });

    // As with cities, the district wheel shows one blank entry until a city is picked.
    if (regions == null) {
      regions = new String[] {""};
    }
    ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(myActivity, regions);
    mViewRegion.setViewAdapter(adapter2);

    mViewRegion.a(new OnWheelChangedListener() {

      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CityModel CityModelPicture = mRegionNames.get(newValue);
        // Only the id is stored here; the label is not updated until btn_confirm is pressed.
        area_id = CityModelPicture.getCityId();

      }
    });

  }

  /**
   * Runs in onCreate before any view exists, so freshView and the save checks see the stored
   * selection even if no wheel is touched.
   */
  private void initData() {

    province_id = addressModel.getProvince_id();
    city_id = addressModel.getCity_id();
    area_id = addressModel.getArea_id();
  }

  /**
   * Builds a model from the same values sent to the server, so it can be returned without parsing
   * the response. address_id is null when a new address is added.
   */
  private void requestSaveAddress(String address_id, String receiver, String mobile,
      String province_id, String city_id, String area_id,
      String postcode, String address) {
    final AddressModel model = new AddressModel();
    model.setReceive_address_id(address_id);
    model.setReceiver(receiver);
    model.setMobile(mobile);
    model.setProvince_id(province_id);
    model.setCity_id(city_id);
    model.setArea_id(area_id);
    model.setPostcode(postcode);
    model.setAddress(address);

    BannerCallback banner = new BannerCallback() {

      @Override
      public void getJsonData(int statusCode, String data, String message) {
        // Null or empty data counts as failure: the server message is shown if there is one,
        // otherwise the netErro string.
        if (data == null || "".equals(data)) {
          if (message == null) {
            AppUtils.showToast(myActivity, getString(R.string.netErro));
          } else {
            AppUtils.showToast(myActivity, message);
          }
        } else {
          AppUtils.showToast(myActivity, "操作成功");
          // On success the locally built model, not server data, goes back under "addressModel"
          // with RESULT_OK, and then the activity closes.
          Intent intent = new Intent(myActivity, AddressDetailActivity.class);
          intent.putExtra("addressModel", model);
          myActivity.setResult(Activity.RESULT_OK, intent);
          myActivity.finish();

        }
      }
    };
    // Arguments follow getModifyAddress's order; 1084 is passed as it is.
    jsonHelpManager.jsonHelper.getModifyAddress(true, 1084, banner, address_id,
        receiver, mobile, province_id, city_id, area_id, postcode, address);

  }

  /**
   * Each call sets a new adapter and index 0, so the wheel's previous position is not kept.
   */
  private void updateCities(WheelView wheelView, String[] arr) {

    ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(myActivity, arr);
    wheelView.setViewAdapter(adapter);
    wheelView.setCurrentItem(0);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * Views must be found here before ininWheelView and freshView use them.
   */
  public void initView(View mView) {

    btn_left = (ImageView) mView.findViewById(R.id.btn_left);
    btn_left.setOnClickListener(this);
    btn_right = (ImageView) mView.findViewById(R.id.btn_right);
    btn_right.setImageResource(R.drawable.addcollect);
    btn_right.setOnClickListener(this);
    tv_title = (TextView) mView.findViewById(R.id.tv_title);
    // The title shows edit or add mode, depending on whether a model was passed in.
    if (addressModel != null) {
      tv_title.setText("修改地址");
    } else {
      tv_title.setText("新增地址");
    }

    et_name = (EditText) mView.findViewById(R.id.et_name);
    et_tel = (EditText) mView.findViewById(R.id.et_tel);
    et_postcode = (EditText) mView.findViewById(R.id.et_postcode);
    et_address = (EditText) mView.findViewById(R.id.et_address);
    tv_area = (TextView) mView.findViewById(R.id.tv_area);
    rl_area = (RelativeLayout) mView.findViewById(R.id.rl_area);
    rl_area.setOnClickListener(this);
    ll_area = (LinearLayout) mView.findViewById(R.id.ll_area);
    // INVISIBLE hides the panel at start but keeps its layout space.
    ll_area.setVisibility(View.INVISIBLE);
    // When rl_area gains or loses focus, visibility follows ll_area's own focus, not rl_area's.
    rl_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!ll_area.hasFocus()) {
          ll_area.setVisibility(View.GONE);
        } else {
          ll_area.setVisibility(View.VISIBLE);
        }
      }
    });
    mViewProvince = (WheelView) mView.findViewById(R.id.province);
    mViewCity = (WheelView) mView.findViewById(R.id.city);
    mViewRegion = (WheelView) mView.findViewById(R.id.region);
    Button btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);
    btn_confirm.setOnClickListener(this);
    RelativeLayout rl_content = (RelativeLayout) mView.findViewById(R.id.rl_content);
    rl_content.setOnClickListener(this);
    // Positions are set before any adapter exists: the province wheel starts at index 1, the
    // others at 0.
    mViewProvince.setVisibleItems(7);
    mViewProvince.setCurrentItem(1);
    mViewCity.setVisibleItems(7);
    mViewCity.setCurrentItem(0);
    mViewRegion.setVisibleItems(7);
    mViewRegion.setCurrentItem(0);
    ininWheelView();
    if (addressModel != null) {
      freshView();
    }

  }

  @Override
  public void onClick(View v) {
    // All four fields are read on every click, even for buttons that don't use them.
    String name = et_name.getText().toString().trim();
    String tel = et_tel.getText().toString().trim();
    String postcode = et_postcode.getText().toString().trim();
    String address = et_address.getText().toString().trim();
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.btn_left:
        myActivity.finish();
        myActivity.overridePendingTransition(R.anim.left, R.anim.right);
        break;
      case R.id.btn_right:
        // Every field must be non-empty, all three ids set, and area_id not "-1". For example,
        // picking only a province leaves city_id null, so the user gets this toast.
        if (AppUtils.isEmpty(name) || AppUtils.isEmpty(tel)
            || AppUtils.isEmpty(province_id)
            || AppUtils.isEmpty(city_id) || AppUtils.isEmpty(area_id) || "-1".equals(area_id)
            || AppUtils.isEmpty(postcode)
            || AppUtils.isEmpty(address)) {
          AppUtils.showToast(myActivity, "请补充地址信息");
        } else if (!AppUtils.isPhoneNumber(tel)) {
          AppUtils.showToast(myActivity, "请输入合法的手机号码");
          break;
        } else {
          // A null id is sent when adding; the stored id is sent when editing.
          if (addressModel == null) {
            requestSaveAddress(null, name, tel, province_id, city_id,
                area_id, postcode, address);
          } else {
            requestSaveAddress(addressModel.getReceive_address_id(), name, tel,
                province_id, city_id, area_id, postcode, address);
          }

        }
        // Reached after the missing-field toast or after the request is sent; the phone branch
        // breaks before this line.
        ll_area.setVisibility(View.INVISIBLE);
        break;
      case R.id.rl_area:
        // Hides the soft keyboard, then toggles the panel: VISIBLE becomes GONE, and INVISIBLE or
        // GONE becomes VISIBLE.
        InputMethodManager imm = (InputMethodManager) myActivity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);

        if (ll_area.getVisibility() == View.VISIBLE) {
          ll_area.setVisibility(View.GONE);
        } else {

          ll_area.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.btn_confirm:
        ll_area.setVisibility(View.INVISIBLE);
        // The ids are checked, not the label; tv_area is rebuilt from database names only when all
        // three are set. A district wheel turned back to 请选择 holds its id "-1".
        if (AppUtils.isEmpty(province_id)
            || AppUtils.isEmpty(city_id)
            || AppUtils.isEmpty(area_id) || "-1".equals(area_id)) {
          AppUtils.showToast(myActivity, "请选择地址所在区域");
        } else {
          // The label is rebuilt from database names for the chosen ids, as freshView does.
          CityModel cityModel = getCityModelById(province_id);
          provinceName = cityModel.getCityName();
          cityModel = getCityModelById(city_id);
          cityName = cityModel.getCityName();
          cityModel = getCityModelById(area_id);
          areaName = cityModel.getCityName();
          tv_area.setText(provinceName + "-" + cityName + "-"
              + areaName);
        }

        break;
      default:
        // Any other clicked view, such as rl_content, only hides the panel.
        ll_area.setVisibility(View.INVISIBLE);
        break;
    }
  }

}
