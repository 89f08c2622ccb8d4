/*
 * Builds and submits a job order whose kind comes from the intent's type extra. CONTRACTOR_ORDER
 * uses the area-based form section, and every other value uses the worker form section. Text
 * watchers and bottom wheel-picker dialogs copy each field into one shared AddOrderUpdataBean and
 * call Calculation, which keeps mTotalPrice and the shown total up to date. Once location
 * permission is granted, the Baidu location client fills the address from its first fix, and a
 * GeoCoder turns typed addresses into a map marker; both write longitude and latitude into the
 * bean. The release button checks the bean field by field and then posts it as JSON.
 */
package com.jd.honeybee.ui.activity;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.WorksAdapter;
import com.jd.honeybee.base.AddOrderUpdataBean;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.util.AddOrderDataUtils;
import com.jd.honeybee.util.DateUtils;
import com.jd.honeybee.widget.AutoFlowLayout;
import com.jd.honeybee.widget.FlowAdapter;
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
 * 发布帮工、点工、包工订单
 */

public class AddOrderActivity extends BaseActivity {

    /**
     * Its title text is chosen in initData from the type extra; a type other than the three known
     * values leaves the layout's default title.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Horizontal list of work kinds. It gets a layout manager and adapter only for non-contractor
     * types, so for CONTRACTOR_ORDER it stays empty.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Labels for the work-kind list. works[i] is shown and worksId[i] is sent as typeInfo, so the
     * two arrays must keep the same length and order.
     */
    @BindArray(R.array.add_order_type)
    String[] works;
    /**
     * worksId[0] becomes the bean's typeInfo for every order type, CONTRACTOR_ORDER included,
     * until an item in the list is tapped.
     */
    @BindArray(R.array.add_order_type_id)
    String[] worksId;

    /**
     * Address field. Each change becomes the bean's location and starts a geocode lookup, and the
     * first location fix also writes into it through setText.
     */
    @BindView(R.id.tv_location)
    EditText tvLocation;
    /**
     * Area floor price for contractor orders. It writes the same bean field, floorPrice, as
     * tv_floor_price, so whichever watcher fired last decides the value.
     */
    @BindView(R.id.tv_area_floor_priec)
    EditText tv_area_floor_priec;
    /**
     * Worker count, filled by typing or by the 1 to 40 picker; its watcher stores the raw text as
     * workerNum.
     */
    @BindView(R.id.tv_work_num)
    EditText tv_work_num;
    /**
     * Daily floor price for worker orders, filled by typing or by the 150 to 400 picker.
     */
    @BindView(R.id.tv_floor_price)
    EditText tv_floor_price;
    /**
     * Number of working days, filled by typing or by the 1 to 30 picker.
     */
    @BindView(R.id.tv_work_day)
    EditText tv_work_day;
    /**
     * Has no text watcher; only the accommodation dialog writes both this label and the bean
     * value.
     */
    @BindView(R.id.tv_accommodation)
    TextView tv_accommodation;
    /**
     * Fare entered by hand. updata requires it for every order type, and both branches of
     * Calculation need it before they produce a total.
     */
    @BindView(R.id.et_fare)
    EditText et_fare;
    /**
     * Shows the pay-time label, while the bean receives the matching code from showPayTimeDailog.
     */
    @BindView(R.id.tv_paytime)
    TextView tv_paytime;
    /**
     * Written only by Calculation, and only when all of that branch's inputs are non-empty, so it
     * can keep showing an earlier total.
     */
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * Its onPause, onResume and onDestroy are forwarded from this activity's lifecycle methods;
     * onDestroy then sets the field to null.
     */
    @BindView(R.id.bmapView)
    MapView mMapView;
    /**
     * Shows the chosen start time without seconds, while the bean gets the same value with ":00"
     * appended.
     */
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    /**
     * Visible only for CONTRACTOR_ORDER; initData toggles it together with ll_other, so exactly
     * one of the two sections shows.
     */
    @BindView(R.id.ll_contractor)//包工
    LinearLayout ll_contractor;
    @BindView(R.id.ll_other)//帮工
    LinearLayout ll_other;
    /**
     * Read only when updata sends the order, trimmed, into the bean's contacts.
     */
    @BindView(R.id.et_concat)
    EditText et_concat;
    /**
     * Read only when updata sends the order, trimmed, into the bean's remark; the remark tag
     * dialog does not write to it.
     */
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Site area for contractor orders; its watcher stores the raw text as the bean's area.
     */
    @BindView(R.id.et_area)
    EditText et_area;

