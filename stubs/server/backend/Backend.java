// Replacement for the app's backend server, which can't be had: a small HTTP server (the JDK's HttpServer, Gson for
// JSON) on a loopback port, keeping its state in memory. The users it knows come from users.json beside it.
// Recharge goes through a payment service that can't be had, so it answers unpaid; only confirmRecharge, which no
// request reaches, sets a recharge paid.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class Backend {
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        String[] pairs = {"HELPER_ORDER", "帮工订单", "HOURLY_EMPLOYEE_ORDER", "点工订单", "CONTRACTOR_ORDER", "包工订单",
                "WOODWORKER", "木工", "BRICKLAYER", "泥工", "STEEL_BENDER", "钢筋工", "OVERHEAD_LINE_WORKER", "架子工",
                "PLUMBER_AND_ELECTRICIAN", "水电工", "WELDER", "电焊工", "UNSKILLED_LABOURER", "小工", "PLASTERER", "粉刷工",
                "OTHER_TYPE", "其他", "WORK_SHED_AND_QUILT", "提供工棚有被子", "WORK_SHED_AND_NOT_QUILT", "提供工棚没有被子",
                "HOTEL", "提供宾馆", "NONE", "不提供住宿", "END_OF_WORK", "用工结束支付", "POSTPONE_A_MONTH", "延后一月支付",
                "ONLINE", "线上支付", "PENDING_ORDER", "待接单", "RECEIPT", "已接单", "BEGIN_CONSTRUCTION", "施工中",
                "PROJECT_COMPLETE", "已完工", "PENDING_PAYMENT", "待支付", "ALREADY_PAID", "已支付", "CANCELLED", "已取消",
                "TO_BE_CONFIRMED", "待确认", "CONFIRMED", "已确认", "COMPLETE", "已完成", "REJECTED", "未选中",
                "IN", "收入", "OUT", "支出", "WITHDRAW", "提现", "RECHARGE", "充值", "PAYMENT", "订单支付", "INCOME", "订单收入"};
        for (int i = 0; i < pairs.length; i += 2) LABELS.put(pairs[i], pairs[i + 1]);
    }

    static class User {
        String mobile, password, type, realname, idCard, photo, remarks, securityAnswer1 = "Y";
        double balance;
        JsonObject bankCard;
        final List<JsonObject> bills = new ArrayList<>();
        final List<Double> pendingRecharges = new ArrayList<>();
    }

    static class Order {
        String id, status = "PENDING_ORDER", createTime, paidTime;
        User creator;
        JsonObject body;
    }

    static class Record {
        String id, status = "TO_BE_CONFIRMED", receiveTime;
        Order order;
        User worker;
        final List<String> pictures = new ArrayList<>();
        byte[] contract;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private int nextId = 1;
    private HttpServer server;

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.load();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on http://127.0.0.1:" + backend.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to a number: what the phone would receive. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The payment service's answer that a user's pending recharges were paid. */
    public synchronized void confirmRecharge(String mobile) {
        User user = users.get(mobile);
        for (double money : user.pendingRecharges) bill(user, "IN", "RECHARGE", "充值", money);
        user.pendingRecharges.clear();
    }

    private void load() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("users.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("users")) {
                User u = gson.fromJson(e, User.class);
                u.photo = "/upload/" + u.mobile + ".png";
                files.put(u.photo, image(new Color(random.nextInt(0xFFFFFF))));
                users.put(u.mobile, u);
            }
            int n = 0;
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                b.addProperty("id", String.valueOf(++n));
                files.put(b.get("pictureUrl").getAsString(), image(n % 2 == 0 ? Color.ORANGE : Color.YELLOW));
                banners.add(b);
            }
        }
    }

    private static byte[] image(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static class Call {
        final HttpExchange ex;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] file;
        User user;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                file = multipartFile(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        String param(String key) {
            String v = form.containsKey(key) ? form.get(key) : query.get(key);
            if (v == null && json.has(key) && !json.get(key).isJsonNull()) v = json.get(key).getAsString();
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The content of the first part that carries a file name. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) continue;
            String content = part.substring(headerEnd + 4, part.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(new Call(ex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void json(Call c, String code, String message, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        send(c.ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void ok(Call c, JsonElement data) throws IOException {
        json(c, "OK", "操作成功", data);
    }

    private void fail(Call c, String message) throws IOException {
        json(c, "FAIL", message, null);
    }

    private void route(Call c) throws IOException {
        String p = c.path;
        if (p.startsWith("/upload/") || p.startsWith("/contracts/")) {
            byte[] body = files.get(p);
            if (body == null) send(c.ex, 404, "text/plain", new byte[0]);
            else send(c.ex, 200, p.endsWith(".pdf") ? "application/pdf" : "image/png", body);
            return;
        }
        if (p.equals("/nodeDetail.html")) {
            String title = "about".equals(c.param("nodeId")) ? "关于我们" : "收费标准";
            send(c.ex, 200, "text/html;charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (p.equals("/login")) {
            login(c);
            return;
        }
        if (p.equals("/smsService/send")) {
            sendSms(c);
            return;
        }
        if (p.equals("/users/findPwdByMobile")) {
            findPassword(c);
            return;
        }
        String cookie = String.valueOf(c.ex.getRequestHeaders().getFirst("Cookie"));
        String token = cookie.startsWith("SESSION=") ? cookie.substring(8) : null;
        c.user = users.get(sessions.get(token));
        if (p.equals("/logout")) {
            sessions.remove(token);
            send(c.ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean open = Arrays.asList("/pictures/list", "/orders/orderList", "/orders/getOrderNum").contains(p);
        if (c.user == null && !open) {
            send(c.ex, 401, "text/plain", new byte[0]);
            return;
        }
        String[] seg = p.substring(1).split("/");
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "users/getLoginUser": ok(c, userJson(c.user)); break;
            case "users/selective": updateUser(c, seg[2]); break;
            case "users/modifyPassword": modifyPassword(c); break;
            case "users/realName": realName(c); break;
            case "feedbacks/refer": feedback(c); break;
            case "userBills/getLoggedBalance": ok(c, gson.toJsonTree(round(c.user.balance))); break;
            case "userBills/list": ok(c, page(c, c.user.bills, x -> true, x -> x)); break;
            case "userBills/withdraw": withdraw(c); break;
            case "userBills/recharge": recharge(c); break;
            case "bankCards/getMyBankCard": bankCard(c); break;
            case "bankCards/save": saveBankCard(c); break;
            case "file/upload": upload(c); break;
            case "pictures/list": pictures(c); break;
            case "pictures/savePicture": savePictures(c); break;
            case "orders/orderList": orderList(c); break;
            case "orders/getOrderNum": orderNum(c); break;
            case "orders/createOrder": createOrder(c); break;
            case "orders/detail": orderDetail(c, seg[2], false); break;
            case "orders/getMyOrderDetail": orderDetail(c, c.param("orderId"), true); break;
            case "orders/myOrderList": myOrderList(c); break;
            case "orders/cancel": cancelOrder(c); break;
            case "orders/confirmComplete": confirmComplete(c); break;
            case "orderRecords/createOrderRecord": takeOrder(c); break;
            case "orderRecords/orderRecordList": recordList(c); break;
            case "orderRecords/myOrderRecord": orderRecords(c); break;
            case "orderRecords/confirmOrder": dispatch(c); break;
            case "orderRecords/detail": recordDetail(c); break;
            case "orderRecords/cancel": recordStep(c, Arrays.asList("TO_BE_CONFIRMED", "CONFIRMED"), "CANCELLED"); break;
            case "orderRecords/beginConstruction": recordStep(c, Arrays.asList("CONFIRMED"), "BEGIN_CONSTRUCTION"); break;
            case "orderRecords/projectComplete": recordStep(c, Arrays.asList("BEGIN_CONSTRUCTION"), "PROJECT_COMPLETE"); break;
            case "pays/getPayMoney": payMoney(c); break;
            case "pays/payment": payment(c); break;
            default:
                if (seg[0].equals("applySigns") && seg.length > 1) contract(c, seg[1]);
                else send(c.ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---------------------------------------------------------------- JSON shapes

    private static JsonObject label(String code) {
        if (code == null) return null;
        JsonObject e = new JsonObject();
        e.addProperty("name", code);
        e.addProperty("value", LABELS.get(code));
        return e;
    }

    private static JsonObject userJson(User u) {
        JsonObject j = new JsonObject();
        j.addProperty("id", u.mobile);
        j.addProperty("mobileNumber", u.mobile);
        j.addProperty("realname", u.realname);
        j.addProperty("idCard", u.idCard);
        j.addProperty("photo", u.photo);
        j.addProperty("remarks", u.remarks);
        j.addProperty("comment", u.remarks);
        j.addProperty("securityAnswer1", u.securityAnswer1);
        return j;
    }

    private static JsonObject orderJson(Order o) {
        JsonObject j = o.body.deepCopy();
        j.addProperty("id", o.id);
        for (String key : new String[]{"type", "typeInfo", "accommodation", "payTime"}) {
            j.add(key, label(j.has(key) ? j.get(key).getAsString() : null));
        }
        j.add("modeOfPayment", label("ONLINE"));
        j.add("status", label(o.status));
        j.addProperty("workingHours", 8);
        j.addProperty("createTime", o.createTime);
        j.addProperty("remark4", o.paidTime);
        j.add("createUser", userJson(o.creator));
        return j;
    }

    private static JsonObject recordJson(Record r) {
        JsonObject j = new JsonObject();
        j.addProperty("id", r.id);
        j.add("order", orderJson(r.order));
        j.add("receiveOrderUser", userJson(r.worker));
        j.addProperty("receiveTime", r.receiveTime);
        j.add("status", label(r.status));
        return j;
    }

    private <T> JsonObject page(Call c, List<T> all, Predicate<T> filter, java.util.function.Function<T, JsonObject> shape) {
        List<T> rows = new ArrayList<>();
        for (T t : all) if (filter.test(t)) rows.add(t);
        int pageNum = Math.max(1, c.intParam("pageNum", 1)), pageSize = Math.max(1, c.intParam("pageSize", 15));
        int start = (pageNum - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + pageSize); i++) page.add(shape.apply(rows.get(i)));
        JsonObject j = new JsonObject();
        j.addProperty("curPage", pageNum);
        j.addProperty("limit", pageSize);
        j.addProperty("maxPage", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        j.addProperty("size", page.size());
        j.addProperty("start", start);
        j.addProperty("totalRecords", rows.size());
        j.add("rows", page);
        return j;
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private void bill(User u, String direction, String kind, String detail, double money) {
        u.balance = round(u.balance + ("IN".equals(direction) ? money : -money));
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(nextId++));
        b.add("type", label(direction));
        b.add("typeInfo", label(kind));
        b.addProperty("detail", detail);
        b.addProperty("money", money);
        b.addProperty("frozenMoney", 0);
        b.addProperty("balance", u.balance);
        b.addProperty("time", now());
        u.bills.add(0, b);
    }

    // ---------------------------------------------------------------- account

    private void login(Call c) throws IOException {
        User u = users.get(c.param("mobile"));
        if (u == null || !u.password.equals(c.param("password"))) {
            JsonObject data = new JsonObject();
            data.addProperty("type", "fail");
            json(c, "FAIL", "手机号或密码错误", data);
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.mobile);
        c.ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
        JsonObject data = new JsonObject();
        data.addProperty("type", u.type);
        ok(c, data);
    }

    private void sendSms(Call c) throws IOException {
        String mobile = c.param("mobile");
        if (!users.containsKey(mobile)) {
            fail(c, "该手机号未注册");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        json(c, "OK", "验证码已发送", null);
    }

    private void findPassword(Call c) throws IOException {
        String mobile = c.param("mobile"), password = c.param("password");
        User u = users.get(mobile);
        if (u == null || c.param("authCode") == null || !c.param("authCode").equals(smsCodes.get(mobile))) {
            fail(c, "验证码错误");
        } else if (password == null || password.length() < 6 || password.length() > 16 || !password.equals(c.param("password2"))) {
            fail(c, "密码须为6-16位且两次一致");
        } else {
            smsCodes.remove(mobile);
            u.password = password;
            json(c, "OK", "密码已重置", null);
        }
    }

    private void modifyPassword(Call c) throws IOException {
        String newPassword = c.param("newPassword");
        if (!c.user.password.equals(c.param("oldPassword"))) {
            fail(c, "原密码错误");
        } else if (newPassword == null || newPassword.length() < 6) {
            fail(c, "新密码至少6位");
        } else {
            c.user.password = newPassword;
            json(c, "OK", "密码已修改", null);
        }
    }

    private void updateUser(Call c, String id) throws IOException {
        if (!c.user.mobile.equals(id)) {
            fail(c, "只能修改自己的信息");
            return;
        }
        if (c.param("photo") != null) c.user.photo = c.param("photo");
        if (c.param("securityAnswer1") != null) c.user.securityAnswer1 = c.param("securityAnswer1");
        ok(c, null);
    }

    private void realName(Call c) throws IOException {
        String name = c.param("realname"), idCard = c.param("idCard");
        if (name == null || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            fail(c, "请填写正确的姓名和身份证号");
            return;
        }
        c.user.realname = name;
        c.user.idCard = idCard;
        json(c, "OK", "认证成功", null);
    }

    private void feedback(Call c) throws IOException {
        if (c.param("content") == null) {
            fail(c, "请输入内容");
            return;
        }
        feedbacks.add(c.user.mobile + ": " + c.param("content"));
        json(c, "OK", "感谢您的反馈", null);
    }

    private void withdraw(Call c) throws IOException {
        double money = parseMoney(c.param("money"));
        if (money <= 0) fail(c, "请输入正确的金额");
        else if (money > c.user.balance) fail(c, "余额不足");
        else {
            bill(c.user, "OUT", "WITHDRAW", "提现", money);
            json(c, "OK", "提现成功", null);
        }
    }

    private void recharge(Call c) throws IOException {
        double money = parseMoney(c.param("money"));
        if (money <= 0) {
            fail(c, "请输入正确的金额");
            return;
        }
        c.user.pendingRecharges.add(money);
        json(c, "UNPAID", "支付未完成", null);
    }

    private static double parseMoney(String money) {
        try {
            return round(Double.parseDouble(money));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void bankCard(Call c) throws IOException {
        JsonArray data = new JsonArray();
        if (c.user.bankCard != null) {
            JsonObject card = c.user.bankCard.deepCopy();
            card.add("user", userJson(c.user));
            data.add(card);
        }
        json(c, data.size() > 0 ? "OK" : "NO_CARD", data.size() > 0 ? "操作成功" : "未绑定银行卡", data);
    }

    private void saveBankCard(Call c) throws IOException {
        if (c.user.idCard == null || c.user.idCard.isEmpty()) {
            fail(c, "请先实名认证");
        } else if (c.param("bank") == null || c.param("cardNo") == null || c.param("reservePhone") == null) {
            fail(c, "请填写完整的银行卡信息");
        } else {
            JsonObject card = new JsonObject();
            card.addProperty("id", String.valueOf(nextId++));
            for (String key : new String[]{"bank", "cardNo", "reservePhone"}) card.addProperty(key, c.param(key));
            card.addProperty("time", now());
            c.user.bankCard = card;
            json(c, "OK", "绑定成功", null);
        }
    }

    // ---------------------------------------------------------------- pictures

    private void upload(Call c) throws IOException {
        if (c.file == null || c.file.length == 0) {
            fail(c, "没有上传文件");
            return;
        }
        String path = "/upload/" + (nextId++) + ".jpg";
        files.put(path, c.file);
        ok(c, gson.toJsonTree(path));
    }

    private void pictures(Call c) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        if ("banner".equals(c.param("type"))) {
            rows.addAll(banners);
        } else {
            Record r = record(c.param("remarks"));
            if (r != null && (r.worker == c.user || r.order.creator == c.user)) {
                for (String url : r.pictures) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("id", r.id + "-" + rows.size());
                    pic.addProperty("pictureUrl", url);
                    pic.addProperty("title", "施工图片");
                    rows.add(pic);
                }
            }
        }
        ok(c, page(c, rows, x -> true, x -> x));
    }

    private void savePictures(Call c) throws IOException {
        Record r = record(c.param("orderRecordId"));
        if (r == null || r.worker != c.user || !"BEGIN_CONSTRUCTION".equals(r.status) || c.param("pictureStr") == null) {
            fail(c, "不能上传图片");
            return;
        }
        for (String url : c.param("pictureStr").split(",")) {
            if (files.containsKey(url.trim()) && !r.pictures.contains(url.trim())) r.pictures.add(url.trim());
        }
        ok(c, null);
    }

    // ---------------------------------------------------------------- orders

    private Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    private Record record(String id) {
        for (Record r : records) if (r.id.equals(id)) return r;
        return null;
    }

    private static String str(JsonObject j, String key) {
        return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : null;
    }

    private void orderList(Call c) throws IOException {
        final String type = c.param("type"), typeInfo = c.param("typeInfo");
        final String lng = c.param("longitude"), lat = c.param("latitude");
        List<Order> list = new ArrayList<>(orders);
        final Map<Order, Double> distances = new HashMap<>();
        if (lng != null && lat != null) {
            final double x = Double.parseDouble(lng), y = Double.parseDouble(lat);
            for (Order o : list) distances.put(o, distance(o, x, y));
            list.sort(Comparator.comparingDouble(distances::get));
        }
        ok(c, page(c, list, o -> o.status.equals("PENDING_ORDER") && (type == null || type.equals(str(o.body, "type")))
                && (typeInfo == null || typeInfo.equals(str(o.body, "typeInfo"))), o -> {
            JsonObject j = orderJson(o);
            if (distances.containsKey(o)) j.addProperty("remark3", distances.get(o));
            return j;
        }));
    }

    /** Kilometres from the given point, or very far when the order has no coordinates. */
    private static double distance(Order o, double lng, double lat) {
        try {
            double dx = (Double.parseDouble(str(o.body, "remark1")) - lng) * 111 * Math.cos(Math.toRadians(lat));
            double dy = (Double.parseDouble(str(o.body, "remark2")) - lat) * 111;
            return Math.round(Math.sqrt(dx * dx + dy * dy) * 100) / 100.0;
        } catch (RuntimeException e) {
            return 99999;
        }
    }

    private void orderNum(Call c) throws IOException {
        JsonObject j = new JsonObject();
        String[][] keys = {{"helperOrder", "HELPER_ORDER"}, {"hourlyEmployeeOrder", "HOURLY_EMPLOYEE_ORDER"}, {"contractorOrder", "CONTRACTOR_ORDER"}};
        for (String[] k : keys) {
            int n = 0;
            for (Order o : orders) if (o.status.equals("PENDING_ORDER") && k[1].equals(str(o.body, "type"))) n++;
            j.addProperty(k[0], String.valueOf(n));
        }
        ok(c, j);
    }

    private void createOrder(Call c) throws IOException {
        JsonObject b = c.json;
        String type = str(b, "type");
        boolean contractor = "CONTRACTOR_ORDER".equals(type);
        if ("WORKER".equals(c.user.type)) {
            fail(c, "找活用户不能发布订单");
            return;
        }
        if (!LABELS.containsKey(type) || str(b, "location") == null || str(b, "startTime") == null || !LABELS.containsKey(str(b, "typeInfo"))) {
            fail(c, "订单信息不完整");
            return;
        }
        try {
            for (String key : contractor ? new String[]{"area", "floorPrice", "workingDayNum", "fare", "totalPrice"}
                    : new String[]{"workerNum", "floorPrice", "workingDayNum", "fare", "totalPrice"}) {
                if (Integer.parseInt(str(b, key)) < 0) throw new NumberFormatException(key);
                if (!key.equals("area")) b.addProperty(key, Integer.parseInt(str(b, key))); // area stays a string, as the app's beans read it
            }
        } catch (RuntimeException e) {
            fail(c, "订单数字有误");
            return;
        }
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.creator = c.user;
        o.createTime = now();
        o.body = b;
        orders.add(0, o);
        json(c, "OK", "发布成功", null);
    }

    private void orderDetail(Call c, String id, boolean own) throws IOException {
        Order o = order(id);
        if (o == null || (own && o.creator != c.user)) fail(c, "订单不存在");
        else ok(c, orderJson(o));
    }

    private void myOrderList(Call c) throws IOException {
        final List<String> statuses = c.param("statusArr") == null ? null : Arrays.asList(c.param("statusArr").split(","));
        final String type = c.param("type");
        ok(c, page(c, orders, o -> o.creator == c.user && (statuses == null || statuses.contains(o.status))
                && (type == null || type.equals(str(o.body, "type"))), Backend::orderJson));
    }

    private Order ownOrder(Call c, String... statuses) throws IOException {
        Order o = order(c.param("orderId"));
        if (o == null || o.creator != c.user) {
            fail(c, "订单不存在");
            return null;
        }
        if (!Arrays.asList(statuses).contains(o.status)) {
            fail(c, "订单" + LABELS.get(o.status) + "，不能进行此操作");
            return null;
        }
        return o;
    }

    private void cancelOrder(Call c) throws IOException {
        Order o = ownOrder(c, "PENDING_ORDER", "RECEIPT");
        if (o == null) return;
        o.status = "CANCELLED";
        for (Record r : records) if (r.order == o) r.status = "CANCELLED";
        json(c, "OK", "订单已取消", null);
    }

    private void confirmComplete(Call c) throws IOException {
        Order o = ownOrder(c, "PROJECT_COMPLETE");
        if (o == null) return;
        o.status = "PENDING_PAYMENT";
        for (Record r : records) if (r.order == o && r.status.equals("PROJECT_COMPLETE")) r.status = "COMPLETE";
        json(c, "OK", "已确认完工", null);
    }

    private void takeOrder(Call c) throws IOException {
        Order o = order(c.param("orderId"));
        if (o == null || !o.status.equals("PENDING_ORDER")) {
            fail(c, "订单已被接走");
            return;
        }
        if (o.creator == c.user) {
            fail(c, "不能接自己发布的订单");
            return;
        }
        for (Record r : records) {
            if (r.order == o && r.worker == c.user && !r.status.equals("CANCELLED")) {
                fail(c, "您已接过此单");
                return;
            }
        }
        Record r = new Record();
        r.id = String.valueOf(nextId++);
        r.order = o;
        r.worker = c.user;
        r.receiveTime = now();
        records.add(0, r);
        json(c, "OK", "接单成功", null);
    }

    private void recordList(Call c) throws IOException {
        final String status = c.param("status"), orderStatus = c.param("orderStatus"), orderType = c.param("orderType");
        final List<String> statuses = c.param("statusArr") == null ? null : Arrays.asList(c.param("statusArr").split(","));
        ok(c, page(c, records, r -> r.worker == c.user && (status == null || status.equals(r.status))
                && (statuses == null || statuses.contains(r.status))
                && (orderStatus == null || (orderStatus.equals(r.order.status) && r.status.equals("COMPLETE")))
                && (orderType == null || orderType.equals(str(r.order.body, "type"))), Backend::recordJson));
    }

    private void orderRecords(Call c) throws IOException {
        Order o = order(c.param("orderId"));
        JsonArray data = new JsonArray();
        List<String> statuses = Arrays.asList(String.valueOf(c.param("statusArr")).split(","));
        if (o != null && o.creator == c.user) {
            for (Record r : records) if (r.order == o && statuses.contains(r.status)) data.add(recordJson(r));
        }
        ok(c, data);
    }

    private void dispatch(Call c) throws IOException {
        Order o = ownOrder(c, "PENDING_ORDER");
        if (o == null) return;
        List<Record> chosen = new ArrayList<>();
        for (String id : String.valueOf(c.param("strOrderRecordId")).split(",")) {
            Record r = record(id.trim());
            if (r != null && r.order == o && r.status.equals("TO_BE_CONFIRMED")) chosen.add(r);
        }
        int needed = o.body.has("workerNum") ? o.body.get("workerNum").getAsInt() : 1;
        if (chosen.isEmpty()) {
            fail(c, "请勾选将要派发的人");
            return;
        }
        if (chosen.size() > needed) {
            fail(c, "派单人数超过需要的" + needed + "人");
            return;
        }
        for (Record r : records) if (r.order == o && r.status.equals("TO_BE_CONFIRMED")) r.status = chosen.contains(r) ? "CONFIRMED" : "REJECTED";
        o.status = "RECEIPT";
        json(c, "OK", "派单成功", null);
    }

    private void recordDetail(Call c) throws IOException {
        Record r = record(c.param("orderRecordId"));
        if (r == null || (r.worker != c.user && r.order.creator != c.user)) fail(c, "记录不存在");
        else ok(c, recordJson(r));
    }

    /** A worker's step on their record, and what it means for the order. */
    private void recordStep(Call c, List<String> from, String to) throws IOException {
        Record r = record(c.param("orderRecordId"));
        if (r == null || r.worker != c.user) {
            fail(c, "记录不存在");
            return;
        }
        if (!from.contains(r.status)) {
            fail(c, "当前状态为" + LABELS.get(r.status) + "，不能进行此操作");
            return;
        }
        r.status = to;
        Order o = r.order;
        List<String> active = new ArrayList<>();
        for (Record x : records) if (x.order == o && !Arrays.asList("CANCELLED", "REJECTED", "TO_BE_CONFIRMED").contains(x.status)) active.add(x.status);
        if (to.equals("BEGIN_CONSTRUCTION")) o.status = "BEGIN_CONSTRUCTION";
        else if (to.equals("PROJECT_COMPLETE") && !active.contains("CONFIRMED") && !active.contains("BEGIN_CONSTRUCTION")) o.status = "PROJECT_COMPLETE";
        else if (to.equals("CANCELLED") && active.isEmpty() && o.status.equals("RECEIPT")) o.status = "PENDING_ORDER";
        json(c, "OK", "操作成功", null);
    }

    // ---------------------------------------------------------------- payment and contracts

    private void payMoney(Call c) throws IOException {
        Order o = ownOrder(c, "PENDING_PAYMENT");
        if (o != null) ok(c, gson.toJsonTree(String.valueOf(o.body.get("totalPrice").getAsInt())));
    }

    private void payment(Call c) throws IOException {
        Order o = ownOrder(c, "PENDING_PAYMENT");
        if (o == null) return;
        double money = o.body.get("totalPrice").getAsInt();
        if (parseMoney(c.param("money")) != money) {
            fail(c, "支付金额有误");
            return;
        }
        if (c.user.balance < money) {
            fail(c, "余额不足，请先充值");
            return;
        }
        List<Record> paid = new ArrayList<>();
        for (Record r : records) if (r.order == o && r.status.equals("COMPLETE")) paid.add(r);
        bill(c.user, "OUT", "PAYMENT", "订单" + o.id + "支付", money);
        for (Record r : paid) bill(r.worker, "IN", "INCOME", "订单" + o.id + "收入", round(money / paid.size()));
        o.status = "ALREADY_PAID";
        o.paidTime = now();
        json(c, "OK", "支付成功", null);
    }

    private void contract(Call c, String recordId) throws IOException {
        Record r = record(recordId);
        if (r == null || (r.worker != c.user && r.order.creator != c.user)) {
            fail(c, "合同不存在");
            return;
        }
        String path = "/contracts/" + r.id + ".pdf";
        files.put(path, pdf("Labour contract " + r.id + ": order " + r.order.id + ", employer " + r.order.creator.mobile
                + ", worker " + r.worker.mobile + ", signed " + r.receiveTime));
        ok(c, gson.toJsonTree("http://" + c.ex.getRequestHeaders().getFirst("Host") + path));
    }

    /** A one-page PDF showing the given line of ASCII text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 50 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj").append(objects[i]).append("endobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
