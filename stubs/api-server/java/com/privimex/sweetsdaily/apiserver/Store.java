// Stand-in for the app's API server (stubs/api-server): the server's state, held in memory and
// seeded from apiserver/seed.json. Users, tokens, articles of each kind with their likes, shares
// and comments, collections, reading history, interaction messages, sign-ins, candy awards,
// wallets, team relations and feedback.
package com.privimex.sweetsdaily.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Holds the server's data in memory: the constructor reads seed.json with Gson and turns its
 * relative ages into absolute values, joined_days_ago into epoch seconds, sign_days offsets into
 * epoch days counted back from today, and each ago in minutes into a time in seconds. fill copies
 * each such list and sorts it by ago, so the newest item comes first. Seeded history rows and
 * messages, and the users and messages made later by newUser and notify, take ids from the single
 * counter behind newId. award and notify insert at index 0 to keep lists newest first, which
 * page's numeric cursor depends on when it skips items at or after a time. Tokens map to user ids,
 * and SMS codes are kept in two maps: useSms empties one on a match, and the other keeps the last
 * code sent.
 */
class Store {

    static final String[] KINDS = {"headline", "fastnew", "hotspot", "coincomment"};

    static class Author {
        String name;
        String portrait;
    }

    static class Follow {
        String id;
        String user;
        String to;
        String content;
        long ago;
        double time;
    }

    static class Comment {
        String id;
        String user;
        String content;
        long ago;
        double time;
        Set<String> likes;
        List<Follow> follow;
    }

    static class Article {
        String kind;
        String id;
        String title;
        String content;
        String source;
        String link;
        long ago;
        double time;
        boolean top;
        boolean importance;
        List<String> pic;
        List<String> media;
        Author author;
        int reposts;
        Set<String> likes;
        Set<String> unlikes;
        List<Comment> comments;
    }

    static class Award {
        String explain;
        int count;
        long ago;
        double time;
        String kind;
        String article;
    }

    /** A collected article or a reading-history row. */
    static class Mark {
        String row;
        String id;
        long ago;
        double time;
    }

    static class Message {
        String id;
        String from;
        int operation;
        String msg;
        String origin;
        long ago;
        double time;
        boolean read;
    }

    static class User {
        String id;
        String username;
        String cellphone;
        String wechat;
        String avatar;
        String invite_code;
        String inviter;
        String device_token;
        boolean guest;
        int joined_days_ago;
        long joined;
        List<Long> sign_days;
        Map<String, double[]> wallet;
        List<Award> awards;
        List<Mark> collections;
        List<Mark> history;
        List<Message> messages;
    }

    static class Coin {
        String symbol;
        String name;
        String url;
        double price;
    }

    static class Seed {
        JsonObject version;
        JsonObject activity;
        JsonObject about;
        String startup_ad;
        List<String> carousel;
        String team_rule_link;
        List<Integer> sign_sugar;
        int read_cap;
        List<Coin> coins;
        List<String> keywords;
        List<User> users;
        Map<String, String> tokens;
        List<Article> headlines;
        List<Article> fastnews;
        List<Article> hotspots;
        List<Article> coincomments;
    }

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, List<Article>> articles = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sentSmsCodes = new HashMap<>();
    private int nextId = 1;

    Store() {
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("/apiserver/seed.json"), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(in, Seed.class);
        double start = now();
        long today = today();
        for (User u : seed.users) {
            u.joined = (long) start - u.joined_days_ago * 86400L;
            List<Long> days = new ArrayList<>();
            if (u.sign_days != null) {
                for (Long back : u.sign_days) {
                    days.add(today - back);
                }
            }
            u.sign_days = days;
            if (u.wallet == null) u.wallet = new HashMap<>();
            u.awards = fill(u.awards, start, a -> a.ago, (a, t) -> a.time = t);
            u.collections = fill(u.collections, start, m -> m.ago, (m, t) -> m.time = t);
            u.history = fill(u.history, start, m -> m.ago, (m, t) -> m.time = t);
            u.messages = fill(u.messages, start, m -> m.ago, (m, t) -> m.time = t);
            for (Mark m : u.history) m.row = newId("r");
            for (Message m : u.messages) m.id = newId("m");
            users.put(u.id, u);
        }
        tokens.putAll(seed.tokens);
        put("headline", seed.headlines, start);
        put("fastnew", seed.fastnews, start);
        put("hotspot", seed.hotspots, start);
        put("coincomment", seed.coincomments, start);
    }

    private interface Setter<T> {
        void set(T item, double time);
    }

    private static <T> List<T> fill(List<T> list, double start, Function<T, Long> ago, Setter<T> time) {
        List<T> out = list == null ? new ArrayList<>() : new ArrayList<>(list);
        for (T item : out) time.set(item, start - ago.apply(item) * 60);
        out.sort(Comparator.comparingLong(ago::apply));
        return out;
    }

