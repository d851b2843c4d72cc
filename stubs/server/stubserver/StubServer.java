// Stand-in for the app's server (the JJM v1 API and the telephony call API), run on 127.0.0.1.
// Its state lives in memory, seeded from seed.json; every answer is computed from that state and
// the request, with the JSON keys of the app's model classes.
// Start (from the project root): java -cp <gson-2.8.9.jar> stubs/server/stubserver/StubServer.java <port> [seed.json]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves each request through handle, which takes the reply from route and turns a
 * RuntimeException thrown there into a 500 text reply, so a failing endpoint still gets an answer.
 * route merges the query and, for form-encoded requests, the body into one map, and parses any
 * other body that starts with "{" as JSON. Then, holding the lock of the one State so that
 * requests on parallel threads change it one at a time, it picks the check for the path. The call
 * path needs a Basic header, and paths outside /JJM/v1/ are served as prescription pictures. Five
 * paths need no header, the two picture paths need the Bearer token handed out at login, and every
 * other path needs Basic credentials and goes to State.api. State builds its tables from the seed
 * once: user tokens are random UUIDs made at each start, seeded bookings are dated by their day
 * offset from the day the server starts, and starting on port 0 lets the system choose a free
 * port, which port() then reports.
 */
public class StubServer {
    static final String API = "/JJM/v1/";
    static final String MAKE_CALL = "/Basic/v1/account/call/makecall";

