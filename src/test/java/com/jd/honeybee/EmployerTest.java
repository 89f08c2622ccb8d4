/*
 * Robolectric tests of the employer's side: choosing an order kind, filling the helper and
 * contractor publish forms, and filling the address from a location fix. They also take the
 * employer's own orders through dispatch, cancellation, completion and payment. Setup steps go
 * straight to the server through Api objects keyed by phone number, with 13900000001 as the
 * employer and 138 numbers as workers, while the screens are driven with Phone helpers. Outcomes
 * are checked by reading orders, records and balances back from the server.
 */
package com.jd.honeybee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.jd.honeybee.ui.activity.AddOrderActivity;
import com.jd.honeybee.ui.activity.AddSimpleOrderActivity;
import com.jd.honeybee.ui.activity.MainActivity;
import com.jd.honeybee.ui.activity.MyOrderActivity;
import com.jd.honeybee.ui.activity.MyOrderConfirmActivity;
import com.jd.honeybee.ui.activity.MyOrderDispatchActivity;
import com.jd.honeybee.ui.activity.MyOrderNoPayActivity;
import com.jd.honeybee.ui.activity.MyOrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmployerTest extends Phone {

    /** Opens a picker row, turns its wheel to the index and confirms. */
    private static void pick(Activity activity, int row, int index) throws Exception {
        // Confirms even when the dialog has no wheel, keeping its default choice; settle then lets
        // the form update.
        click(activity, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_view);
        if (wheel != null) wheel.setValue(index);
        dialog.findViewById(R.id.tv_ok).performClick();
        settle();
    }

    private static void release(Activity activity, String expectedToast) throws Exception {
        // The toast is read straight after the click, so the check under test must run on the
        // phone before any request is sent.
        click(activity, R.id.btn_release);
        assertEquals(expectedToast, toast());
    }

    private JsonObject order(Api api, String orderId) throws IOException {
        return api.json("/orders/detail/" + orderId, "{}").getAsJsonObject("data");
    }

    private String status(Api api, String orderId) throws IOException {
        // The status is the name field of the order's status object in the detail reply.
        return order(api, orderId).getAsJsonObject("status").get("name").getAsString();
    }

    @Test
    public void pickTheKindOfOrderWithLiveCounts() throws Exception {
        Api employer = new Api("13900000001");
        // Two helper orders and one contractor order are published, so the kind screen should show
        // 2, 1 and 0.
        employer.publish("HELPER_ORDER", "WOODWORKER", 1);
        employer.publish("HELPER_ORDER", "WELDER", 1);
        employer.publish("CONTRACTOR_ORDER", "WOODWORKER", 1);
        login("13900000001", "123456");
        MainActivity main = open(MainActivity.class, null);
        // Tab 1 holds the kind choice; the helper count is found by its text and the others by
        // view id.
        mainTab(main, 1);
        see(main, "2单");
        assertEquals("1单", text(main, R.id.tv_contractor_num));
        assertEquals("0单", text(main, R.id.tv_point_order_num));
        click(main, R.id.rl_contractor);
        follow(AddOrderActivity.class);
    }

    @Test
    public void publishAHelperOrderChecksEachFieldInTurn() throws Exception {
        login("13900000001", "123456");
        AddSimpleOrderActivity form = open(AddSimpleOrderActivity.class, new android.content.Intent().putExtra("type", "HELPER_ORDER"));
        // Each release names the first missing field in a fixed order, so the fields are filled in
        // exactly that order.
        release(form, "请输入地点");
        type(form, R.id.tv_location, "杭州市西湖区文三路");
        release(form, "去选择用工人数");
        pick(form, R.id.ll_work_num, 2);
        release(form, "请选择底价");
        pick(form, R.id.ll_floor_price, 0);
        release(form, "请选择开工时间");
        pick(form, R.id.ll_date, 0);
        release(form, "请选择工作天数");
        pick(form, R.id.ll_work_days, 1);
        release(form, "请选择住宿方式");
        pick(form, R.id.ll_accommodation, 2);
        release(form, "请输入车费");
        type(form, R.id.et_fare, "50");
        release(form, "请选择支付时间");
        pick(form, R.id.ll_pay_time, 0);
        // The total appears once the pay time is chosen and must not change when the work type
        // changes later.
        assertEquals("总价1050元", text(form, R.id.tv_total_price));
        pick(form, R.id.ll_work_type, 1);
        assertEquals("泥工", text(form, R.id.tv_work_type));
        assertEquals("总价1050元", text(form, R.id.tv_total_price));

        click(form, R.id.btn_release);
        waitUntil(() -> "发布订单成功".equals(toast()));
        follow(MainActivity.class);
        // Read as a worker from the order hall, where the just-published order is expected at row
        // 0.
        JsonObject hall = new Api("13800000001").json("/orders/orderList?pageNum=1&pageSize=15", "{\"type\":\"HELPER_ORDER\"}").getAsJsonObject("data");
        JsonObject row = hall.getAsJsonArray("rows").get(0).getAsJsonObject();
        // Work type index 1 is stored as BRICKLAYER, worker index 2 as 3 workers and accommodation
        // index 2 as HOTEL.
        assertEquals("BRICKLAYER", row.getAsJsonObject("typeInfo").get("name").getAsString());
        assertEquals(3, row.get("workerNum").getAsInt());
        assertEquals("HOTEL", row.getAsJsonObject("accommodation").get("name").getAsString());
    }

    @Test
    public void publishAContractorOrderAtTheLocationFix() throws Exception {
        // The fix is given through this property; the form joins province, city, street and the
        // description without its leading 在.
        System.setProperty("honeybee.location", "30.28,120.15,浙江省,杭州市,文三路,在西湖附近");
        // Location permissions are granted so that the form may ask for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13900000001", "123456");
        AddOrderActivity form = open(AddOrderActivity.class, new android.content.Intent().putExtra("type", "CONTRACTOR_ORDER"));
        assertEquals("浙江省杭州市文三路西湖附近", text(form, R.id.tv_location));
        release(form, "请输入与工地面积");
        type(form, R.id.et_area, "100");
        release(form, "请选择底价");
        pick(form, R.id.ll_area_floor_price, 4);
        pick(form, R.id.ll_date, 0);
        // Index 9 is stored as 10 working days.
        pick(form, R.id.ll_work_days, 9);
        pick(form, R.id.ll_accommodation, 3);
        type(form, R.id.et_fare, "300");
        pick(form, R.id.ll_pay_time, 1);
        type(form, R.id.et_concat, "李四 13900000001");
        click(form, R.id.btn_release);
        waitUntil(() -> "发布订单成功".equals(toast()));
        JsonObject row = new Api("13800000001").json("/orders/orderList?pageNum=1", "{\"type\":\"CONTRACTOR_ORDER\"}")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        // remark1 holds the second number of the fix.
        assertEquals("120.15", row.get("remark1").getAsString());
        assertEquals("李四 13900000001", row.get("contacts").getAsString());
        assertEquals(10, row.get("workingDayNum").getAsInt());
    }

    @Test
    public void anAddressTypedInEitherFormOutlastsLaterLocationFixes() throws Exception {
        // In both forms the fix fills the address first, and a typed address must then survive two
        // more seconds of fixes.
        System.setProperty("honeybee.location", "30.28,120.15,浙江省,杭州市,文三路,在西湖附近");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13900000001", "123456");
        for (Class<? extends Activity> form : Arrays.asList(AddOrderActivity.class, AddSimpleOrderActivity.class)) {
            Activity screen = open(form, new Intent().putExtra("type", "HELPER_ORDER"));
            assertEquals("浙江省杭州市文三路西湖附近", text(screen, R.id.tv_location));
            type(screen, R.id.tv_location, "杭州市滨江区");
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("杭州市滨江区", text(screen, R.id.tv_location));
        }
    }

    /** Opens my published orders, the status tab, and taps the first row. */
    private <A extends Activity> A openMyOrder(int tab, String rowText, Class<A> screen) throws Exception {
        // Logs in as the employer, picks the status tab, taps the row that contains rowText and
        // returns the screen that opens.
        login("13900000001", "123456");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(tab);
        tapRow(orders.findViewById(R.id.viewPager), rowText);
        return follow(screen);
    }

    @Test
    public void dispatchOnlyTheChosenApplicants() throws Exception {
        Api employer = new Api("13900000001");
        // Two workers apply; only the first one's record id is kept for the final check.
        String order = employer.publish("HELPER_ORDER", "WOODWORKER", 1);
        String first = new Api("13800000001").take(order);
        new Api("13800000002").take(order);
        MyOrderDispatchActivity dispatch = openMyOrder(0, "待接单", MyOrderDispatchActivity.class);
        RecyclerView applicants = dispatch.findViewById(R.id.recycler);
        waitUntil(() -> applicants.getChildCount() == 2);
        // Nothing is ticked yet, so the screen refuses.
        click(dispatch, R.id.tv_ok);
        assertEquals("请勾选将要派发的人", toast());
        for (int i = 0; i < 2; i++) {
            // Ticks only the row showing the masked name 張* is avoided here; it ticks the row
            // showing 张*, and the record check below expects that row to belong to the first
            // applicant.
            if (String.join("|", texts(applicants.getChildAt(i))).contains("张*")) applicants.getChildAt(i).findViewById(R.id.cb_select).performClick();
        }
        click(dispatch, R.id.tv_ok);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt counts the ticked applicants.
        assertEquals("该订单确定要派发给选中的1个人吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(dispatch::isFinishing);
        // After dispatch the order is RECEIPT, and the first applicant's record is the one that is
        // CONFIRMED.
        assertEquals("RECEIPT", status(employer, order));
        assertEquals(first, employer.json("/orderRecords/myOrderRecord?orderId=" + order, "{\"statusArr\":\"CONFIRMED\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void cancelAnOrderStillWaitingForApplicants() throws Exception {
        Api employer = new Api("13900000001");
        String order = employer.publish("CONTRACTOR_ORDER", "WELDER", 2);
        MyOrderDispatchActivity dispatch = openMyOrder(0, "面积100平方米，工期2天|200.0元/平方米", MyOrderDispatchActivity.class);
        // Cancelling from the waiting screen sets the order to CANCELLED.
        click(dispatch, R.id.tv_cancel);
        waitUntil(dispatch::isFinishing);
        assertEquals("CANCELLED", status(employer, order));
    }

    /**
     * Takes a helper order through the server steps apply, confirm, begin and complete, then
     * returns its id.
     */
    private String completedByWorker(Api employer) throws IOException {
        Api worker = new Api("13800000001");
        String order = employer.publish("HELPER_ORDER", "WOODWORKER", 1);
        String record = worker.take(order);
        employer.form("/orderRecords/confirmOrder", "orderId", order, "strOrderRecordId", record);
        worker.form("/orderRecords/beginConstruction", "orderRecordId", record);
        worker.form("/orderRecords/projectComplete", "orderRecordId", record);
        return order;
    }

    @Test
    public void confirmAProjectCompleteAndViewTheWorkersContract() throws Exception {
        Api employer = new Api("13900000001");
        String order = completedByWorker(employer);
        MyOrderConfirmActivity confirm = openMyOrder(1, "已完工", MyOrderConfirmActivity.class);
        // A completed order offers no cancel button.
        assertEquals(View.GONE, confirm.findViewById(R.id.tv_cancel).getVisibility());
        RecyclerView workers = confirm.findViewById(R.id.recycler);
        waitUntil(() -> workers.getChildCount() == 1);
        // Tapping the worker opens the contract; the test waits for that start and follows it into
        // the PDF viewer.
        workers.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        DocumentActivity viewer = follow(DocumentActivity.class);
        assertTrue(String.join("|", texts(viewer.getWindow().getDecorView())).contains("bytes, PDF"));
        // Confirming completion moves the order to PENDING_PAYMENT.
        click(confirm, R.id.tv_ok);
        waitUntil(confirm::isFinishing);
        assertEquals("PENDING_PAYMENT", status(employer, order));
    }

    @Test
    public void payTheAmountShownAfterConfirming() throws Exception {
        Api employer = new Api("13900000001");
        String order = completedByWorker(employer);
        // Completion is confirmed on the server, then 9600 is withdrawn so that the 450 payment
        // first fails for lack of balance.
        employer.form("/orders/confirmComplete", "orderId", order);
        employer.form("/userBills/withdraw", "money", "9600");
        MyOrderNoPayActivity pay = openMyOrder(2, "待支付", MyOrderNoPayActivity.class);
        see(pay, "支付：450元");
        click(pay, R.id.tv_ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short balance shows this toast and keeps the screen open.
        waitUntil(() -> "余额不足，请先充值".equals(toast()));
        assertFalse(pay.isFinishing());
        // The recharge counts only after the backend confirms it, and then the same payment
        // succeeds.
        employer.form("/userBills/recharge", "money", "9600");
        backend.confirmRecharge("13900000001");
        click(pay, R.id.tv_ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("ALREADY_PAID", status(employer, order));
        // After payment the employer holds 9550, and the worker holds exactly the 450 that was
        // shown.
        assertEquals(9550.0, employer.json("/userBills/getLoggedBalance", "{}").get("data").getAsDouble(), 0.001);
        assertEquals(450.0, new Api("13800000001").json("/userBills/getLoggedBalance", "{}").get("data").getAsDouble(), 0.001);

        // Tab 3 lists the paid order, shown as 已完成.
        MyOrderPayActivity paid = openMyOrder(3, "已支付", MyOrderPayActivity.class);
        see(paid, "已完成");
    }
}
