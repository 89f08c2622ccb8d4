/*
 * Lists the user's bills fifteen to a page, loading the next page when the list scrolls to its
 * end. pageNum holds the page to ask for next. It moves forward only after a page arrives and the
 * server reports more pages, so a failed load asks for the same page again. The first page
 * replaces the list and later pages are appended.
 */
package com.jd.honeybee.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.BillBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

import butterknife.BindView;

/**
 * 账单，分页加载
 */
public class BillActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Page numbers start at 1.
     */
    private int pageNum = 1;
    private BaseQuickAdapter<BillBean.RowsBean, BaseViewHolder> adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initData() {
        // Amounts always show two decimals. For example, 12.5 becomes "12.50".
        final DecimalFormat df = new DecimalFormat("0.00");
        adapter = new BaseQuickAdapter<BillBean.RowsBean, BaseViewHolder>(R.layout.item_bill) {
            @Override
            protected void convert(BaseViewHolder helper, BillBean.RowsBean item) {
                helper.setText(R.id.tv_title, item.typeInfo.value + "  " + item.detail)
                        .setText(R.id.tv_money, (item.type.name.equals("IN") ? "+" : "-") + df.format(item.money))
                        .setText(R.id.tv_date, item.time)
                        .setText(R.id.tv_balance, "余额 " + df.format(item.balance));
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // The empty view appears when the list holds no rows.
        adapter.setEmptyView(R.layout.item_empty, recyclerview);
        // Reaching the end of the list calls getData with the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyclerview);
        getData();
    }

    private void getData() {
        OkGo.<BaseBean<BillBean>>get("https://www.honeybee.example/userBills/list?pageSize=15&pageNum=" + pageNum)
                .tag(this)
                .execute(new JsonCallback<BaseBean<BillBean>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<BillBean>> response) {
                        super.onSuccess(response);
                        BillBean data = response.body().data;
                        // Page 1 replaces the list and later pages are appended.
                        if (pageNum == 1) adapter.setNewData(data.rows);
                        else adapter.addData(data.rows);
                        // For example, with curPage 2 and maxPage 3, pageNum becomes 3 and loading
                        // stays enabled. With curPage 3, loading ends and true hides the end
                        // footer.
                        if (data.maxPage > data.curPage) {
                            pageNum++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<BillBean>> response) {
                        // pageNum is unchanged, so the retry asks for the same page again.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page load still running, so no callback reaches the destroyed list.
        OkGo.getInstance().cancelTag(this);
    }
}
