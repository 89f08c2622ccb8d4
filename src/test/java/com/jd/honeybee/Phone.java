package com.jd.honeybee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.honeybee.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh backend replacement on loopback for each test, the app's server setting pointing at
 * it, and ways to drive the app as a user would.
 */
public abstract class Phone {
    /**
     * A new backend is started for each test, so no data carries over between tests.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port.
        backend = Backend.start(0);
        // The app reads its server address from this property.
        System.setProperty("honeybee.server", "http://127.0.0.1:" + backend.getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("honeybee.location");
    }

    /** Runs the main looper until the condition holds, while the HTTP calls finish in the background. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is 10 seconds of wall time. Each round advances the looper by 20 ms and sleeps
        // 10 ms, so HTTP threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, frames included, until nothing is left to do for a moment. */
    public static void settle() throws Exception {
        // A fixed 20 rounds: 400 ms of looper time and about 300 ms of real sleep, with no
        // condition checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
    }

    public static <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before it is returned.
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity the app asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Class<A> expected) throws Exception {
        // Reading the next started activity consumes it, so each start can be followed only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // Components are compared by class name, so a start of any other screen fails loudly.
        if (!next.getComponent().getClassName().equals(expected.getName())) throw new AssertionError("started " + next.getComponent());
        return open(expected, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    public static String toast() {
        // This is the latest toast of the test, even an old one. Callers that expect a new message
        // therefore wait for an exact match.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a tab of the main screen's bottom bar. */
    public static void mainTab(Activity main, int index) throws Exception {
        // This relies on the layout: the container's parent holds the tab bar as its second child,
        // with one child per tab.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.fl_container).getParent();
        ((ViewGroup) root.getChildAt(1)).getChildAt(index).performClick();
        settle();
    }

    /** Waits until a page of the pager lists the text (a tab title may show it too), and taps that list's first row. */
    public static void tapRow(ViewGroup pager, String rowText) throws Exception {
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Every pager page is expected to hold a list with this id.
                ViewGroup list = pager.getChildAt(i).findViewById(R.id.recyclerview);
                // Texts are joined with "|", so a rowText containing "|" matches adjacent views.
                // performClick is false when the row has no listener yet, which keeps the wait
                // going.
                if (String.join("|", texts(list)).contains(rowText)) return list.getChildAt(0).performClick();
            }
            return false;
        });
    }

    /** The first view with this id that a user can see. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V shown(View root, int id) {
        // A hidden view hides its whole subtree, so nothing below it is searched.
        if (!root.isShown()) return null;
        if (root.getId() == id) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows the text, and returns all it shows. */
    public static List<String> see(Activity activity, String text) throws Exception {
        // Texts are joined with "|" before matching, so the wanted text may span neighbouring
        // views.
        waitUntil(() -> String.join("|", texts(activity.getWindow().getDecorView())).contains(text));
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees in the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Another phone: a user who talks to the backend directly. */
    public class Api {
        private final OkHttpClient client = new OkHttpClient();
        /**
         * Empty until the constructor's login sets it.
         */
        private String cookie = "";

        public Api(String mobile) throws IOException {
            form("/login", "mobile", mobile, "password", "123456");
        }

        public JsonObject form(String path, String... keyValues) throws IOException {
            FormBody.Builder body = new FormBody.Builder();
            // Pairs of key then value. An odd count throws on the missing value.
            for (int i = 0; i < keyValues.length; i += 2) body.add(keyValues[i], keyValues[i + 1]);
            return send(path, body.build());
        }

        public JsonObject json(String path, String json) throws IOException {
            return send(path, RequestBody.create(MediaType.parse("application/json"), json));
        }

        private JsonObject send(String path, RequestBody body) throws IOException {
            Request request = new Request.Builder().url("http://127.0.0.1:" + backend.getPort() + path)
                    .header("Cookie", cookie).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                // Only the name=value part before the first ';' is kept, and any new Set-Cookie
                // replaces it.
                if (response.header("Set-Cookie") != null) cookie = response.header("Set-Cookie").split(";")[0];
                return JsonParser.parseString(response.body().string()).getAsJsonObject();
            }
        }

        /** Publishes an order and returns its id. */
        public String publish(String type, String typeInfo, int workerNum) throws IOException {
            // Every field but type, trade and worker count is fixed. totalPrice is workerNum *
            // 450, e.g. 2 workers give 900.
            json("/orders/createOrder", "{\"type\":\"" + type + "\",\"typeInfo\":\"" + typeInfo + "\",\"location\":\"杭州市西湖区\","
                    + "\"remark1\":\"120.15\",\"remark2\":\"30.28\",\"workerNum\":\"" + workerNum + "\",\"area\":\"100\","
                    + "\"floorPrice\":\"200\",\"workingDayNum\":\"2\",\"startTime\":\"2030-05-01 9:30:00\",\"accommodation\":\"HOTEL\","
                    + "\"fare\":\"50\",\"payTime\":\"END_OF_WORK\",\"remark\":\"带工具\",\"totalPrice\":\"" + (workerNum * 450) + "\"}");
            // Assumes the newest order is the first row.
            return json("/orders/myOrderList", "{}").getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        }

        /** Takes an order and returns the id of the new record. */
        public String take(String orderId) throws IOException {
            form("/orderRecords/createOrderRecord", "orderId", orderId);
            // Assumes the newest record is the first row.
            return json("/orderRecords/orderRecordList", "{}").getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        }
    }

    /** What the system picker hands back: a small picture in the cache. */
    public static Intent pickedPhoto() throws IOException {
        // An 8x8 PNG in the app's cache directory, so the app can read it through a file URI.
        File photo = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(photo));
    }

    /** Logs in through the login screen. */
    public static void login(String mobile, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // The login screen finishes only after a successful login.
        waitUntil(() -> login.isFinishing());
        // Drops the starts made by login, so a later follow() sees only what the test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
