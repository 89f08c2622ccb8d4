/*
 * Shows one page-by-page list of order records for an order type. type selects which filter key
 * and status values go in the request body. Showing the fragment or pulling to refresh fetches
 * page 1 and replaces the rows. Load-more appends later pages, with pageNum shared between the two
 * request paths. Tapping a row opens the simple info, receipt info or pay info screen, depending
 * on type.
 */
package com.jd.honeybee.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.IOrderAdapter;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.OrderListBean;
import com.jd.honeybee.ui.activity.MyOrderPayInfoActivity;
import com.jd.honeybee.ui.activity.MyOrderReceiptInfoActivity;
import com.jd.honeybee.ui.activity.OrderSimpleInfoActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Page number for the next request. It is reset to 1 on refresh and on visibility and goes up
     * only after a response shows later pages exist.
     */
    int pageNum;
    IOrderAdapter adapter;
    private String orderType;
    private int type;//0 待接单 1 已接单 2待支付  3已支付

    public static OrderListFragment newInstance(String orderType, int type) {
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        args.putInt("type", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        orderType = getArguments().getString("orderType");
        type = getArguments().getInt("type");

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow));
        // type is passed on so the adapter can draw rows for the current status group.
        adapter = new IOrderAdapter(R.layout.item_order, _mActivity,type);
        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getData replace the whole list.
                pageNum = 1;
                getData();
            }
        });
        // Scrolling to the end calls getLoadData with the pageNum already moved on by the last
        // response.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getLoadData();
            }
        }, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OrderListBean.RowsBean data = adapter.getItem(position);
                // Types 2 and 3 both open the pay info screen. Type 1 needs both status and order,
                // since their fields are passed on, so rows missing either open nothing.
                if (type == 0) {
                    OrderSimpleInfoActivity.actionStart(_mActivity,orderType,data.id);
                } else if (type == 1) {
                    if (data.status!=null&&data.order!=null) {
                        MyOrderReceiptInfoActivity.actionStart(_mActivity,orderType,data.id,data.status.name,data.order.id);
                    }
                } else {
                    MyOrderPayInfoActivity.actionStart(_mActivity,orderType,data.id);
                }
            }
        });
    }

    /**
     * Runs on every return to this fragment, so the first page is fetched again and changes made
     * elsewhere show up.
     */
    @Override
    public void onSupportVisible() {
        pageNum = 1;
        getData();
    }

    private void getData() {
        // Sorting is by receive_time here. Paging and sorting go in the URL, and filters go in the
        // JSON body.
        String url = "https://www.api.example/orderRecords/orderRecordList?pageNum=" + pageNum + "&pageSize=15&sortField=receive_time&sortOrder=-1";
        OkGo.<BaseBean<OrderListBean>>post(url)
                .tag(this)
                .upJson(getParams())
                .execute(new JsonCallback<BaseBean<OrderListBean>>() {

                    @Override
                    public void onSuccess(Response<BaseBean<OrderListBean>> response) {
                        super.onSuccess(response);
                        OrderListBean data = response.body().data;
                        // For example, with maxPage 4 and curPage 1, pageNum becomes 2. On the
                        // last page, load-more is ended and the footer is shown as finished.
                        if (data.maxPage > data.curPage) {
                            pageNum++;
                            adapter.setNewData(data.rows);
                        } else {
                            adapter.setNewData(data.rows);
                            adapter.loadMoreEnd(true);
                        }
                    }

                    // Called whether the request succeeds or fails, so the pull-to-refresh
                    // indicator is always cleared.
                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }

                });
    }

    private void getLoadData() {
        String url = "https://www.api.example/orderRecords/orderRecordList?pageNum=" + pageNum + "&pageSize=15&sortField=receive_time&sortOrder=-1";
        OkGo.<BaseBean<OrderListBean>>post(url)
                .tag(this)
                .upJson(getParams())
                .execute(new JsonCallback<BaseBean<OrderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<OrderListBean>> response) {
                        super.onSuccess(response);
                        OrderListBean data = response.body().data;
                        // pageNum is only bumped when the server says more pages remain. On the
                        // last page it stays put and the adapter stops asking.
                        if (data.maxPage > data.curPage) {
                            pageNum++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        // The rows are added in both branches, including the last page.
                        adapter.addData(data.rows);
                    }

                    // With pageNum unchanged, tapping the failed footer asks for the same page
                    // again.
                    @Override
                    public void onError(Response<BaseBean<OrderListBean>> response) {
                        adapter.loadMoreFail();
                    }

                });
    }

    /**
     * Each type uses its own key: status for 0, statusArr with a comma-joined list for 1, and
     * orderStatus for 2 and 3. Any other type sends only orderType.
     */
    private JSONObject getParams() {
        Map<String, String> map = new HashMap<>();
        if (type == 0) {
            map.put("status", "TO_BE_CONFIRMED");
        } else if (type == 1) {
            map.put("statusArr", "CONFIRMED,BEGIN_CONSTRUCTION,PROJECT_COMPLETE");
        } else if (type == 2) {
            map.put("orderStatus", "PENDING_PAYMENT");
        } else if (type == 3) {
            map.put("orderStatus", "ALREADY_PAID");
        }
        map.put("orderType", orderType);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject;
    }


    /**
     * Drops any request still in flight for this fragment before its views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
    }
}
