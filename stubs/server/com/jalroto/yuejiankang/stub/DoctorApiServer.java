// Stand-in for the doctor API (not the real service): a small HTTP server on a loopback port that
// answers the app's ApiService paths (api-doctor/...) and UserApi's /users from the in-memory State,
// and serves the files those answers point at (report PDFs, the upgrade package, placeholder images).
package com.jalroto.yuejiankang.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DoctorApiServer {

    private static final String API = "/api-doctor/";
    /** Path under API -> HTTP method, as declared in ApiService. */
    private static final Map<String, String> ROUTES = new HashMap<>();
    /** Paths answered without a session token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("doctor/send-code", "doctor/login", "doctor/reset-passwd"));
    /** Keys whose string values are server paths, made absolute on the way out. */
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("report_url", "tube_cover", "app_url", "avatar_url", "carousels", "menus"));
    private static final Set<Integer> STATUSES = new HashSet<>(Arrays.asList(-10, 0, 10, 20, 30, 100));
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    static {
        for (String p : new String[]{"doctor/profile", "doctor/order-list", "patient/search", "patient/detail",
                "patient/order-list", "order/search", "order/detail", "product/search", "product/tubes", "product/detail",
                "product/collection", "product/index", "app/summary", "app/upgrade"}) {
            ROUTES.put(p, "GET");
        }
        for (String p : new String[]{"doctor/send-code", "doctor/login", "doctor/change-passwd", "doctor/reset-passwd",
                "doctor/logout", "doctor/logoff", "patient/add-tag", "order/create", "order/pay", "order/cancel",
                "product/collect", "product/cancel-collect"}) {
            ROUTES.put(p, "POST");
        }
    }

    /** The data the server answers from; tests may read and change it. */
    public final State state;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private DoctorApiServer(State state, int port) throws IOException {
        this.state = state;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "doctor-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Loads the seed (system property api.seed, else stubs/server/data/seed.json from the working
     * directory) and starts serving on the loopback port given (0 = any free port).
     */
    public static DoctorApiServer start(int port) throws IOException {
        State state = State.load(Paths.get(System.getProperty("api.seed", "stubs/server/data/seed.json")));
        DoctorApiServer s = new DoctorApiServer(state, port);
        s.server.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                String want = ROUTES.get(name);
                if (want == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else if (!want.equals(method)) {
                    send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject reply;
                    synchronized (state) {
                        reply = api(name, query, body, ex.getRequestHeaders().getFirst("token"));
                        absolutize(reply);
                    }
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/users") && method.equals("GET")) {
                JsonArray page;
                synchronized (state) {
                    page = users(query);
                    absolutize(page);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(ex, path.substring(1));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Turns server paths under URL_KEYS into absolute URLs on this server; absolute URLs stay. */
    private void absolutize(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) absolutize(item);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (URL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive()) {
                    entry.setValue(new JsonPrimitive(url(v.getAsString())));
                } else if (URL_KEYS.contains(entry.getKey()) && v.isJsonArray()) {
                    JsonArray urls = new JsonArray();
                    for (JsonElement item : v.getAsJsonArray()) urls.add(url(item.getAsString()));
                    entry.setValue(urls);
                } else {
                    absolutize(v);
                }
            }
        }
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- api-doctor ----

    /** A refusal: answered as code "1" with the message. */
    private static final class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg, null, false, false);
        }
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private JsonObject api(String name, Map<String, String> q, byte[] raw, String token) {
        JsonObject doctor = null;
        if (!OPEN.contains(name)) {
            String id = state.doctorIdForToken(token);
            doctor = id == null ? null : state.doctorById(id);
            if (doctor == null) return envelope("401", "登录已失效，请重新登录", null);
        }
        try {
            return call(name, doctor, token, q, body(raw));
        } catch (Refusal r) {
            return envelope("1", r.getMessage(), null);
        }
    }

    private JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = gson.fromJson(text, JsonElement.class);
            if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonSyntaxException ignored) {
            // answered below
        }
        throw new Refusal("请求格式错误");
    }

    private JsonObject call(String name, JsonObject doctor, String token, Map<String, String> q, JsonObject b) {
        String doctorId = doctor == null ? null : State.str(doctor, "id");
        switch (name) {
            case "doctor/send-code": {
                JsonObject d = knownPhone(State.str(b, "phone").trim());
                state.newSmsCode(State.str(d, "doctor_phone"));
                return envelope("0", "验证码已发送", null);
            }
            case "doctor/login": {
                String user = State.str(b, "username").trim();
                String pwd = State.str(b, "password");
                if (user.isEmpty() || pwd.isEmpty()) throw new Refusal("请输入账号和密码");
                JsonObject d = state.doctor(user);
                if (d == null) throw new Refusal("账号不存在");
                if (!State.str(d, "password").equals(pwd)) throw new Refusal("账号或密码错误");
                JsonObject data = new JsonObject();
                data.addProperty("api_token", state.issueToken(user));
                data.add("profile", profile(d));
                return envelope("0", "登录成功", data);
            }
            case "doctor/profile":
                return envelope("0", "获取成功", profile(doctor));
            case "doctor/order-list":
                return envelope("0", "获取成功", orderList(doctor, q, true));
            case "doctor/change-passwd": {
                String old = State.str(b, "old_password");
                if (old.isEmpty()) throw new Refusal("请输入旧密码");
                if (!old.equals(State.str(doctor, "password"))) throw new Refusal("旧密码错误");
                setPassword(doctor, State.str(b, "new_password"), State.str(b, "new_password_repeat"));
                return envelope("0", "修改成功", null);
            }
            case "doctor/reset-passwd": {
                JsonObject d = knownPhone(State.str(b, "phone").trim());
                String phone = State.str(d, "doctor_phone");
                String code = State.str(b, "code").trim();
                if (code.isEmpty()) throw new Refusal("请输入验证码");
                if (!code.equals(state.lastCode(phone))) throw new Refusal("验证码错误");
                setPassword(d, State.str(b, "new_password"), State.str(b, "new_password_repeat"));
                state.useSmsCode(phone);
                return envelope("0", "密码已重置", null);
            }
            case "doctor/logout":
                state.dropToken(token);
                return envelope("0", "已退出登录", null);
            case "doctor/logoff":
                state.removeDoctor(doctor);
                return envelope("0", "账号已注销", null);
            case "patient/search": {
                String kw = q.getOrDefault("q", "").trim();
                JsonArray list = new JsonArray();
                for (JsonObject p : state.patients) {
                    if (State.str(p, "doctor_id").equals(doctorId) && (State.str(p, "patient_name").contains(kw)
                            || State.str(p, "patient_phone").contains(kw))) {
                        list.add(p.deepCopy());
                    }
                }
                return envelope("0", "获取成功", listData(list, null));
            }
            case "patient/detail":
                return envelope("0", "获取成功", ownPatient(doctorId, q.get("id")).deepCopy());
            case "patient/add-tag": {
                JsonObject p = ownPatient(doctorId, State.str(b, "id"));
                String tag = State.str(b, "tag").trim();
                if (tag.isEmpty()) throw new Refusal("标签不能为空");
                JsonArray tags = p.getAsJsonArray("patient_tags");
                if (tags.contains(new JsonPrimitive(tag))) throw new Refusal("该标签已存在");
                tags.add(tag);
                p.addProperty("update_time", State.now());
                return envelope("0", "添加成功", null);
            }
            case "patient/order-list": {
                JsonObject p = ownPatient(doctorId, q.get("id"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : state.orders) {
                    if (o.get("patient_id").equals(p.get("id")) && sameClinic(doctor, o)) found.add(o);
                }
                return envelope("0", "获取成功", listData(newestFirst(found), null));
            }
            case "order/search":
                return envelope("0", "获取成功", orderList(doctor, q, false));
            case "order/detail":
                return envelope("0", "获取成功", visibleOrder(doctor, q.get("id")).deepCopy());
            case "order/create":
                return envelope("0", "创建成功", createOrder(doctor, b));
            case "order/pay": {
                JsonObject o = visibleOrder(doctor, State.str(b, "id"));
                if (o.get("order_status").getAsInt() != 0) throw new Refusal("该订单不是未付款状态，无法支付");
                BigDecimal amount = State.money(State.str(o, "actual_amount"));
                BigDecimal balance = State.money(State.str(doctor, "clinic_balance"));
                if (balance.compareTo(amount) < 0) throw new Refusal("余额不足，请充值后再操作");
                String now = State.now();
                doctor.addProperty("clinic_balance", State.fmt(balance.subtract(amount)));
                o.addProperty("order_status", 10);
                o.addProperty("pay_time", now);
                o.addProperty("pay_method", 1);
                o.addProperty("paid_amount", State.fmt(amount));
                o.addProperty("spending_amount", State.fmt(amount));
                o.addProperty("update_time", now);
                return envelope("0", "支付成功", null);
            }
            case "order/cancel": {
                JsonObject o = visibleOrder(doctor, State.str(b, "id"));
                if (o.get("order_status").getAsInt() != 0) throw new Refusal("只有未付款的订单可以取消");
                String now = State.now();
                o.addProperty("order_status", -10);
                o.addProperty("cancel_time", now);
                o.addProperty("update_time", now);
                return envelope("0", "订单已取消", null);
            }
            case "product/index":
                return envelope("0", "获取成功", listData(catalog(doctorId), null));
            case "product/search": {
                String kw = q.getOrDefault("q", "").trim().toLowerCase();
                JsonArray list = new JsonArray();
                for (JsonObject p : state.products) {
                    if (State.str(p, "product_name").toLowerCase().contains(kw)) list.add(productBean(p, doctorId));
                }
                return envelope("0", "获取成功", listData(list, null));
            }
            case "product/detail":
                return envelope("0", "获取成功", productDetail(knownProduct(q.get("id"))));
            case "product/collection": {
                JsonArray list = new JsonArray();
                for (int id : state.favourites(doctorId)) list.add(productBean(state.product(id), doctorId));
                return envelope("0", "获取成功", listData(list, null));
            }
            case "product/collect": {
                JsonObject p = knownProduct(State.str(b, "id"));
                if (!state.favourites(doctorId).add(p.get("id").getAsInt())) throw new Refusal("已收藏该项目");
                return envelope("0", "收藏成功", null);
            }
            case "product/cancel-collect": {
                JsonObject p = knownProduct(State.str(b, "id"));
                if (!state.favourites(doctorId).remove(p.get("id").getAsInt())) throw new Refusal("未收藏该项目");
                return envelope("0", "已取消收藏", null);
            }
            case "product/tubes":
                return envelope("0", "获取成功", listData(tubesFor(q.getOrDefault("ids", "")), null));
            case "app/summary": {
                JsonObject data = new JsonObject();
                data.add("carousels", state.app.getAsJsonArray("carousels").deepCopy());
                data.add("menus", state.app.getAsJsonArray("menus").deepCopy());
                return envelope("0", "获取成功", data);
            }
            case "app/upgrade":
                return envelope("0", "获取成功", state.version.deepCopy());
            default:
                throw new IllegalStateException(name);
        }
    }

    private JsonObject knownPhone(String phone) {
        if (phone.isEmpty()) throw new Refusal("请输入手机号");
        JsonObject d = state.doctor(phone);
        if (d == null) throw new Refusal("该手机号未注册");
        return d;
    }

    private static void setPassword(JsonObject doctor, String pwd, String repeat) {
        if (pwd.isEmpty()) throw new Refusal("请输入新密码");
        if (!pwd.equals(repeat)) throw new Refusal("确认密码与新密码不一致");
        doctor.addProperty("password", pwd);
    }

    private static JsonObject profile(JsonObject d) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "doctor_name", "doctor_gender", "doctor_phone", "clinic_name",
                "clinic_balance", "discount_rate", "user_name", "user_phone"}) {
            p.addProperty(key, State.str(d, key));
        }
        return p;
    }

    private JsonObject ownPatient(String doctorId, String id) {
        Integer n = id == null ? null : State.toInt(id);
        JsonObject p = n == null ? null : state.patient(n);
        if (p == null || !State.str(p, "doctor_id").equals(doctorId)) throw new Refusal("病人不存在");
        return p;
    }

    private static boolean sameClinic(JsonObject doctor, JsonObject order) {
        return State.str(order, "clinic_id").equals(State.str(doctor, "clinic_id"));
    }

    private JsonObject visibleOrder(JsonObject doctor, String id) {
        Integer n = id == null ? null : State.toInt(id);
        JsonObject o = n == null ? null : state.order(n);
        if (o == null || !sameClinic(doctor, o)) throw new Refusal("订单不存在");
        return o;
    }

    private JsonObject knownProduct(String id) {
        Integer n = id == null ? null : State.toInt(id);
        JsonObject p = n == null ? null : state.product(n);
        if (p == null) throw new Refusal("检验项目不存在");
        return p;
    }

    private static JsonObject listData(JsonArray list, String spending) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page", 1);
        data.addProperty("page_count", 1);
        data.addProperty("page_size", list.size());
        data.addProperty("total_count", list.size());
        if (spending != null) data.addProperty("spending_amount", spending);
        return data;
    }

    private static JsonArray newestFirst(List<JsonObject> orders) {
        orders.sort((a, b) -> {
            int byTime = State.str(b, "order_time").compareTo(State.str(a, "order_time"));
            return byTime != 0 ? byTime : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) list.add(o.deepCopy());
        return list;
    }

    /**
     * Orders of the doctor (mine) or of the doctor's clinic, filtered by keyword (order no., patient
     * name, sending doctor or product name), order day within [begin, end] (yyyy-MM-dd, empty = open)
     * and status (empty = all); spending_amount sums the orders' spending_amount.
     */
    private JsonObject orderList(JsonObject doctor, Map<String, String> q, boolean mine) {
        String kw = q.getOrDefault("q", "").trim().toLowerCase();
        String begin = day(q.get("order_time_begin"));
        String end = day(q.get("order_time_end"));
        String statusText = q.getOrDefault("order_status", "").trim();
        Integer status = statusText.isEmpty() ? null : State.toInt(statusText);
        if (!statusText.isEmpty() && (status == null || !STATUSES.contains(status))) throw new Refusal("订单状态无效");
        List<JsonObject> found = new ArrayList<>();
        BigDecimal spending = BigDecimal.ZERO;
        for (JsonObject o : state.orders) {
            if (mine ? !State.str(o, "doctor_id").equals(State.str(doctor, "id")) : !sameClinic(doctor, o)) continue;
            String orderDay = State.str(o, "order_time").substring(0, 10);
            if (!begin.isEmpty() && orderDay.compareTo(begin) < 0) continue;
            if (!end.isEmpty() && orderDay.compareTo(end) > 0) continue;
            if (status != null && o.get("order_status").getAsInt() != status) continue;
            if (!kw.isEmpty() && !matches(o, kw)) continue;
            found.add(o);
            spending = spending.add(State.money(State.str(o, "spending_amount")));
        }
        return listData(newestFirst(found), State.fmt(spending));
    }

    private static String day(String value) {
        String v = value == null ? "" : value.trim();
        if (v.isEmpty()) return v;
        try {
            return LocalDate.parse(v).toString();
        } catch (DateTimeParseException e) {
            throw new Refusal("日期格式应为yyyy-MM-dd");
        }
    }

    private static boolean matches(JsonObject o, String kw) {
        for (String key : new String[]{"order_no", "patient_name", "sending_doctor_name"}) {
            if (State.str(o, key).toLowerCase().contains(kw)) return true;
        }
        for (JsonElement p : o.getAsJsonArray("products")) {
            if (State.str(p.getAsJsonObject(), "product_name").toLowerCase().contains(kw)) return true;
        }
        return false;
    }

    /** Checks the order body, finds or adds the patient, prices and stores an unpaid order. */
    private JsonObject createOrder(JsonObject doctor, JsonObject b) {
        JsonArray productIds = new JsonArray();
        Set<Integer> neededTubes = new LinkedHashSet<>();
        JsonElement ids = b.get("product_ids");
        if (ids != null && ids.isJsonPrimitive()) {
            JsonArray split = new JsonArray();
            for (String s : ids.getAsString().split(",")) if (!s.trim().isEmpty()) split.add(s.trim());
            ids = split;
        }
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Refusal("请选择检验项目");
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject p = knownProduct(e.isJsonPrimitive() ? e.getAsString() : null);
            if (!productIds.contains(p.get("id"))) productIds.add(p.get("id"));
            for (JsonElement need : p.getAsJsonArray("tubes")) neededTubes.add(need.getAsJsonObject().get("tube_id").getAsInt());
        }
        JsonArray tubes = new JsonArray();
        Set<Integer> givenTubes = new HashSet<>();
        JsonElement tubeList = b.get("tubes");
        if (tubeList != null && tubeList.isJsonArray()) {
            for (JsonElement e : tubeList.getAsJsonArray()) {
                JsonObject t = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                Integer tubeId = State.toInt(t.get("tube_id"));
                if (tubeId == null || state.tube(tubeId) == null) throw new Refusal("试管不存在：" + State.str(t, "tube_id"));
                Integer qty = State.toInt(t.get("tube_quantity"));
                if (qty == null || qty < 1) throw new Refusal("试管数量无效");
                if (!givenTubes.add(tubeId)) throw new Refusal("试管重复：" + State.str(state.tube(tubeId), "tube_name"));
                JsonObject row = new JsonObject();
                row.addProperty("tube_id", tubeId);
                row.addProperty("tube_quantity", qty);
                tubes.add(row);
            }
        }
        for (int need : neededTubes) {
            if (!givenTubes.contains(need)) throw new Refusal("缺少试管：" + State.str(state.tube(need), "tube_name"));
        }
        String name = State.str(b, "patient_name").trim();
        if (name.isEmpty()) throw new Refusal("请输入姓名");
        Integer age = State.toInt(State.str(b, "patient_age"));
        if (age == null || age < 0 || age > 150) throw new Refusal("请输入正确的年龄");
        Integer gender = State.toInt(b.get("patient_gender"));
        if (gender == null || (gender != 1 && gender != 2)) throw new Refusal("请选择性别");
        String phone = State.str(b, "patient_phone").trim();
        if (!MOBILE.matcher(phone).matches()) throw new Refusal("请输入正确的手机号");
        String collectTime = State.str(b, "collect_time").trim();
        if (collectTime.isEmpty()) throw new Refusal("请选择采样时间");
        String sendingDoctor = State.str(b, "sending_doctor_name").trim();
        if (sendingDoctor.isEmpty()) throw new Refusal("请输入医生名字");

        JsonObject patient = null;
        for (JsonObject p : state.patients) {
            if (State.str(p, "doctor_id").equals(State.str(doctor, "id")) && State.str(p, "patient_name").equals(name)
                    && State.str(p, "patient_phone").equals(phone)) {
                patient = p;
            }
        }
        if (patient == null) {
            patient = state.addPatient(doctor, name, gender, age, phone);
        } else {
            patient.addProperty("patient_gender", gender);
            patient.addProperty("patient_age", age);
            patient.addProperty("update_time", State.now());
        }
        JsonObject spec = new JsonObject();
        spec.add("product_ids", productIds);
        spec.add("tubes", tubes);
        spec.add("patient_id", patient.get("id"));
        spec.addProperty("patient_name", name);
        spec.addProperty("patient_phone", phone);
        spec.addProperty("patient_gender", gender);
        spec.addProperty("patient_age", String.valueOf(age));
        spec.addProperty("collect_time", collectTime);
        spec.addProperty("sending_doctor_name", sendingDoctor);
        spec.addProperty("order_remark", State.str(b, "order_remark").trim());
        JsonObject order = state.addOrder(doctor, spec);
        JsonObject data = new JsonObject();
        data.add("id", order.get("id"));
        return data;
    }

    /** Category tree: top categories, their children and each child's products. */
    private JsonArray catalog(String doctorId) {
        JsonArray tree = new JsonArray();
        for (JsonObject top : state.categories) {
            if (top.get("pid").getAsInt() != 0) continue;
            JsonObject node = category(top);
            JsonArray children = new JsonArray();
            for (JsonObject sub : state.categories) {
                if (!sub.get("pid").equals(top.get("id"))) continue;
                JsonObject child = category(sub);
                JsonArray productList = new JsonArray();
                for (JsonObject p : state.products) {
                    if (p.get("product_cate_id").equals(sub.get("id"))) productList.add(productBean(p, doctorId));
                }
                child.add("product_list", productList);
                children.add(child);
            }
            node.add("children", children);
            tree.add(node);
        }
        return tree;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", State.str(c, "id"));
        o.addProperty("pid", State.str(c, "pid"));
        o.addProperty("product_cate_name", State.str(c, "product_cate_name"));
        return o;
    }

    private JsonObject productBean(JsonObject p, String doctorId) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "product_name", "product_subname", "product_price", "clinical_significance",
                "report_time", "test_method", "price_code", "product_cate_id"}) {
            o.addProperty(key, State.str(p, key));
        }
        o.addProperty("is_collect", state.favourites(doctorId).contains(p.get("id").getAsInt()) ? "1" : "0");
        return o;
    }

    private JsonObject productDetail(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("product_cate_id", p.get("product_cate_id").getAsInt());
        for (String key : new String[]{"product_name", "product_price", "price_code", "clinical_significance",
                "report_time", "test_method", "product_body", "create_time", "create_user_id", "update_time", "update_user_id"}) {
            o.addProperty(key, State.str(p, key));
        }
        JsonArray tubes = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("tubes")) {
            JsonObject need = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("product_id", p.get("id").getAsInt());
            t.addProperty("tube_id", need.get("tube_id").getAsInt());
            t.addProperty("tube_name", State.str(state.tube(need.get("tube_id").getAsInt()), "tube_name"));
            t.addProperty("sample_name", State.str(need, "sample_name"));
            t.addProperty("sample_size", need.get("sample_size").getAsDouble());
            t.addProperty("sample_unit", State.str(need, "sample_unit"));
            tubes.add(t);
        }
        o.add("tubes", tubes);
        return o;
    }

    /** Distinct tubes the given products need (ids comma-joined); shared tubes list every product and the largest sample. */
    private JsonArray tubesFor(String ids) {
        Map<Integer, JsonObject> byTube = new LinkedHashMap<>();
        Map<Integer, BigDecimal> sizes = new HashMap<>();
        Set<String> seen = new HashSet<>();
        boolean any = false;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            any = true;
            JsonObject p = knownProduct(id.trim());
            for (JsonElement e : p.getAsJsonArray("tubes")) {
                JsonObject need = e.getAsJsonObject();
                int tubeId = need.get("tube_id").getAsInt();
                if (!seen.add(tubeId + ":" + p.get("id").getAsInt())) continue;
                BigDecimal size = need.get("sample_size").getAsBigDecimal();
                JsonObject row = byTube.get(tubeId);
                if (row == null) {
                    JsonObject t = state.tube(tubeId);
                    row = new JsonObject();
                    row.addProperty("tube_id", String.valueOf(tubeId));
                    row.addProperty("tube_name", State.str(t, "tube_name"));
                    row.addProperty("tube_color", State.str(t, "tube_color"));
                    row.addProperty("tube_cover", State.str(t, "tube_cover"));
                    row.addProperty("sample_name", State.str(need, "sample_name"));
                    row.addProperty("sample_unit", State.str(need, "sample_unit"));
                    row.addProperty("product_name", State.str(p, "product_name"));
                    byTube.put(tubeId, row);
                    sizes.put(tubeId, size);
                } else {
                    row.addProperty("product_name", State.str(row, "product_name") + "，" + State.str(p, "product_name"));
                    sizes.put(tubeId, sizes.get(tubeId).max(size));
                }
            }
        }
        if (!any) throw new Refusal("请选择检验项目");
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : byTube.entrySet()) {
            e.getValue().addProperty("sample_size", sizes.get(e.getKey()).stripTrailingZeros().toPlainString());
            list.add(e.getValue());
        }
        return list;
    }

    // ---- /users ----

    private JsonArray users(Map<String, String> q) {
        // Each user carries only id, login and avatar_url, unlike GitHub's /users, which returns
        // many more fields and a Link header naming the next page. Here the caller pages by
        // passing the last id seen as since, and avatars point at this server's placeholder PNGs.
        Integer since = State.toInt(q.getOrDefault("since", "0"));
        Integer perPage = State.toInt(q.getOrDefault("per_page", "30"));
        int from = since == null ? 0 : since;
        int max = perPage == null ? 30 : Math.max(1, Math.min(100, perPage));
        JsonArray page = new JsonArray();
        for (JsonObject u : state.users) {
            if (page.size() >= max) break;
            if (u.get("id").getAsInt() <= from) continue;
            JsonObject o = new JsonObject();
            o.add("id", u.get("id"));
            o.addProperty("login", State.str(u, "login"));
            o.addProperty("avatar_url", "files/img/avatar-" + State.str(u, "login") + ".png");
            page.add(o);
        }
        return page;
    }

    // ---- files ----

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = null;
        synchronized (state) {
            for (JsonObject o : state.orders) {
                if (State.str(o, "report_url").equals(path)) {
                    bytes = reportPdf(o);
                    type = "application/pdf";
                }
            }
            if (State.str(state.version, "app_url").equals(path)) {
                bytes = upgradePackage(State.str(state.version, "version_no"));
                type = "application/vnd.android.package-archive";
            }
        }
        if (bytes == null && path.startsWith("files/img/") && path.endsWith(".png")) {
            bytes = png(48, 48, (path.hashCode() & 0xFFFFFF) | 0x404040);
            type = "image/png";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    /** A two-page PDF naming the order (Latin text only: the built-in font has no Chinese glyphs). */
    private static byte[] reportPdf(JsonObject order) {
        String[][] pages = {
                {"Inspection report", "Order " + State.str(order, "order_no"), "Finished " + State.str(order, "success_time"), "Page 1 of 2"},
                {"Results: see the items of order " + State.str(order, "order_no"), "Page 2 of 2"}};
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (String[] lines : pages) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 72 760 Td 22 TL");
            for (String line : lines) {
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            }
            text.append(" ET");
            int pageObj = objects.size() + 1;
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (pageObj + 1) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            kids.append(kids.length() == 0 ? "" : " ").append(pageObj).append(" 0 R");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small zip shaped like an APK, naming the version it stands for. */
    private static byte[] upgradePackage(String versionNo) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: doctor API stand-in\nVersion-Name: " + versionNo + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A plain one-colour RGB PNG. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + 3 * width)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
