/*
 * Shows a paged list of orders from the server, filtered by the fragment's "type" argument and by
 * an optional work category picked in a horizontal list. Every load goes through getData, which
 * posts a JSON body and then either replaces or appends to the order list depending on the shared
 * isRefresh flag. The fields pageNum, typeInfo and isRefresh are shared by the pull-to-refresh,
 * category tap, load-more, EventBus and location-broadcast paths, and each path sets them before
 * it requests. The first load runs on first visibility. initData binds the adapters and registers
 * both receivers, and onDestroy unregisters them.
 */
package com.jd.honeybee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.OrderAdapter;
import com.jd.honeybee.adapter.WorksAdapter;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.location.LocationSingleton;
import com.jd.honeybee.model.HomeOrderBean;
import com.jd.honeybee.model.MessageEvent;
import com.jd.honeybee.ui.activity.OrderInfoActivity;
import com.jd.honeybee.util.UserController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeOrderFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindArray(R.array.type_of_work)
    String[] works;
    /**
     * Makes onSupportVisible fetch only on the first visibility, not each time the user returns to
     * this fragment.
     */
    private boolean isload = false;
    /**
     * Chooses how getData applies a response: true replaces the list and stops the spinner, false
     * appends rows and settles the load-more footer. Each trigger sets it just before it requests.
     */
    private boolean isRefresh = true;
    /**
     * A 1-based page index sent in the query string. Every refresh-style trigger resets it to 1,
     * and only load more advances it.
     */
    private int pageNum = 1;
    private String typeInfo = null; //工作种类
    OrderAdapter orderAdapter;
    //声明发送广播的对象
    private LocalBroadcastManager mLocalBroadcastManager;
    //声明广播接收者的对象
    private MyBroadcastReceiver mBroadcastReceiver;
    /**
     * Read from the arguments in initData and sent unchanged in every request body.
     */
    private String type;


    public HomeOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Stores type in the fragment arguments, where initData reads it back, so the value survives
     * fragment recreation.
     */
    public static HomeOrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        HomeOrderFragment fragment = new HomeOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must come before any "接单成功" event can reach onMessageEvent. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(_mActivity);//实例化
        mBroadcastReceiver = new MyBroadcastReceiver();
        // Reloads page 1 once a location fix exists, so the next request can carry coordinates.
        IntentFilter intentFilter = new IntentFilter("locationSuccess");//意图过滤器
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);//注册广播接收者

        // Needs the fragment to have been built through newInstance, which supplies the arguments.
        type = getArguments().getString("type");
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager
                .HORIZONTAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        WorksAdapter adapter = new WorksAdapter(_mActivity, 0, R.layout.item_work);
        recycler.setAdapter(adapter);
        // The adapter shows the labels in array order, so a click position indexes works directly.
        adapter.setNewData(Arrays.asList(works));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setIndex(position);
                // The match is on the displayed label. A label with no case leaves typeInfo at its
                // previous value. For example, tapping "木工" sets "WOODWORKER" and reloads from
                // page 1.
                switch (works[position]) {

                    case "全部":
                        typeInfo = null;
                        break;
                    case "木工":
                        typeInfo = "WOODWORKER";
                        break;
                    case "泥工":
                        typeInfo = "BRICKLAYER";
                        break;
                    case "钢筋工":
                        typeInfo = "STEEL_BENDER";
                        break;
                    case "架子工":
                        typeInfo = "OVERHEAD_LINE_WORKER";
                        break;
                    case "水电工":
                        typeInfo = "PLUMBER_AND_ELECTRICIAN";
                        break;
                    case "电焊工":
                        typeInfo = "WELDER";
                        break;
                    case "小工":
                        typeInfo = "UNSKILLED_LABOURER";
                        break;

                    case "粉刷工":
                        typeInfo = "PLASTERER";
                        break;
                    case "其他":
                        typeInfo = "OTHER_TYPE";
                        break;
                }

                // A new category restarts at page 1. getDataWithType also sets isRefresh, so the
                // rows replace the old list.
                pageNum = 1;
                getDataWithType(pageNum);
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager2);
        orderAdapter = new OrderAdapter(R.layout.item_order);
        // Load more is requested when one item is left before the end of the list.
        orderAdapter.setPreLoadNumber(1);
        recyclerview.setAdapter(orderAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                getDataWithType(pageNum);
            }
        });


        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is advanced before the request; a failed request steps it back (onError),
                // so the retry from the footer asks for the same page.
                isRefresh = false;
                pageNum++;
                getData(pageNum, typeInfo);
            }
        }, recyclerview);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the detail screen only when goLoginActivity returns true. The tapped
                // order's id is passed as the "id" extra.
                if (UserController.getInstance().goLoginActivity()) {

                    Intent intent = new Intent(_mActivity, OrderInfoActivity.class);
                    intent.putExtra("id", orderAdapter.getData().get(position).id);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    //接单成功后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only this exact message reloads the list, which restarts at page 1 with the current
        // category.
        if (messageEvent.getMessage().equals("接单成功")) {
            isRefresh = true;
            pageNum = 1;
            getDataWithType(pageNum);
        }
    }

    @Override
    public void onSupportVisible() {
        // The first load sends no category filter and page 1. The pageNum field is still at its
        // initial 1 here.
        if (!isload) {
            refreshLayout.setRefreshing(true);
            isRefresh = true;
            isload = true;
            getData(1, null);
        }
    }

    /**
     * The parameter shadows the field, and callers pass either the field or 1. Showing the spinner
     * here matches the isRefresh path in onSuccess, which hides it again.
     */
    private void getDataWithType(int pageNum) {
        isRefresh = true;
        refreshLayout.setRefreshing(true);
        getData(pageNum, typeInfo);
    }


    /**
     * Handles only the "locationSuccess" action it was registered for, and reloads page 1 with the
     * current category.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取广播发送过来的消息
            if ("locationSuccess".equals(intent.getAction())) {
                isRefresh = true;
                pageNum = 1;
                getDataWithType(1);
            }
        }
    }

    /**
     * Coordinates are added only when a location fix exists; without one the server gets no position
     * even though the URL sorts by distance.
     */
    private void getData(int pageNum, String typeinfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("typeInfo", typeinfo);
        if (LocationSingleton.getInstance().getLocation() != null) {
            params.put("longitude", LocationSingleton.getInstance().getLocation().getLongitude() + "");
            params.put("latitude", LocationSingleton.getInstance().getLocation().getLatitude() + "");
        }
        // Type, category and any coordinates go in the JSON body. The page number and the page
        // size of 15 go in the URL.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<BaseBean<HomeOrderBean>>post("https://www.app-server.example/orders/orderList?sortField" +
                "=distance&sortOrder=1&pageSize=15&pageNum=" + pageNum)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseBean<HomeOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseBean<HomeOrderBean>> response) {
                super.onSuccess(response);
                // The view may already be unbound, as in onFinish.
                if (refreshLayout == null) {
                    return;
                }
                // A refresh stops the pull spinner, and a load-more settles the footer, whatever
                // the response code.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    orderAdapter.loadMoreComplete();
                }
                // Rows are applied only when the code is "OK". Any other code just ends the
                // loading indicators.
                if (response.body().code.equals("OK")) {
                    if (isRefresh) {
                        orderAdapter.setNewData(response.body().data.rows);
                    } else {
                        orderAdapter.addData(response.body().data.rows);
                    }
                    // The empty view is installed once, after the first successful response, so it
                    // does not show before any data has come back.
                    if (orderAdapter.getEmptyViewCount() <= 0) {
                        orderAdapter.setEmptyView(R.layout.item_empty, recyclerview);
                    }
                    // Compares with the page that was requested. For example, with maxPage 3,
                    // loading page 3 hides the footer. Exact equality is needed, so a larger page
                    // number would not end it.
                    if (response.body().data.maxPage == pageNum) {
                        orderAdapter.loadMoreEnd(false);
                    }
                }

            }

            @Override
            public void onError(Response<BaseBean<HomeOrderBean>> response) {
                super.onError(response);
                // Only load-more failures step pageNum back. Refresh failures leave it at 1.
                if (!isRefresh) {
                    HomeOrderFragment.this.pageNum--;
                    orderAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the spinner stops on any outcome. The null
                // check covers an unbound view.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initData, so no event or broadcast reaches the
        // destroyed fragment.
        super.onDestroy();
        // 解绑eventbus
        EventBus.getDefault().unregister(this);
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
}
