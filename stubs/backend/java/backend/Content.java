// Part of the stand-in back end (Backend.java): areas, spots, stories, comments, follows, search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/** Scenic areas, voices, persons, comments, favourites, near-me queries, search and live cameras. */
final class Content {

    /** Voices that the same user or device listened to within this time are not offered again. */
    private static final long RECENT_SECONDS = 6 * 3600;
    private static final double NEAR_METERS = 20000;

    private final Store st;

    Content(Store st) {
        this.st = st;
    }

    private Object voiceList(Http.Req r, List<JsonObject> records) {
        return Http.ok(Http.page(r, Views.voices(r, st, records)));
    }

    private static Comparator<JsonObject> nearest(double lat, double lng) {
        return Comparator.comparingDouble(o -> Store.meters(o, lat, lng));
    }

    private static Comparator<JsonObject> popular() {
        return Comparator.comparingInt((JsonObject o) -> Store.i(o, "listens")).reversed();
    }

    private List<JsonObject> published(Predicate<JsonObject> test) {
        return st.where("voices", v -> Store.i(v, "status") == 1 && test.test(v));
    }

    // ---- persons ----

    Object person(Http.Req r) {
        return Http.ok(Views.person(r, st.get("persons", r.str("id"), "人物不存在")));
    }

    Object personVoices(Http.Req r) {
        String id = r.str("id");
        return voiceList(r, published(v -> Store.has(v, "figure_ids", id)));
    }

    // ---- scenic areas ----

    private JsonObject scenicOf(Http.Req r, String id) {
        JsonObject s = st.get("scenics", id, "景区不存在");
        if (Store.i(s, "offline") == 1) {
            throw new Http.ApiError(200, 1003, "该景区暂未开放");
        }
        return s;
    }

    /** scenic/v2/{id}: the Scenic with its parent and its sub-scenics ("subs"). */
    Object scenic(Http.Req r) {
        JsonObject s = scenicOf(r, r.str("id"));
        JsonObject o = Views.scenic(r, st, s, true);
        boolean trim = "1".equals(r.str("trim_empty_voices"));
        JsonArray subs = new JsonArray();
        for (JsonObject c : Views.subs(st, s)) {
            if (!trim || Views.voiceTotal(st, c) > 0) {
                JsonObject sub = Views.scenic(r, st, c, false);
                sub.addProperty("lat", Store.d(c.getAsJsonObject("location"), "lat"));
                sub.addProperty("lng", Store.d(c.getAsJsonObject("location"), "lng"));
                subs.add(sub);
            }
        }
        o.add("subs", subs);
        return Http.ok(o);
    }

