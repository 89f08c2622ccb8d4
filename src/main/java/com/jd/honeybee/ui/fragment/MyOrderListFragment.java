/*
 * Shows one page-by-page list of the user's orders, filtered by order type and by a status group
 * chosen by type. Opening the fragment or pulling to refresh reloads page 1 and replaces the list.
 * Scrolling to the end appends the next page. pageNum is shared by both request paths and only
 * moves forward after a successful response. Tapping a row opens a different detail screen for
 * each type.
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
import com.jd.honeybee.adapter.MyOrderAdapter;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.MyOrderListBean;
import com.jd.honeybee.ui.activity.MyOrderConfirmActivity;
import com.jd.honeybee.ui.activity.MyOrderDispatchActivity;
import com.jd.honeybee.ui.activity.MyOrderNoPayActivity;
import com.jd.honeybee.ui.activity.MyOrderPayActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Next page to request. It is set to 1 by refresh and by onSupportVisible and goes up by one
     * only when the server reports more pages.
     */
    int pageNum;
    MyOrderAdapter adapter;
    private String orderType;
    private int type;//0 待接单 1 已接单 2待支付  3已支付
    /**
     * Indexed by type in getParams. Entry 1 is one comma-joined string sent as a single value that
     * covers three statuses.
     */
    private String[] status = {"PENDING_ORDER","RECEIPT,BEGIN_CONSTRUCTION,PROJECT_COMPLETE","PENDING_PAYMENT","ALREADY_PAID"};

    public static MyOrderListFragment newInstance(String orderType, int type) {
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        args.putInt("type", type);
        MyOrderListFragment fragment = new MyOrderListFragment();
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
        // The adapter also gets type, so the rows can be drawn for the status group.
        adapter = new  MyOrderAdapter(R.layout.item_order, _mActivity,type);
        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from the first page, so the list is replaced, not appended to.
                pageNum = 1;
                getData();
            }
        });
        // Fires when the list is scrolled to its end. It requests whatever page pageNum points at,
        // which the earlier response already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getLoadData();
            }
        }, recyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MyOrderListBean.RowsBean data = adapter.getItem(position);
                // Any type other than 0, 1 or 2 falls to the last branch. For type 1 a row with no
                // status opens nothing, because status.name is passed on.
                if (type == 0) {
                    MyOrderDispatchActivity.actionStart(_mActivity,orderType,data.id);
                }else if (type == 1) {
                    if (data.status!=null) {
                        MyOrderConfirmActivity.actionStart(_mActivity,orderType,data.id,data.status.name);
                    }
                } else if (type == 2) {
                    MyOrderNoPayActivity.actionStart(_mActivity,orderType,data.id);
                } else {
                    MyOrderPayActivity.actionStart(_mActivity,orderType,data.id);
                }
            }
        });
    }

    /**
     * Reloads page 1 every time the fragment becomes visible, so changes made in a detail screen
     * show on return.
     */
    @Override
    public void onSupportVisible() {
        pageNum = 1;
        getData();
    }

    private void getData() {
        // Paging and sort settings go in the query string, and the filters go in the JSON body
        // from getParams.
        String url = "https://www.api.example/orders/myOrderList?pageNum=" + pageNum + "&pageSize=15&sortField=create_time&sortOrder=-1";
        OkGo.<BaseBean<MyOrderListBean>>post(url)
                .tag(this)
                .upJson(getParams())
                .execute(new JsonCallback<BaseBean<MyOrderListBean>>() {

                    @Override
                    public void onSuccess(Response<BaseBean<MyOrderListBean>> response) {
                        super.onSuccess(response);
                        MyOrderListBean data = response.body().data;
                        // If maxPage is 3 and curPage is 1, pageNum becomes 2 for the next
                        // load-more. If maxPage equals curPage, the footer is marked as ended and
                        // no more loads are asked for.
                        if (data.maxPage > data.curPage) {
                            pageNum++;
                            adapter.setNewData(data.rows);
                        } else {
                            adapter.setNewData(data.rows);
                            adapter.loadMoreEnd(true);
                        }
                    }

                    // Runs after success and after failure, so the refresh spinner always stops.
                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }

                });
    }

    private void getLoadData() {
        String url = "https://www.api.example/orders/myOrderList?pageNum=" + pageNum + "&pageSize=15&sortField=create_time&sortOrder=-1";
        OkGo.<BaseBean<MyOrderListBean>>post(url)
                .tag(this)
                .upJson(getParams())
                .execute(new JsonCallback<BaseBean<MyOrderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<MyOrderListBean>> response) {
                        super.onSuccess(response);
                        MyOrderListBean data = response.body().data;
                        // pageNum is advanced before the rows are added, so the next load-more
                        // asks for the following page.
                        if (data.maxPage > data.curPage) {
                            pageNum++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        // Rows are appended after the footer state is set, whether or not more
                        // pages remain.
                        adapter.addData(data.rows);
                    }

                    @Override
                    public void onError(Response<BaseBean<MyOrderListBean>> response) {
                        // pageNum stays unchanged, so a retry asks for the same page again.
                        adapter.loadMoreFail();
                    }

                });
    }

    /**
     * Builds the request body from the current type and orderType. type must be 0 to 3 because it
     * indexes status.
     */
    private JSONObject getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("statusArr", status[type] );
        map.put("type", orderType);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no callback touches the adapter or
        // the views after they are gone.
        OkGo.getInstance().cancelTag(this);
    }
}
