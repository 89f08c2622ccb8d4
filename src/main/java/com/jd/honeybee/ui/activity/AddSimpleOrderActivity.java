/*
 * Runs the screen for posting a helper or hourly-worker order. Text fields and bottom picker
 * dialogs write their values into one AddOrderUpdataBean, and each change calls Calculation to
 * refresh the displayed total and mTotalPrice. Once the location permission is granted, a Baidu
 * location client marks the user's position and fills in the address from its first fix. A
 * geocoder turns typed addresses into coordinates and a map marker. On release, updata checks the
 * bean field by field and posts it as JSON. initData must create mBean before any watcher or
 * dialog writes to it, and onDestroy releases the location client, map and geocoder that the
 * permission callback may have created.
 */
package com.jd.honeybee.ui.activity;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.jd.honeybee.R;
import com.jd.honeybee.base.AddOrderUpdataBean;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.util.AddOrderDataUtils;
import com.jd.honeybee.util.DateUtils;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Views are bound by ButterKnife annotations. The pickers and text watchers below all write into
 * mBean, and Calculation reads mBean back to set tv_total_price and mTotalPrice, so mBean is the
 * single place the form's values live.
 */
public class AddSimpleOrderActivity extends BaseActivity {
    @BindView(R.id.et_fare)
    EditText et_fare;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_accommodation)
    TextView tv_accommodation;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * An editable address field despite its prefix. Typing here starts geocoding, and the first
     * location fix also writes into it.
     */
    @BindView(R.id.tv_location)
    EditText tvLocation;
    @BindView(R.id.bmapView)
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    @BindView(R.id.tv_paytime)
    TextView tv_paytime;
    @BindView(R.id.tv_work_day)
    EditText tv_work_day;
    @BindView(R.id.tv_work_num)
    EditText tv_work_num;
    @BindView(R.id.tv_work_type)
    TextView tv_work_type;
    @BindView(R.id.tv_floor_price)
    EditText tv_floor_price;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    /**
     * Cleared on the first location fix, so only that fix writes coordinates and the address.
     * Later fixes only move the my-location dot and leave the user's edits alone.
     */
    boolean isFirstLoc = true;
    /**
     * Chooses the branch used by updata and Calculation. initData sets it to false, so the worker
     * branch (worker count, days, floor price) applies unless something outside this class changes
     * it.
     */
    public boolean isContractor;
    /**
     * The same instance is registered with mLocClient in initMapAndLocation and unregistered in
     * onDestroy; unregistering needs this exact object.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClientOption mOption;
    private MyLocationData locData;
    /**
     * Passed as the heading of every my-location fix; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    /**
     * The request body being assembled. It is created in initData before any watcher is attached
     * and is serialised whole by Gson in updata, so every field set on it is sent.
     */
    private AddOrderUpdataBean mBean;
    private UiSettings mUiSettings;
    /**
     * Created only in initMapAndLocation, that is, after the location permission is granted. It
     * stays null otherwise, which getLatAndLngByAddress and onDestroy both check.
     */
    private GeoCoder mSearch;
    /**
     * Latest text of tvLocation, read by the background thread that its watcher starts.
     */
    private String address;
    /**
     * Order type from the launching intent. It is also copied into mBean and compared with
     * CONTRACTOR_ORDER in Calculation.
     */
    private String type;
    /**
     * Work-type display names and their ids, paired by index: wheel position i shows works[i] and
     * stores worksId[i], so both arrays must have the same length and order.
     */
    @BindArray(R.array.add_order_type)
    String[] works;
    @BindArray(R.array.add_order_type_id)
    String[] worksId;

    @Override
    public int setLayoutId() {
        return R.layout.activity_simple_addorder;
    }

    @Override
    protected void initData() {
        // The launching intent must carry a type extra; without it getStringExtra gives null and
        // the equals call throws. Any other value leaves the title as the layout sets it.
        type = getIntent().getStringExtra("type");
        if (type.equals("HELPER_ORDER")) {
            titlebar.setTitleText("发布帮工");
        } else if (type.equals("HOURLY_EMPLOYEE_ORDER")) {
            titlebar.setTitleText("发布点工");
        }
        // The first work-type id is the default, so the bean carries a type even if the work-type
        // picker is never opened.
        mBean = new AddOrderUpdataBean();
        mBean.setType(type);
        mBean.setTypeInfo(worksId[0]);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // With tilt and rotate gestures off, the map stays flat and north-up.
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        // Map location and the geocoder are set up only in the grant callback. On denial nothing
        // is initialised, mLocClient and mSearch stay null, and the form still works without
        // coordinates.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        initMapAndLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                }).start();
        // The worker form is shown: the ll_other row is made visible, and validation and pricing
        // take their non-contractor branch.
        isContractor = false;
        ll_other.setVisibility(View.VISIBLE);
        // Each watcher below copies the field's raw text into mBean on every change and then
        // recalculates, so the bean follows what is typed. Typed text is stored exactly as
        // entered.
        et_fare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBean.setFare(s.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                address = s.toString();
                mBean.setLocation(s.toString());
                Calculation();
                // Each change starts a new thread that sends a geocode request for the current
                // address text; empty text sends none. The answer arrives later in listener, which
                // moves the marker and overwrites the coordinates.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(address)){
                            getLatAndLngByAddress(address);
                        }
                    }
                }).start();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Text set by the worker-count picker also passes through this watcher, so a pick is
        // stored and priced here before the picker's own OK handler stores it again.
        tv_work_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBean.setWorkerNum(s.toString());
                Calculation();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_floor_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBean.setFloorPrice(s.toString());
                Calculation();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_work_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBean.setWorkingDayNum(s.toString());
                Calculation();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks the geocoder to resolve the free-text address. Nothing is returned; the answer is
     * delivered asynchronously to listener.onGetGeoCodeResult.
     */
    private void getLatAndLngByAddress(String addr) {
        // the geocoder only exists once location permission was granted
        if (mSearch == null) {
            return;
        }
        mSearch.geocode(new GeoCodeOption()
                .city("")
                .address(addr));
    }

    /**
     * Receives geocode answers for typed addresses. On success it overwrites remark1 with
     * longitude and remark2 with latitude, so the last resolved address replaces the first GPS
     * fix. It then draws one marker and centres the map on it at zoom 15.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null result or any error code leaves the earlier coordinates in mBean untouched
            // and only shows a toast.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址有误或无返回结果
                ToastUtils.showShort("没有检索到结果");
                return;
            }
            //获取经纬度
            Log.e("msg", "这是获取到" + result.getLocation().longitude + result.getLocation().latitude);
            mBean.setRemark1("" + result.getLocation().longitude);
            mBean.setRemark2("" + result.getLocation().latitude);
            LatLng point = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            // Clearing all overlays first keeps at most one marker on the map.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(option);
            MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Reverse results are only logged; this class never sends a reverse request.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            Log.e("msg", "这是获取到的地理信息" + result.getLocation().longitude + result.getLocation().latitude);
        }
    };

    /**
     * Called from the permission grant callback. It turns on the my-location layer and starts a
     * client that reports a fix about every 1000 ms in gcj02 coordinates, with address and
     * description. It then creates the geocoder that getLatAndLngByAddress needs.
     */
    public void initMapAndLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        mOption.setOpenGps(true);
        //可选，设置是否使用gps
        mOption.setCoorType("gcj02");
        //可选，设置返回经纬度坐标类型
        //gcj02：国家测绘局规范，wgs84：gps规范，bd09：百度墨卡托规范
        mOption.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        mOption.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        mOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要地址描述
        mLocClient.setLocOption(mOption);
        // After start, fixes begin arriving at myListener, and the first one fills in the address
        // field.
        mLocClient.start();
        // 初始化搜索模块，注册搜索事件监听
        mSearch = GeoCoder.newInstance();
        // Only from here on can typed addresses be geocoded; earlier changes are dropped by the
        // null check in getLatAndLngByAddress.
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    // release button and the option rows
    @OnClick({R.id.btn_release, R.id.ll_work_num, R.id.ll_floor_price, R.id.ll_date, R.id.ll_total_price, R.id.ll_accommodation,
            R.id.ll_fare, R.id.ll_other, R.id.ll_pay_time, R.id.ll_work_days, R.id.ll_work_type})
    public void onViewClicked(View view) {
        // Picker rows build their option lists here and open a dialog. ll_total_price, ll_fare and
        // ll_other are registered for clicks but fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_work_type:
                showWorkTypeDailog();
                break;
            case R.id.ll_work_num:
                // Worker counts 1 to 40, as plain numbers without a unit.
                List<String> list = new ArrayList<>();
                for (int i = 1; i <= 40; i++) {
                    list.add(i + "");
                }
                showWorkNumberDailog(list);
                break;
            case R.id.ll_work_days:
                // Working days 1 to 30.
                List<String> workDaysList = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    workDaysList.add(i + "");
                }
                showWorkDayDailog(workDaysList);
                break;
            case R.id.ll_floor_price:
                // Floor prices start at 150 and rise by 5 fifty times: 150, 155, … 400, for 51
                // entries in all.
                List<String> floolList = new ArrayList<>();
                int price = 150;
                floolList.add(price + "");
                for (int i = 0; i < 50; i++) {
                    price = price + 5;
                    floolList.add(price + "");
                }
                showFloorPriceDailog(floolList);
                break;
            case R.id.ll_date:
                showTimeDailog();
                break;
            case R.id.ll_accommodation:
                // Display labels only. showAccommodationDailog maps them by position to its four
                // server values, so the order and count here must match that list.
                List<String> accommmodationList = new ArrayList<>();
                accommmodationList.add("提供工棚有被子");
                accommmodationList.add("提供工棚没有被子");
                accommmodationList.add("提供宾馆");
                accommmodationList.add("不提供住宿");
                showAccommodationDailog(accommmodationList);
                break;
            case R.id.ll_pay_time:
                // Labels paired by position with the two values in showPayTimeDailog; keep both
                // lists in the same order.
                List<String> payList = new ArrayList<>();
                payList.add("用工结束支付");
                payList.add("延后一月支付");
                showPayTimeDailog(payList);
                break;
            case R.id.btn_release:
                updata();
                break;
            default:
                break;
        }
    }

    /**
     * 上传
     */
    private void updata() {
        // Reports a missing required field as a toast. The contractor branch checks location, area
        // and floor price; the worker branch checks location, worker count and floor price and
        // returns on the first gap.
        if (isContractor) {
            if (TextUtils.isEmpty(mBean.getLocation())) {
                ToastUtils.showShort("请输入地点");
                return;
            }
            if (TextUtils.isEmpty(mBean.getArea())) {
                ToastUtils.showShort("请输入与工地面积");
                return;
            }
            if (TextUtils.isEmpty(mBean.getFloorPrice())) {
                ToastUtils.showShort("请选择底价");
            }
        } else {
            if (TextUtils.isEmpty(mBean.getLocation())) {
                ToastUtils.showShort("请输入地点");
                return;
            }
            if (TextUtils.isEmpty(mBean.getWorkerNum())) {
                ToastUtils.showShort("去选择用工人数");
                return;
            }
            if (TextUtils.isEmpty(mBean.getFloorPrice())) {
                ToastUtils.showShort("请选择底价");
                return;
            }
        }
        // These checks apply to both branches. The else-if chain reports only the first empty
        // field, and an mTotalPrice of 0 means Calculation has not yet had all of its inputs.
        if (TextUtils.isEmpty(mBean.getStartTime())) {
            ToastUtils.showShort("请选择开工时间");
        } else if (TextUtils.isEmpty(mBean.getWorkingDayNum())) {
            ToastUtils.showShort("请选择工作天数");
        } else if (TextUtils.isEmpty(mBean.getAccommodation())) {
            ToastUtils.showShort("请选择住宿方式");
        } else if (TextUtils.isEmpty(mBean.getFare())) {
            ToastUtils.showShort("请输入车费");
        } else if (TextUtils.isEmpty(mBean.getPayTime())) {
            ToastUtils.showShort("请选择支付时间");
        } else if (mTotalPrice == 0) {
            ToastUtils.showShort("总价计算条件不足");
        } else {
            // The remark is read only here, trimmed, and stored together with the total as a
            // string just before the whole bean is serialised.
            mBean.setRemark(et_remark.getText().toString().trim());
            mBean.setTotalPrice(mTotalPrice + "");
            Gson gson = new Gson();
            String json = gson.toJson(mBean);
            System.out.println(json);
            // DialogCallback takes this activity. On a delivered response the body's code decides
            // the outcome: OK shows success and opens MainActivity; any other code shows the
            // server's message.
            OkGo.<BaseBean>post("https://www.order-service.example/orders/createOrder").upJson(json).execute(new DialogCallback<BaseBean>(this) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    super.onSuccess(response);
                    if (response.body().code.equals("OK")) {
                        ToastUtils.showShort("发布订单成功");
                        ActivityUtils.startActivity(MainActivity.class);
                    } else {
                        ToastUtils.showShort(response.body().message);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // The MapView is paused and resumed together with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // mLocClient is null if the permission was never granted. Location is stopped and the
        // listener removed before the map is destroyed. A fix that still arrives finds mMapView
        // null and returns early.
        if (mLocClient != null) {
            // 退出时销毁定位
            mLocClient.stop();
            //取消监听 SDK
            mLocClient.unRegisterLocationListener(myListener);
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // Likewise null when the permission was never granted.
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * Last total set by Calculation, 0 until every input is present. Calculation assigns it only
     * when all inputs are present, so emptying a field later leaves the old total in place.
     */
    private int mTotalPrice;

    /**
     * 工种
     */

    private void showWorkTypeDailog() {
        // works feeds both the wheel and the starting title, and the chosen position also selects
        // the id from worksId.
        List<String> data = Arrays.asList(works);
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // Full-width, wrap-content dialog window with the picker animation; the same window setup
        // is repeated in every picker below.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        tvTitle.setText(data.get(0));
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(data));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                tvTitle.setText(data.get(index));

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem gives the wheel position, which indexes both parallel arrays.
                tv_work_type.setText(data.get(wheelView.getCurrentItem()));
                mBean.setTypeInfo(worksId[wheelView.getCurrentItem()]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 用工人数
     *
     * @param list
     */

    private void showWorkNumberDailog(List<String> list) {
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The title echoes the highlighted count through the addorder_wordnum format
                // string while the wheel scrolls.
                tvTitle.setText(String.format(getString(R.string.addorder_wordnum), list.get(index)));

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the tv_work_num watcher, which stores the raw text and
                // recalculates. The next line stores it again with any 人 removed; the items built
                // in onViewClicked contain no 人, so both stores give the same value.
                tv_work_num.setText(list.get(wheelView.getCurrentItem()));
                mBean.setWorkerNum(list.get(wheelView.getCurrentItem()).replace("人", ""));
                Calculation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 用工底价
     *
     * @param list
     */

    private void showFloorPriceDailog(List<String> list) {
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        tvTitle.setText("用工底价(150元/人)");
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The title follows the highlighted price through the addorder_floor_price format
                // string.
                tvTitle.setText(String.format(getString(R.string.addorder_floor_price), list.get(index)));

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_floor_price.setText(list.get(wheelView.getCurrentItem()));
                // As with the worker count, setText has already stored the text through the
                // watcher. Here 元 is removed before storing, and the total is refreshed after the
                // dialog closes.
                mBean.setFloorPrice(list.get(wheelView.getCurrentItem()).replace("元", ""));
                dialog.dismiss();
                Calculation();
            }
        });
        dialog.show();
    }

    /**
     * 用工时间
     */

    private void showTimeDailog() {
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select_time, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelViewDate = (WheelView) viewDialog.findViewById(R.id.wheel_view_date);
        WheelView wheelViewHour = (WheelView) viewDialog.findViewById(R.id.wheel_view_hour);
        WheelView wheelViewMinute = (WheelView) viewDialog.findViewById(R.id.wheel_view_minute);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelViewDate.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelViewDate.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelViewDate.setCyclic(false);
        wheelViewHour.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelViewHour.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelViewHour.setCyclic(false);
        wheelViewMinute.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelViewMinute.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelViewMinute.setCyclic(false);
        // Two sets of time lists: the today versions for the current date and the full ones for
        // other dates. The wheels start on the today lists.
        final List<String> dateList = AddOrderDataUtils.getDateList();
        final List<String> todayHourList = AddOrderDataUtils.getTodayHourList();
        final List<String> todayMinuteList = AddOrderDataUtils.getTodayMinuteList();
        final List<String> hourList = AddOrderDataUtils.getHourList();
        final List<String> minuteList = AddOrderDataUtils.getMinuteList();
        wheelViewDate.setAdapter(new ArrayWheelAdapter(dateList));
        wheelViewHour.setAdapter(new ArrayWheelAdapter(todayHourList));
        wheelViewMinute.setAdapter(new ArrayWheelAdapter(todayMinuteList));
        tvTitle.setText("用工时间");
        // Changing the date swaps both time wheels, so the hour and minute choices match whether
        // the chosen date is today.
        wheelViewDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (DateUtils.isToday(dateList.get(index))) {
                    wheelViewHour.setAdapter(new ArrayWheelAdapter(todayHourList));
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(todayMinuteList));
                } else {
                    wheelViewHour.setAdapter(new ArrayWheelAdapter(hourList));
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(minuteList));
                }
            }
        });
        // The today minute list applies only when the date is today and the highlighted hour is
        // the current hour; otherwise the full minuteList is offered.
        wheelViewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (DateUtils.isToday(dateList.get(wheelViewDate.getCurrentItem()))
                        && DateUtils.isNowHour(wheelViewHour.getAdapter().getItem(wheelViewHour.getCurrentItem()).toString())) {
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(todayMinuteList));
                } else {
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(minuteList));
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are read through the adapters because the lists can be swapped. For
                // example, an hour item 08时 becomes 08: and a minute item 30分 becomes 30, so the
                // field shows date 08:30 and mBean gets date 08:30:00.
                String date = wheelViewDate.getAdapter().getItem(wheelViewDate.getCurrentItem()).toString();
                String hour = wheelViewHour.getAdapter().getItem(wheelViewHour.getCurrentItem()).toString().replace("时", ":");
                String minute = wheelViewMinute.getAdapter().getItem(wheelViewMinute.getCurrentItem()).toString().replace("分", "");
                tv_start_time.setText(date + " " + hour + minute);
                mBean.setStartTime(date + " " + hour + minute + ":00");
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 工作天数
     *
     * @param list
     */
    private void showWorkDayDailog(List<String> list) {
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        // Static starting title; once the wheel moves, the addorder_workday format shows the
        // highlighted day count.
        tvTitle.setText("选择天数(1天)");
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                tvTitle.setText(String.format(getString(R.string.addorder_workday), list.get(index)));

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_work_day.setText(list.get(wheelView.getCurrentItem()));
                // setText already stored the raw text through the tv_work_day watcher; this stores
                // it again with 天 removed, then recalculates.
                mBean.setWorkingDayNum(list.get(wheelView.getCurrentItem()).replace("天", ""));
                dialog.dismiss();
                Calculation();
            }
        });
        dialog.show();
    }

    /**
     * 住宿
     *
     * @param list
     */
    private void showAccommodationDailog(List<String> list) {
        // Server values in the same order as the labels built in onViewClicked; the wheel position
        // indexes both lists.
        final ArrayList<String> accommodationValues = new ArrayList<>();
        accommodationValues.add("WORK_SHED_AND_QUILT");
        accommodationValues.add("WORK_SHED_AND_NOT_QUILT");
        accommodationValues.add("HOTEL");
        accommodationValues.add("NONE");
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        tvTitle.setText("住宿");
        // Scrolling changes nothing here; only the position when OK is pressed counts.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_accommodation.setText(list.get(wheelView.getCurrentItem()));
                mBean.setAccommodation(accommodationValues.get(wheelView.getCurrentItem()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 支付时间
     *
     * @param list
     */
    private void showPayTimeDailog(List<String> list) {
        // Server values matching the two pay-time labels by position.
        final ArrayList<String> payValues = new ArrayList<>();
        payValues.add("END_OF_WORK");
        payValues.add("POSTPONE_A_MONTH");
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WheelView wheelView = (WheelView) viewDialog.findViewById(R.id.wheel_view);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);
        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(list));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_paytime.setText(list.get(wheelView.getCurrentItem()));
                mBean.setPayTime(payValues.get(wheelView.getCurrentItem()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 计算总价
     */
    public void Calculation() {
        // Recomputes the total from mBean's string fields. Every field used must hold an integer
        // string, because Integer.valueOf throws NumberFormatException on anything else, including
        // text typed with a unit. If a required input is empty, it returns without touching
        // mTotalPrice or the label.
        if (isContractor) {
            if (TextUtils.isEmpty(mBean.getFare()) || TextUtils.isEmpty(mBean.getArea()) || TextUtils.isEmpty(mBean.getFloorPrice())) {

            } else {
                // Contractor orders price by area. For example, area 100, floor price 30 and fare
                // 50 give 100 × 30 + 50 = 3050.
                if (type.equals("CONTRACTOR_ORDER")) {
                    mTotalPrice = Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getFloorPrice()) + Integer.valueOf(mBean.getFare());
                } else {
                    mTotalPrice = Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getWorkingDayNum()) * Integer.valueOf(mBean.getFloorPrice()) + Integer.valueOf(mBean.getFare()) * Integer.valueOf(mBean.getWorkerNum());
                }
                tv_total_price.setText("总价" + mTotalPrice + "元");
            }
        } else {
            // Worker branch: all four inputs must be non-empty before anything is computed.
            if (TextUtils.isEmpty(mBean.getFare()) || TextUtils.isEmpty(mBean.getWorkerNum()) || TextUtils.isEmpty(mBean.getFloorPrice()) || TextUtils.isEmpty(mBean.getWorkingDayNum())) {
            } else {
                if (type.equals("CONTRACTOR_ORDER")) {
                    mTotalPrice = Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getFloorPrice()) + Integer.valueOf(mBean.getFare());
                } else {
                    // Pay per worker-day plus the fare for each worker. For example, 3 workers, 2
                    // days, floor price 150 and fare 20 give 3 × 2 × 150 + 20 × 3 = 900 + 60 =
                    // 960.
                    mTotalPrice = Integer.valueOf(mBean.getWorkerNum()) * Integer.valueOf(mBean.getWorkingDayNum()) * Integer.valueOf(mBean.getFloorPrice()) + Integer.valueOf(mBean.getFare()) * Integer.valueOf(mBean.getWorkerNum());
                }
                tv_total_price.setText("总价" + mTotalPrice + "元");
            }
        }
    }


    /**
     * Receives fixes from mLocClient about once a second. Every fix updates the my-location dot;
     * only the first also writes coordinates, fills the address and animates the camera to zoom
     * 18.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // 只有第一次定位填写地址，之后的定位不覆盖用户输入的地址
            if (!isFirstLoc) return;
            isFirstLoc = false;
            // Longitude goes to remark1 and latitude to remark2, the same layout the geocode
            // listener uses.
            mBean.setRemark1("" + location.getLongitude());
            mBean.setRemark2("" + location.getLatitude());
            Log.e("msg", "这是获取到的地理信息2" + location.getLongitude() + location.getLatitude());
            if (location != null && !TextUtils.isEmpty(location.getLocationDescribe())) {
                String desc = location.getLocationDescribe().replace("在", "");
                // Setting the text fires the tvLocation watcher, which stores the address and
                // starts geocoding it. That result may then replace the coordinates just written.
                tvLocation.setText(location.getProvince() + location.getCity() + location.getStreet() + desc);
                mBean.setLocation(tvLocation.getText().toString());
            }
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
