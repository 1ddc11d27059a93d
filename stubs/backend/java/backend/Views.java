// Part of the stand-in back end (Backend.java): the JSON shapes that the app's entities read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The JSON shapes that the app's entity classes read (entity/User, Voice, Scenic, Comment,
 * GuidePackage, ...), built from the stored records. Media are stored as keys of files/ and
 * answered as https URLs on the host that the request came to.
 */
final class Views {

    private Views() {
    }

    /** https://HOST:8001/capi, HOST being the host that the request came to. */
    static String base(Http.Req r) {
        String host = r.header("Host");
        host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        return "https://" + host + ":" + Backend.CAPI + "/capi";
    }

    static String url(Http.Req r, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key;
        }
        return base(r) + "/files/" + key;
    }

    /** Cover/Avatar/Icon: one picture in the sizes the app asks for. */
    static JsonObject media(Http.Req r, String key) {
        JsonObject c = new JsonObject();
        String u = url(r, key);
        for (String size : new String[] {"source", "x80", "x160", "x180", "x320", "x640"}) {
            c.addProperty(size, u);
        }
        return c;
    }

    static JsonObject location(JsonObject rec) {
        JsonObject loc = new JsonObject();
        JsonObject l = rec.has("location") ? rec.getAsJsonObject("location") : new JsonObject();
        loc.addProperty("lat", Store.d(l, "lat"));
        loc.addProperty("lng", Store.d(l, "lng"));
        return loc;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ---- users ----

    /** entity/User. Balance and e-mail only go to the user themself. */
    static JsonObject user(Http.Req r, Store st, JsonObject u) {
        if (u == null) {
            return null;
        }
        String id = Store.s(u, "_id");
        JsonObject o = new JsonObject();
        copy(u, o, "_id", "username", "user_type", "verified_description", "created", "creator_state", "creative_state");
        o.add("avatar", media(r, Store.s(u, "avatar")));
        o.add("cover", media(r, Store.s(u, "cover")));
        boolean verified = Store.i(u, "is_verified") == 1;
        o.addProperty("is_verified", verified);
        o.addProperty("verified", verified);
        o.addProperty("fanscount", st.where("follows", f -> id.equals(Store.s(f, "follow_user_id"))).size());
        o.addProperty("followcount", st.where("follows", f -> id.equals(Store.s(f, "user_id"))).size());
        o.addProperty("articlecount", st.where("voices", v -> id.equals(Store.s(v, "user_id"))).size());
        JsonObject viewer = r.user();
        if (viewer != null && id.equals(Store.s(viewer, "_id"))) {
            copy(u, o, "email", "money", "reg_source");
            int income = 0, cost = 0;
            for (JsonObject c : st.where("checkouts", c -> id.equals(Store.s(c, "user_id")))) {
                int amount = Store.i(c, "amount");
                if (amount > 0) {
                    income += amount;
                } else {
                    cost -= amount;
                }
            }
            o.addProperty("income", income);
            o.addProperty("cost", cost);
            JsonObject certified = new JsonObject();
            for (String p : new String[] {"sina_weibo", "qzone", "weixin"}) {
                JsonObject item = new JsonObject();
                JsonObject bind = u.has("certified") && u.getAsJsonObject("certified").has(p)
                        ? u.getAsJsonObject("certified").getAsJsonObject(p) : null;
                if (bind != null) {
                    copy(bind, item, "open_id", "union_id");
                }
                certified.add(p, item);
            }
            o.add("certified", certified);
        }
        return o;
    }

    // ---- scenic areas and spots ----

    static JsonObject scenic(Http.Req r, Store st, JsonObject s, boolean withParent) {
        String id = Store.s(s, "_id");
        JsonObject o = new JsonObject();
        copy(s, o, "_id", "type", "title", "area", "address", "description", "weight", "created");
        o.addProperty("has_fishbeacon", st.first("beacons", b -> id.equals(Store.s(b, "scenic_id"))) == null ? 0 : 1);
        o.add("cover", media(r, Store.s(s, "cover")));
        o.addProperty("icon_2x", url(r, Store.s(s, "icon")));
        o.addProperty("icon_3x", url(r, Store.s(s, "icon")));
        o.add("location", location(s));
        List<JsonObject> subs = subs(st, s);
        o.addProperty("sub_total", subs.size());
        // A spot (no sub-scenics) counts its stories here, as the spot page reads it.
        o.addProperty("sub_trim_total", subs.isEmpty() ? voiceTotal(st, s)
                : subs.stream().filter(c -> voiceTotal(st, c) > 0).count());
        o.addProperty("voice_total", voiceTotal(st, s));
        o.addProperty("hasCameras", !st.where("lives", l -> id.equals(Store.s(l, "scenicarea_id"))
                || id.equals(Store.s(l, "scenicspot_id"))).isEmpty());
        JsonObject parent = st.byId("scenics", Store.s(s, "parent_id"));
        if (withParent && parent != null) {
            o.add("parent", scenic(r, st, parent, false));
        }
        List<JsonObject> guides = st.where("cloudguides", g -> id.equals(Store.s(g, "scenic_id")));
        o.addProperty("cloudguide_total", guides.size());
        if (!guides.isEmpty()) {
            JsonObject guide = guides.get(0);
            JsonObject info = new JsonObject();
            info.addProperty("_id", Store.s(guide, "_id"));
            info.add("cover", media(r, Store.s(guide, "cover")));
            info.add("icon", media(r, Store.s(guide, "icon")));
            info.addProperty("total", guides.size());
            info.addProperty("type", Store.i(guide, "type"));
            info.addProperty("shortName", Store.s(guide, "title"));
            o.add("guide_info", info);
        }
        return o;
    }

    /** The spots (sub-scenics) of a scenic area. */
    static List<JsonObject> subs(Store st, JsonObject scenic) {
        String id = Store.s(scenic, "_id");
        return st.where("scenics", c -> id.equals(Store.s(c, "parent_id")));
    }

    static int voiceTotal(Store st, JsonObject scenic) {
        String id = Store.s(scenic, "_id");
        return st.where("voices", v -> Store.has(v, "scenic_ids", id)).size();
    }

    // ---- voices ----

    static boolean bought(Store st, JsonObject viewer, String type, String goodsId, String ownerId) {
        if (viewer == null) {
            return false;
        }
        String uid = Store.s(viewer, "_id");
        return uid.equals(ownerId) || st.first("purchases", p -> uid.equals(Store.s(p, "user_id"))
                && type.equals(Store.s(p, "type")) && goodsId.equals(Store.s(p, "goods_id"))) != null;
    }

    /** entity/Voice, as the viewer (the token's user) sees it. */
    static JsonObject voice(Http.Req r, Store st, JsonObject v) {
        String id = Store.s(v, "_id");
        JsonObject viewer = r.user();
        JsonObject o = new JsonObject();
        copy(v, o, "_id", "title", "description", "user_id", "length", "price", "discount", "language",
                "address", "status", "created");
        o.addProperty("voice_alias", Store.s(v, v.has("voice_alias") ? "voice_alias" : "title"));
        o.addProperty("id", id);
        o.add("cover", media(r, Store.s(v, "cover")));
        o.add("location", location(v));
        o.addProperty("voice", url(r, Store.s(v, "audio")));
        o.addProperty("trial_voice", url(r, Store.s(v, "audio")));
        o.add("user", user(r, st, st.byId("users", Store.s(v, "user_id"))));
        boolean bought = bought(st, viewer, "voice", id, Store.s(v, "user_id"));
        o.addProperty("bought", bought ? 1 : 0);
        o.addProperty("isfree", Store.i(v, "discount") == 0 || Store.i(v, "price") == 0 ? 1 : 0);
        List<JsonObject> favs = st.where("favorites", f -> id.equals(Store.s(f, "voice_id")));
        String vid = viewer == null ? "" : Store.s(viewer, "_id");
        boolean liked = favs.stream().anyMatch(f -> vid.equals(Store.s(f, "user_id")));
        o.addProperty("like_total", favs.size());
        o.addProperty("is_like", liked);
        o.addProperty("bookmarked", liked);
        o.addProperty("is_bookmarked", liked);
        List<JsonObject> comments = st.where("comments", c -> id.equals(Store.s(c, "voice_id")));
        o.addProperty("comment_total", comments.size());
        double score = comments.stream().mapToDouble(c -> Store.d(c, "score")).average().orElse(0);
        o.addProperty("score", Math.round(score * 10) / 10.0);
        java.io.File audio = Store.s(v, "audio") == null ? null : new java.io.File(st.files, Store.s(v, "audio"));
        o.addProperty("size", audio != null && audio.isFile() ? audio.length() : 0);
        o.addProperty("checkout_total", st.where("purchases", p -> id.equals(Store.s(p, "goods_id"))).size());
        JsonArray scenics = new JsonArray();
        for (String sid : Store.strings(v, "scenic_ids")) {
            JsonObject s = st.byId("scenics", sid);
            if (s != null) {
                scenics.add(scenic(r, st, s, true));
            }
        }
        o.add("scenics", scenics);
        if (r.str("latitude") != null && r.str("longitude") != null) {
            o.addProperty("distance", Math.round(Store.meters(v, r.dbl("latitude", 0), r.dbl("longitude", 0))));
        }
        return o;
    }

    /** Voices in a list come without their description: the player fetches the whole voice (article/v2/article). */
    static List<JsonObject> voices(Http.Req r, Store st, List<JsonObject> records) {
        List<JsonObject> out = new java.util.ArrayList<>();
        records.forEach(v -> {
            JsonObject o = voice(r, st, v);
            o.remove("description");
            out.add(o);
        });
        return out;
    }

    // ---- comments ----

    static JsonObject comment(Http.Req r, Store st, JsonObject c) {
        JsonObject o = new JsonObject();
        copy(c, o, "_id", "user_id", "voice_id", "content", "score", "created");
        JsonObject voice = st.byId("voices", Store.s(c, "voice_id"));
        o.addProperty("voice_user_id", Store.s(voice, "user_id"));
        List<String> praise = Store.strings(c, "praise");
        JsonObject viewer = r.user();
        o.addProperty("like_total", praise.size());
        o.addProperty("is_like", viewer != null && praise.contains(Store.s(viewer, "_id")));
        o.add("user", user(r, st, st.byId("users", Store.s(c, "user_id"))));
        return o;
    }

    // ---- persons (figures) ----

    static JsonObject person(Http.Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        copy(p, o, "_id", "name", "nickname", "ancient", "birth", "death", "description", "created");
        o.add("avatar", media(r, Store.s(p, "avatar")));
        o.add("cover", media(r, Store.s(p, "cover")));
        return o;
    }

    // ---- cloud guides ----

    /** entity/GuidePackage: a guide package in lists. */
    static JsonObject guidePackage(Http.Req r, Store st, JsonObject g) {
        JsonObject o = new JsonObject();
        copy(g, o, "_id", "title", "describe", "discount", "price", "size", "duration", "type", "tag_type", "created");
        o.addProperty("icon", url(r, Store.s(g, "icon")));
        o.add("cover", media(r, Store.s(g, "cover")));
        JsonObject author = st.byId("users", Store.s(g, "user_id"));
        o.add("author", guideAuthor(r, author));
        o.addProperty("is_verified", Store.i(author, "is_verified") == 1);
        JsonObject scenic = st.byId("scenics", Store.s(g, "scenic_id"));
        o.addProperty("scenic_area_id", Store.s(g, "scenic_id"));
        o.addProperty("scenic_area_name", Store.s(scenic, "title"));
        o.addProperty("scenic_area_type", Store.i(scenic, "type"));
        o.addProperty("total", Store.strings(g, "voice_ids").size());
        String gid = Store.s(g, "_id");
        o.addProperty("user_total", st.where("purchases", p -> gid.equals(Store.s(p, "goods_id"))).size());
        o.add("location", scenic == null ? location(g) : location(scenic));
        return o;
    }

    static JsonObject guideAuthor(Http.Req r, JsonObject u) {
        JsonObject a = new JsonObject();
        if (u != null) {
            copy(u, a, "_id", "username");
            a.add("avatar", media(r, Store.s(u, "avatar")));
            a.addProperty("is_verified", Store.i(u, "is_verified") == 1);
        }
        return a;
    }

    // ---- live cameras ----

    static JsonObject live(Http.Req r, Store st, JsonObject l) {
        JsonObject o = new JsonObject();
        copy(l, o, "_id", "title", "description", "hls_pull_url", "http_pull_url", "rtmp_pull_url", "weight",
                "audience_num", "heat", "scenicspot_id", "scenicarea_id", "created");
        o.add("cover", media(r, Store.s(l, "cover")));
        o.add("location", location(l));
        String sid = Store.s(l, "scenicspot_id") != null ? Store.s(l, "scenicspot_id") : Store.s(l, "scenicarea_id");
        o.addProperty("scenic_name", Store.s(st.byId("scenics", sid), "title"));
        JsonObject viewer = r.user();
        String id = Store.s(l, "_id");
        o.addProperty("is_liked", viewer != null && st.first("live_likes", k -> id.equals(Store.s(k, "live_id"))
                && Store.s(viewer, "_id").equals(Store.s(k, "user_id"))) != null);
        return o;
    }

    // ---- cards ----

    static JsonObject card(Http.Req r, JsonObject c) {
        JsonObject o = new JsonObject();
        copy(c, o, "_id", "title", "seconds", "url", "share_txt", "description", "priority");
        o.add("cover", media(r, Store.s(c, "cover")));
        o.addProperty("num", 1);
        return o;
    }
}
