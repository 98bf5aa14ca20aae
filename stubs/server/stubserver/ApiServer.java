// Stands in for the app's own REST server (the calls of api/IApiService): keeps users, babies, dose logs,
// bookings, ratings, reports and pictures in memory and seeds vaccines, clinics and articles from data/*.json.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.BindException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class ApiServer extends NanoHTTPD {
    public static final int PORT = 8090;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
    static final Path DATA = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    static final List<String> PUBLIC = Arrays.asList("/api/vaccines/", "/api/articles/", "/api/hospitals/",
            "/api/hospitals/search/", "/api/account/phone/check/", "/api/account/login/", "/api/account/register/",
            "/api/account/social/", "/api/account/password/reset/");
    private static ApiServer started;

    static class ZhenCi { int id, vaccineId, time, inoculateDays, persons; float minMonth, maxMonth; }
    static class Vaccine {
        int id, month, level; boolean isFree; float sort;
        String name, part, replaces, attn, react, forbid, effect; List<ZhenCi> zhencis;
    }
    static class Hospital {
        int id, rateCount; float rateAvg; double lat, lng;
        String name, address, phone, serviceTime, serviceDays;
    }
    static class Article { int id, channel; String title, summary, coverUrl, content; Date created; }
    static class Log { Integer id; int userId, vaccineId, zhenciId, hospitalId, rate1, rate2, rate3; Date date, rateTime; }
    static class User {
        int id, babyGender, provinceId, cityId, areaId, appointmentZhenci;
        transient String password, openId, openType;
        transient List<Hospital> histories = new ArrayList<>();
        String phone, nick, babyNick, babyName, babyBirthday, notifyVaccinatePreTime, notifyVaccinateCurrentTime,
                avatarUrl, accessToken;
        Boolean isNotifyVaccinateBefore = true, isNotifyVaccinateAfter = true;
        float lng, lat; boolean isBanLogin; Hospital hospital; Date appointmentDate; List<Log> vaccinateLogs;
    }
    static class Post { int code; Object result; String error; }
    static class Page { int count; String next, previous; List<?> results; }
    static class HospitalPage extends Page { int selectHospitalId; List<Hospital> histories; }
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final List<Vaccine> vaccines = load("vaccines", new TypeToken<List<Vaccine>>() {});
    final List<Hospital> hospitals = load("hospitals", new TypeToken<List<Hospital>>() {});
    final List<Article> articles = load("articles", new TypeToken<List<Article>>() {});
    final List<User> users = new ArrayList<>();
    final List<Log> logs = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    int logSeq, uploadSeq;

    ApiServer() throws IOException {
        super("127.0.0.1", PORT);
        int z = 0;
        for (Vaccine v : vaccines) {
            v.id = vaccines.indexOf(v) + 1;
            for (ZhenCi d : v.zhencis) { d.id = ++z; d.vaccineId = v.id; }
        }
        for (Hospital h : hospitals) h.id = hospitals.indexOf(h) + 1;
        for (Article a : articles) {
            a.id = articles.indexOf(a) + 1;
            if (!media.containsKey(a.coverUrl)) media.put(a.coverUrl, Files.readAllBytes(DATA.resolve(a.coverUrl)));
            a.coverUrl = BASE + "/media/" + a.coverUrl;
        }
    }

    static <T> T load(String name, TypeToken<T> type) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(DATA.resolve(name + ".json")), "UTF-8"), type.getType());
    }

    /** Starts the server once per JVM; a port already served (e.g. from another class loader) is left as it is. */
    public static synchronized void ensureStarted() {
        if (started != null) return;
        try {
            ApiServer s = new ApiServer();
            s.start(SOCKET_READ_TIMEOUT, true);
            started = s;
        } catch (BindException e) {
            // already served: another class loader of this JVM (Robolectric) or a server run alone
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The reports kept so far (feedback, side effects, compensation), for the tests. */
    public static List<Map<String, String>> reports() {
        return started.reports;
    }

    /** Stops answering until up(): a network failure, for the tests. */
    public static synchronized void down() {
        started.stop();
    }

    public static synchronized void up() throws IOException {
        started.start(SOCKET_READ_TIMEOUT, true);
    }

    public static void main(String[] args) throws Exception {
        new ApiServer().start(SOCKET_READ_TIMEOUT, false);
        System.out.println("API server on " + BASE + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession s) {
        Map<String, String> files = new HashMap<>();
        try {
            if (s.getMethod() == Method.POST) s.parseBody(files);
            String uri = s.getUri();
            synchronized (this) {
                if (uri.startsWith("/media/") && media.containsKey(uri.substring(7))) {
                    byte[] b = media.get(uri.substring(7));
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri),
                            new java.io.ByteArrayInputStream(b), b.length);
                }
                Map<String, String> p = new HashMap<>(s.getParms());
                for (Map.Entry<String, String> f : files.entrySet()) // a multipart text part with a Content-Type
                    if (p.get(f.getKey()) == null) p.put(f.getKey(), f.getValue().isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(f.getValue())), "UTF-8"));
                Object body;
                try {
                    body = route(uri, p, files, s.getHeaders().get("access-token"));
                } catch (Fail f) {
                    body = post(f.code, null, f.getMessage());
                }
                if (body == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such call");
                return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", GSON.toJson(body));
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    Object route(String uri, Map<String, String> p, Map<String, String> files, String token) throws IOException {
        User u = null;
        for (User x : users) if (token != null && token.equals(x.accessToken)) u = x;
        if (u == null && uri.startsWith("/api/") && !PUBLIC.contains(uri)) throw new Fail(401, "not signed in");
        switch (uri) {
            case "/api/vaccines/":
                for (Vaccine v : vaccines) for (ZhenCi d : v.zhencis) {
                    d.persons = 0;
                    for (Log l : logs) if (l.zhenciId == d.id) d.persons++;
                }
                return vaccines;
            case "/api/articles/": {
                List<Article> l = new ArrayList<>();
                for (Article a : articles) if (p.get("channel") == null || a.channel == num(p.get("channel"))) l.add(a);
                l.sort((a, b) -> b.created.compareTo(a.created));
                return page(uri, l, p, new Page());
            }
            case "/api/hospitals/":
            case "/api/hospitals/search/": {
                List<Hospital> l = new ArrayList<>();
                for (Hospital h : hospitals) if (h.name.contains(Objects.toString(p.get("keyword"), ""))) l.add(h);
                if (uri.endsWith("search/")) return page(uri, l, p, new Page());
                HospitalPage r = page(uri, l, p, new HospitalPage());
                r.selectHospitalId = u == null || u.hospital == null ? 0 : u.hospital.id;
                r.histories = u == null ? new ArrayList<Hospital>() : u.histories;
                return r;
            }
            case "/api/account/phone/check/":
                return ok(byPhone(need(p, "phone")) != null);
            case "/api/account/register/": {
                String phone = need(p, "phone"), pw = need(p, "password");
                if (byPhone(phone) != null) throw new Fail(400, "phone already registered");
                u = newUser();
                u.phone = phone;
                u.password = pw;
                return ok(out(u));
            }
            case "/api/account/login/":
                u = byPhone(need(p, "phone"));
                if (u == null || !need(p, "password").equals(u.password)) throw new Fail(400, "wrong phone or password");
                if (u.isBanLogin) throw new Fail(403, "login banned");
                return ok(out(u));
            case "/api/account/social/": {
                String id = need(p, "open_id"), type = need(p, "open_type");
                u = null;
                for (User x : users) if (id.equals(x.openId) && type.equals(x.openType)) u = x;
                if (u == null) {
                    u = newUser();
                    u.openId = id;
                    u.openType = type;
                }
                return ok(out(u));
            }
            case "/api/account/password/reset/":
                u = byPhone(need(p, "phone"));
                if (u == null) throw new Fail(400, "phone not registered");
                u.password = need(p, "new_password");
                return ok(null);
            case "/api/account/complete/":
                u.babyNick = need(p, "nick");
                u.babyBirthday = birthday(need(p, "birthday"));
                u.babyGender = num(p.get("gender"));
                u.lng = Float.parseFloat(Objects.toString(p.get("lng"), "0"));
                u.lat = Float.parseFloat(Objects.toString(p.get("lat"), "0"));
                u.provinceId = num(p.get("province"));
                u.cityId = num(p.get("city"));
                u.areaId = num(p.get("area"));
                return ok(out(u));
            case "/api/account/bind/phone/": {
                User o = byPhone(need(p, "phone"));
                if (o != null && o != u) throw new Fail(400, "phone already registered");
                u.phone = p.get("phone");
                return ok(null);
            }
            case "/api/account/password/change/":
                if (!Objects.toString(u.password, "").equals(Objects.toString(p.get("password"), "")))
                    throw new Fail(400, "wrong password");
                u.password = need(p, "new_password");
                return ok(null);
            case "/api/account/setting/notify/save/":
                u.isNotifyVaccinateBefore = "1".equals(p.get("is_notify_vaccinate_before"));
                u.isNotifyVaccinateAfter = "1".equals(p.get("is_notify_vaccinate_after"));
                u.notifyVaccinatePreTime = p.get("notify_vaccinate_pre_time");
                u.notifyVaccinateCurrentTime = p.get("notify_vaccinate_current_time");
                return ok(null);
            case "/api/account/nick/change/":
                u.nick = need(p, "nick");
                return ok(null);
            case "/api/baby/nick/change/":
                u.babyNick = need(p, "nick");
                return ok(null);
            case "/api/baby/name/change/":
                u.babyName = need(p, "name");
                return ok(null);
            case "/api/baby/gender/change/":
                u.babyGender = num(need(p, "gender"));
                return ok(null);
            case "/api/baby/birthday/change/": {
                u.babyBirthday = birthday(need(p, "birthday"));
                List<Log> mine = logsOf(u, 0);
                logs.removeAll(mine);
                for (Log l : mine) rerate(l.hospitalId);
                u.appointmentZhenci = 0;
                u.appointmentDate = null;
                return ok(null);
            }
            case "/api/baby/avatar/upload/":
                u.avatarUrl = save(files.get("avatar"), p.get("avatar"));
                if (u.avatarUrl == null) throw new Fail(400, "no picture");
                return ok(u.avatarUrl);
            case "/api/baby/hospital/select/": {
                Hospital h = hospital(p.get("hospital_id"));
                u.hospital = h;
                u.histories.remove(h);
                u.histories.add(0, h);
                return ok(null);
            }
            case "/api/baby/vaccinate/check/":
                return ok(logOf(u, zhenci(p.get("zhenci")).id));
            case "/api/baby/vaccinate/create/": {
                ZhenCi d = zhenci(p.get("zhenci"));
                Log l = logOf(u, d.id);
                if (l == null) {
                    l = new Log();
                    l.id = ++logSeq;
                    l.userId = u.id;
                    l.vaccineId = d.vaccineId;
                    l.zhenciId = d.id;
                    logs.add(l);
                }
                l.date = date(need(p, "date"));
                l.hospitalId = u.hospital == null ? 0 : u.hospital.id;
                return ok(l.id);
            }
            case "/api/baby/vaccinate/cancel/": {
                Log l = myLog(u, p.get("id"));
                logs.remove(l);
                rerate(l.hospitalId);
                return ok(null);
            }
            case "/api/baby/vaccinate/date/change/":
                u.appointmentZhenci = zhenci(p.get("zhenci")).id;
                u.appointmentDate = date(need(p, "date"));
                return ok(null);
            case "/api/hospital/history/count/": {
                Hospital h = hospital(p.get("id"));
                int n = 0;
                for (User x : users) if (x.hospital == h) n++;
                return ok(n);
            }
            case "/api/hospital/rate/": {
                Log l = myLog(u, p.get("id"));
                int r1 = score(p.get("rate_1")), r2 = score(p.get("rate_2")), r3 = score(p.get("rate_3"));
                l.rate1 = r1;
                l.rate2 = r2;
                l.rate3 = r3;
                l.rateTime = new Date();
                rerate(l.hospitalId);
                return ok(null);
            }
            case "/api/hospital/rate/logs/":
                return ok(logsOf(u, hospital(p.get("hospital_id")).id));
            case "/api/feedback/":
                return report(u, uri, "content", p, files);
            case "/api/feedback/vaccine/":
                return report(u, uri, Objects.toString(p.get("side_effect"), "").isEmpty() ? "ps" : "side_effect", p, files);
            case "/api/feedback/compensation/":
                return report(u, uri, "desc", p, files);
            default:
                return null;
        }
    }

    static Post ok(Object result) {
        return post(200, result, null);
    }

    static Post post(int code, Object result, String error) {
        Post p = new Post();
        p.code = code;
        p.result = result;
        p.error = error;
        return p;
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, key + " is empty");
        return v.trim();
    }

    static int num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number: " + s);
        }
    }

    static int score(String s) {
        int n = num(s);
        if (n < 1 || n > 5) throw new Fail(400, "scores are 1 to 5");
        return n;
    }

    static Date date(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            throw new Fail(400, "bad date: " + s);
        }
    }

    static String birthday(String s) {
        Date d = date(s);
        if (d.after(new Date())) throw new Fail(400, "birthday after today");
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    <T extends Page> T page(String uri, List<?> all, Map<String, String> p, T r) throws IOException {
        int page = Math.max(1, num(p.get("page"))), size = Math.max(1, num(Objects.toString(p.get("page_size"), "15")));
        int from = Math.min((page - 1) * size, all.size());
        r.count = all.size();
        r.results = all.subList(from, Math.min(from + size, all.size()));
        if (from + size < all.size()) r.next = link(uri, p, page + 1);
        if (page > 1) r.previous = link(uri, p, page - 1);
        return r;
    }

    static String link(String uri, Map<String, String> p, int page) throws IOException {
        Map<String, String> q = new TreeMap<>(p);
        q.put("page", "" + page);
        StringBuilder b = new StringBuilder(BASE + uri);
        for (Map.Entry<String, String> e : q.entrySet())
            b.append(b.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        return b.toString();
    }

    User newUser() {
        User u = new User();
        u.id = users.size() + 1;
        u.accessToken = UUID.randomUUID().toString().replace("-", "");
        users.add(u);
        return u;
    }

    User out(User u) {
        u.vaccinateLogs = logsOf(u, 0);
        return u;
    }

    User byPhone(String phone) {
        for (User x : users) if (phone.equals(x.phone)) return x;
        return null;
    }

    /** The user's logs, at one clinic when hospitalId is not 0. */
    List<Log> logsOf(User u, int hospitalId) {
        List<Log> r = new ArrayList<>();
        for (Log l : logs) if (l.userId == u.id && (hospitalId == 0 || l.hospitalId == hospitalId)) r.add(l);
        return r;
    }

    Log logOf(User u, int zhenciId) {
        for (Log l : logs) if (l.userId == u.id && l.zhenciId == zhenciId) return l;
        return null;
    }

    Log myLog(User u, String id) {
        for (Log l : logs) if (l.userId == u.id && l.id == num(id)) return l;
        throw new Fail(404, "no such log");
    }

    ZhenCi zhenci(String id) {
        for (Vaccine v : vaccines) for (ZhenCi d : v.zhencis) if (d.id == num(id)) return d;
        throw new Fail(404, "no such dose");
    }

    Hospital hospital(String id) {
        for (Hospital h : hospitals) if (h.id == num(id)) return h;
        throw new Fail(404, "no such clinic");
    }

    /** Sets the clinic's rating from the rated logs at it. */
    void rerate(int hospitalId) {
        float sum = 0;
        int n = 0;
        for (Log l : logs) if (l.hospitalId == hospitalId && l.rate1 > 0) {
            sum += (l.rate1 + l.rate2 + l.rate3) / 3f;
            n++;
        }
        for (Hospital h : hospitals) if (h.id == hospitalId) {
            h.rateCount = n;
            h.rateAvg = n == 0 ? 0 : sum / n;
        }
    }

    /** Keeps an uploaded file and gives the URL that serves it back. */
    String save(String tmp, String name) throws IOException {
        if (tmp == null) return null;
        String key = "up" + ++uploadSeq + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        media.put(key, Files.readAllBytes(Paths.get(tmp)));
        return BASE + "/media/" + key;
    }

    Post report(User u, String uri, String text, Map<String, String> p, Map<String, String> files) throws IOException {
        need(p, text);
        Map<String, String> r = new TreeMap<>(p);
        r.put("kind", uri);
        r.put("user_id", "" + u.id);
        r.put("pic", save(files.get("pic"), p.get("pic")));
        reports.add(r);
        return ok(null);
    }
}