    private void put(String kind, List<Article> list, double start) {
        list = fill(list, start, a -> a.ago, (a, t) -> a.time = t);
        for (Article a : list) {
            a.kind = kind;
            a.likes = a.likes == null ? new HashSet<>() : new HashSet<>(a.likes);
            a.unlikes = a.unlikes == null ? new HashSet<>() : new HashSet<>(a.unlikes);
            a.pic = a.pic == null ? new ArrayList<>() : a.pic;
            a.media = a.media == null ? new ArrayList<>() : a.media;
            a.comments = fill(a.comments, start, c -> c.ago, (c, t) -> c.time = t);
            for (Comment c : a.comments) {
                c.likes = c.likes == null ? new HashSet<>() : new HashSet<>(c.likes);
                c.follow = fill(c.follow, start, f -> f.ago, (f, t) -> f.time = t);
            }
        }
        articles.put(kind, list);
    }

    static double now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return LocalDate.now(ZoneId.systemDefault()).toEpochDay();
    }

    static long dayOf(double seconds) {
        return java.time.Instant.ofEpochMilli((long) (seconds * 1000)).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    String newId(String prefix) {
        return prefix + "n" + (nextId++);
    }

    Article article(String kind, String id) {
        for (Article a : articles.get(kind)) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    Article anyArticle(String id) {
        for (String kind : KINDS) {
            Article a = article(kind, id);
            if (a != null) return a;
        }
        return null;
    }

    static Comment comment(Article a, String cid) {
        for (Comment c : a.comments) {
            if (c.id.equals(cid)) return c;
        }
        return null;
    }

    // ---- users and tokens ----

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User newUser(boolean guest) {
        User u = new User();
        u.id = newId("u");
        u.guest = guest;
        u.joined = (long) now();
        u.username = guest ? "" : "用户" + u.id;
        u.avatar = "/media/avatar/default.png";
        u.invite_code = guest ? "" : u.id.toUpperCase() + Integer.toHexString(u.id.hashCode() & 0xfff).toUpperCase();
        u.sign_days = new ArrayList<>();
        u.wallet = new HashMap<>();
        u.awards = new ArrayList<>();
        u.collections = new ArrayList<>();
        u.history = new ArrayList<>();
        u.messages = new ArrayList<>();
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.cellphone)) return u;
        }
        return null;
    }

    User byWechat(String code) {
        for (User u : users.values()) {
            if (code.equals(u.wechat)) return u;
        }
        User u = newUser(false);
        u.wechat = code;
        u.username = "微信用户" + u.id;
        return u;
    }

    User byInviteCode(String code) {
        for (User u : users.values()) {
            if (!u.guest && code.equalsIgnoreCase(u.invite_code)) return u;
        }
        return null;
    }

    String sendSms(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(phone, code);
        sentSmsCodes.put(phone, code);
        return code;
    }

    /** The code last sent to this phone, used or not. */
    String sentSms(String phone) {
        return sentSmsCodes.get(phone);
    }

    /** True once for the code sent to this phone. */
    boolean useSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- candies ----

    int candiesToday(User u, String kind) {
        int sum = 0;
        for (Award a : u.awards) {
            if (dayOf(a.time) == today() && (kind == null || kind.equals(a.kind))) sum += a.count;
        }
        return sum;
    }

    int candiesTotal(User u) {
        int sum = 0;
        for (Award a : u.awards) sum += a.count;
        return sum;
    }

    void award(User u, String explain, int count, String kind, String article) {
        Award a = new Award();
        a.explain = explain;
        a.count = count;
        a.kind = kind;
        a.article = article;
        a.time = now();
        u.awards.add(0, a);
    }

    /** Days signed in a row, ending today or, when not signed today, yesterday. */
    int signStreak(User u) {
        long day = u.sign_days.contains(today()) ? today() : today() - 1;
        int n = 0;
        while (u.sign_days.contains(day - n)) n++;
        return n;
    }

    List<User> invitees(User u) {
        List<User> list = new ArrayList<>();
        for (User other : users.values()) {
            if (u.id.equals(other.inviter)) list.add(other);
        }
        return list;
    }

    String level(User u) {
        int n = invitees(u).size();
        return n >= 10 ? "合伙人" : n >= 3 ? "会员" : "用户";
    }

    // ---- messages ----

    void notify(User to, User from, int operation, String msg, String origin) {
        if (to == null || to == from) return;
        Message m = new Message();
        m.id = newId("m");
        m.from = from.id;
        m.operation = operation;
        m.msg = msg;
        m.origin = origin;
        m.time = now();
        to.messages.add(0, m);
    }

    /**
     * The page after the cursor: the first size items for an empty cursor, the items after the
     * item whose id is the cursor, or, for a number, the items older than that time.
     */
    static <T> List<T> page(List<T> list, String cursor, Function<T, String> id, Function<T, Double> time, int size) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (cursor.equals(id.apply(list.get(i)))) {
                    from = i + 1;
                    break;
                }
            }
            if (from == list.size()) {
                try {
                    double t = Double.parseDouble(cursor);
                    from = 0;
                    while (from < list.size() && time.apply(list.get(from)) >= t) from++;
                } catch (NumberFormatException e) {
                    // an unknown id: nothing after it
                }
            }
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
