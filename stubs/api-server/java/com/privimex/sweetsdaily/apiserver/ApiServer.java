// Stand-in for the app's API server (stubs/api-server): serves every endpoint of net/api/* under
// /api/v1/, plus settings/version, settings/activity, settings/about, ad/startup and the images and
// update file it links to. Replies are JSON {code, msg, ...} with code 0 for success, computed from
// the request and the state in Store. The jwt cookie identifies the user; a login with no phone and
// no code gives a guest token. SMS codes are printed to the log (and readable via smsCode).
package com.privimex.sweetsdaily.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    private static final int PAGE = 10;
    private static final String[] TYPE_NAMES = {"头条", "快讯", "热点", "币评"};

    /** A request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private static class Call {
        String method;
        String route;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        JsonObject json;
        String contentType;
        String token;
        String base;
    }

    /** Ends a request early with the given reply. */
    private static class Reply extends RuntimeException {
        final JsonObject body;

        Reply(JsonObject body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Request last;

    /** A server on the loopback address; port 0 picks a free port. */
    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    public ApiServer start() {
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app, e.g. http://127.0.0.1:PORT/api/v1/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    /** The last API request (images and the update file left out), or null. */
    public Request lastRequest() {
        return last;
    }

    /** The SMS code last sent to this phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.sentSms(phone);
        }
    }

    /** The push device token the server holds for this user, or null. */
    public String deviceToken(String userId) {
        synchronized (store) {
            return store.users.get(userId).device_token;
        }
    }

    private static void log(String line) {
        System.out.println("[api-server] " + line);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (!path.startsWith("/api/v1/")) {
                send(ex, 404, "application/json", bytes(fail(404, "接口不存在")));
                return;
            }
            c.route = path.substring("/api/v1/".length());
            String host = ex.getRequestHeaders().getFirst("Host");
            c.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/api/v1/";
            if (c.route.startsWith("media/") || c.route.equals("settings/version/app.apk")) {
                serveFile(ex, c.route);
                return;
            }
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            String query = ex.getRequestURI().getRawQuery();
            last = new Request(c.method, path + (query == null ? "" : "?" + query), headers,
                    new String(c.body, StandardCharsets.UTF_8));
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    c.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            c.json = new JsonObject();
            try {
                JsonElement parsed = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) c.json = parsed.getAsJsonObject();
            } catch (RuntimeException e) {
                // not JSON (empty or multipart): no fields
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    part = part.trim();
                    if (part.startsWith("jwt=")) c.token = part.substring(4);
                }
            }
            JsonObject reply;
            synchronized (store) {
                try {
                    reply = route(c);
                } catch (Reply r) {
                    reply = r.body;
                }
            }
            if (reply == null) {
                send(ex, 404, "application/json", bytes(fail(404, "接口不存在")));
            } else {
                send(ex, 200, "application/json; charset=utf-8", bytes(reply));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "application/json", bytes(fail(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private byte[] bytes(JsonObject json) {
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String route) throws IOException {
        byte[] data;
        synchronized (store) {
            data = uploads.get(route);
        }
        if (data != null) {
            send(ex, 200, "image/png", data);
        } else if (route.endsWith(".png")) {
            send(ex, 200, "image/png", png(route.hashCode() & 0xffffff));
        } else if (route.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("update package " + store.seed.version.get("name").getAsString()).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** An 8x8 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- reply helpers ----

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // whole numbers (times in seconds) as integers, not 1.7E9
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
            o.add((String) kv[i], gson.toJsonTree(v));
        }
        return o;
    }

    private JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        return o;
    }

    private JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String abs(Call c, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return c.base + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static List<String> abs(Call c, List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) out.add(abs(c, p));
        return out;
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String date(double seconds) {
        return LocalDate.ofEpochDay(Store.dayOf(seconds)).toString();
    }

    // ---- users ----

    /** The token's user, or null for no token; an unknown token ends with code 4. */
    private Store.User current(Call c) {
        if (c.token == null || c.token.isEmpty()) return null;
        String id = store.tokens.get(c.token);
        if (id == null) throw new Reply(fail(4, "用户不存在"));
        return store.users.get(id);
    }

    /** The token's user; ends with code 2 without a token, or for a guest when member is set. */
    private Store.User user(Call c, boolean member) {
        Store.User u = current(c);
        if (u == null || (member && u.guest)) throw new Reply(fail(2, "user not logged in"));
        return u;
    }

    private JsonObject person(Call c, Store.User u) {
        String avatar = u.avatar == null || u.avatar.isEmpty() ? "/media/avatar/default.png" : u.avatar;
        return obj("name", u.guest ? "游客" : u.username, "portrait", abs(c, avatar));
    }

    private JsonObject token(Store.User u, String jwt) {
        return ok("jwt", jwt, "username", u.username, "has_cellphone", u.cellphone != null,
                "avatar", u.avatar, "invite_code", u.invite_code);
    }

    private void bindInviter(Store.User u, String code) {
        Store.User inviter = code.isEmpty() ? null : store.byInviteCode(code);
        if (inviter != null && inviter != u && u.inviter == null) {
            u.inviter = inviter.id;
            store.award(inviter, "邀请奖励", 20, "invite", null);
        }
    }

    private Store.User checkSms(JsonObject json) {
        String phone = str(json, "cellphone");
        if (!store.useSms(phone, str(json, "sms_code"))) throw new Reply(fail(1, "验证码错误"));
        return store.byPhone(phone);
    }

    // ---- routes ----

    private JsonObject route(Call c) throws IOException {
        String r = c.route;
        if (r.startsWith("news/hotspot")) return social(c, "hotspot", r.substring("news/hotspot".length()));
        if (r.startsWith("news/coincomment")) return social(c, "coincomment", r.substring("news/coincomment".length()));
        JsonObject j = c.json;
        switch (c.method + " " + r) {
            case "GET ad/startup":
                return ok("image", abs(c, store.seed.startup_ad));
            case "GET ad/carousel": {
                JsonArray list = new JsonArray();
                for (String image : store.seed.carousel) list.add(obj("image", image));
                return ok("data", list);
            }
            case "GET settings/activity": {
                JsonObject a = store.seed.activity.deepCopy();
                a.addProperty("icon", abs(c, a.get("icon").getAsString()));
                a.addProperty("h_icon", abs(c, a.get("h_icon").getAsString()));
                return ok("data", a);
            }
            case "GET settings/about":
                return ok("data", store.seed.about);
            case "GET settings/version": {
                JsonObject v = store.seed.version.deepCopy();
                v.addProperty("link", abs(c, "settings/version/app.apk"));
                return ok("data", v);
            }
            case "POST user/sms_code": {
                String phone = str(j, "cellphone");
                if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
                log("SMS code for " + phone + ": " + store.sendSms(phone));
                return ok();
            }
            case "POST user/login": {
                String wechat = str(j, "wechat_code");
                String phone = str(j, "cellphone");
                Store.User u;
                if (!wechat.isEmpty()) {
                    u = store.byWechat(wechat);
                } else if (phone.isEmpty() && str(j, "sms_code").isEmpty()) {
                    u = store.newUser(true);
                } else {
                    u = checkSms(j);
                    if (u == null) {
                        u = store.newUser(false);
                        u.cellphone = phone;
                        u.username = "用户" + phone.substring(phone.length() - 4);
                    }
                    bindInviter(u, str(j, "invite_code"));
                }
                if (j.has("device_token")) u.device_token = str(j, "device_token");
                return token(u, store.issueToken(u));
            }
            case "POST user/logout": {
                if (c.token != null) store.tokens.remove(c.token);
                Store.User guest = store.newUser(true);
                return token(guest, store.issueToken(guest));
            }
            case "POST user/device_token":
                user(c, false).device_token = str(j, "device_token");
                return ok();
            case "PATCH user/username": {
                Store.User u = user(c, true);
                String name = str(j, "username").trim();
                if (name.isEmpty()) return fail(1, "昵称不能为空");
                u.username = name;
                return token(u, c.token);
            }
            case "PATCH user/cellphone": {
                Store.User u = user(c, true);
                Store.User owner = checkSms(j);
                if (owner != null && owner != u) return fail(1, "该手机号已被绑定");
                u.cellphone = str(j, "cellphone");
                bindInviter(u, str(j, "invite_code"));
                return token(u, c.token);
            }
            case "POST user/avatar": {
                Store.User u = user(c, true);
                byte[] image = multipartPart(c, "content");
                if (image == null) return fail(1, "没有图片");
                String name = "media/avatar/" + u.id + "-" + store.newId("a") + ".png";
                uploads.put(name, image);
                u.avatar = "/" + name;
                return ok("avatar", u.avatar);
            }
            case "POST user/feedback": {
                user(c, true);
                if (str(j, "content").trim().isEmpty()) return fail(1, "反馈内容不能为空");
                store.feedback.add(j);
                return ok();
            }
            case "POST user/message/read": {
                Store.User u = user(c, false);
                String id = str(j, "id");
                boolean found = id.isEmpty();
                for (Store.Message m : u.messages) {
                    if (id.isEmpty() || m.id.equals(id)) {
                        m.read = true;
                        found = true;
                    }
                }
                return found ? ok("unread", unread(u)) : fail(1, "消息不存在");
            }
            case "GET setting/interact":
                return ok("data", obj("unread", unread(user(c, false))));
            case "GET news/setting/interact": {
                Store.User u = user(c, false);
                JsonArray list = new JsonArray();
                for (Store.Message m : Store.page(u.messages, c.query.get("id"), m -> m.id, m -> m.time, PAGE)) {
                    list.add(obj("id", m.id, "operation", m.operation, "msg", m.msg, "pub_time", m.time,
                            "user", person(c, store.users.get(m.from)), "origin", obj("content", m.origin)));
                }
                return ok("data", list);
            }
            case "GET asset/wallet":
                return wallet(c, user(c, true));
            case "GET award/award/signin":
                return signInInfo(user(c, true));
            case "POST award/award": {
                Store.User u = user(c, true);
                if (!"signin".equals(str(j, "type"))) return fail(1, "未知类型");
                if (u.sign_days.contains(Store.today())) return fail(1, "今天已签到");
                u.sign_days.add(Store.today());
                List<Integer> sugar = store.seed.sign_sugar;
                int award = sugar.get((store.signStreak(u) - 1) % sugar.size());
                store.award(u, "签到奖励", award, "signin", null);
                return ok("award", award);
            }
            case "GET award/award/dt": {
                Store.User u = user(c, true);
                int page = c.query.containsKey("page") ? Integer.parseInt(c.query.get("page")) : 1;
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(u.awards.size(), page * PAGE); i++) {
                    Store.Award a = u.awards.get(i);
                    list.add(obj("time", a.time, "explain", a.explain, "count", a.count));
                }
                return ok("data", list);
            }
            case "POST award/award/dt": {
                Store.User u = user(c, false);
                int total = store.candiesTotal(u);
                boolean read = "read_progress".equals(str(j, "type"));
                int current = store.candiesToday(u, read ? "read" : null);
                return ok("data", obj("current", String.valueOf(current), "total", String.valueOf(store.seed.read_cap),
                        "sugar", String.valueOf(total), "price", money(total * store.seed.coins.get(0).price),
                        "draw", store.seed.activity.get("draw").getAsBoolean()));
            }
            case "GET relation":
                return relation(c, user(c, true));
            case "POST relation": {
                Store.User u = user(c, true);
                Store.User inviter = store.byInviteCode(str(j, "invite_code"));
                if (inviter == null) return fail(1, "邀请码不存在");
                if (inviter == u) return fail(1, "不能填写自己的邀请码");
                if (u.inviter != null) return fail(1, "已绑定邀请人");
                bindInviter(u, str(j, "invite_code"));
                return ok();
            }
            case "GET news/fastnew": {
                Store.User u = current(c);
                JsonArray list = new JsonArray();
                for (Store.Article a : Store.page(store.articles.get("fastnew"), c.query.get("id"), a -> a.id, a -> a.time, PAGE)) {
                    list.add(fastNews(a, u));
                }
                return ok("range", list.size(), "data", list);
            }
            case "POST news/fastnew/operate": {
                Store.User u = user(c, false);
                Store.Article a = find("fastnew", str(j, "id"));
                if ("like".equals(str(j, "type"))) {
                    toggle(a.likes, u.id, bool(j, "like"));
                    toggle(a.unlikes, u.id, bool(j, "unlike"));
                }
                JsonObject reply = fastNews(a, u);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                return reply;
            }
            case "GET news/headline":
                return headlines(c);
            case "GET news/headline/dt":
                return headlineDetail(c);
            case "GET news/headline/comment": {
                Store.Article a = find("headline", c.query.get("id"));
                Store.User u = current(c);
                JsonArray list = new JsonArray();
                for (Store.Comment k : Store.page(a.comments, c.query.get("cid"), k -> k.id, k -> k.time, PAGE)) {
                    list.add(headlineComment(c, k, u));
                }
                return ok("list", list);
            }
            case "POST news/headline/addcomment": {
                Store.Comment k = addComment(c, "headline");
                return ok("data", headlineComment(c, k, current(c)));
            }
            case "POST news/headline/like": {
                Store.Comment k = likeComment(c, "headline");
                return ok("like", k.likes.contains(current(c).id), "like_count", String.valueOf(k.likes.size()));
            }
            case "POST news/headline/operate":
                return headlineOperate(c);
            case "GET news/headline/collection": {
                Store.User u = user(c, false);
                JsonArray list = new JsonArray();
                for (Store.Mark m : Store.page(u.collections, c.query.get("id"), m -> m.id, m -> m.time, PAGE)) {
                    Store.Article a = store.article("headline", m.id);
                    list.add(obj("id", a.id, "top", a.top, "title", a.title, "pub_time", (long) a.time,
                            "media_link", abs(c, a.media), "pic_link", abs(c, a.pic)));
                }
                return ok("data", list);
            }
            case "GET news/headline/history":
                return history(c, user(c, false));
            case "POST news/headline/history":
                read(user(c, false), find("headline", str(j, "id")));
                return ok();
            case "POST news/headline/history/delete": {
                Store.User u = user(c, false);
                String id = str(j, "id");
                return u.history.removeIf(m -> m.id.equals(id)) ? ok() : fail(1, "记录不存在");
            }
            case "GET news/search":
                return search(c);
            case "GET news/search/keywords": {
                List<String> words = new ArrayList<>(store.searches.keySet());
                words.sort((a, b) -> store.searches.get(b) - store.searches.get(a));
                for (String w : store.seed.keywords) if (!words.contains(w)) words.add(w);
                return ok("data", words);
            }
            default:
                return null;
        }
    }

    private Store.Article find(String kind, String id) {
        Store.Article a = id == null ? null : store.article(kind, id);
        if (a == null) throw new Reply(fail(1, "内容不存在"));
        return a;
    }

    private static void toggle(java.util.Set<String> set, String id, boolean on) {
        if (on) set.add(id);
        else set.remove(id);
    }

    private int unread(Store.User u) {
        int n = 0;
        for (Store.Message m : u.messages) if (!m.read) n++;
        return n;
    }

    private byte[] multipartPart(Call c, String name) {
        if (c.contentType == null || !c.contentType.contains("boundary=")) return null;
        String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            return data.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private JsonObject wallet(Call c, Store.User u) {
        JsonArray list = new JsonArray();
        for (Store.Coin coin : store.seed.coins) {
            double available;
            double locked;
            if ("TG".equals(coin.symbol)) {
                locked = store.candiesToday(u, null);
                available = store.candiesTotal(u) - locked;
            } else {
                double[] balance = u.wallet.containsKey(coin.symbol) ? u.wallet.get(coin.symbol) : new double[2];
                available = balance[0];
                locked = balance[1];
            }
            list.add(obj("symbol", coin.symbol, "name", coin.name, "url", coin.url, "sum", available + locked,
                    "price", money((available + locked) * coin.price), "available", available, "unavailable", locked));
        }
        return ok("list", list);
    }

    private JsonObject signInInfo(Store.User u) {
        List<Integer> sugar = store.seed.sign_sugar;
        int total = 0;
        for (int s : sugar) total += s;
        int days = store.signStreak(u);
        return ok("status", u.sign_days.contains(Store.today()), "days", days, "sugarArray", sugar,
                "desc", "连续签到" + sugar.size() + "天可获得<font color='#FF0000'>" + total + "</font>个TG",
                "tips", "已连续签到" + days + "天");
    }

    private JsonObject relation(Call c, Store.User u) {
        List<Store.User> team = store.invitees(u);
        String level = store.level(u);
        int target = team.size() >= 10 ? 30 : team.size() >= 3 ? 10 : 3;
        Map<String, int[]> today = new LinkedHashMap<>();
        Map<String, int[]> before = new LinkedHashMap<>();
        for (String name : new String[]{"用户", "会员", "合伙人"}) {
            today.put(name, new int[1]);
            before.put(name, new int[1]);
        }
        for (Store.User member : team) {
            (Store.dayOf(member.joined) == Store.today() ? today : before).get(store.level(member))[0]++;
        }
        LocalDate now = LocalDate.now(ZoneId.systemDefault());
        int left = YearMonth.from(now).lengthOfMonth() - now.getDayOfMonth();
        Store.User inviter = u.inviter == null ? null : store.users.get(u.inviter);
        return ok("name", level, "button_desc", "", "show_progress", true, "current", team.size(), "target", target,
                "direction", teams(today), "team", teams(before),
                "desc", "直推" + target + "人可晋升" + ("用户".equals(level) ? "会员" : "合伙人"),
                "time_desc", "本月剩余" + left + "天", "sugar", 20 * team.size(),
                "inviter", inviter == null ? null : obj("avatar", person(c, inviter).get("portrait").getAsString(),
                        "username", inviter.username),
                "link", store.seed.team_rule_link);
    }

    private JsonArray teams(Map<String, int[]> counts) {
        String[] colors = {"#F5A623", "#4A90E2", "#D0021B"};
        JsonArray list = new JsonArray();
        int i = 0;
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            list.add(obj("name", e.getKey(), "count", e.getValue()[0], "color", colors[i++]));
        }
        return list;
    }

    // ---- news ----

    private JsonObject fastNews(Store.Article a, Store.User u) {
        return obj("id", a.id, "title", a.title, "content", a.content, "time", a.time, "importance", a.importance,
                "like", u != null && a.likes.contains(u.id), "like_count", a.likes.size(),
                "unlike", u != null && a.unlikes.contains(u.id), "unlike_count", a.unlikes.size());
    }

    private JsonObject headlineItem(Call c, Store.Article a) {
        return obj("id", a.id, "aid", "", "span", "", "title", a.title, "source", a.source, "link", a.link,
                "pub_time", a.time, "media_link", abs(c, a.media), "pic_link", abs(c, a.pic));
    }

    private JsonObject headlines(Call c) {
        String cursor = c.query.get("id");
        List<Store.Article> cards = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (Store.Article a : store.articles.get("headline")) {
            if (!a.top) cards.add(a);
            else if (cursor == null || cursor.isEmpty()) top.add(headlineItem(c, a));
        }
        JsonArray list = new JsonArray();
        for (Store.Article a : Store.page(cards, cursor, a -> a.id, a -> a.time, PAGE)) {
            list.add(obj("data", headlineItem(c, a)));
        }
        return ok("set_top", top, "cards", list);
    }

    private JsonObject headlineDetail(Call c) {
        Store.Article a = find("headline", c.query.get("id"));
        Store.User u = current(c);
        boolean collected = false;
        if (u != null) {
            read(u, a);
            for (Store.Mark m : u.collections) collected |= m.id.equals(a.id);
        }
        return ok("title", a.title, "content", a.content.replace("{base}", c.base), "source", a.source,
                "pub_time", date(a.time), "comment_count", a.comments.size(), "collection", collected,
                "pic_link", abs(c, a.pic));
    }

    /** Puts the article at the top of the user's reading history. */
    private void read(Store.User u, Store.Article a) {
        u.history.removeIf(m -> m.id.equals(a.id));
        Store.Mark m = new Store.Mark();
        m.row = store.newId("r");
        m.id = a.id;
        m.time = Store.now();
        u.history.add(0, m);
    }

    private JsonObject headlineOperate(Call c) {
        JsonObject j = c.json;
        Store.User u = user(c, false);
        Store.Article a = find("headline", str(j, "id"));
        switch (str(j, "type")) {
            case "collect": {
                boolean on = bool(j, "collection");
                u.collections.removeIf(m -> m.id.equals(a.id));
                if (on) {
                    Store.Mark m = new Store.Mark();
                    m.id = a.id;
                    m.time = Store.now();
                    u.collections.add(0, m);
                }
                return ok("collection", on);
            }
            case "read": {
                int sugar = 0;
                boolean done = false;
                for (Store.Award w : u.awards) {
                    done |= a.id.equals(w.article) && Store.dayOf(w.time) == Store.today();
                }
                if (!done && !u.guest) {
                    sugar = Math.min(store.seed.read_cap - store.candiesToday(u, "read"), 1 + Math.abs(a.id.hashCode()) % 18);
                    if (sugar > 0) store.award(u, "阅读奖励", sugar, "read", a.id);
                }
                return ok("sugar", Math.max(sugar, 0));
            }
            case "share":
                a.reposts++;
                return ok();
            default:
                return fail(1, "未知操作");
        }
    }

    private JsonObject headlineComment(Call c, Store.Comment k, Store.User u) {
        return obj("id", k.id, "content", k.content, "pub_time", k.time, "like", u != null && k.likes.contains(u.id),
                "like_count", String.valueOf(k.likes.size()), "user", person(c, store.users.get(k.user)));
    }

    private Store.Comment addComment(Call c, String kind) {
        Store.User u = user(c, true);
        Store.Article a = find(kind, str(c.json, "id"));
        String content = str(c.json, "content").trim();
        if (content.isEmpty()) throw new Reply(fail(1, "评论内容不能为空"));
        Store.Comment k = new Store.Comment();
        k.id = store.newId("c");
        k.user = u.id;
        k.content = content;
        k.time = Store.now();
        k.likes = new java.util.HashSet<>();
        k.follow = new ArrayList<>();
        a.comments.add(0, k);
        return k;
    }

    private Store.Comment likeComment(Call c, String kind) {
        Store.User u = user(c, false);
        Store.Comment k = Store.comment(find(kind, str(c.json, "id")), str(c.json, "cid"));
        if (k == null) throw new Reply(fail(1, "评论不存在"));
        boolean like = bool(c.json, "like");
        if (like && !k.likes.contains(u.id)) store.notify(store.users.get(k.user), u, 1, "", k.content);
        toggle(k.likes, u.id, like);
        return k;
    }

    private JsonObject history(Call c, Store.User u) {
        List<Store.Mark> rows = Store.page(u.history, c.query.get("id"), m -> m.id, m -> m.time, PAGE);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Store.Mark m : rows) {
            Store.Article a = store.article("headline", m.id);
            if (a == null) continue;
            days.computeIfAbsent(date(m.time), d -> new JsonArray()).add(obj("id", a.id, "title", a.title,
                    "source", a.source, "pub_time", a.time, "top", a.top, "media_link", abs(c, a.media),
                    "pic_link", abs(c, a.pic)));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            int number = 0;
            for (Store.Mark m : u.history) if (date(m.time).equals(day.getKey())) number++;
            list.add(obj("top", obj("time", day.getKey(), "number", number), "article", day.getValue()));
        }
        return ok("data", list);
    }

    private JsonObject search(Call c) {
        String q = c.query.containsKey("q") ? c.query.get("q").trim() : "";
        JsonArray items = new JsonArray();
        if (q.isEmpty()) return ok("items", items);
        store.searches.merge(q, 1, Integer::sum);
        for (int t = 0; t < Store.KINDS.length; t++) {
            boolean first = true;
            for (Store.Article a : store.articles.get(Store.KINDS[t])) {
                String title = a.title == null ? "" : a.title;
                if (!title.contains(q) && !a.content.contains(q)) continue;
                if (t == 0 || t == 3) title = title.replace(q, "<font color='#F65B5B'>" + q + "</font>");
                items.add(obj("id", a.id, "show", first, "typeName", TYPE_NAMES[t], "type", t + 1, "title", title,
                        "content", a.content.replace("{base}", c.base), "source", a.source, "pub_time", a.time,
                        "time", a.time, "media_link", abs(c, a.media), "pic_link", abs(c, a.pic)));
                first = false;
            }
        }
        return ok("items", items);
    }

    /** Hotspots and coin comments: lists, details, likes, shares, comments and replies. */
    private JsonObject social(Call c, String kind, String rest) {
        JsonObject j = c.json;
        switch (c.method + " " + rest) {
            case "GET ": {
                Store.User u = current(c);
                JsonArray list = new JsonArray();
                for (Store.Article a : Store.page(store.articles.get(kind), c.query.get("id"), a -> a.id, a -> a.time, PAGE)) {
                    JsonObject item = socialCounts(c, a, u);
                    item.addProperty("id", a.id);
                    item.addProperty("content", a.content);
                    item.addProperty("source", a.source);
                    item.addProperty("pub_time", (long) a.time);
                    list.add(item);
                }
                return ok("hotspot".equals(kind) ? "data" : "cards", list);
            }
            case "GET /dt": {
                Store.Article a = find(kind, c.query.get("id"));
                JsonArray recommend = new JsonArray();
                for (Store.Article h : store.articles.get("headline")) {
                    if (recommend.size() < 3 && !h.pic.isEmpty()) {
                        recommend.add(obj("title", h.title, "source", h.source, "pic", abs(c, h.pic)));
                    }
                }
                JsonObject reply = socialCounts(c, a, current(c));
                reply.addProperty("content", a.content);
                reply.addProperty("source", a.source);
                reply.addProperty("link", a.link == null ? "" : a.link);
                reply.addProperty("pub_time", date(a.time));
                reply.add("recommend", recommend);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                return reply;
            }
            case "GET /comment": {
                Store.Article a = find(kind, c.query.get("id"));
                Store.User u = current(c);
                JsonArray list = new JsonArray();
                for (Store.Comment k : Store.page(a.comments, c.query.get("cid"), k -> k.id, k -> k.time, PAGE)) {
                    list.add(socialComment(c, k, u));
                }
                return ok("comment", list);
            }
            case "POST /operate": {
                Store.User u = user(c, false);
                Store.Article a = find(kind, str(j, "id"));
                if ("like".equals(str(j, "type"))) toggle(a.likes, u.id, bool(j, "like"));
                else if ("share".equals(str(j, "type"))) a.reposts++;
                else return fail(1, "未知操作");
                JsonObject reply = socialCounts(c, a, u);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                return reply;
            }
            case "POST /addcomment":
                return ok("data", socialComment(c, addComment(c, kind), current(c)));
            case "POST /likecomment": {
                Store.Comment k = likeComment(c, kind);
                return ok("like", k.likes.contains(current(c).id), "like_count", k.likes.size());
            }
            case "POST /reply": {
                Store.User u = user(c, true);
                Store.Comment k = Store.comment(find(kind, str(j, "id")), str(j, "cid"));
                String content = str(j, "content").trim();
                if (k == null) return fail(1, "评论不存在");
                if (content.isEmpty()) return fail(1, "回复内容不能为空");
                Store.Follow f = new Store.Follow();
                f.id = store.newId("f");
                f.user = u.id;
                f.to = k.user;
                String origin = k.content;
                for (Store.Follow other : k.follow) {
                    if (other.id.equals(str(j, "fid"))) {
                        f.to = other.user;
                        origin = other.content;
                    }
                }
                f.content = content;
                f.time = Store.now();
                k.follow.add(f);
                store.notify(store.users.get(f.to), u, 2, content, origin);
                return ok("data", follow(c, f));
            }
            default:
                return null;
        }
    }

    private JsonObject socialCounts(Call c, Store.Article a, Store.User u) {
        return obj("like", u != null && a.likes.contains(u.id), "like_count", a.likes.size(),
                "repost_count", a.reposts, "comment_count", a.comments.size(),
                "media_link", abs(c, a.media), "pic_link", abs(c, a.pic),
                "author", obj("name", a.author.name, "portrait", abs(c, a.author.portrait)));
    }

    private JsonObject socialComment(Call c, Store.Comment k, Store.User u) {
        JsonArray follow = new JsonArray();
        for (Store.Follow f : k.follow) follow.add(follow(c, f));
        return obj("id", k.id, "content", k.content, "pub_time", k.time, "like", u != null && k.likes.contains(u.id),
                "like_count", k.likes.size(), "user", person(c, store.users.get(k.user)), "follow", follow);
    }

    private JsonObject follow(Call c, Store.Follow f) {
        return obj("id", f.id, "content", f.content, "pub_time", f.time, "user", person(c, store.users.get(f.user)),
                "receiver", f.to == null ? null : person(c, store.users.get(f.to)));
    }
}
