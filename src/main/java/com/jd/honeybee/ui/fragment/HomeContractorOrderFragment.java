/*
 * Shows a paged, distance-sorted list of orders of one type, with pull-to-refresh and load-more.
 * Page 1 is requested the first time the fragment becomes visible, on pull-to-refresh, and
 * whenever a locationSuccess local broadcast arrives; load-more asks for the next page. The
 * listeners set isRefresh and pageNum before each request. The shared callback reads isRefresh to
 * choose between replacing or appending rows, and between stopping the spinner or the load-more
 * footer. Tapping a row opens its details after a login check.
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

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.ContractorOrderAdapter;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.HomeOrderBean;
import com.jd.honeybee.ui.activity.OrderInfoActivity;
import com.jd.honeybee.util.UserController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 承包商订单
 */

public class HomeContractorOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Guards onSupportVisible so that only the first visibility starts a load.
     */
    private boolean isload =false;
    private ContractorOrderAdapter mAdapter;
    private String type;

    /**
     * True when the request in flight should replace the list, false when it appends a page.
     */
    private boolean isRefresh = true;
    /**
     * Page the last request asked for; load-more increments it and a failed load-more steps it
     * back.
     */
    private int pageNum = 1;

    public static HomeContractorOrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        HomeContractorOrderFragment fragment = new HomeContractorOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contractor;
    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(_mActivity);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("locationSuccess");
        // This receiver is unregistered in onDestroy, so the manager stops holding this fragment.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        type= getArguments().getString("type");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mAdapter = new ContractorOrderAdapter(R.layout.item_contractor);
        // Load-more fires when the list is scrolled to within one item of its end.
        mAdapter.setPreLoadNumber(1);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details open only when UserController's login check returns true; the tapped
                // row's order id goes in the id extra.
                if (UserController.getInstance().goLoginActivity()) {
                    Intent intent = new Intent(_mActivity, OrderInfoActivity.class);
                    intent.putExtra("id", mAdapter.getData().get(position).id);
                    ActivityUtils.startActivity(intent);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                // Re-enables load-more, which loadMoreEnd switches off once the last page is
                // reached.
                mAdapter.setEnableLoadMore(true);
                getData(pageNum);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                isRefresh = false;
                pageNum++;
                getData(pageNum);

            }
        }, recyclerview);


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!isload){
            refreshLayout.setRefreshing(true);
            isRefresh=true;
            isload=true;
            getData(1);
        }

    }

    /**
     * The pageNum parameter shadows the field and is the page sent in the query, at 15 rows per
     * page sorted by distance; the JSON body carries the order type.
     */
    private void getData(int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("typeInfo",null);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<BaseBean<HomeOrderBean>>post("https://www.honeybee.example/orders/orderList?sortField=distance&sortOrder=1&pageSize=15&pageNum="+pageNum)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseBean<HomeOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<HomeOrderBean>> response) {
                        super.onSuccess(response);
                        // Returns early when the bound views are gone, so a reply that arrives
                        // after the view is destroyed touches nothing.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        if(isRefresh){
                            refreshLayout.setRefreshing(false);
                        }else{
                            mAdapter.loadMoreComplete();
                        }
                        if(response.body().code.equals("OK")){
                            if(isRefresh){
                                mAdapter.setNewData(response.body().data.rows);
                            }else{
                                mAdapter.addData(response.body().data.rows);
                            }

                            // The empty view is attached only once and shows whenever the adapter
                            // has no rows.
                            if(mAdapter.getEmptyViewCount()<=0){
                                mAdapter .setEmptyView(R.layout.item_empty,recyclerview);
                            }
                            // Compares against the requested page. For example, with maxPage 3 a
                            // reply for page 3 ends paging, and false keeps the no-more footer
                            // visible.
                            if(response.body().data.maxPage==(pageNum)){
                                mAdapter.loadMoreEnd(false);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<BaseBean<HomeOrderBean>> response) {
                        super.onError(response);
                        // A failed load-more steps the field back: a failing page 2 resets it to
                        // 1, so the next retry asks for page 2 again. The qualified name is needed
                        // because the parameter shadows the field.
                        if (!isRefresh) {
                            HomeContractorOrderFragment.this.pageNum--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either success or error, so the spinner stops whatever the
                        // outcome.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });

    }


    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads page 1 without showing the spinner; the rows are replaced because isRefresh
            // is set.
            if ("locationSuccess".equals(intent.getAction())) {
                isRefresh = true;
                pageNum = 1;
                getData(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }
}
