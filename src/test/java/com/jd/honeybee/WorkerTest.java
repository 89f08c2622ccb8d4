/*
 * Drives the worker's side of orders under Robolectric against Phone's per-test backend. It covers
 * the order hall with paging, retry and a trade filter, taking an order, and an order record going
 * from pending through confirmed, under construction, complete and paid. Steps that belong to
 * another user, such as publishing, confirming or paying, go straight to the backend through Api
 * sessions; the worker's steps go through the app's screens. Most tests reach a record screen
 * through openMyRecord, and results are checked on screen and by querying the backend afterwards.
 */
package com.jd.honeybee;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.jd.honeybee.ui.activity.MainActivity;
import com.jd.honeybee.ui.activity.MyOrderPayInfoActivity;
import com.jd.honeybee.ui.activity.MyOrderReceiptInfoActivity;
import com.jd.honeybee.ui.activity.OrderInfoActivity;
import com.jd.honeybee.ui.activity.OrderSimpleInfoActivity;
import com.jd.honeybee.widget.BottomBar;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest extends Phone {

    /**
     * Logs in as the 138 account, used as the worker here, and returns a fresh main screen without
     * tapping any tab.
     */
    private MainActivity mainAsWorker() throws Exception {
        login("13800000001", "123456");
        return open(MainActivity.class, null);
    }

    /** Opens the worker's orders tab, then the given status tab, and taps the first row. */
    private <A extends Activity> A openMyRecord(int tab, String rowText, Class<A> screen) throws Exception {
        MainActivity main = mainAsWorker();
        mainTab(main, 2);
        ((android.support.v4.view.ViewPager) shown(main.getWindow().getDecorView(), R.id.viewPager)).setCurrentItem(tab);
        // shown finds the pager on the visible tab only, since hidden views may share the id.
        // tapRow waits until any page of that pager lists rowText and then taps that list's first
        // row, so rowText should match the first row.
        tapRow(shown(main.getWindow().getDecorView(), R.id.viewPager), rowText);
        return follow(screen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOrderHallListsOpenOrdersByTradeAndPages() throws Exception {
        Api employer = new Api("13900000001");
        // Sixteen orders are published: fifteen WOODWORKER orders and one BRICKLAYER order. The
        // bricklayer line must be visible before paging starts.
        for (int i = 0; i < 15; i++) employer.publish("HELPER_ORDER", "WOODWORKER", 2);
        employer.publish("HELPER_ORDER", "BRICKLAYER", 1);
        MainActivity main = mainAsWorker();
        see(main, "需要泥工1人，工期2天");
        RecyclerView list = shown(main.getWindow().getDecorView(), R.id.recyclerview);
        String server = System.getProperty("honeybee.server");
        // Port 1 on loopback makes the next-page request fail, so the list shows its retry text at
        // position 15. The real server is restored before that row is tapped, and the retry must
        // bring the count to 17, which is the 16 orders plus that row.
        System.setProperty("honeybee.server", "http://127.0.0.1:1");
        list.scrollToPosition(15);
        see(main, "加载失败，请点我重试");
        System.setProperty("honeybee.server", server);
        list.findViewHolderForAdapterPosition(15).itemView.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 17);

        // Reads LocalBroadcastManager's private mActions map to count the receivers for
        // locationSuccess. A second main screen is built, receives a synchronous broadcast and is
        // destroyed; the count must then be back to its starting value, and the first list must
        // still hold 17 items.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> receivers = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(main))).get("locationSuccess");
        int listening = receivers.size();
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("locationSuccess"));
        left.pause().stop().destroy();
        assertEquals(listening, receivers.size());
        settle();
        waitUntil(() -> list.getAdapter().getItemCount() == 17);

        RecyclerView trades = shown(main.getWindow().getDecorView(), R.id.recycler);
        // The trade strip's third child filters the hall down to 2 items: the single bricklayer
        // order plus one more row, with no woodworker text left.
        trades.getChildAt(2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(String.join("|", texts(list)).contains("木工"));

        ((BottomBar) shown(main.getWindow().getDecorView(), R.id.bottomBar)).getChildAt(1).performClick();
        // The bottom bar's second child is tapped directly instead of through mainTab, and the
        // page it opens must show the empty-data text.
        see(main, "暂无数据");
    }

    @Test
    public void takeAnOrderOnceOnly() throws Exception {
        String id = new Api("13900000001").publish("HELPER_ORDER", "WOODWORKER", 3);
        mainAsWorker();
        // A first detail screen is created and destroyed at once, and settle lets anything it
        // started run. The real screen opened next must still load normally.
        Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("id", id)).create().destroy();
        settle();
        OrderInfoActivity info = open(OrderInfoActivity.class, new Intent().putExtra("id", id));
        // see returns every visible text, so the take button's label is checked in the same
        // snapshot as the order line.
        assertTrue(see(info, "需要木工3人").contains("我要接单"));
        click(info, R.id.tv_ok);
        waitUntil(info::isFinishing);
        assertEquals("接单成功", toast());

        // A second attempt on the same order is refused with a toast, and the screen stays open.
        OrderInfoActivity again = open(OrderInfoActivity.class, new Intent().putExtra("id", id));
        see(again, "我要接单");
        click(again, R.id.tv_ok);
        waitUntil(() -> "您已接过此单".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void withdrawAPendingApplication() throws Exception {
        // publish sends area 100, 2 working days and floorPrice 200, which a contractor order
        // shows instead of a head count. The pipe in rowText joins adjacent texts, because tapRow
        // matches on texts joined with |.
        String order = new Api("13900000001").publish("CONTRACTOR_ORDER", "WOODWORKER", 1);
        new Api("13800000001").take(order);
        OrderSimpleInfoActivity pending = openMyRecord(0, "面积100平方米，工期2天|200.0元/平方米", OrderSimpleInfoActivity.class);
        see(pending, "100平方米，工作2天");
        click(pending, R.id.tv_ok);
        waitUntil(pending::isFinishing);
        // After the withdrawal, no TO_BE_CONFIRMED record may remain for the worker.
        assertEquals(0, new Api("13800000001").json("/orderRecords/orderRecordList", "{\"status\":\"TO_BE_CONFIRMED\"}")
                .getAsJsonObject("data").get("totalRecords").getAsInt());
    }

    /**
     * Publishes a one-worker order as the employer, takes it as the worker and has the employer
     * confirm that record. It returns the record id for later backend queries.
     */
    private String confirmedRecord() throws Exception {
        Api employer = new Api("13900000001");
        String order = employer.publish("HELPER_ORDER", "WOODWORKER", 1);
        String record = new Api("13800000001").take(order);
        employer.form("/orderRecords/confirmOrder", "orderId", order, "strOrderRecordId", record);
        return record;
    }

    @Test
    public void cancelAConfirmedOrder() throws Exception {
        confirmedRecord();
        MyOrderReceiptInfoActivity receipt = openMyRecord(1, "已确认", MyOrderReceiptInfoActivity.class);
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.ll_button).getVisibility());
        click(receipt, R.id.tv_cancel);
        waitUntil(receipt::isFinishing);
        // Cancelling puts the employer's newest order back to PENDING_ORDER.
        assertEquals("PENDING_ORDER", new Api("13900000001").json("/orders/myOrderList", "{}")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonObject("status").get("name").getAsString());
    }

    @Test
    public void beginConstructionUploadSitePhotosAndReportComplete() throws Exception {
        String record = confirmedRecord();
        MyOrderReceiptInfoActivity receipt = openMyRecord(1, "已确认", MyOrderReceiptInfoActivity.class);
        click(receipt, R.id.tv_start);
        waitUntil(receipt::isFinishing);

        // After construction starts, the same tab lists the record with its under-construction
        // label.
        MyOrderReceiptInfoActivity working = openMyRecord(1, "施工中", MyOrderReceiptInfoActivity.class);
        see(working, "上传图片");
        // The subtitle starts an ACTION_GET_CONTENT picker, which is answered with a test photo.
        // The picture list then holds 2 items, while the backend holds one picture stored under
        // type order with the record id as remarks.
        working.findViewById(R.id.subTitle).performClick();
        Intent pick = shadowOf(working).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(working).receiveResult(pick, Activity.RESULT_OK, pickedPhoto());
        RecyclerView pictures = working.findViewById(R.id.recycler);
        waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        assertEquals(1, new Api("13800000001").json("/pictures/list", "{\"type\":\"order\",\"remarks\":\"" + record + "\"}")
                .getAsJsonObject("data").get("totalRecords").getAsInt());

        // Reporting completion must move the employer's order to PROJECT_COMPLETE.
        click(working, R.id.tv_ok);
        waitUntil(working::isFinishing);
        assertEquals("PROJECT_COMPLETE", new Api("13900000001").json("/orders/myOrderList", "{}")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonObject("status").get("name").getAsString());
    }

    @Test
    public void aPaidOrderShowsItsContractPdf() throws Exception {
        // Takes the order through every backend step up to payment without the UI. The 450 paid
        // equals publish's totalPrice for one worker (1 × 450).
        Api employer = new Api("13900000001"), worker = new Api("13800000001");
        String order = employer.publish("HELPER_ORDER", "WOODWORKER", 1);
        String record = worker.take(order);
        employer.form("/orderRecords/confirmOrder", "orderId", order, "strOrderRecordId", record);
        worker.form("/orderRecords/beginConstruction", "orderRecordId", record);
        worker.form("/orderRecords/projectComplete", "orderRecordId", record);
        employer.form("/orders/confirmComplete", "orderId", order);
        employer.form("/pays/payment", "orderId", order, "money", "450");

        // Index 3 is the paid page. The contract viewer is started some time after the tap, so the
        // test polls until an activity is queued.
        MyOrderPayInfoActivity paid = openMyRecord(3, "已支付", MyOrderPayInfoActivity.class);
        see(paid, "需要木工1人");
        click(paid, R.id.tv_contract);
        waitUntil(() -> shadowOf(paid).peekNextStartedActivity() != null);
        DocumentActivity viewer = follow(DocumentActivity.class);
        assertTrue(String.join("|", texts(viewer.getWindow().getDecorView())).contains("bytes, PDF"));
    }
}
