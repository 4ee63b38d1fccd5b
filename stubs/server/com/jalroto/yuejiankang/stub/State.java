// Stand-in for the doctor API (not the real service): the in-memory state of the stand-in server
// (DoctorApiServer), seeded from stubs/server/data/seed.json. Tests read and change it through the
// public members; the server locks on this object while it answers a request.
package com.jalroto.yuejiankang.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE_TIME = Pattern.compile("^today(?:-(\\d+))?(.*)$");

    /** Accounts: id, doctor_phone, password, doctor_name, doctor_gender, clinic_id, clinic_name, clinic_balance, discount_rate, user_name, user_phone. */
    public final List<JsonObject> doctors = new ArrayList<>();
    /** Patients in PatientInfo shape (doctor_id says whose). */
    public final List<JsonObject> patients = new ArrayList<>();
    /** Flat category list: id, pid (0 for a top category), product_cate_name. */
    public final List<JsonObject> categories = new ArrayList<>();
    /** Catalog: id, product_cate_id, product_name, product_subname, product_price, ..., tubes [{tube_id, sample_name, sample_size, sample_unit}]. */
    public final List<JsonObject> products = new ArrayList<>();
    /** Tube kinds: id, tube_name, tube_color, tube_cover. */
    public final List<JsonObject> tubes = new ArrayList<>();
    /** Orders in OrderDetail shape. */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Sample users for /users: id, login. */
    public final List<JsonObject> users = new ArrayList<>();
    /** app/summary data: carousels, menus (paths relative to the server, or absolute URLs). */
    public final JsonObject app;
    /** app/upgrade data: version_no, version_remark, is_force (number), app_url. */
    public final JsonObject version;

    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrderId = 1;
    private int nextPatientId = 1;
    private int nextRowId = 1;

    static State load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new State(new Gson().fromJson(text, JsonObject.class));
    }

    private State(JsonObject seed) {
        addAll(doctors, seed.getAsJsonArray("doctors"));
        addAll(categories, seed.getAsJsonArray("categories"));
        addAll(products, seed.getAsJsonArray("products"));
        addAll(tubes, seed.getAsJsonArray("tubes"));
        addAll(users, seed.getAsJsonArray("users"));
        app = seed.getAsJsonObject("app");
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("patients")) {
            JsonObject p = resolveTimes(e.getAsJsonObject());
            if (!p.has("patient_tags")) p.add("patient_tags", new JsonArray());
            if (!p.has("business_user_id")) p.addProperty("business_user_id", "");
            if (!p.has("update_time")) p.addProperty("update_time", str(p, "create_time"));
            patients.add(p);
            nextPatientId = Math.max(nextPatientId, p.get("id").getAsInt() + 1);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favourites").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) favourites(e.getKey()).add(id.getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject spec = resolveTimes(e.getAsJsonObject());
            JsonObject patient = patient(spec.get("patient_id").getAsInt());
            for (String key : new String[]{"patient_name", "patient_phone", "patient_gender", "patient_age"}) {
                if (!spec.has(key)) spec.add(key, patient.get(key));
            }
            JsonObject order = addOrder(doctorById(str(spec, "doctor_id")), spec);
            for (String key : new String[]{"order_status", "pay_time", "confirm_time", "success_time", "cancel_time",
                    "refund_time", "refuse_reason", "report_url"}) {
                if (spec.has(key)) order.add(key, spec.get(key));
            }
            int status = order.get("order_status").getAsInt();
            String actual = str(order, "actual_amount");
            if (!str(order, "pay_time").isEmpty()) {
                order.addProperty("paid_amount", actual);
                order.addProperty("pay_method", 1);
            }
            if (status == 10 || status == 30 || status == 100) order.addProperty("spending_amount", actual);
            if (!str(order, "report_url").isEmpty()) {
                for (JsonElement t : order.getAsJsonArray("tubes")) {
                    t.getAsJsonObject().addProperty("is_report", 1);
                    t.getAsJsonObject().add("report_url", order.get("report_url"));
                    t.getAsJsonObject().add("report_time", order.get("success_time"));
                }
            }
            String latest = "";
            for (String key : new String[]{"order_time", "pay_time", "confirm_time", "success_time", "cancel_time", "refund_time"}) {
                if (str(order, key).compareTo(latest) > 0) latest = str(order, key);
            }
            order.addProperty("update_time", latest);
        }
    }

    // ---- accounts and sessions ----

    /** The account with this phone (live record, password included), or null. */
    public synchronized JsonObject doctor(String phone) {
        for (JsonObject d : doctors) if (str(d, "doctor_phone").equals(phone)) return d;
        return null;
    }

    synchronized JsonObject doctorById(String id) {
        for (JsonObject d : doctors) if (str(d, "id").equals(id)) return d;
        return null;
    }

    /** Issues a new session token for the account with this phone (no password check), or null if unknown. */
    public synchronized String issueToken(String phone) {
        JsonObject d = doctor(phone);
        if (d == null) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(d, "id"));
        return token;
    }

    /** The doctor id a token belongs to, or null when the token is unknown (dropped, logged out, never issued). */
    public synchronized String doctorIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Forgets every session, so the next call with any token is answered with code "401". */
    public synchronized void dropAllTokens() {
        tokens.clear();
    }

    /** Removes an account with its sessions and favourites (its patients and orders stay). */
    synchronized void removeDoctor(JsonObject d) {
        String id = str(d, "id");
        doctors.remove(d);
        tokens.values().removeIf(id::equals);
        favourites.remove(id);
    }

    /** Makes and remembers a random six-digit code for this phone. */
    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---- records ----

    /** The patient with this id (live record), or null. */
    public synchronized JsonObject patient(int id) {
        return byId(patients, id);
    }

    /** The order with this id (live record), or null. */
    public synchronized JsonObject order(int id) {
        return byId(orders, id);
    }

    /** The product with this id (live record), or null. */
    public synchronized JsonObject product(int id) {
        return byId(products, id);
    }

    synchronized JsonObject tube(int id) {
        return byId(tubes, id);
    }

    /** The favourite product ids of a doctor, in the order they were added (live set). */
    public synchronized Set<Integer> favourites(String doctorId) {
        return favourites.computeIfAbsent(doctorId, k -> new LinkedHashSet<>());
    }

    synchronized JsonObject addPatient(JsonObject doctor, String name, int gender, int age, String phone) {
        JsonObject p = new JsonObject();
        String now = now();
        p.addProperty("id", nextPatientId++);
        p.addProperty("doctor_id", Integer.parseInt(str(doctor, "id")));
        p.addProperty("patient_name", name);
        p.addProperty("patient_gender", gender);
        p.addProperty("patient_age", age);
        p.addProperty("patient_phone", phone);
        p.add("patient_tags", new JsonArray());
        p.addProperty("patient_remark", "");
        p.addProperty("business_user_id", "");
        p.addProperty("create_time", now);
        p.addProperty("update_time", now);
        patients.add(p);
        return p;
    }

    /**
     * Builds an unpaid order of the doctor and stores it. spec holds product_ids (known ids), tubes
     * [{tube_id, tube_quantity, tube_barcode?}] (known ids), patient_id, patient_name, patient_phone,
     * patient_gender, patient_age, collect_time and optionally id, order_time, sending_doctor_name,
     * order_remark. Each product is priced origin * the doctor's discount_rate (2 decimals, half up).
     */
    synchronized JsonObject addOrder(JsonObject doctor, JsonObject spec) {
        int id = spec.has("id") ? spec.get("id").getAsInt() : nextOrderId;
        nextOrderId = Math.max(nextOrderId, id + 1);
        String orderTime = spec.has("order_time") ? str(spec, "order_time") : now();
        BigDecimal rate = money(str(doctor, "discount_rate"));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal actual = BigDecimal.ZERO;
        List<JsonObject> picked = new ArrayList<>();
        JsonArray productRows = new JsonArray();
        for (JsonElement e : spec.getAsJsonArray("product_ids")) {
            JsonObject p = product(toInt(e));
            picked.add(p);
            BigDecimal origin = money(str(p, "product_price"));
            BigDecimal price = origin.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            total = total.add(origin);
            actual = actual.add(price);
            JsonObject row = new JsonObject();
            row.addProperty("id", nextRowId++);
            row.addProperty("order_id", id);
            row.addProperty("product_id", p.get("id").getAsInt());
            row.addProperty("product_name", str(p, "product_name"));
            row.addProperty("product_subname", str(p, "product_subname"));
            row.addProperty("origin_price", fmt(origin));
            row.addProperty("actual_price", fmt(price));
            row.addProperty("product_quantity", 1);
            row.addProperty("total_amount", fmt(price));
            productRows.add(row);
        }
        JsonArray tubeRows = new JsonArray();
        for (JsonElement e : spec.getAsJsonArray("tubes")) {
            JsonObject want = e.getAsJsonObject();
            JsonObject t = tube(toInt(want.get("tube_id")));
            StringBuilder names = new StringBuilder();
            for (JsonObject p : picked) {
                for (JsonElement need : p.getAsJsonArray("tubes")) {
                    if (need.getAsJsonObject().get("tube_id").getAsInt() == t.get("id").getAsInt()) {
                        names.append(names.length() == 0 ? "" : "，").append(str(p, "product_name"));
                        break;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextRowId++);
            row.addProperty("order_id", id);
            row.addProperty("tube_id", t.get("id").getAsInt());
            row.addProperty("tube_name", str(t, "tube_name"));
            row.addProperty("tube_color", str(t, "tube_color"));
            row.addProperty("tube_cover", str(t, "tube_cover"));
            row.addProperty("tube_quantity", toInt(want.get("tube_quantity")));
            row.addProperty("tube_barcode", str(want, "tube_barcode"));
            row.addProperty("is_report", 0);
            row.addProperty("report_url", "");
            row.addProperty("report_time", "");
            row.addProperty("productName", names.toString());
            tubeRows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_no", "YJK" + orderTime.substring(0, 10).replace("-", "") + id);
        o.addProperty("order_status", 0);
        o.addProperty("order_time", orderTime);
        o.addProperty("collect_time", str(spec, "collect_time"));
        o.addProperty("confirm_time", "");
        o.addProperty("pay_time", "");
        o.addProperty("cancel_time", "");
        o.addProperty("refund_time", "");
        o.addProperty("success_time", "");
        o.addProperty("create_time", orderTime);
        o.addProperty("update_time", orderTime);
        o.addProperty("clinic_id", doctor.get("clinic_id").getAsInt());
        o.addProperty("doctor_id", Integer.parseInt(str(doctor, "id")));
        o.addProperty("patient_id", spec.get("patient_id").getAsInt());
        o.addProperty("patient_name", str(spec, "patient_name"));
        o.addProperty("patient_age", str(spec, "patient_age"));
        o.addProperty("patient_gender", toInt(spec.get("patient_gender")));
        o.addProperty("patient_phone", str(spec, "patient_phone"));
        o.addProperty("sending_doctor_name",
                spec.has("sending_doctor_name") ? str(spec, "sending_doctor_name") : str(doctor, "doctor_name"));
        o.addProperty("order_remark", str(spec, "order_remark"));
        o.addProperty("order_amount", fmt(total));
        o.addProperty("actual_amount", fmt(actual));
        o.addProperty("discount_amount", fmt(total.subtract(actual)));
        o.addProperty("discountRate", str(doctor, "discount_rate"));
        o.addProperty("paid_amount", "0.00");
        o.addProperty("spending_amount", "0.00");
        o.addProperty("pay_method", 0);
        o.addProperty("refuse_reason", "");
        o.addProperty("report_url", "");
        o.add("products", productRows);
        o.add("tubes", tubeRows);
        orders.add(o);
        return o;
    }

    // ---- helpers ----

    /** The value as text: "" when missing or null; numbers give their JSON text. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number from a JSON number or a numeric string ("3", "3.0"), or null. */
    static Integer toInt(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        return toInt(e.getAsString());
    }

    static Integer toInt(String s) {
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException ex) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    private static void addAll(List<JsonObject> into, JsonArray from) {
        for (JsonElement e : from) into.add(e.getAsJsonObject());
    }

    /** Replaces "today[-N] rest" string values by the date N days before today followed by rest. */
    private static JsonObject resolveTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) continue;
            Matcher m = RELATIVE_TIME.matcher(v.getAsString());
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                e.setValue(new JsonPrimitive(LocalDate.now().minusDays(days) + m.group(2)));
            }
        }
        return o;
    }
}