    private final HttpServer http;
    private final State state;

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port with the seed from the classpath resource /seed.json (else stubs/server/seed.json). */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return in != null ? start(port, new InputStreamReader(in, StandardCharsets.UTF_8)) : start(port, "stubs/server/seed.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static StubServer start(int port, String seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            return start(port, r);
        }
    }

    static StubServer start(int port, Reader seed) throws IOException {
        State state = new State(JsonParser.parseReader(seed).getAsJsonObject());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, state);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** args[0]: port; args[1] (optional): seed file, else the classpath resource /seed.json. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        if (args.length > 1) start(port, args[1]);
        else start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + API);
    }

    private void handle(HttpExchange ex) throws IOException {
        State.Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = State.text(500, "Something went wrong: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private State.Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
        boolean isForm = type.startsWith("application/x-www-form-urlencoded");
        if (isForm) form.putAll(parse(body));
        JsonObject json = !isForm && body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        List<String> auth = ex.getRequestHeaders().get("Authorization");

        synchronized (state) {
            if (path.equals(MAKE_CALL)) {
                return state.basicUser(auth) == null ? State.unauthorized() : state.makeCall(json);
            }
            // the pictures' host: the app asks for a patient's "prescription" value as the path
            if (!path.startsWith(API)) return state.prescriptionImage(path.substring(1));
            String p = path.substring(API.length());
            switch (p) { // the only paths open without a header
                case "user/login": return state.login(form);
                case "user/registration": return state.register(form);
                case "listDepartment": return state.departments();
                case "listDistrict": return state.districts();
                case "agent/forgorPassword": return state.forgotPassword(form.get("email"));
            }
            if (p.startsWith("api/user/loadPlantImage/") || p.startsWith("api/user/loadNominationDoc")) {
                JsonObject user = state.bearerUser(auth);
                if (user == null) return State.unauthorized();
                return p.startsWith("api/user/loadPlantImage/")
                        ? state.plantImage(p.substring("api/user/loadPlantImage/".length()).split("/")[0])
                        : state.nominationImage(user);
            }
            JsonObject user = state.basicUser(auth);
            if (user == null) return State.unauthorized();
            return state.api(user, p, form, json);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** "data:image/jpeg;base64,..." (line breaks allowed) to bytes; null when absent or not base64. */
    static byte[] dataUri(String s) {
        if (s == null || !s.startsWith("data:") || s.indexOf(',') < 0) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1));
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

// The in-memory state and every endpoint's answer.
class State {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter AMPM = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final String[] MANDATORY = {"name", "mobile_number", "email", "designation", "password", "confirm_password",
            "department", "category", "inst_name", "inst_address", "inst_city_village", "district", "zip",
            "no_of_saplings", "space_available", "nomination_pic"};
    static final String[] PROFILE = {"latitude", "longitude", "name", "mobile_number", "email", "designation",
            "department", "category", "category_other", "inst_name", "inst_address", "inst_city_village", "district",
            "zip", "no_of_saplings", "space_available"};

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final JsonArray departments, districts, villages, schemes, hospitals;
    private final JsonObject shg, prescriptionPics;
    private final String plantationFlag;
    private final Map<Integer, JsonObject> tests = new LinkedHashMap<>(), subTests = new LinkedHashMap<>();
    private final List<JsonObject> users = new ArrayList<>(), beneficiaries = new ArrayList<>(),
            bookings = new ArrayList<>(), surveys = new ArrayList<>(), plants = new ArrayList<>(), tickets = new ArrayList<>();
    private final Map<Integer, byte[]> nominationPics = new HashMap<>(), plantPics = new HashMap<>();
    private int nextUserId = 1, nextPlantId = 1;

    State(JsonObject seed) {
        departments = seed.getAsJsonArray("departments");
        districts = seed.getAsJsonArray("districts");
        shg = seed.getAsJsonObject("shg");
        villages = seed.getAsJsonArray("villages");
        schemes = seed.getAsJsonArray("schemes");
        hospitals = seed.getAsJsonArray("hospitals");
        prescriptionPics = seed.getAsJsonObject("prescriptionPics");
        plantationFlag = seed.get("plantationFlag").getAsString();
        for (JsonElement t : seed.getAsJsonArray("tests")) {
            tests.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject());
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("subTests")) {
                s.getAsJsonObject().add("testId", t.getAsJsonObject().get("id"));
                subTests.put(s.getAsJsonObject().get("id").getAsInt(), s.getAsJsonObject());
            }
        }
        seed.getAsJsonArray("beneficiaries").forEach(b -> beneficiaries.add(b.getAsJsonObject()));
        for (JsonElement u : seed.getAsJsonArray("users")) addUser(u.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("date", LocalDate.now().plusDays(b.get("dayOffset").getAsLong()).toString());
            bookings.add(b);
        }
    }

    // ---- replies ----

    static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(JsonElement body) {
        return json(200, body);
    }

    static Reply text(int code, String message) {
        return new Reply(code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    static Reply unauthorized() {
        return json(401, obj("status", 401, "message", "Unauthorized access"));
    }

    /** A JsonObject from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static Reply answer(boolean done, String message) {
        return ok(obj("status", 200, "response", done, "message", message));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static <T> List<T> page(List<T> all, String page, int size) {
        int p = blank(page) ? 1 : Integer.parseInt(page.trim());
        int from = Math.min(all.size(), Math.max(0, (p - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- users and authorization ----

    private JsonObject addUser(JsonObject u) {
        u.addProperty("id", nextUserId++);
        if (!u.has("username")) u.addProperty("username", str(u, "mobile_number"));
        u.addProperty("token", UUID.randomUUID().toString());
        if (!u.has("status")) u.addProperty("status", "ACTIVE");
        users.add(u);
        return u;
    }

    private JsonObject findUser(String name, String password) {
        for (JsonObject u : users) {
            boolean named = name.equals(str(u, "username")) || name.equals(str(u, "mobile_number")) || name.equalsIgnoreCase(str(u, "email"));
            if (named && password.equals(str(u, "password"))) return u;
        }
        return null;
    }

    /** The user whose name and password any "Authorization: Basic" header carries. */
    JsonObject basicUser(List<String> headers) {
        if (headers == null) return null;
        for (String h : headers) {
            if (!h.startsWith("Basic ")) continue;
            try {
                String cred = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
                int i = cred.indexOf(':');
                JsonObject u = i < 0 ? null : findUser(cred.substring(0, i), cred.substring(i + 1));
                if (u != null) return u;
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    JsonObject bearerUser(List<String> headers) {
        if (headers == null) return null;
        for (String h : headers) {
            for (JsonObject u : users) if (h.equals("Bearer " + str(u, "token"))) return u;
        }
        return null;
    }

    Reply login(Map<String, String> form) {
        JsonObject u = findUser(String.valueOf(form.get("username")).trim(), String.valueOf(form.get("password")));
        if (u == null) return ok(obj("status", 401, "message", "Invalid User Name or Password"));
        return ok(obj("status", 200, "message", "Login successful",
                "response", obj("token", str(u, "token"), "phone", str(u, "mobile_number"), "name", str(u, "name"))));
    }

    /** A message naming a mobile number or e-mail that another user already has, else null. */
    private String duplicate(Map<String, String> form, JsonObject self) {
        for (JsonObject u : users) {
            if (u == self) continue;
            if (form.containsKey("mobile_number") && form.get("mobile_number").trim().equals(str(u, "mobile_number")))
                return "Mobile number " + form.get("mobile_number").trim() + " is already registered";
            if (form.containsKey("email") && form.get("email").trim().equalsIgnoreCase(str(u, "email")))
                return "E-mail " + form.get("email").trim() + " is already registered";
        }
        return null;
    }

    Reply register(Map<String, String> form) {
        for (String key : MANDATORY) {
            if (blank(form.get(key))) return json(400, obj("status", 400, "message", "Please fill up the mandatory field " + key));
        }
        if ("OTHERS".equalsIgnoreCase(form.get("category")) && blank(form.get("category_other")))
            return json(400, obj("status", 400, "message", "Please fill up the mandatory field category_other"));
        if (!known(departments, form.get("department")) || !known(districts, form.get("district")))
            return json(400, obj("status", 400, "message", "Please select department and district"));
        if (!form.get("password").equals(form.get("confirm_password")))
            return json(400, obj("status", 400, "message", "Password and confirmation differ"));
        byte[] pic = StubServer.dataUri(form.get("nomination_pic"));
        if (pic == null) return json(400, obj("status", 400, "message", "Nomination letter is not a picture"));
        String dup = duplicate(form, null);
        if (dup != null) return text(500, dup);

        JsonObject u = new JsonObject();
        for (String key : PROFILE) u.addProperty(key, form.getOrDefault(key, "").trim());
        u.addProperty("password", form.get("password"));
        u.addProperty("status", "SUBMITTED");
        addUser(u);
        nominationPics.put(num(u, "id"), pic);
        return ok(obj("status", 200, "message", "Registration successful",
                "response", obj("token", str(u, "token"), "id", num(u, "id"))));
    }

    private static boolean known(JsonArray table, String id) {
        for (JsonElement e : table) if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return true;
        return false;
    }

    /** The seed's id/name table under the keys the app reads. */
    private static JsonArray table(JsonArray rows, String idKey, String nameKey) {
        JsonArray list = new JsonArray();
        rows.forEach(r -> list.add(obj(idKey, r.getAsJsonObject().get("id"), nameKey, r.getAsJsonObject().get("name"))));
        return list;
    }

    Reply departments() {
        return ok(obj("status", 200, "deptList", table(departments, "deptId", "deptName")));
    }

    Reply districts() {
        return ok(obj("status", 200, "distList", table(districts, "distId", "distName")));
    }

    Reply nominationImage(JsonObject user) {
        byte[] pic = nominationPics.get(num(user, "id"));
        return pic == null ? text(404, "No nomination letter") : new Reply(200, "image/jpeg", pic);
    }

    /** A patient's prescription picture, by the patient's "prescription" value. */
    Reply prescriptionImage(String name) {
        byte[] pic = prescriptionPics.has(name) ? StubServer.dataUri(prescriptionPics.get(name).getAsString()) : null;
        return pic == null ? text(404, "Not found: /" + name) : new Reply(200, "image/jpeg", pic);
    }

    Reply plantImage(String plantId) {
        byte[] pic = plantId.matches("\\d+") ? plantPics.get(Integer.parseInt(plantId)) : null;
        return pic == null ? text(404, "No such plant picture") : new Reply(200, "image/jpeg", pic);
    }

    // ---- the paths that need the Basic header ----

    Reply api(JsonObject user, String p, Map<String, String> form, JsonObject body) {
        if (p.startsWith("agent/jobSubDetails/")) return jobSubDetails(user, p.substring("agent/jobSubDetails/".length()));
        if (p.startsWith("agent/selectSubTest/")) return selectSubTest(p.substring("agent/selectSubTest/".length()));
        switch (p) {
            case "api/user/getRegistrationData": return registrationData(user);
            case "api/user/registrationUpdate": return registrationUpdate(user, form);
            case "agent/changePassword": return changePassword(user, form);
            case "api/user/dashboard": return dashboard(user);
            case "api/user/countBeneficiaryPending": return ok(obj("status", 200, "total", pending().size()));
            case "api/user/listBeneficiaryPending": return beneficiaryPage(page(pending(), form.get("page"), 100));
            case "api/user/countBeneficiaryComplete": return ok(obj("status", 200, "total", surveyedBy(user).size()));
            case "api/user/listBeneficiaryComplete": return beneficiaryPage(page(surveyedBy(user), form.get("page"), 10));
            case "api/user/addSurveyNew": return addSurvey(user, body);
            case "api/user/getBeneficiarySurveyData": return surveyData(user);
            case "api/user/checkPlantationStatus": return ok(obj("status", 200, "flag_plantation", plantationFlag));
            case "api/user/addPlant": return addPlant(user, form);
            case "api/user/countPlantUser": return ok(obj("status", 200, "total", plantsOf(user).size()));
            case "api/user/listPlantUser": return plantPage(page(plantsOf(user), form.get("page"), 10));
            case "agent/jobDetails": return newJobs(user);
            case "agent/acceptJob": return acceptJob(user, form.get("id"));
            case "agent/cancelJob": return cancelJob(user, form.get("id"));
            case "agent/todayJobDetails": return jobList(user, form.get("type"), LocalDate.now(), LocalDate.now());
            case "agent/yesterdayJobDetails": return jobList(user, form.get("type"), LocalDate.now().minusDays(1), LocalDate.now().minusDays(1));
            case "agent/overallJobDetails": return jobList(user, form.get("type"), LocalDate.MIN, LocalDate.MAX);
            case "agent/filterJob": return filterJobs(user, form.get("fromDate"), form.get("toDate"));
            case "agent/generateInvoice": return generateInvoice(user, body);
            case "agent/invoiceSent": return invoiceSent(user, form.get("id"));
            case "agent/cashCollected": return cashCollected(user, form.get("id"));
            case "agent/raisedTicket": return raiseTicket(user, body);
        }
        return text(404, "Not found: " + p);
    }

    // ---- registration data and passwords ----

    private Reply registrationData(JsonObject user) {
        JsonObject my = new JsonObject();
        for (String key : PROFILE) my.add(key, user.get(key));
        my.add("mobile", user.get("mobile_number"));
        my.add("id", user.get("id"));
        my.add("status", user.get("status"));
        return ok(obj("status", 200, "myUser", my));
    }

    private Reply registrationUpdate(JsonObject user, Map<String, String> form) {
        String dup = duplicate(form, user);
        if (dup != null) return text(500, dup);
        for (String key : PROFILE) if (form.containsKey(key)) user.addProperty(key, form.get(key).trim());
        byte[] pic = StubServer.dataUri(form.get("nomination_pic"));
        if (pic != null) nominationPics.put(num(user, "id"), pic);
        if ("RESUBMIT".equals(form.get("OPT"))) user.addProperty("status", "RESUBMITTED");
        return ok(obj("status", 200, "message", "Registration updated", "response", obj("token", str(user, "token"), "id", num(user, "id"))));
    }

    Reply forgotPassword(String email) {
        for (JsonObject u : users) {
            if (!blank(email) && email.trim().equalsIgnoreCase(str(u, "email")))
                return answer(true, "Password reset instructions have been sent to " + email.trim());
        }
        return answer(false, "No user is registered with the e-mail " + email);
    }

    private Reply changePassword(JsonObject user, Map<String, String> form) {
        if (!String.valueOf(form.get("old_password")).equals(str(user, "password"))) return answer(false, "Old password is incorrect");
        if (blank(form.get("new_password"))) return answer(false, "New password is empty");
        user.addProperty("password", form.get("new_password"));
        return answer(true, "Password changed successfully");
    }

    // ---- dashboard, beneficiaries and surveys ----

    private List<JsonObject> pending() {
        return beneficiaries.stream().filter(b -> !b.has("surveyedBy")).collect(Collectors.toList());
    }

    private List<JsonObject> surveyedBy(JsonObject user) {
        return beneficiaries.stream().filter(b -> str(user, "username").equals(str(b, "surveyedBy"))).collect(Collectors.toList());
    }

    private JsonObject scheme(int id) {
        for (JsonElement s : schemes) if (num(s.getAsJsonObject(), "id") == id) return s.getAsJsonObject();
        return null;
    }

    private JsonObject beneficiaryJson(JsonObject b) {
        return obj("beneficiaryId", b.get("id"), "beneficiaryName", b.get("name"),
                "beneficiaryFatherHusbandName", b.get("fatherHusbandName"), "fhtcId", b.get("fhtcId"),
                "schemeId", b.get("schemeId"), "schemeName", scheme(num(b, "schemeId")).get("name"));
    }

    private Reply beneficiaryPage(List<JsonObject> list) {
        return ok(obj("status", 200, "listBeneficiary", array(list.stream().map(this::beneficiaryJson).collect(Collectors.toList()))));
    }

    private Reply dashboard(JsonObject user) {
        List<JsonObject> schemeList = new ArrayList<>();
        for (JsonElement e : schemes) {
            int id = num(e.getAsJsonObject(), "id");
            long total = beneficiaries.stream().filter(b -> num(b, "schemeId") == id).count();
            long done = beneficiaries.stream().filter(b -> num(b, "schemeId") == id && b.has("surveyedBy")).count();
            schemeList.add(obj("schemeId", id, "schemeName", e.getAsJsonObject().get("name"),
                    "totalBeneficiaries", total, "totalBeneficiariesSurveyed", done));
        }
        String today = LocalDate.now().toString();
        long surveyedToday = surveys.stream().filter(s -> str(user, "username").equals(str(s, "_user")) && today.equals(str(s, "_date"))).count();
        JsonObject u = obj("name", user.get("name"), "mobile", user.get("mobile_number"),
                "villagesMapped", table(villages, "villageId", "villageName"), "shgBean", obj("shg_name", shg.get("name"), "shg_id", shg.get("id")),
                "schemesMapped", array(schemeList), "totalSurvey", surveyedBy(user).size(), "totalSurveyToday", surveyedToday);
        LocalDate now = LocalDate.now();
        JsonObject home = obj("status", 200, "user", u);
        counts(home, "today", user, now, now);
        counts(home, "yesterday", user, now.minusDays(1), now.minusDays(1));
        counts(home, "overall", user, LocalDate.MIN, LocalDate.MAX);
        return ok(home);
    }

    /** todayTotal, todayComplete, todayCancel (and so on for the other periods), as strings. */
    private void counts(JsonObject home, String period, JsonObject user, LocalDate from, LocalDate to) {
        home.addProperty(period + "Total", String.valueOf(bookingsOf(user, "total", from, to).size()));
        home.addProperty(period + "Complete", String.valueOf(bookingsOf(user, "complete", from, to).size()));
        home.addProperty(period + "Cancel", String.valueOf(bookingsOf(user, "cancel", from, to).size()));
    }

    private Reply addSurvey(JsonObject user, JsonObject body) {
        if (body.size() == 0) return text(500, "Survey body missing");
        JsonObject s = body.deepCopy();
        JsonObject b = null;
        for (JsonObject x : pending()) if (s.has("beneficiary_id") && num(x, "id") == num(s, "beneficiary_id")) b = x;
        if (b == null) return text(500, "Beneficiary is not pending survey");
        if (blank(str(s, "mobile_number"))) return text(500, "Mobile number missing");
        s.addProperty("_user", str(user, "username"));
        s.addProperty("_date", LocalDate.now().toString());
        surveys.add(s);
        b.addProperty("surveyedBy", str(user, "username"));
        return ok(obj("status", 200, "message", "Survey of " + b.get("name").getAsString() + " saved"));
    }

    private Reply surveyData(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : surveys) {
            if (!str(user, "username").equals(str(s, "_user"))) continue;
            JsonObject copy = s.deepCopy();
            copy.remove("_user");
            copy.remove("_date");
            list.add(copy);
        }
        return ok(obj("status", 200, "response", array(list)));
    }

    // ---- plants ----

    private List<JsonObject> plantsOf(JsonObject user) {
        return plants.stream().filter(p -> str(user, "username").equals(str(p, "_user"))).collect(Collectors.toList());
    }

    private Reply addPlant(JsonObject user, Map<String, String> form) {
        if (!"Y".equalsIgnoreCase(plantationFlag)) return text(500, "Plantation is closed");
        byte[] pic = StubServer.dataUri(form.get("plant_pic"));
        if (blank(form.get("plant_name")) || pic == null) return text(500, "Plant name and picture are needed");
        List<String> sig = new ArrayList<>();
        String[][] flags = {{"plant_medicinal", "Medicinal"}, {"plant_fruit", "Fruit"}, {"plant_flower", "Flower"}, {"plant_landscape", "Landscape"}};
        for (String[] f : flags) if ("Y".equalsIgnoreCase(form.get(f[0]))) sig.add(f[1]);
        if (!blank(form.get("plant_significance_other"))) sig.add(form.get("plant_significance_other").trim());
        int id = nextPlantId++;
        LocalDateTime now = LocalDateTime.now();
        JsonObject plant = obj("plant_id", id, "plant_name", form.get("plant_name").trim(),
                "plant_image", "api/user/loadPlantImage/" + id,
                "plant_significance", String.join(", ", sig),
                "plant_common_name", form.getOrDefault("plant_common_name", ""),
                "plant_scientific_name", form.getOrDefault("plant_scientific_name", ""),
                "plantation_date", now.toLocalDate().toString(),
                "plantation_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "latitude", form.get("latitude"), "longitude", form.get("longitude"), "_user", str(user, "username"));
        plants.add(plant);
        plantPics.put(id, pic);
        return ok(obj("status", 200, "message", "Plant saved", "response", obj("id", id, "plant_id", String.valueOf(id),
                "plantation_date", plant.get("plantation_date"), "plantation_time", plant.get("plantation_time"))));
    }

    private Reply plantPage(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            JsonObject copy = p.deepCopy();
            copy.remove("_user");
            out.add(copy);
        }
        return ok(obj("status", 200, "plantList", array(out)));
    }

    // ---- bookings ----

    private JsonObject booking(String id) {
        if (blank(id) || !id.trim().matches("\\d+")) return null;
        for (JsonObject b : bookings) if (num(b, "id") == Integer.parseInt(id.trim())) return b;
        return null;
    }

    private boolean offeredTo(JsonObject b, JsonObject user) {
        return "Pending".equals(str(b, "status")) && (str(b, "agent") == null || str(user, "username").equals(str(b, "agent")));
    }

    private boolean taken(JsonObject b, JsonObject user) {
        return str(user, "username").equals(str(b, "agent")) && !"Pending".equals(str(b, "status"));
    }

    /** The user's taken bookings dated from..to; type total (all), complete or cancel. */
    private List<JsonObject> bookingsOf(JsonObject user, String type, LocalDate from, LocalDate to) {
        Predicate<JsonObject> kind = "complete".equals(type) ? b -> "Completed".equals(str(b, "status"))
                : "cancel".equals(type) ? b -> "Cancelled".equals(str(b, "status")) : b -> true;
        return bookings.stream().filter(b -> taken(b, user) && kind.test(b)
                && !LocalDate.parse(str(b, "date")).isBefore(from) && !LocalDate.parse(str(b, "date")).isAfter(to))
                .collect(Collectors.toList());
    }

    private JsonObject named(Map<Integer, JsonObject> table, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        JsonObject o = table.get(id.getAsInt());
        return obj("id", o.get("id"), "name", o.get("name"));
    }

    private JsonObject hospital(int id) {
        for (JsonElement h : hospitals) if (num(h.getAsJsonObject(), "id") == id) return h.getAsJsonObject();
        return null;
    }

    /** The booking fields the lists show (newjob.Response and the "booking" of the list rows). */
    private JsonObject bookingJson(JsonObject b) {
        return obj("id", b.get("id"), "booking_id", b.get("bookingId"),
                "booking_date", str(b, "date") + " " + LocalTime.parse(str(b, "time"), AMPM).format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                "bookingtime", b.get("time"), "members", b.getAsJsonArray("patients").size(),
                "test_id", b.get("testId"), "test", named(tests, b.get("testId")), "sub_test", named(subTests, b.get("subTestId")));
    }

    private Reply newJobs(JsonObject user) {
        List<JsonObject> list = bookings.stream().filter(b -> offeredTo(b, user)).map(this::bookingJson).collect(Collectors.toList());
        return ok(obj("status", 200, "response", array(list)));
    }

    private Reply acceptJob(JsonObject user, String id) {
        JsonObject b = booking(id);
        if (b == null || !offeredTo(b, user)) return answer(false, "This job is no longer offered to you");
        b.addProperty("agent", str(user, "username"));
        b.addProperty("status", "Accepted");
        return answer(true, "Job " + str(b, "bookingId") + " accepted");
    }

    private Reply cancelJob(JsonObject user, String id) {
        JsonObject b = booking(id);
        boolean mine = b != null && (offeredTo(b, user) || taken(b, user) && "Accepted".equals(str(b, "status")));
        if (!mine) return answer(false, "This job cannot be cancelled");
        b.addProperty("agent", str(user, "username"));
        b.addProperty("status", "Cancelled");
        return answer(true, "Job " + str(b, "bookingId") + " cancelled");
    }

    private List<JsonObject> rows(List<JsonObject> list) {
        return list.stream().map(b -> obj("id", b.get("id"), "booking_id", b.get("id"), "status", b.get("status"),
                "booking", bookingJson(b))).collect(Collectors.toList());
    }

    private Reply jobList(JsonObject user, String type, LocalDate from, LocalDate to) {
        List<JsonObject> list = bookingsOf(user, blank(type) ? "total" : type, from, to);
        return ok(obj("status", 200, "response", obj("data", array(rows(list)))));
    }

    private Reply filterJobs(JsonObject user, String from, String to) {
        LocalDate f, t;
        try {
            f = LocalDate.parse(from.trim());
            t = LocalDate.parse(to.trim());
        } catch (RuntimeException e) {
            return text(500, "Dates must be yyyy-MM-dd");
        }
        return ok(obj("status", 200, "response", array(rows(bookingsOf(user, "total", f, t)))));
    }

    private Reply jobSubDetails(JsonObject user, String id) {
        JsonObject b = booking(id);
        if (b == null || !(taken(b, user) || offeredTo(b, user))) return text(500, "No such job");
        JsonObject h = hospital(num(b, "hospitalId"));
        JsonObject job = bookingJson(b);
        job.add("is_cash", b.get("isCash"));
        job.add("hospital_id", b.get("hospitalId"));
        job.add("useraddress", b.get("address"));
        job.add("hospital_list", obj("id", h.get("id"), "name", h.get("name"), "hospital_details", obj("address", h.get("address"))));
        List<JsonObject> patients = new ArrayList<>();
        b.getAsJsonArray("patients").forEach(p -> patients.add(p.getAsJsonObject()));
        job.add("consultants", array(patients));
        return ok(obj("status", 200, "job_status", b.get("status"), "amount", b.has("amount") ? str(b, "amount") : null,
                "user_number", b.get("customerNumber"), "job", job));
    }

    private Reply selectSubTest(String testId) {
        List<JsonObject> list = subTests.values().stream().filter(s -> String.valueOf(num(s, "testId")).equals(testId.trim()))
                .map(s -> obj("id", s.get("id"), "name", s.get("name"), "price", s.get("price"))).collect(Collectors.toList());
        return ok(obj("status", 200, "response", array(list)));
    }

    private Reply generateInvoice(JsonObject user, JsonObject m) {
        JsonObject b = booking(str(m, "booking_id"));
        if (b == null || !taken(b, user) || !"Accepted".equals(str(b, "status"))) return text(500, "No accepted job to invoice");
        JsonObject h = m.has("hospital_id") && !m.get("hospital_id").isJsonNull() ? hospital(num(m, "hospital_id")) : null;
        if (h == null) return text(500, "No such hospital");
        Map<Integer, Integer> quantity = new LinkedHashMap<>();
        JsonElement lists = m.get("test_list");
        if (lists != null && lists.isJsonArray()) {
            for (JsonElement l : lists.getAsJsonArray())
                for (JsonElement id : l.getAsJsonArray())
                    if (subTests.containsKey(id.getAsInt())) quantity.merge(id.getAsInt(), 1, Integer::sum);
        }
        List<JsonObject> invoice = new ArrayList<>(), notPresent = new ArrayList<>(), available = new ArrayList<>();
        for (int id : quantity.keySet()) if (!offers(h, id)) notPresent.add(named(subTests, GSON.toJsonTree(id)));
        int total = 0;
        if (notPresent.isEmpty()) {
            for (Map.Entry<Integer, Integer> e : quantity.entrySet()) {
                JsonObject s = subTests.get(e.getKey());
                int line = num(s, "price") * e.getValue();
                total += line;
                invoice.add(obj("subTest", s.get("name"), "quantity", e.getValue(), "total", line,
                        "testprice", String.valueOf(line), "mainTest", tests.get(num(s, "testId")).get("name")));
            }
            b.addProperty("hospitalId", num(h, "id"));
            b.addProperty("amount", total);
            b.add("invoice", array(invoice));
        } else {
            for (JsonElement e : hospitals) {
                JsonObject other = e.getAsJsonObject();
                if (quantity.keySet().stream().allMatch(id -> offers(other, id)))
                    available.add(obj("id", other.get("id"), "name", other.get("name"), "address", other.get("address")));
            }
        }
        return ok(obj("status", 200, "invoice", array(invoice), "total", String.valueOf(total),
                "notPresent", array(notPresent), "availableHospital", array(available)));
    }

    private static boolean offers(JsonObject hospital, int subTestId) {
        for (JsonElement s : hospital.getAsJsonArray("subTests")) if (s.getAsInt() == subTestId) return true;
        return false;
    }

    private Reply invoiceSent(JsonObject user, String id) {
        JsonObject b = booking(id);
        if (b == null || !taken(b, user)) return answer(false, "No such job");
        if (!b.has("invoice")) return answer(false, "Generate the invoice first");
        b.addProperty("invoiceSent", true);
        return answer(true, "Invoice of " + str(b, "bookingId") + " sent to " + str(b, "customerNumber"));
    }

    private Reply cashCollected(JsonObject user, String id) {
        JsonObject b = booking(id);
        if (b == null || !taken(b, user) || !"Accepted".equals(str(b, "status"))) return answer(false, "This job is not open");
        b.addProperty("status", "Completed");
        return answer(true, "Cash collected for " + str(b, "bookingId"));
    }

    private Reply raiseTicket(JsonObject user, JsonObject m) {
        JsonObject b = booking(str(m, "booking_id"));
        if (b == null || !(taken(b, user) || offeredTo(b, user))) return answer(false, "No such job");
        List<String> reasons = new ArrayList<>();
        if (m.has("ticket") && m.get("ticket").isJsonArray())
            for (JsonElement t : m.getAsJsonArray("ticket")) if (!blank(str(t.getAsJsonObject(), "message"))) reasons.add(str(t.getAsJsonObject(), "message"));
        if (reasons.isEmpty()) return answer(false, "Please choose a reason");
        tickets.add(obj("booking_id", b.get("id"), "user", str(user, "username"), "reasons", reasons));
        return answer(true, "Ticket raised for " + str(b, "bookingId") + ": " + String.join(", ", reasons));
    }

    // ---- the telephony stand-in ----

    Reply makeCall(JsonObject m) {
        for (String key : new String[]{"k_number", "agent_number", "customer_number", "caller_id"}) {
            String v = str(m, key);
            if (v == null || !v.matches("\\+\\d{10,13}")) return json(400, obj("error", obj("status", "error", "message", "Invalid " + key)));
        }
        return ok(obj("success", obj("status", "success", "message", "Call to " + str(m, "customer_number") + " initiated",
                "call_id", UUID.randomUUID().toString())));
    }
}
