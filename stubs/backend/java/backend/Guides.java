// Part of the stand-in back end (Backend.java): cloud guides and their packages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cloud guides (guide packages): lists, the guide map with its voices, groups and markers, purchase. */
final class Guides {

    private final Store st;

    Guides(Store st) {
        this.st = st;
    }

    /** A guide that exists and is online; 7202 (the guide screen's own error) otherwise. */
    private JsonObject guideOf(String id) {
        JsonObject g = st.byId("cloudguides", id);
        if (g == null || Store.i(g, "offline") == 1) {
            throw new Http.ApiError(200, 7202, "该云导游不存在或已下线");
        }
        return g;
    }

    private List<JsonObject> packages(Http.Req r, List<JsonObject> guides) {
        List<JsonObject> out = new ArrayList<>();
        guides.stream().filter(g -> Store.i(g, "offline") != 1).forEach(g -> out.add(Views.guidePackage(r, st, g)));
        return out;
    }

    /** cloudguide: AllScenicGuides, the guides grouped by scenic area ({name, items}). */
    Object allGuides(Http.Req r) {
        Map<String, List<JsonObject>> byScenic = new LinkedHashMap<>();
        for (JsonObject g : st.all("cloudguides")) {
            byScenic.computeIfAbsent(Store.s(g, "scenic_id"), k -> new ArrayList<>()).add(g);
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byScenic.entrySet()) {
            List<JsonObject> list = packages(r, e.getValue());
            if (!list.isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("_id", e.getKey());
                s.addProperty("name", Store.s(st.byId("scenics", e.getKey()), "title"));
                s.add("items", Views.array(list));
                items.add(s);
            }
        }
        return Http.ok(Http.list(items));
    }

    /** cloudguide/v2/findcloudguide?id=: GuidePackagesList of a scenic area (and its spots). */
    Object scenicGuides(Http.Req r) {
        String id = r.need("id");
        JsonObject scenic = st.get("scenics", id, "景区不存在");
        List<JsonObject> list = packages(r, st.where("cloudguides", g -> id.equals(Store.s(g, "scenic_id"))
                || id.equals(Store.s(st.byId("scenics", Store.s(g, "scenic_id")), "parent_id"))));
        JsonObject o = Http.page(r, list);
        o.add("location", Views.location(scenic));
        return Http.ok(o);
    }