    /** scenic/{id}/scenicSpots: ScenicAreaData, the spots of an area that have voices, with their voices. */
    Object scenicSpots(Http.Req r) {
        JsonObject s = scenicOf(r, r.str("id"));
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject c : Views.subs(st, s)) {
            List<JsonObject> voices = published(v -> Store.has(v, "scenic_ids", Store.s(c, "_id")));
            if (!voices.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", Store.s(c, "_id"));
                o.addProperty("title", Store.s(c, "title"));
                o.addProperty("type", Store.i(c, "type"));
                o.add("cover", Views.media(r, Store.s(c, "cover")));
                o.addProperty("voice_total", voices.size());
                o.add("voices", Views.array(Views.voices(r, st, voices.subList(0, Math.min(3, voices.size())))));
                children.add(o);
            }
        }
        JsonObject page = Http.page(r, children);
        page.addProperty("sub_trim_total", children.size());
        page.addProperty("map_image", Views.url(r, Store.s(s, "map_image")));
        page.add("location", Views.location(s));
        return Http.ok(page);
    }

    /** scenic/{id}/subScenics: ScenicList of all the sub-scenics (map markers). */
    Object subScenics(Http.Req r) {
        JsonObject s = scenicOf(r, r.str("id"));
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject c : Views.subs(st, s)) {
            subs.add(Views.scenic(r, st, c, false));
        }
        return Http.ok(Http.list(subs));
    }

    // ---- voices ----

    /** article/v2/article?article_id=: one Voice (entry=QR counts a scan). */
    Object voice(Http.Req r) {
        JsonObject v = st.get("voices", r.need("article_id"), "语音不存在");
        if ("QR".equals(r.str("entry"))) {
            v.addProperty("qr_entries", Store.i(v, "qr_entries") + 1);
            st.dirty = true;
        }
        return Http.ok(Views.voice(r, st, v));
    }

    /** article/v2/scenics/voices?scenics_id=: the voices of a scenic area or spot. */
    Object scenicVoices(Http.Req r) {
        String id = r.need("scenics_id");
        scenicOf(r, id);
        List<JsonObject> list = published(v -> Store.has(v, "scenic_ids", id));
        list.sort(popular());
        return voiceList(r, list);
    }

    /** article/v2/search/voices?author=&status=: an author's voices. */
    Object authorVoicesByStatus(Http.Req r) {
        String author = r.need("author");
        int status = r.num("status", 1);
        List<JsonObject> list = st.where("voices", v -> author.equals(Store.s(v, "user_id")) && Store.i(v, "status") == status);
        list.sort(Store.newest());
        return voiceList(r, list);
    }

    /** author/articles/{id}?order=1 newest, 2 nearest (latitude/longitude), 3 most listened. */
    Object authorVoices(Http.Req r) {
        String id = r.str("id");
        st.get("users", id, "用户不存在");
        List<JsonObject> list = published(v -> id.equals(Store.s(v, "user_id")));
        int order = r.num("order", 1);
        list.sort(order == 2 && r.str("latitude") != null ? nearest(r.dbl("latitude", 0), r.dbl("longitude", 0))
                : order == 3 ? popular() : Store.newest());
        return voiceList(r, list);
    }

    // ---- comments and praise ----

    Object comments(Http.Req r) {
        String id = r.str("id");
        st.get("voices", id, "语音不存在");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> records = st.where("comments", c -> id.equals(Store.s(c, "voice_id")));
        records.sort(Store.newest());
        records.forEach(c -> list.add(Views.comment(r, st, c)));
        return Http.ok(Http.page(r, list));
    }

    /** v2/comments?user_id=&voice_id=: that user's comment on the voice, a null result when there is none. */
    Object myComment(Http.Req r) {
        String uid = r.need("user_id"), vid = r.need("voice_id");
        JsonObject c = st.first("comments", o -> uid.equals(Store.s(o, "user_id")) && vid.equals(Store.s(o, "voice_id")));
        return Http.ok(c == null ? JsonNull.INSTANCE : Views.comment(r, st, c));
    }

    /** POST comments: one rating + text per user and voice (a new one replaces the earlier). */
    Object addComment(Http.Req r) {
        JsonObject u = r.login();
        JsonObject v = st.get("voices", r.need("voice_id"), "语音不存在");
        String content = r.need("content");
        int score = r.num("score", 0);
        if (score < 1 || score > 5) {
            throw Http.fail(400, "请给出1到5星的评价");
        }
        if (content.length() > 140) {
            throw Http.fail(400, "评论最多140字");
        }
        String uid = Store.s(u, "_id"), vid = Store.s(v, "_id");
        JsonObject c = st.first("comments", o -> uid.equals(Store.s(o, "user_id")) && vid.equals(Store.s(o, "voice_id")));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("user_id", uid);
            c.addProperty("voice_id", vid);
            c.add("praise", new JsonArray());
            st.insert("comments", c);
        } else {
            c.add("created", Store.date(Store.now()));
        }
        c.addProperty("content", content);
        c.addProperty("score", score);
        return Http.ok(Views.comment(r, st, c));
    }

    Object praise(Http.Req r) {
        return praise(r, true);
    }

    Object unpraise(Http.Req r) {
        return praise(r, false);
    }

    private Object praise(Http.Req r, boolean add) {
        String uid = Store.s(r.login(), "_id");
        JsonObject c = st.get("comments", r.need("comment_id"), "评论不存在");
        JsonArray praise = c.has("praise") ? c.getAsJsonArray("praise") : new JsonArray();
        c.add("praise", praise);
        praise.remove(new com.google.gson.JsonPrimitive(uid));
        if (add) {
            praise.add(uid);
        }
        return Http.ok(Views.comment(r, st, c));
    }

    // ---- favourites ----

    /** v2/favorites: BookMarkList of the signed-in user's liked voices (type 1), newest first. */
    Object favorites(Http.Req r) {
        String uid = Store.s(r.login(), "_id");
        List<JsonObject> marks = new ArrayList<>();
        List<JsonObject> records = st.where("favorites", f -> uid.equals(Store.s(f, "user_id")));
        records.sort(Store.newest());
        for (JsonObject f : records) {
            JsonObject v = st.byId("voices", Store.s(f, "voice_id"));
            if (v != null) {
                JsonObject m = new JsonObject();
                m.addProperty("_id", Store.s(f, "_id"));
                m.add("created", f.get("created"));
                m.add("voice", Views.voices(r, st, java.util.Collections.singletonList(v)).get(0));
                marks.add(m);
            }
        }
        return Http.ok(Http.page(r, marks));
    }

    /** POST favorites (voice_id): answered "ok" as plain text, which is what the player checks. */
    Object addFavorite(Http.Req r) {
        String uid = Store.s(r.login(), "_id");
        String vid = Store.s(st.get("voices", r.need("voice_id"), "语音不存在"), "_id");
        if (st.first("favorites", f -> uid.equals(Store.s(f, "user_id")) && vid.equals(Store.s(f, "voice_id"))) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("voice_id", vid);
            st.insert("favorites", f);
        }
        return new Http.Raw("ok".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    Object removeFavorite(Http.Req r) {
        String uid = Store.s(r.login(), "_id");
        String vid = r.str("id");
        st.remove("favorites", f -> uid.equals(Store.s(f, "user_id")) && vid.equals(Store.s(f, "voice_id")));
        return new Http.Raw("ok".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    // ---- near me ----

    private boolean heardRecently(Http.Req r, JsonObject v) {
        JsonObject u = r.user();
        String uid = u != null ? Store.s(u, "_id") : r.str("owner");
        String device = r.header("X-Device");
        long since = Store.now() - RECENT_SECONDS;
        String vid = Store.s(v, "_id");
        return st.first("listen_logs", l -> vid.equals(Store.s(l, "voice_id"))
                && l.getAsJsonObject("created").get("sec").getAsLong() >= since
                && ((uid != null && !uid.isEmpty() && uid.equals(Store.s(l, "user_id")))
                        || (device != null && !device.isEmpty() && device.equals(Store.s(l, "device"))))) != null;
    }

    private static boolean inBeacons(Http.Req r, JsonObject o) {
        String beacons = r.str("fishbeacon");
        String mine = Store.s(o, "fishbeacon");
        return beacons != null && mine != null && Arrays.asList(beacons.split(",")).contains(mine);
    }

    /** Voices around latitude/longitude within radius, the nearby beacons' voices first, then the nearest. */
    private List<JsonObject> around(Http.Req r, double radius, boolean fresh) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        List<JsonObject> list = published(v -> (inBeacons(r, v) || Store.meters(v, lat, lng) <= radius)
                && !(fresh && heardRecently(r, v)));
        list.sort(Comparator.comparing((JsonObject v) -> !inBeacons(r, v)).thenComparing(nearest(lat, lng)));
        return list;
    }

    /**
     * smartguide/v2/voices: the nearest voices within radius that this user/device has not just heard;
     * none is a failure, which the app takes for "nothing to hear here".
     */
    Object smartguide(Http.Req r) {
        List<JsonObject> voices = around(r, r.dbl("radius", 10000), true);
        if (voices.isEmpty()) {
            throw Http.fail(404, "附近没有可以收听的故事");
        }
        return voiceList(r, voices);
    }

    /**
     * shake/content: Shake. A beacon with a web link in range gives type 3; else the nearest voice
     * not just heard gives type 1; else a card (type 2).
     */
    Object shake(Http.Req r) {
        JsonObject o = new JsonObject();
        JsonObject web = st.first("beacons", b -> inBeacons(r, b) && Store.s(b, "link") != null);
        List<JsonObject> voices = around(r, 5000, true);
        if (web != null) {
            JsonObject b = new JsonObject();
            b.addProperty("_id", Store.s(web, "_id"));
            b.addProperty("link", Store.s(web, "link"));
            b.add("cover", Views.media(r, Store.s(web, "cover")));
            o.addProperty("type", 3);
            o.add("beancon", b);
        } else if (!voices.isEmpty()) {
            o.addProperty("type", 1);
            o.add("voice", Views.voice(r, st, voices.get(0)));
        } else {
            JsonObject card = Money.dropCard(st, r.user(), null);
            if (card == null) {
                throw Http.fail(404, "附近没有内容，换个地方试试");
            }
            o.addProperty("type", 2);
            o.add("card", Views.card(r, card));
        }
        return Http.ok(o);
    }

    /** beancon/scenic?fishbeacon=: the scenic of a beacon (BeanconScenic). */
    Object beaconScenic(Http.Req r) {
        String id = r.need("fishbeacon");
        JsonObject b = st.first("beacons", o -> id.equals(Store.s(o, "fishbeacon")));
        JsonObject s = b == null ? null : st.byId("scenics", Store.s(b, "scenic_id"));
        if (s == null) {
            throw Http.fail(404, "附近没有景区");
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", Store.s(s, "_id"));
        o.addProperty("title", Store.s(s, "title"));
        o.addProperty("type", Store.i(s, "type"));
        return Http.ok(o);
    }

    private List<JsonObject> scenicsNear(Http.Req r, Predicate<JsonObject> test) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        List<JsonObject> list = st.where("scenics", s -> Store.i(s, "offline") != 1 && test.test(s)
                && Store.meters(s, lat, lng) <= r.dbl("radius", NEAR_METERS));
        list.sort(nearest(lat, lng));
        List<JsonObject> out = new ArrayList<>();
        list.forEach(s -> out.add(Views.scenic(r, st, s, true)));
        return out;
    }

    /** homepage/allMarks: IndexMarkerList of the areas, spots, voices and cameras around the location. */
    Object indexMarks(Http.Req r) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        JsonObject o = new JsonObject();
        o.add("scenics", Views.array(scenicsNear(r, s -> Store.i(s, "type") == 1)));
        o.add("scenicsports", Views.array(scenicsNear(r, s -> Store.i(s, "type") != 1)));
        o.add("voices", Views.array(Views.voices(r, st, around(r, r.dbl("radius", NEAR_METERS), false))));
        List<JsonObject> cams = new ArrayList<>();
        for (JsonObject l : st.where("lives", l -> Store.meters(l, lat, lng) <= r.dbl("radius", NEAR_METERS))) {
            cams.add(Views.live(r, st, l));
        }
        o.add("cameras", Views.array(cams));
        o.add("meets", Views.array(st.where("meets", m -> Store.meters(m, lat, lng) <= r.dbl("radius", NEAR_METERS))));
        return Http.ok(o);
    }

    // ---- search ----

    private void countSearch(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String k = keyword.trim().replace(',', ' ');
        JsonObject s = st.first("searches", o -> k.equalsIgnoreCase(Store.s(o, "keyword")));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("keyword", k);
            st.insert("searches", s);
        }
        s.addProperty("count", Store.i(s, "count") + 1);
        st.dirty = true;
    }

    private List<JsonObject> authors(Http.Req r, String k) {
        List<JsonObject> out = new ArrayList<>();
        st.where("users", u -> Store.matches(u, k, "username")).forEach(u -> out.add(Views.user(r, st, u)));
        return out;
    }

    private List<JsonObject> voices(Http.Req r, String k) {
        List<JsonObject> list = published(v -> Store.matches(v, k, "title", "description", "address"));
        list.sort(popular());
        return Views.voices(r, st, list);
    }

    private List<JsonObject> scenics(Http.Req r, String k) {
        List<JsonObject> out = new ArrayList<>();
        st.where("scenics", s -> Store.i(s, "offline") != 1 && Store.matches(s, k, "title", "area", "address"))
                .forEach(s -> out.add(Views.scenic(r, st, s, true)));
        return out;
    }

    private List<JsonObject> persons(Http.Req r, String k) {
        List<JsonObject> out = new ArrayList<>();
        st.where("persons", p -> Store.matches(p, k, "name", "nickname", "description"))
                .forEach(p -> out.add(Views.person(r, p)));
        return out;
    }

    static List<JsonObject> guides(Http.Req r, Store st, String k) {
        List<JsonObject> out = new ArrayList<>();
        st.where("cloudguides", g -> Store.matches(g, k, "title", "describe")
                || Store.matches(st.byId("scenics", Store.s(g, "scenic_id")), k, "title"))
                .forEach(g -> out.add(Views.guidePackage(r, st, g)));
        return out;
    }

    /** search/global: SearchInfo, the first page of each kind. */
    Object search(Http.Req r) {
        String k = r.need("keyword");
        countSearch(k);
        r.params.put("page", "1");
        r.params.putIfAbsent("limit", "10");
        JsonObject o = new JsonObject();
        JsonObject articles = Http.page(r, voices(r, k)), authors = Http.page(r, authors(r, k));
        JsonObject guides = Http.page(r, guides(r, st, k)), figures = Http.page(r, persons(r, k));
        JsonObject scenics = Http.page(r, scenics(r, k));
        o.addProperty("global_total", articles.get("total").getAsInt() + authors.get("total").getAsInt()
                + guides.get("total").getAsInt() + figures.get("total").getAsInt() + scenics.get("total").getAsInt());
        o.add("articles", articles);
        o.add("authors", authors);
        o.add("cloudguides", guides);
        o.add("figures", figures);
        o.add("scenics", scenics);
        return Http.ok(o);
    }

    Object searchAuthors(Http.Req r) {
        return Http.ok(Http.page(r, authors(r, r.need("keyword"))));
    }

    Object searchVoices(Http.Req r) {
        return Http.ok(Http.page(r, voices(r, r.need("keyword"))));
    }

    Object searchScenics(Http.Req r) {
        return Http.ok(Http.page(r, scenics(r, r.need("keyword"))));
    }

    Object searchPersons(Http.Req r) {
        return Http.ok(Http.page(r, persons(r, r.need("keyword"))));
    }

    /** search/hotsearch: the most searched keywords (HotSearchList). */
    Object hotWords(Http.Req r) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject s : st.all("searches")) {
            counts.put(Store.s(s, "keyword"), Store.i(s, "count"));
        }
        List<Map.Entry<String, Integer>> top = new ArrayList<>(counts.entrySet());
        top.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray items = new JsonArray();
        for (int i = 0; i < top.size() && i < 8; i++) {
            JsonObject h = new JsonObject();
            h.addProperty("name", top.get(i).getKey());
            h.addProperty("searchName", top.get(i).getKey());
            items.add(h);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Http.ok(o);
    }

    /** search/suggest: titles that contain the keyword; type 1 guide, 2 area, 3 spot, 4 person, 5 user. */
    Object suggest(Http.Req r) {
        String k = r.need("keyword");
        JsonArray items = new JsonArray();
        st.where("cloudguides", g -> Store.matches(g, k, "title")).forEach(g -> suggestion(items, Store.s(g, "title"), 1));
        st.where("scenics", s -> Store.matches(s, k, "title"))
                .forEach(s -> suggestion(items, Store.s(s, "title"), Store.i(s, "type") == 1 ? 2 : 3));
        st.where("persons", p -> Store.matches(p, k, "name")).forEach(p -> suggestion(items, Store.s(p, "name"), 4));
        st.where("users", u -> Store.matches(u, k, "username")).forEach(u -> suggestion(items, Store.s(u, "username"), 5));
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Http.ok(o);
    }

    private static void suggestion(JsonArray items, String title, int type) {
        if (items.size() < 10) {
            JsonObject s = new JsonObject();
            s.addProperty("title", title);
            s.addProperty("type", type);
            items.add(s);
        }
    }

    // ---- live cameras ----

    private Object lives(Http.Req r, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        records.forEach(l -> out.add(Views.live(r, st, l)));
        return Http.ok(Http.page(r, out));
    }

    Object lives(Http.Req r) {
        List<JsonObject> list = st.all("lives");
        list.sort(Comparator.comparingInt((JsonObject l) -> Store.i(l, "weight")).reversed());
        return lives(r, list);
    }

    Object liveRank(Http.Req r) {
        List<JsonObject> list = st.all("lives");
        list.sort(Comparator.comparingInt((JsonObject l) -> Store.i(l, "heat")).reversed());
        return lives(r, list);
    }

    Object live(Http.Req r) {
        JsonObject l = st.get("lives", r.str("id"), "直播不存在");
        l.addProperty("audience_num", Store.i(l, "audience_num") + 1);
        st.dirty = true;
        return Http.ok(Views.live(r, st, l));
    }

    Object scenicLives(Http.Req r) {
        String id = r.str("id");
        return lives(r, st.where("lives", l -> id.equals(Store.s(l, "scenicarea_id")) || id.equals(Store.s(l, "scenicspot_id"))));
    }

    /** like_live/like/{id}: like, or unlike when already liked (one URL for both). */
    Object likeLive(Http.Req r) {
        String uid = Store.s(r.login(), "_id");
        JsonObject l = st.get("lives", r.str("id"), "直播不存在");
        String lid = Store.s(l, "_id");
        Predicate<JsonObject> mine = k -> uid.equals(Store.s(k, "user_id")) && lid.equals(Store.s(k, "live_id"));
        if (st.remove("live_likes", mine) == 0) {
            JsonObject k = new JsonObject();
            k.addProperty("user_id", uid);
            k.addProperty("live_id", lid);
            st.insert("live_likes", k);
            l.addProperty("heat", Store.i(l, "heat") + 1);
        } else {
            l.addProperty("heat", Math.max(0, Store.i(l, "heat") - 1));
        }
        return Http.ok(Views.live(r, st, l));
    }

    Object likedLives(Http.Req r) {
        String uid = Store.s(r.login(), "_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : st.where("live_likes", k -> uid.equals(Store.s(k, "user_id")))) {
            JsonObject l = st.byId("lives", Store.s(k, "live_id"));
            if (l != null) {
                list.add(l);
            }
        }
        return lives(r, list);
    }
}