    /**
     * Created and applied in initMapAndLocation, so it stays null if location permission is
     * denied.
     */
    private LocationClientOption mOption;
    /**
     * Rebuilt on each fix in MyLocationListenner and pushed to the map as the my-location marker.
     */
    private MyLocationData locData;
    /**
     * Taken from mMapView in initData before the permission request, because the gesture settings
     * and both result listeners use it.
     */
    BaiduMap mBaiduMap;
    /**
     * Cleared by the first usable fix, after which later fixes only move the my-location marker.
     */
    boolean isFirstLoc = true;
    /**
     * Null until location permission is granted; onDestroy checks it before stopping.
     */
    LocationClient mLocClient;
    /**
     * Any value other than CONTRACTOR_ORDER takes the worker layout and the worker validation and
     * price rules, even when no title matches it.
     */
    private String type; //发布的数据类型
    /**
     * Written by the address watcher and read by the lookup thread that the watcher starts.
     */
    private String address; //根据地址获取经纬度获取后存储到remark1 remark2传回后台
    /**
     * The same instance is registered in initMapAndLocation and unregistered in onDestroy, so it
     * must not be replaced in between.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Nothing in this class changes it, so every MyLocationData built here carries direction 0.
     */
    private int mCurrentDirection = 0; //当前方向
    private UiSettings mUiSettings;
    /**
     * The one instance is created in initData. Watchers, dialogs and both location callbacks write
     * into it, and updata serializes all of it with Gson.
     */
    private AddOrderUpdataBean mBean; //保存要发布的数据
    /**
     * Set in initData from type. It chooses both the validation branch in updata and the formula
     * branch in Calculation.
     */
    public boolean isContractor; //是包工还是帮工
    /**
     * Stays 0 until Calculation has a full set of inputs; updata refuses to send while it is still
     * 0.
     */
    private int mTotalPrice; //总价

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_addorder;
    }


    /**
     * Sets up the screen in a fixed order. It reads the type, creates the bean, wires the
     * work-kind list, sets up the map and asks for location permission, picks the form section,
     * and then attaches one watcher per text field.
     */
    @Override
    protected void initData() {
        // The launching intent must carry a "type" extra; if it is missing, type is null and the
        // equals call below throws.
        type = getIntent().getStringExtra("type");
        if (type.equals("HELPER_ORDER")) {
            titlebar.setTitleText("发布帮工");
            et_fare.setHint("单人车费");
        } else if (type.equals("HOURLY_EMPLOYEE_ORDER")) {
            titlebar.setTitleText("发布点工");
            et_fare.setHint("单人车费");
        } else if (type.equals("CONTRACTOR_ORDER")) {
            titlebar.setTitleText("发布包工");
        }
        // The bean must exist before the adapter click handler and the watchers are attached,
        // because all of them write into it.
        mBean = new AddOrderUpdataBean();
        mBean.setType(type);

        // Only worker orders choose a work kind; for contractor orders the list gets no adapter.
        if (!type.equals("CONTRACTOR_ORDER")) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recycler.setLayoutManager(layoutManager);
            WorksAdapter adapter = new WorksAdapter(this, 0, R.layout.item_work);
            recycler.setAdapter(adapter);
            // The adapter shows the labels, while the click handler maps the tapped position to
            // worksId for the bean.
            adapter.setNewData(Arrays.asList(works));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // setIndex marks the tapped item, and the same position picks the typeInfo
                    // code, e.g. tapping the third label sends worksId[2].
                    adapter.setIndex(position);
                    mBean.setTypeInfo(worksId[position]);
                }
            });
        }
        // Sets the default before any tap, so an order sent without touching the list still
        // carries worksId[0].
        mBean.setTypeInfo(worksId[0]);

        // Tilt and rotate gestures are turned off below, so the map stays flat and north-up.
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        //设置地图手势不能倾斜
        mUiSettings.setOverlookingGesturesEnabled(false);
        //设置地图手势不能旋转
        mUiSettings.setRotateGesturesEnabled(false);
        // The Baidu location client and the GeoCoder are created only when the permission is
        // granted. On denial nothing happens, mLocClient and mSearch stay null, and the address
        // must be typed without any lookup.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        initMapAndLocation();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
            }
        }).start();
        // Chooses the visible form section and isContractor from the same type test, so the layout
        // and the price rules stay consistent.
        if (type.equals("CONTRACTOR_ORDER")) {
            isContractor = true;
            ll_contractor.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);
        } else {
            isContractor = false;
            ll_contractor.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);
        }

        // Like each watcher below, this stores the untrimmed text in the bean on every change and
        // then recomputes the total.
        et_fare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setFare(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Used only by the contractor formula in Calculation.
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setArea(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Also fires when MyLocationListenner calls setText on the field, so the first fix goes
        // through this same store-and-lookup path.
        tvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                address = charSequence.toString();
                mBean.setLocation(charSequence.toString());
                Calculation();
                // 开启后台线程，根据地址获取经纬度
                new Thread(new Runnable() {
                    // A new thread is started on each change. An empty address skips the lookup
                    // and leaves remark1 and remark2 at their earlier values.
                    public void run() {
                        if (!TextUtils.isEmpty(address)) {
                            getLatAndLngByAddress(address);
                        }
                    }
                }).start();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Writes floorPrice, the same field that the tv_floor_price watcher writes.
        tv_area_floor_priec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setFloorPrice(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_work_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setWorkerNum(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Writes floorPrice, the same field that the tv_area_floor_priec watcher writes.
        tv_floor_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setFloorPrice(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The typed day count goes straight into workingDayNum, with no check against the picker's
        // 1 to 30 range.
        tv_work_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBean.setWorkingDayNum(charSequence.toString());
                Calculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 根据地址获取经纬度
     *
     * @param addr 地址
     */
    private void getLatAndLngByAddress(String addr) {
        // 未获得定位权限时检索对象尚未创建
        if (mSearch == null) {
            // mSearch stays null when location permission was denied, so the lookup is skipped
            // quietly.
            return;
        }
        // Only starts the search; the coordinates arrive later in listener.onGetGeoCodeResult.
        mSearch.geocode(new GeoCodeOption().city("").address(addr));
    }

    /**
     * Created at the end of initMapAndLocation and destroyed in onDestroy.
     */
    private GeoCoder mSearch;
    /**
     * Handles the geocoder's answers; setOnGetGeoCodeResultListener hooks it up in
     * initMapAndLocation.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null result or any error code leaves the bean's coordinates and the map as they
            // were, and shows a short toast.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showShort("没有检索到结果");
                return;
            } else {
                Log.e("msg", "这是获取到" + result.getLocation().longitude+result.getLocation().latitude);
                // Keeps the same convention as the location listener: remark1 holds longitude and
                // remark2 holds latitude.
                mBean.setRemark1("" + result.getLocation().longitude);
                mBean.setRemark2("" + result.getLocation().latitude);
                // LatLng takes latitude first, the reverse of the remark1/remark2 order above.
                LatLng point = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.clear();
                // The clear() call just above removes the previous marker and any other overlay
                // first, so only the latest geocoded marker stays on the map.
                mBaiduMap.addOverlay(option);
                // Centres on the geocoded point at zoom 15, wider than the zoom 18 used for the
                // first location fix.
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(point)
                        .zoom(15)
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        }

        // Only logs on success; nothing in this class starts a reverse geocode.
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Log.e("msg", "这是获取到的地理信息" + result.getLocation().longitude+result.getLocation().latitude);
            }
        }
    };


    /**
     * Runs from the permission-granted callback. It starts location updates and then creates the
     * geocoder, which makes typed-address lookups possible from that point on.
     */
    public void initMapAndLocation() {
        // Must be on for setMyLocationData in MyLocationListenner to show the position marker.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start(), so even the first fix reaches it.
        mLocClient.registerLocationListener(myListener);
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        mOption.setOpenGps(true);// 打开gps
        // Sets the coordinate type used for the fixes.
        mOption.setCoorType("gcj02");// 设置坐标类型
        // Fixes repeat every 1000 ms; only the first one fills the form (see MyLocationListenner).
        mOption.setScanSpan(1000); //定位间隔1000毫秒
        // Address and location-description data are needed because the first fix builds the
        // address text from getProvince, getCity, getStreet and getLocationDescribe.
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(mOption);
        // From here on, fixes keep arriving until onDestroy stops the client.
        mLocClient.start();
        // Created last; until this line, getLatAndLngByAddress returns without doing anything.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
    }


    // release button and the option rows
    @OnClick({R.id.btn_release, R.id.ll_work_num, R.id.ll_floor_price, R.id.ll_date, R.id.ll_total_price, R.id.ll_accommodation,
            R.id.ll_fare, R.id.ll_other, R.id.ll_contractor, R.id.ll_pay_time, R.id.ll_work_days, R.id.ll_remark, R.id.ll_area_floor_price})
    public void onViewClicked(View view) {
        // Some bound ids, such as ll_total_price, ll_fare, ll_other, ll_contractor and ll_remark,
        // have no case below, so clicks on them do nothing.
        switch (view.getId()) {
            case R.id.ll_work_days://点工 包工 工作天数
                List<String> workDaysList = new ArrayList<>();
                // Offers 1 to 30 days as plain numbers.
                for (int i = 1; i <= 30; i++) {
                    workDaysList.add((i) + "");
                }
                showWorkDayDailog(workDaysList);

                break;
            case R.id.ll_work_num://点工 选择用工人数
                List<String> list = new ArrayList<>();
                // Offers 1 to 40 workers as plain numbers.
                for (int i = 1; i <= 40; i++) {
                    list.add((i) + "");
                }
                showWorkNumberDailog(list);
                break;
            case R.id.ll_floor_price://点工 干活底价
                List<String> floolList = new ArrayList<>();
                // Starts at 150 and adds 5 fifty times, giving 51 entries: 150, 155, and so on up
                // to 400.
                int price = 150;
                floolList.add(price + "");
                for (int i = 0; i < 50; i++) {
                    price = price + 5;
                    floolList.add((price) + "");
                }
                showFloorPriceDailog(floolList);
                break;

            case R.id.ll_date://开工时间
                showTimeDailog();
                break;

            case R.id.ll_pay_time: //选择发起打款的时间 END_OF_WORK 用工结束即刻支付；POSTPONE_A_MONTH 用工结束后一个月支付
                // The order of these labels must match payValues in showPayTimeDailog, because the
                // chosen index selects the code sent to the server.
                List<String> payList = new ArrayList<>();
                payList.add("用工结束支付");
                payList.add("延后一月支付");
                showPayTimeDailog(payList);
                break;

            case R.id.ll_accommodation: //选择住宿
                // The order of these labels must match accommodationValues in
                // showAccommodationDailog; index 2, for example, sends HOTEL.
                List<String> accommmodationList = new ArrayList<>();
                accommmodationList.add("提供工棚有被子");
                accommmodationList.add("提供工棚没有被子");
                accommmodationList.add("提供宾馆");
                accommmodationList.add("不提供住宿");
                showAccommodationDailog(accommmodationList);
                break;

            case R.id.ll_area_floor_price: //包工用工底价
                List<String> priceList = new ArrayList<>();
                // Offers 1 to 150 per square metre as plain numbers.
                for (int i = 1; i <= 150; i++) {
                    priceList.add(i + "");
                }
                showAreaFloorPriceDailog(priceList);
                break;

            case R.id.btn_release://发布
                // All checks and the request happen in updata; this case only forwards the click.
                updata();
                break;
        }
    }

    /**
     * 发布订单数据
     */
    private void updata() {
        // The first check that fails shows a toast and stops. Contractor orders need location,
        // area and floor price, and worker orders need location, worker count and floor price.
        if (isContractor) {
            if (TextUtils.isEmpty(mBean.getLocation())) {
                ToastUtils.showShort("请输入地点");
                return;
            } else if (TextUtils.isEmpty(mBean.getArea())) {
                ToastUtils.showShort("请输入与工地面积");
                return;
            } else if (TextUtils.isEmpty(mBean.getFloorPrice())) {
                ToastUtils.showShort("请选择底价");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mBean.getLocation())) {
                ToastUtils.showShort("请输入地点");
                return;
            } else if (TextUtils.isEmpty(mBean.getWorkerNum())) {
                ToastUtils.showShort("去选择用工人数");
                return;
            } else if (TextUtils.isEmpty(mBean.getFloorPrice())) {
                ToastUtils.showShort("请选择底价");
                return;
            }
        }
        // These shared checks apply to every order type, fare included, and a failure shows one
        // toast and sends nothing.
        if (TextUtils.isEmpty(mBean.getStartTime())) {
            ToastUtils.showShort("请选择开工时间");
        } else if (TextUtils.isEmpty(mBean.getWorkingDayNum())) {
            ToastUtils.showShort("请选择工作天数");
        } else if (TextUtils.isEmpty(mBean.getAccommodation())) {
            ToastUtils.showShort("请选择住宿方式");

        } else if (TextUtils.isEmpty(mBean.getFare())) {//点工
            ToastUtils.showShort("请输入车费");
        } else if (TextUtils.isEmpty(mBean.getPayTime())) {
            ToastUtils.showShort("请选择支付时间");
        } else if (mTotalPrice == 0) {
            ToastUtils.showShort("总价计算条件不足");
        } else {
            // The contacts and remark fields have no watchers, so they are copied here at send
            // time.
            mBean.setContacts(et_concat.getText().toString().trim());
            mBean.setRemark(et_remark.getText().toString().trim());
            // The total goes out as text, in the same form as the other numeric bean fields.
            mBean.setTotalPrice(mTotalPrice + "");
            // Serializes every bean field, including remark1 and remark2, into the request body.
            Gson gson = new Gson();
            String json = gson.toJson(mBean);
            System.out.println(json);
            // Posts the JSON body; the DialogCallback built from this activity gets the response.
            OkGo.<BaseBean>post("https://www.app-server.example/orders/createOrder")
                    .upJson(json)
                    .execute(new DialogCallback<BaseBean>(this) {
                        @Override
                        public void onSuccess(Response<BaseBean> response) {
                            super.onSuccess(response);
                            // Only a body code of "OK" counts as success; any other code shows the
                            // server's message and keeps the form open.
                            if (response.body().code.equals("OK")) {
                                ToastUtils.showShort("发布订单成功");
                                // Opens MainActivity; this activity is not finished here.
                                ActivityUtils.startActivity(MainActivity.class);
                            } else {
                                ToastUtils.showShort(response.body().message);
                            }
                        }


                    });

        }

    }

    /**
     * Forwards pause to the MapView before the superclass call, as the map SDK needs its lifecycle
     * calls.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * 定位结果监听
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Called for each fix, about once a second. Every fix moves the my-location marker, and
         * only the first one fills the form and moves the camera.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // Accuracy comes from the fix radius, and direction from mCurrentDirection.
            locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(mCurrentDirection)
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // This runs before the first-fix test, so the marker keeps following later fixes.
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix fills the address and coordinates and moves the map, so a later
            // one does not overwrite an address the user has typed or pull the map away.
            if (!isFirstLoc) return;
            // Cleared before the form is filled, so the setText below cannot lead to a second
            // fill.
            isFirstLoc = false;
            // These coordinates stand until a geocode of the address text replaces them.
            mBean.setRemark1(location.getLongitude() + "");
            mBean.setRemark2(location.getLatitude() + "");
            Log.e("msg", "这是获取到的地理信息2" + location.getLongitude() + location.getLatitude());

            if (location != null && !TextUtils.isEmpty(location.getLocationDescribe())) {
                // Removes every 在 character from the description before it is appended to
                // province, city and street.
                String desc = location.getLocationDescribe().replace("在", "");
                // setText fires the tvLocation watcher, which stores the location and starts a
                // geocode of this text; that lookup can then overwrite remark1 and remark2 and
                // place a marker.
                tvLocation.setText(location.getProvince() + location.getCity()
                        + location.getStreet() + desc);
                // Writes the same text that the watcher has just stored.
                mBean.setLocation(tvLocation.getText().toString());
            }

            // Animates to the fix at zoom 18, closer than the zoom 15 used after a geocode.
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        /**
         * No-op; POI results are not used by this screen.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * Forwards resume to the MapView first, as required by the map SDK.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }


    /**
     * Does nothing beyond the superclass call.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops and unregisters location updates first, then releases the map and the geocoder; the
     * null checks cover the case where permission was never granted.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();//停止服务
            mLocClient.unRegisterLocationListener(myListener);
        }
        // Turns off the my-location layer before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // After this, MyLocationListenner's check on mMapView returns early for any fix that still
        // arrives.
        mMapView = null;
        if (mSearch != null) {
            mSearch.destroy();//销毁检索,防止内存泄露
        }
        super.onDestroy();
    }

    /**
     * 选择用工人数
     */
    private void showWorkNumberDailog(final List<String> list) {
        // Builds the bottom wheel sheet that the other picker dialogs copy: a custom style, a
        // scale animation, full width, wrap-content height, and dismissal on an outside tap.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        // Shifts the window down by the full display height, which pushes it to the bottom edge of
        // the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the dialog window.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        // Full width and wrap-content height for the inflated sheet.
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);


        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        // Non-cyclic, so scrolling stops at the first and last entries.
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);

        wheelView.setAdapter(arrayWheelAdapter);
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                // The title shows the value under the wheel, using the addorder_wordnum format
                // string.
                tvTitle.setText(String.format(getString(R.string.addorder_wordnum), list.get(j)));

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
                // setText fires the tv_work_num watcher, which already stores the text and
                // recalculates; the two lines after it then repeat that work.
                tv_work_num.setText(list.get(wheelView.getCurrentItem()));
                // Strips a 人 suffix if there is one; the 1 to 40 list built in onViewClicked has
                // plain numbers.
                mBean.setWorkerNum(list.get(wheelView.getCurrentItem()).replace("人", ""));
                Calculation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选择工资底价
     */
    private void showFloorPriceDailog(final List<String> list) {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title for the wheel's first entry; scrolling replaces it with the
        // addorder_floor_price format.
        tvTitle.setText("用工底价(150元/人)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_floor_price), list.get(j)));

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
                // setText fires the tv_floor_price watcher, so floorPrice is stored and the total
                // recalculated before the lines below.
                tv_floor_price.setText(list.get(wheelView.getCurrentItem()));
                // Strips a 元 suffix if there is one; the 150 to 400 list is plain numbers.
                mBean.setFloorPrice(list.get(wheelView.getCurrentItem()).replace("元", ""));
                dialog.dismiss();
                Calculation();
            }
        });
        dialog.show();
    }

    /**
     * 选择开工时间
     */
    private void showTimeDailog() {
        // Three dependent wheels for date, hour and minute; the hour and minute choices depend on
        // whether the chosen date is today.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select_time, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelViewDate = viewDialog.findViewById(R.id.wheel_view_date);
        final WheelView wheelViewHour = viewDialog.findViewById(R.id.wheel_view_hour);
        final WheelView wheelViewMinute = viewDialog.findViewById(R.id.wheel_view_minute);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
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

        // The lists come from AddOrderDataUtils; the today variants are used while the chosen date
        // is today, and the full lists for any other date.
        final List<String> dateList = AddOrderDataUtils.getDateList();
        final List<String> todayHourList = AddOrderDataUtils.getTodayHourList();
        final List<String> todayMinuteList = AddOrderDataUtils.getTodayMinuteList();


        final List<String> hourList = AddOrderDataUtils.getHourList();
        final List<String> minuteList = AddOrderDataUtils.getMinuteList();

        ArrayWheelAdapter arrayWheelAdapter1 = new ArrayWheelAdapter(dateList);
        wheelViewDate.setAdapter(arrayWheelAdapter1);

        // The hour and minute wheels start with the today lists, which matches the date wheel's
        // first entry when DateUtils.isToday accepts that entry.
        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter(todayHourList);
        wheelViewHour.setAdapter(hourAdapter);

        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(todayMinuteList);
        wheelViewMinute.setAdapter(minuteAdapter);

        tvTitle.setText("用工时间");
        //滑动时，得到滚轮中的值
        wheelViewDate.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                // Swaps the hour and minute wheels together, so the minutes always come from the
                // same today-or-full set as the hours.
                if (DateUtils.isToday(dateList.get(j))) {
                    //切换到今天
                    wheelViewHour.setAdapter(new ArrayWheelAdapter(todayHourList));
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(todayMinuteList));
                } else {
                    //切换到不是今天
                    wheelViewHour.setAdapter(new ArrayWheelAdapter(hourList));
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(minuteList));
                }

            }
        });


        //滑动时，得到滚轮中的值
        wheelViewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                // Picks which minute list to use from whether the selected day is today and the
                // selected hour is the current one, as DateUtils.isNowHour decides.
                boolean b = DateUtils.isToday(dateList.get(wheelViewDate.getCurrentItem()))
                        && DateUtils.isNowHour(wheelViewHour.getAdapter().getItem(wheelViewHour.
                        getCurrentItem()).toString());
                if (b) {
                    //当前小时，使用今天的分钟列表
                    wheelViewMinute.setAdapter(new ArrayWheelAdapter(todayMinuteList));
                } else {
                    //其他小时，使用完整的分钟列表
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
                // Reads each wheel's current item from its adapter, because the hour and minute
                // adapters may have been swapped since the dialog opened.
                String date = wheelViewDate.getAdapter().getItem(wheelViewDate.getCurrentItem()).toString();
                String hour = wheelViewHour.getAdapter().getItem(wheelViewHour.getCurrentItem()).toString().replace("时", ":");
                String minute = wheelViewMinute.getAdapter().getItem(wheelViewMinute.getCurrentItem()).toString().replace("分", "");
                tv_start_time.setText(date + " " + hour + minute);

                // Adds seconds to the displayed value. For example, date D with hour "08时" and
                // minute "30分" shows "D 08:30" and stores "D 08:30:00".
                mBean.setStartTime(date + " " + hour + minute + ":00");
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * 选择工作天数
     */
    private void showWorkDayDailog(final List<String> list) {
        // Same bottom sheet as the other pickers; here it picks working days from the 1 to 30
        // list.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title for the first entry, 1 day; scrolling replaces it with the
        // addorder_workday format.
        tvTitle.setText("选择天数(1天)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_workday), list.get(j)));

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
                // setText fires the tv_work_day watcher, which stores the text and recalculates;
                // the explicit setter then removes any 天 suffix.
                tv_work_day.setText(list.get(wheelView.getCurrentItem()));
                mBean.setWorkingDayNum(list.get(wheelView.getCurrentItem()).replace("天", ""));
                dialog.dismiss();
                Calculation();
            }
        });
        dialog.show();
    }

    /**
     * Picks the accommodation. The label list is shown, and the same index selects the code from
     * accommodationValues for the bean.
     */
    private void showAccommodationDailog(final List<String> list) {
        // Parallel to the four labels from onViewClicked: shed with quilt, shed without quilt,
        // hotel, none.
        final List<String> accommodationValues = new ArrayList();
        accommodationValues.add("WORK_SHED_AND_QUILT");
        accommodationValues.add("WORK_SHED_AND_NOT_QUILT");
        accommodationValues.add("HOTEL");
        accommodationValues.add("NONE");
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        final TextView tvOK = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        tvTitle.setText("住宿");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Scrolling changes nothing; the title stays fixed.
            @Override
            public void onItemSelected(int j) {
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
                // Stores the code, not the label, so the label order and this list must stay
                // aligned.
                mBean.setAccommodation(accommodationValues.get(wheelView.getCurrentItem()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a fare wheel. There is no OK handler, so scrolling changes only the title and only
     * cancel or an outside tap closes it, without touching the form or the bean.
     */
    private void showFareDailog(final List<String> list) {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title; scrolling replaces it with the addorder_fare format.
        tvTitle.setText("总车费(无车费)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_fare), list.get(j)));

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

        dialog.show();
    }

    /**
     * Pay-time picker; the index of the chosen label selects END_OF_WORK or POSTPONE_A_MONTH for
     * the bean.
     */
    private void showPayTimeDailog(final List<String> list) {
        // Parallel to the two labels built in onViewClicked.
        final List<String> payValues = new ArrayList();
        payValues.add("END_OF_WORK");
        payValues.add("POSTPONE_A_MONTH");
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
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
                // tv_paytime shows the label, and the bean receives the code at the same index.
                mBean.setPayTime(payValues.get(wheelView.getCurrentItem()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet of remark tags that can be checked in any combination; a check is only printed
     * and is never written to et_remark or the bean.
     */
    private void showRemarkDailog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialogs);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_remark, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Clearing these two flags lets the dialog window take focus and use the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        // The width is the display width in pixels rather than MATCH_PARENT.
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        AutoFlowLayout<String> autoFlow = viewDialog.findViewById(R.id.auto_flow);

        tvTitle.setText("添加备注");
        final List<String> list = new ArrayList<>();
        list.add("电动扳手");
        list.add("电钻");
        list.add("吊线");
        list.add("风雨无阻");
        list.add("不要女工");
        list.add("不要小工");
        list.add("手提锯");
        // Multi-check mode lets several tags be selected together.
        autoFlow.setMultiChecked(true);//多选
        autoFlow.setAdapter(new FlowAdapter<String>(list) {
            @Override
            public View getView(int i) {
                // Inflates one tag view per list entry and labels it with that entry.
                View item = getLayoutInflater().inflate(R.layout.dialog_remarks_item, null);
                TextView textView = item.findViewById(R.id.tv_item);
                textView.setText(list.get(i));
                return item;
            }
        });
        autoFlow.setOnMultiClickListener(new AutoFlowLayout.OnMultiClickListener() {
            @Override
            public void onMultiClick(int i, View view, Boolean ischek) {
                // Prints a tag when it is checked; unchecking does nothing.
                if (ischek) {
                    System.out.println(list.get(i));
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

        dialog.show();
    }

    /**
     * 选择用工月数
     */
    private void showWorkMonthDailog(final List<String> list) {
        // Month-count wheel with no OK handler; the choice only changes the title and is not
        // stored.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title; scrolling replaces it with the addorder_work_month format.
        tvTitle.setText("用工月数(1个月)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_work_month), list.get(j)));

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

        dialog.show();
    }


    /**
     * 选择用工面积
     */
    private void showWorkAreaDailog(final List<String> list) {
        // Work-area wheel with no OK handler; the choice only changes the title and is not stored.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title; scrolling replaces it with the addorder_work_area format.
        tvTitle.setText("用工面积(1000平方米)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_work_area), list.get(j)));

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

        dialog.show();
    }

    /**
     * 选择包工用工底价
     */
    private void showAreaFloorPriceDailog(final List<String> list) {
        // Picks the contractor floor price per square metre from the 1 to 150 list.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final WheelView wheelView = viewDialog.findViewById(R.id.wheel_view);
        final TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        TextView tv_ok = viewDialog.findViewById(R.id.tv_ok);
        TextView tvCancel = viewDialog.findViewById(R.id.tv_cancel);

        wheelView.setDividerColor(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setTextColorCenter(ContextCompat.getColor(this, R.color.yellow));
        wheelView.setCyclic(false);
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(list);
        wheelView.setAdapter(arrayWheelAdapter);

        // Starting title for the first entry, 1 per square metre; scrolling replaces it with the
        // addorder_area_floor_price format.
        tvTitle.setText("用工底价(1元/平方米)");
        //滑动时，得到滚轮中的值
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int j) {
                tvTitle.setText(String.format(getString(R.string.addorder_area_floor_price), list.get(j)));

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
                // Nothing after this calls Calculation, but this setText fires the
                // tv_area_floor_priec watcher, which stores the value and recalculates.
                tv_area_floor_priec.setText(list.get(wheelView.getCurrentItem()));
                // Strips a 元 suffix if there is one; the 1 to 150 list is plain numbers.
                mBean.setFloorPrice(list.get(wheelView.getCurrentItem()).replace("元", ""));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Recomputes mTotalPrice and the total label from the bean's text fields. Each input is parsed
     * with Integer.valueOf, so a whole number is needed, and text such as "12.5" throws
     * NumberFormatException. If any needed field is empty, nothing changes and the previous total
     * stays.
     */
    public void Calculation() {
        // The contractor branch needs fare, area and floor price to be non-empty.
        if (isContractor) {//包工
            if (!TextUtils.isEmpty(mBean.getFare()) && !TextUtils.isEmpty(mBean.getArea()) && !TextUtils.isEmpty(mBean.getFloorPrice())) {
                // Within this branch, type is CONTRACTOR_ORDER, because initData sets isContractor
                // from that same test.
                if (type.equals("CONTRACTOR_ORDER")) {//包工
                    // Area times floor price plus one fare, e.g. area 100, price 5 and fare 20
                    // give 100*5+20 = 520.
                    mTotalPrice = (Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getFloorPrice())) + Integer.valueOf(mBean.getFare());
                } else {
                    mTotalPrice = Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getWorkingDayNum()) *
                            Integer.valueOf(mBean.getFloorPrice()) + (Integer.valueOf(mBean.getFare()) * Integer.valueOf(mBean.getWorkerNum()));
                }
                tv_total_price.setText("总价" + mTotalPrice + "元");
            }
        } else {//点工 车费 用工人数 底价 工作天数
            // The worker branch needs fare, worker count, floor price and working days to be
            // non-empty.
            if (!TextUtils.isEmpty(mBean.getFare()) && !TextUtils.isEmpty(mBean.getWorkerNum()) && !TextUtils.isEmpty(mBean.getFloorPrice()) && !TextUtils.isEmpty(mBean.getWorkingDayNum())) {
                if (type.equals("CONTRACTOR_ORDER")) {//包工
                    mTotalPrice = (Integer.valueOf(mBean.getArea()) * Integer.valueOf(mBean.getFloorPrice())) + Integer.valueOf(mBean.getFare());
                } else {//点工
                    // Workers times days times daily price, plus fare per worker; e.g. 3 workers,
                    // 2 days, 200 and fare 50 give 3*2*200+50*3 = 1350.
                    mTotalPrice = Integer.valueOf(mBean.getWorkerNum()) * Integer.valueOf(mBean.getWorkingDayNum()) *
                            Integer.valueOf(mBean.getFloorPrice()) + (Integer.valueOf(mBean.getFare()) * Integer.valueOf(mBean.getWorkerNum()));
                }
                // Updates the label only here, inside the complete-input case.
                tv_total_price.setText("总价" + mTotalPrice + "元");
            }
        }
    }
}