    /**
     * homepage/cloudguide/v2: ScenicGuideInfo for the home guide entry: the guides of the nearest
     * scenic area that has any; type 1 with the guide's id when it has one, type 0 with the
     * area's id for a list; total 0 when none is near.
     */
    Object indexGuide(Http.Req r) {
        double lat = r.dbl("latitude", 0), lng = r.dbl("longitude", 0);
        JsonObject best = null;
        for (JsonObject s : st.all("scenics")) {
            String sid = Store.s(s, "_id");
            if (Store.meters(s, lat, lng) <= r.dbl("radius", 20000)
                    && st.first("cloudguides", g -> sid.equals(Store.s(g, "scenic_id"))) != null
                    && (best == null || Store.meters(s, lat, lng) < Store.meters(best, lat, lng))) {
                best = s;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", 0);
        if (best != null) {
            String sid = Store.s(best, "_id");
            List<JsonObject> guides = st.where("cloudguides", g -> sid.equals(Store.s(g, "scenic_id")) && Store.i(g, "offline") != 1);
            JsonObject first = guides.get(0);
            o.addProperty("total", guides.size());
            o.addProperty("type", guides.size() == 1 ? 1 : 0);
            o.addProperty("_id", guides.size() == 1 ? Store.s(first, "_id") : sid);
            o.addProperty("shortName", Store.s(best, "title"));
            o.add("cover", Views.media(r, Store.s(first, "cover")));
            o.add("icon", Views.media(r, Store.s(first, "icon")));
        }
        return Http.ok(o);
    }

    Object searchGuides(Http.Req r) {
        return Http.ok(Http.page(r, Content.guides(r, st, r.need("keyword"))));
    }

    /** The voices of these ids that exist. */
    private JsonArray voices(Http.Req r, List<String> ids) {
        JsonArray items = new JsonArray();
        for (String vid : ids) {
            JsonObject v = st.byId("voices", vid);
            if (v != null) {
                items.add(Views.voice(r, st, v));
            }
        }
        return items;
    }

    /**
     * cloudguide/findArticle2?id=: GuideVoices, the whole guide map with its voices. A guide taken
     * offline still answers here; its info (cloudguide/qr) says 7202, which the map shows.
     */
    Object guide(Http.Req r) {
        JsonObject g = st.get("cloudguides", r.need("id"), "云导游不存在");
        String gid = Store.s(g, "_id");
        JsonObject o = Views.guidePackage(r, st, g);
        JsonObject author = st.byId("users", Store.s(g, "user_id"));
        boolean bought = Views.bought(st, r.user(), "cloudguide", gid, Store.s(author, "_id"));
        o.addProperty("bought", bought ? 1 : 0);
        o.addProperty("scenic_id", Store.s(g, "scenic_id"));
        o.add("map_image", Views.media(r, Store.s(g, "map_image")));
        o.add("map_image_road", Views.media(r, Store.s(g, "map_image_road")));
        o.remove("icon");
        o.add("icon", Views.media(r, Store.s(g, "icon")));
        o.add("map_location", g.get("map_location"));
        o.add("items", voices(r, Store.strings(g, "voice_ids")));
        JsonArray help = new JsonArray();
        if (g.has("help_items")) {
            for (JsonObject h : asList(g.getAsJsonArray("help_items"))) {
                JsonObject c = h.deepCopy();
                c.add("location", Views.location(h));
                help.add(c);
            }
        }
        o.add("help_items", help);
        JsonArray subs = new JsonArray();
        for (String sid : Store.strings(g, "sub_ids")) {
            JsonObject s = st.byId("cloudguides", sid);
            if (s != null) {
                JsonObject sub = new JsonObject();
                sub.addProperty("_id", sid);
                sub.addProperty("title", Store.s(s, "title"));
                sub.add("cover", Views.media(r, Store.s(s, "cover")));
                sub.add("location", s.has("location") ? Views.location(s) : Views.location(st.byId("scenics", Store.s(s, "scenic_id"))));
                subs.add(sub);
            }
        }
        o.add("sub_cloudguides", subs);
        return Http.ok(o);
    }

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** cloudguide/group/articles?id=: GuideGroupList, the guide's voice groups. */
    Object groups(Http.Req r) {
        JsonObject g = guideOf(r.need("id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject grp : g.has("groups") ? asList(g.getAsJsonArray("groups")) : new ArrayList<JsonObject>()) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", Store.s(grp, "_id"));
            o.addProperty("title", Store.s(grp, "title"));
            o.add("location", Views.location(grp));
            o.add("cover", Views.media(r, Store.s(grp, "cover")));
            o.add("items", voices(r, Store.strings(grp, "voice_ids")));
            out.add(o);
        }
        return Http.ok(Http.list(out));
    }

    /** cloudguide/subscenics?cloudguide_id=: GuideScienicList, the scenic markers of a guide map. */
    Object guideScenics(Http.Req r) {
        JsonObject g = guideOf(r.need("cloudguide_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.where("scenics", s -> Store.s(g, "scenic_id").equals(Store.s(s, "parent_id")))) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", Store.s(s, "_id"));
            o.addProperty("name", Store.s(s, "title"));
            o.addProperty("scenic_url", "telronix://scenic/" + Store.s(s, "_id"));
            o.add("cover", Views.media(r, Store.s(s, "cover")));
            o.add("location", Views.location(s));
            out.add(o);
        }
        return Http.ok(Http.list(out));
    }

    /** cloudguide/qr/{id}: CloudGuideMessage, the guide's info panel. */
    Object guideInfo(Http.Req r) {
        JsonObject g = guideOf(r.str("id"));
        JsonObject o = Views.guidePackage(r, st, g);
        o.add("author", Views.user(r, st, st.byId("users", Store.s(g, "user_id"))));
        return Http.ok(o);
    }

    /**
     * POST cloudguide/purchase (cloudGuideId, userId): the guide's price × discount / 100 comes off
     * the balance; answered {"code": 0, "result": {money, cost_money}} as GuideMapActivity reads.
     */
    Object buy(Http.Req r) {
        JsonObject u = r.self(r.str("userId"));
        JsonObject g = guideOf(r.need("cloudGuideId"));
        int cost = Money.cost(g);
        int paid = Money.buy(st, u, "cloudguide", g, cost, 20);
        JsonObject res = new JsonObject();
        res.addProperty("money", Store.i(u, "money"));
        res.addProperty("cost_money", paid);
        JsonObject o = Http.ok(res);
        o.addProperty("code", 0);
        o.addProperty("message", "购买成功");
        return o;
    }
}
