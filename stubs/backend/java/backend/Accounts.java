// Part of the stand-in back end (Backend.java): accounts, logins, tokens and profiles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Accounts, profile, follows, identities, messages, feedback, startup config and logs. */
final class Accounts {

    private final Store st;

    Accounts(Store st) {
        this.st = st;
    }

    private JsonObject auth(Http.Req r, JsonObject u) {
        JsonObject a = new JsonObject();
        a.addProperty("auth_token", st.issueToken(u));
        r.signedIn = u;
        a.add("user", Views.user(r, st, u));
        return Http.ok(a);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    /** The user other than exceptId who has bound that platform's account (open id), or null. */
    private JsonObject boundTo(String certified, String openId, String exceptId) {
        return st.first("users", o -> !Store.s(o, "_id").equals(exceptId) && o.has("certified")
                && o.getAsJsonObject("certified").has(certified)
                && openId.equals(Store.s(o.getAsJsonObject("certified").getAsJsonObject(certified), "open_id")));
    }

    private static JsonObject binding(Http.Req r, String openId) {
        JsonObject bind = new JsonObject();
        bind.addProperty("open_id", openId);
        bind.addProperty("union_id", r.str("union_id"));
        return bind;
    }

    private static String newPassword(String password) {
        if (password.length() < 6) {
            throw Http.fail(400, "密码至少6位");
        }
        return password;
    }

    /** PUT authenticates/v3: authorize (user name or e-mail) + password, or authorize + certified (open id). */
    Object login(Http.Req r) {
        String authorize = r.need("authorize");
        String certified = r.str("certified");
        if (certified != null && !certified.isEmpty() && !"email".equals(certified)) {
            JsonObject u = boundTo(certified, authorize, null);
            if (u == null) {
                throw Http.fail(400, "该账号尚未注册");
            }
            return auth(r, u);
        }
        JsonObject u = st.first("users", o -> lower(authorize).equals(lower(Store.s(o, "username")))
                || lower(authorize).equals(lower(Store.s(o, "email"))));
        if (u == null || !Store.checkPassword(u, r.str("password"))) {
            throw Http.fail(400, "用户名或密码错误");
        }
        return auth(r, u);
    }

    /** POST users/v2: username + email + password, or username + certified + open_id (third-party). */
    Object register(Http.Req r) {
        String name = r.need("username");
        checkName(name, null);
        JsonObject u = new JsonObject();
        u.addProperty("username", name);
        String certified = r.str("certified");
        u.addProperty("reg_source", certified == null || certified.isEmpty() ? "email" : certified);
        if (certified != null && !certified.isEmpty() && !"email".equals(certified)) {
            String openId = r.need("open_id");
            if (boundTo(certified, openId, null) != null) {
                throw Http.fail(400, "该账号已注册");
            }
            JsonObject c = new JsonObject();
            c.add(certified, binding(r, openId));
            u.add("certified", c);
            if (r.str("avatar") != null) {
                u.addProperty("avatar", r.str("avatar"));
            }
        } else {
            String email = r.need("email");
            String password = r.need("password");
            checkEmail(email, null);
            u.addProperty("email", email);
            u.addProperty("password_hash", Store.hash(newPassword(password)));
            u.addProperty("device_code", r.str("device_code"));
        }
        JsonObject config = st.first("config", o -> true);
        u.addProperty("money", Store.i(config, "reg_time"));
        u.addProperty("user_type", "");
        u.addProperty("is_verified", 0);
        u.addProperty("creator_state", 0);
        u.addProperty("creative_state", 0);
        st.insert("users", u);
        if (Store.i(u, "money") > 0) {
            Money.record(st, Store.s(u, "_id"), 8, "注册赠送", Store.i(u, "money"), null);
        }
        return auth(r, u);
    }

    private void checkName(String name, String self) {
        if (name.contains(" ") || name.length() > 15) {
            throw Http.fail(400, "用户名不能含空格，最多15个字");
        }
        if (st.first("users", o -> lower(name).equals(lower(Store.s(o, "username"))) && !Store.s(o, "_id").equals(self)) != null) {
            throw Http.fail(400, "用户名已被占用");
        }
    }

    private void checkEmail(String email, String self) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Http.fail(400, "邮箱格式不正确");
        }
        if (st.first("users", o -> lower(email).equals(lower(Store.s(o, "email"))) && !Store.s(o, "_id").equals(self)) != null) {
            throw Http.fail(400, "该邮箱已被注册");
        }
    }

    /**
     * POST passwords/reset: a new password for the account of that e-mail, sent by mail (the
     * mail goes to the data file's outbox). Answered inside "result" as ResetPasswordModel reads.
     */
    Object resetPassword(Http.Req r) {
        String email = r.need("email");
        JsonObject u = st.first("users", o -> lower(email).equals(lower(Store.s(o, "email"))));
        JsonObject res = new JsonObject();
        if (u == null) {
            res.addProperty("code", "400");
            res.addProperty("message", "该邮箱未注册");
            return Http.ok(res);
        }
        String password = Long.toString(Math.abs(new java.security.SecureRandom().nextLong()), 36).substring(0, 8);
        u.addProperty("password_hash", Store.hash(password));
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("subject", "重置密码");
        mail.addProperty("body", Store.s(u, "username") + "，你的新密码是 " + password);
        st.insert("outbox", mail);
        res.addProperty("code", "200");
        res.addProperty("message", "新密码已发送到你的邮箱");
        return Http.ok(res);
    }

    /** GET startup/v2/connect: Startups, with the signed-in user; auth_token "" tells the app its token is no longer valid. */
    Object startup(Http.Req r) {
        JsonObject config = st.first("config", o -> true);
        JsonObject o = config == null ? new JsonObject() : config.deepCopy();
        o.remove("_id");
        o.remove("job_types");
        JsonArray products = new JsonArray();
        for (JsonObject p : st.all("products")) {
            JsonObject q = p.deepCopy();
            q.addProperty("id", Store.s(p, "_id"));
            products.add(q);
        }
        o.add("alipay_products", products);
        String token = r.header("Authorization");
        JsonObject u = r.user();
        if (token != null && !token.isEmpty()) {
            o.addProperty("auth_token", u == null ? "" : token);
        }
        if (u == null) {
            o.add("user", new JsonArray());
        } else {
            o.add("user", Views.user(r, st, u));
        }
        return Http.ok(o);
    }

    /** GET v2/user/{id}. */
    Object user(Http.Req r) {
        return Http.ok(Views.user(r, st, st.get("users", r.str("id"), "用户不存在")));
    }

    Object setAvatar(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        u.addProperty("avatar", r.need("imageKey"));
        return Http.ok(Views.user(r, st, u));
    }

    Object setName(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String name = r.need("username");
        checkName(name, Store.s(u, "_id"));
        u.addProperty("username", name);
        return Http.ok(Views.user(r, st, u));
    }

    /** PUT user/bind/email/{id}: e-mail + password (checked when the account has one, else set). */
    Object setEmail(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String email = r.need("email");
        String password = r.need("password");
        checkEmail(email, Store.s(u, "_id"));
        if (u.has("password_hash")) {
            if (!Store.checkPassword(u, password)) {
                throw Http.fail(400, "密码错误");
            }
        } else {
            u.addProperty("password_hash", Store.hash(newPassword(password)));
        }
        u.addProperty("email", email);
        return Http.ok(Views.user(r, st, u));
    }

    Object setPassword(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        if (!Store.checkPassword(u, r.str("old_password"))) {
            throw Http.fail(400, "原密码错误");
        }
        u.addProperty("password_hash", Store.hash(newPassword(r.need("new_password"))));
        return Http.ok(Views.user(r, st, u));
    }

    /**
     * POST user/bind/{id}: certified (sina_weibo, qzone, weixin) + open_id (+ union_id) binds that
     * platform's account to the user; an empty open_id unbinds it. An account that another user
     * holds is refused.
     */
    Object bind(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String certified = r.need("certified");
        if (!List.of("sina_weibo", "qzone", "weixin").contains(certified)) {
            throw Http.fail(400, "不支持的平台 " + certified);
        }
        String openId = r.str("open_id");
        JsonObject c = u.has("certified") ? u.getAsJsonObject("certified") : new JsonObject();
        if (openId == null || openId.isEmpty()) {
            c.remove(certified);
        } else {
            if (boundTo(certified, openId, Store.s(u, "_id")) != null) {
                throw Http.fail(400, "该账号已绑定其他用户");
            }
            c.add(certified, binding(r, openId));
        }
        u.add("certified", c);
        return Http.ok(Views.user(r, st, u));
    }

    // ---- follows ----

    Object follow(Http.Req r) {
        JsonObject u = r.login();
        String uid = Store.s(u, "_id");
        JsonObject other = st.get("users", r.need("follow_user_id"), "用户不存在");
        String oid = Store.s(other, "_id");
        if (oid.equals(uid)) {
            throw Http.fail(400, "不能关注自己");
        }
        if (st.first("follows", f -> uid.equals(Store.s(f, "user_id")) && oid.equals(Store.s(f, "follow_user_id"))) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("follow_user_id", oid);
            st.insert("follows", f);
        }
        return Http.ok(Views.user(r, st, other));
    }

    Object unfollow(Http.Req r) {
        JsonObject u = r.login();
        String uid = Store.s(u, "_id");
        JsonObject other = st.get("users", r.need("unfollow_user_id"), "用户不存在");
        st.remove("follows", f -> uid.equals(Store.s(f, "user_id")) && Store.s(other, "_id").equals(Store.s(f, "follow_user_id")));
        return Http.ok(Views.user(r, st, other));
    }

    Object followCheck(Http.Req r) {
        String uid = r.str("uid"), fid = r.str("fid");
        JsonObject o = new JsonObject();
        o.addProperty("is_followed", st.first("follows", f -> Store.s(f, "user_id").equals(uid)
                && Store.s(f, "follow_user_id").equals(fid)) == null ? 0 : 1);
        return Http.ok(o);
    }

    /** user/{id}/followers: the fans of {id}. */
    Object followers(Http.Req r) {
        String id = r.str("id");
        return follows(r, "follow_user_id", id, "user_id");
    }

    /** user/{id}/myfollowers: the people {id} follows. */
    Object following(Http.Req r) {
        String id = r.str("id");
        return follows(r, "user_id", id, "follow_user_id");
    }

    private Object follows(Http.Req r, String key, String id, String other) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : st.where("follows", f -> id.equals(Store.s(f, key)))) {
            JsonObject u = st.byId("users", Store.s(f, other));
            if (u != null) {
                users.add(Views.user(r, st, u));
            }
        }
        return Http.ok(Http.page(r, users));
    }

    // ---- creator / creative identities ----

    Object identity(Http.Req r) {
        JsonObject u = r.login();
        JsonObject o = new JsonObject();
        o.addProperty("creator_state", Store.i(u, "creator_state"));
        o.addProperty("creative_state", Store.i(u, "creative_state"));
        return Http.ok(o);
    }

    Object applyCreator(Http.Req r) {
        return apply(r, "creator");
    }

    Object applyCreative(Http.Req r) {
        r.need("jobTitle");
        return apply(r, "creative");
    }

    /** An application waits for review (state 2) until someone changes the state in the data file. */
    private Object apply(Http.Req r, String kind) {
        JsonObject u = r.login();
        JsonObject a = new JsonObject();
        a.addProperty("user_id", Store.s(u, "_id"));
        a.addProperty("kind", kind);
        for (String k : new String[] {"name", "tel", "description", "image", "jobTitle"}) {
            a.addProperty(k, "jobTitle".equals(k) ? r.str(k) : r.need(k));
        }
        st.insert("identity_applications", a);
        u.addProperty(kind + "_state", 2);
        return Http.ok(a);
    }

    Object jobTypes(Http.Req r) {
        JsonObject config = st.first("config", o -> true);
        JsonObject o = new JsonObject();
        o.add("items", config != null && config.has("job_types") ? config.get("job_types") : new JsonArray());
        return Http.ok(o);
    }

    // ---- messages ----

    private List<JsonObject> messagesOf(String uid) {
        List<JsonObject> list = st.where("messages", m -> uid.equals(Store.s(m, "user_id")) || "all".equals(Store.s(m, "user_id")));
        list.sort(Store.newest());
        return list;
    }

    private static boolean read(JsonObject m, String uid) {
        return Store.has(m, "read_by", uid);
    }

    Object unreadTotal(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String uid = Store.s(u, "_id");
        JsonObject o = new JsonObject();
        o.addProperty("total", messagesOf(uid).stream().filter(m -> !read(m, uid)).count());
        return Http.ok(o);
    }

    /** Lists the messages, newest first; the page shown is marked read. */
    Object messages(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String uid = Store.s(u, "_id");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : messagesOf(uid)) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"_id", "message", "link", "created"}) {
                o.add(k, m.get(k));
            }
            o.addProperty("pushTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(m.getAsJsonObject("created").get("sec").getAsLong() * 1000)));
            o.addProperty("isread", read(m, uid) ? 1 : 0);
            shown.add(o);
        }
        JsonObject page = Http.page(r, shown);
        for (JsonElement e : page.getAsJsonArray("items")) {
            JsonObject m = st.byId("messages", Store.s(e.getAsJsonObject(), "_id"));
            if (!read(m, uid)) {
                if (!m.has("read_by")) {
                    m.add("read_by", new JsonArray());
                }
                m.getAsJsonArray("read_by").add(uid);
                st.dirty = true;
            }
        }
        return Http.ok(page);
    }

    /**
     * message/firstpage/notification: the home notice (MainNotice) not yet shown: a global one
     * (type 1) other than globalid, else a local one (type 2) around the location not among localid
     * (the ids seen, comma-joined); a null result when none is left.
     */
    Object mainNotice(Http.Req r) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        List<String> seenLocal = Arrays.asList(String.valueOf(r.str("localid")).split(","));
        JsonObject n = st.first("notices", o -> Store.i(o, "type") == 1 && !Store.s(o, "_id").equals(r.str("globalid")));
        if (n == null) {
            n = st.first("notices", o -> Store.i(o, "type") == 2 && !seenLocal.contains(Store.s(o, "_id"))
                    && Store.meters(o, lat, lng) <= Store.d(o, "radius"));
        }
        if (n == null) {
            return Http.ok(JsonNull.INSTANCE);
        }
        JsonObject o = n.deepCopy();
        o.addProperty("messageid", Store.s(n, "_id"));
        o.add("cover", Views.media(r, Store.s(n, "cover")));
        return Http.ok(o);
    }

    // ---- feedback, reports and logs ----

    private JsonObject keep(Http.Req r, String collection, String... keys) {
        JsonObject o = new JsonObject();
        JsonObject u = r.user();
        if (u != null) {
            o.addProperty("user_id", Store.s(u, "_id"));
        }
        if (r.header("X-Device") != null) {
            o.addProperty("device", r.header("X-Device"));
        }
        for (String k : keys) {
            if (r.str(k) != null) {
                o.addProperty(k, r.str(k));
            }
        }
        return st.insert(collection, o);
    }

    Object feedback(Http.Req r) {
        if (r.need("content").isEmpty()) {
            throw Http.fail(400, "内容不能为空");
        }
        return Http.ok(keep(r, "feedback", "content", "contact", "user_id", "user_name"));
    }

    Object report(Http.Req r) {
        r.need("content");
        st.get("voices", r.need("voice_id"), "语音不存在");
        return Http.ok(keep(r, "reports", "content", "voice_id", "voice_title", "user_id", "user_name"));
    }

    /** log/save (launch log): answered {"successful": true} at the top level, as SplashActivity reads. */
    Object saveUserLog(Http.Req r) {
        keep(r, "launch_logs", "open_times", "mobile_operation_type", "mobile_operation_version", "client_source",
                "mac_address", "ip", "uuid", "userid");
        JsonObject o = new JsonObject();
        o.addProperty("successful", true);
        return o;
    }

    Object listenLog(Http.Req r) {
        JsonObject v = st.get("voices", r.need("voice_id"), "语音不存在");
        v.addProperty("listens", Store.i(v, "listens") + 1);
        return Http.ok(keep(r, "listen_logs", "voice_id", "user_id"));
    }

    /** log/batch: data = [{location: [lat, lng], ts}] cached by the app while it was away. */
    Object locations(Http.Req r) {
        JsonObject u = r.login();
        JsonElement data = Http.json(r.need("data"));
        if (!data.isJsonArray()) {
            throw Http.fail(400, "数据格式不正确");
        }
        int n = 0;
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
            o.addProperty("user_id", Store.s(u, "_id"));
            st.insert("user_locations", o);
            n++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("saved", n);
        return Http.ok(o);
    }

    /** POST :9999/log: the JSON of FishLogBean ({"items": [...]}) from the log service. */
    Object logHub(Http.Req r) {
        JsonElement body = Http.json(new String(r.body, StandardCharsets.UTF_8));
        JsonArray items = body.isJsonObject() && body.getAsJsonObject().has("items")
                ? body.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            st.insert("loghub", e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject());
        }
        JsonObject o = new JsonObject();
        o.addProperty("saved", items.size());
        return Http.ok(o);
    }

    // ---- mines (location pushes) ----

    static final int MINES_RADIUS = 20000;

    Object mines(Http.Req r) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        JsonArray items = new JsonArray();
        for (JsonObject m : st.where("mines", m -> Store.meters(m, lat, lng) <= MINES_RADIUS)) {
            items.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("radius", MINES_RADIUS);
        return Http.ok(o);
    }

    /** mines/push: the app reached a mine; its message goes once to the user's message centre. */
    Object mineHit(Http.Req r) {
        JsonObject mine = st.get("mines", r.need("mine_id"), "不存在");
        JsonObject hit = keep(r, "mine_hits", "mine_id", "distance", "alias");
        JsonObject u = r.user();
        if (u != null) {
            String uid = Store.s(u, "_id"), link = Store.s(mine, "link");
            if (st.first("messages", m -> uid.equals(Store.s(m, "user_id")) && Store.s(mine, "_id").equals(Store.s(m, "mine_id"))) == null) {
                JsonObject m = new JsonObject();
                m.addProperty("user_id", uid);
                m.addProperty("mine_id", Store.s(mine, "_id"));
                m.addProperty("message", Store.s(mine, "title"));
                m.addProperty("link", link);
                st.insert("messages", m);
            }
        }
        return Http.ok(hit);
    }
}
