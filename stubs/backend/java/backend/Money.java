// Part of the stand-in back end (Backend.java): balances, orders (left unpaid), coupons, cards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance (listening time in seconds), purchases, account records, cards, coupons and payment
 * orders. Payment is a stand-in: orders are recorded and stay unpaid, so top-ups never happen.
 */
final class Money {

    private final Store st;

    Money(Store st) {
        this.st = st;
    }

    /** Price × discount / 100 (discount 100 = full price, 0 = free). */
    static int cost(JsonObject goods) {
        return (int) Math.round(Store.i(goods, "price") * Store.d(goods, "discount") / 100.0);
    }

    /** Adds an account record (CheckoutModel); amount is signed seconds. */
    static JsonObject record(Store st, String userId, int type, String title, int amount, JsonObject goods) {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", userId);
        c.addProperty("type", type);
        c.addProperty("title", title);
        c.addProperty("amount", amount);
        if (goods != null) {
            c.addProperty("goods_id", Store.s(goods, "_id"));
            c.addProperty("cover", Store.s(goods, "cover"));
            c.addProperty("discount", Store.d(goods, "discount") / 100.0);
            c.addProperty("is_free", cost(goods) == 0);
        }
        return st.insert("checkouts", c);
    }

    /**
     * Buys goods (a voice or a cloud guide) for the user: already bought or own goods cost
     * nothing; otherwise the balance must cover the cost (402 when it doesn't). Returns what was paid.
     */
    static int buy(Store st, JsonObject u, String type, JsonObject goods, int cost, int recordType) {
        String uid = Store.s(u, "_id"), gid = Store.s(goods, "_id"), author = Store.s(goods, "user_id");
        if (Views.bought(st, u, type, gid, author)) {
            return 0;
        }
        if (Store.i(u, "money") < cost) {
            throw new Http.ApiError(402, 402, "余额不足，请先充值");
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", uid);
        p.addProperty("type", type);
        p.addProperty("goods_id", gid);
        p.addProperty("cost", cost);
        st.insert("purchases", p);
        u.addProperty("money", Store.i(u, "money") - cost);
        JsonObject out = record(st, uid, recordType, Store.s(goods, "title"), -cost, goods);
        JsonObject seller = st.byId("users", author);
        if (seller != null && cost > 0) {
            seller.addProperty("money", Store.i(seller, "money") + cost);
            JsonObject in = record(st, author, 1, Store.s(goods, "title"), cost, goods);
            in.addProperty("from_user_id", uid);
            out.addProperty("to_user_id", author);
        }
        return cost;
    }

    private JsonObject goods(String type, String id) {
        return "2".equals(type) ? st.get("cloudguides", id, "云导游不存在") : st.get("voices", id, "语音不存在");
    }

    /** user/{id}/balance?goods_id=&type=1 voice|2 guide: GoodInfo, bought state and balance. */
    Object goodInfo(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String type = r.need("type");
        JsonObject g = goods(type, r.need("goods_id"));
        JsonObject o = new JsonObject();
        o.addProperty("_id", Store.s(g, "_id"));
        o.addProperty("bought", Views.bought(st, u, "2".equals(type) ? "cloudguide" : "voice", Store.s(g, "_id"),
                Store.s(g, "user_id")) ? 1 : 0);
        o.addProperty("money", Store.i(u, "money"));
        o.addProperty("price", Store.i(g, "price"));
        o.addProperty("discount", Store.d(g, "discount"));
        o.addProperty("title", Store.s(g, "title"));
        o.addProperty("describe", Store.s(g, "2".equals(type) ? "describe" : "description"));
        o.add("cover", Views.media(r, Store.s(g, "cover")));
        o.add("author", Views.user(r, st, st.byId("users", Store.s(g, "user_id"))));
        String sid = "2".equals(type) ? Store.s(g, "scenic_id") : Store.strings(g, "scenic_ids").stream().findFirst().orElse(null);
        JsonObject s = st.byId("scenics", sid);
        o.addProperty("scenic_area_id", sid);
        o.addProperty("scenic_area_name", Store.s(s, "title"));
        return Http.ok(o);
    }

    /** POST purchases/users/{id}/purchases (voice_id): buys a voice; answers the buyer (User, with the new balance). */
    Object buyVoice(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        JsonObject v = st.get("voices", r.need("voice_id"), "语音不存在");
        buy(st, u, "voice", v, cost(v), 2);
        return Http.ok(Views.user(r, st, u));
    }

    /** checkout/v2/{id}: CheckoutsModel, the account records newest first. */
    Object checkout(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String uid = Store.s(u, "_id");
        List<JsonObject> records = st.where("checkouts", c -> uid.equals(Store.s(c, "user_id")));
        records.sort(Store.newest());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : records) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"_id", "type", "title", "user_id", "created"}) {
                o.add(k, c.get(k));
            }
            o.addProperty("description", c.has("description") ? Store.s(c, "description") : "");
            o.addProperty("discount", Store.d(c, "discount"));
            o.addProperty("is_free", c.has("is_free") && c.get("is_free").getAsBoolean());
            o.addProperty("voice_id", Store.s(c, "goods_id"));
            o.add("cover", Views.media(r, Store.s(c, "cover")));
            JsonObject amount = new JsonObject();
            amount.addProperty("time", Math.abs(Store.i(c, "amount")));
            amount.addProperty("gift", 0);
            o.add("amount", amount);
            o.add("user", Views.user(r, st, u));
            o.add("from", party(Store.s(c, "from_user_id")));
            o.add("to", party(Store.s(c, "to_user_id")));
            out.add(o);
        }
        return Http.ok(Http.page(r, out));
    }

    private JsonObject party(String userId) {
        JsonObject u = st.byId("users", userId);
        if (u == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", userId);
        p.addProperty("username", Store.s(u, "username"));
        return p;
    }

    // ---- cards ----

    /**
     * The card a voice drops: one tied to the voice, else one of the general cards picked by the
     * voice id (a random one without a voice). Award cards of the card tasks never drop.
     */
    static JsonObject dropCard(Store st, JsonObject user, String voiceId) {
        if (voiceId != null) {
            JsonObject tied = st.first("cards", c -> Store.has(c, "voice_ids", voiceId));
            if (tied != null) {
                return tied;
            }
        }
        List<JsonObject> general = st.where("cards", c -> Store.strings(c, "voice_ids").isEmpty() && !c.has("award"));
        if (general.isEmpty()) {
            return null;
        }
        int pick = voiceId != null ? Math.abs(voiceId.hashCode()) : (int) (Math.random() * Integer.MAX_VALUE);
        return general.get(pick % general.size());
    }

    /** The copy of a card that the user collected from that voice, or null. */
    private JsonObject collected(String uid, String cardId, String voiceId) {
        return st.first("user_cards", k -> uid.equals(Store.s(k, "user_id")) && cardId.equals(Store.s(k, "card_id"))
                && voiceId.equals(Store.s(k, "voice_id")));
    }

    /** card/users/{id}/voices/{voice}/card: the card this voice drops, got = 1 when already collected from it. */
    Object cardForVoice(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String vid = Store.s(st.get("voices", r.str("voice"), "语音不存在"), "_id");
        JsonObject c = dropCard(st, u, vid);
        if (c == null) {
            throw Http.fail(404, "没有卡片");
        }
        JsonObject o = Views.card(r, c);
        o.addProperty("got", collected(Store.s(u, "_id"), Store.s(c, "_id"), vid) == null ? 0 : 1);
        return Http.ok(o);
    }

    /** shake/cards: a card for a shake. */
    Object cardForShake(Http.Req r) {
        JsonObject c = dropCard(st, r.user(), null);
        if (c == null) {
            throw Http.fail(404, "没有卡片");
        }
        JsonObject o = Views.card(r, c);
        o.addProperty("got", 0);
        return Http.ok(o);
    }

    /** POST card/users/{id}/card (card_id, voice_id): puts a card in the package, once per voice. */
    Object saveCard(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        String uid = Store.s(u, "_id");
        JsonObject c = st.get("cards", r.need("card_id"), "卡片不存在");
        String cid = Store.s(c, "_id"), vid = r.str("voice_id");
        if (vid != null && collected(uid, cid, vid) != null) {
            throw Http.fail(400, "已经领取过这张卡片");
        }
        JsonObject k = new JsonObject();
        k.addProperty("user_id", uid);
        k.addProperty("card_id", cid);
        k.addProperty("voice_id", vid);
        k.addProperty("sold", 0);
        st.insert("user_cards", k);
        return Http.ok(Views.card(r, c));
    }

    /** card/users/{id}/cards?sold=0: CardList, one item ({card}) per card held. */
    Object cards(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        int sold = r.num("sold", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject k : st.where("user_cards", k -> Store.s(u, "_id").equals(Store.s(k, "user_id")) && Store.i(k, "sold") == sold)) {
            JsonObject c = st.byId("cards", Store.s(k, "card_id"));
            if (c != null) {
                JsonObject item = new JsonObject();
                item.addProperty("_id", Store.s(k, "_id"));
                item.add("card", Views.card(r, c));
                items.add(item);
            }
        }
        return Http.ok(Http.page(r, items));
    }

    /** PUT card/sell (number, user_id, card_id): sells cards for their seconds each. */
    Object sellCard(Http.Req r) {
        JsonObject u = r.self(r.str("user_id"));
        JsonObject c = st.get("cards", r.need("card_id"), "卡片不存在");
        int n = r.num("number", 0);
        List<JsonObject> held = held(Store.s(u, "_id"), Store.s(c, "_id"));
        if (n < 1 || n > held.size()) {
            throw Http.fail(400, "卡片数量不足");
        }
        for (int i = 0; i < n; i++) {
            held.get(i).addProperty("sold", 1);
        }
        return credit(u, 19, Store.s(c, "title") + " x" + n, n * Store.i(c, "seconds"));
    }

    /** Puts seconds on the user's balance with an account record; answers {seconds, money}. */
    private JsonObject credit(JsonObject u, int type, String title, int seconds) {
        u.addProperty("money", Store.i(u, "money") + seconds);
        record(st, Store.s(u, "_id"), type, title, seconds, null);
        JsonObject o = new JsonObject();
        o.addProperty("seconds", seconds);
        o.addProperty("money", Store.i(u, "money"));
        return Http.ok(o);
    }

    // ---- card-exchange tasks ----

    /** The unsold copies of a card that the user holds. */
    private List<JsonObject> held(String uid, String cardId) {
        return st.where("user_cards", k -> uid.equals(Store.s(k, "user_id")) && cardId.equals(Store.s(k, "card_id"))
                && Store.i(k, "sold") == 0);
    }

    /** CardTask: its cards with got = unsold copies held, its award card, status 1 once exchanged. */
    private JsonObject task(Http.Req r, String uid, JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"_id", "title", "description", "complete_description", "award_description"}) {
            o.add(k, t.get(k));
        }
        o.add("cover", Views.media(r, Store.s(t, "cover")));
        String tid = Store.s(t, "_id");
        o.addProperty("status", st.first("card_exchanges", e -> uid.equals(Store.s(e, "user_id"))
                && tid.equals(Store.s(e, "task_id"))) == null ? 0 : 1);
        JsonArray cards = new JsonArray();
        for (String cid : Store.strings(t, "card_ids")) {
            JsonObject card = Views.card(r, st.get("cards", cid, "卡片不存在"));
            card.addProperty("got", held(uid, cid).size());
            cards.add(card);
        }
        o.add("cards", cards);
        o.add("award_card", Views.card(r, st.get("cards", Store.s(t, "award_card_id"), "卡片不存在")));
        return o;
    }

    /** card/users/{id}/tasks?page=&limit=, or ?task_id= for that task alone: CardTaskList. */
    Object tasks(Http.Req r) {
        String uid = Store.s(r.self(r.str("id")), "_id");
        String only = r.str("task_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.all("card_tasks")) {
            if (only == null || only.equals(Store.s(t, "_id"))) {
                out.add(task(r, uid, t));
            }
        }
        if (only != null && out.isEmpty()) {
            throw Http.fail(404, "任务不存在");
        }
        return Http.ok(Http.page(r, out));
    }

    /**
     * POST card/users/{id}/exchange (card_ids=a,b,c): hands in one held copy of each card of the
     * task that asks for exactly these cards; the task's award then waits to be taken (award).
     */
    Object exchange(Http.Req r) {
        String uid = Store.s(r.self(r.str("id")), "_id");
        java.util.Set<String> ids = new java.util.TreeSet<>(java.util.Arrays.asList(r.need("card_ids").split(",")));
        JsonObject t = st.first("card_tasks", k -> new java.util.TreeSet<>(Store.strings(k, "card_ids")).equals(ids));
        if (t == null) {
            throw Http.fail(404, "没有要这些卡片的任务");
        }
        for (String cid : ids) {
            if (held(uid, cid).isEmpty()) {
                throw Http.fail(400, "卡片还没有集齐");
            }
        }
        for (String cid : ids) {
            String kid = Store.s(held(uid, cid).get(0), "_id");
            st.remove("user_cards", k -> kid.equals(Store.s(k, "_id")));
        }
        JsonObject e = new JsonObject();
        e.addProperty("user_id", uid);
        e.addProperty("task_id", Store.s(t, "_id"));
        e.addProperty("award_card_id", Store.s(t, "award_card_id"));
        e.addProperty("awarded", 0);
        st.insert("card_exchanges", e);
        return Http.ok(task(r, uid, t));
    }

    /** An exchange of the user whose award card is cardId and whose award is not taken yet (else 400). */
    private JsonObject pendingAward(String uid, String cardId) {
        JsonObject e = st.first("card_exchanges", x -> uid.equals(Store.s(x, "user_id"))
                && cardId.equals(Store.s(x, "award_card_id")) && Store.i(x, "awarded") == 0);
        if (e == null) {
            throw Http.fail(400, "没有可领取的奖励");
        }
        e.addProperty("awarded", 1);
        return e;
    }

    /** POST card/users/{id}/award (card_id): takes an exchange's award as the card, into the package. */
    Object awardCard(Http.Req r) {
        String uid = Store.s(r.self(r.str("id")), "_id");
        JsonObject c = st.get("cards", r.need("card_id"), "卡片不存在");
        pendingAward(uid, Store.s(c, "_id"));
        JsonObject k = new JsonObject();
        k.addProperty("user_id", uid);
        k.addProperty("card_id", Store.s(c, "_id"));
        k.addProperty("sold", 0);
        st.insert("user_cards", k);
        return Http.ok(Views.card(r, c));
    }

    /** PUT card/users/{id}/award (card_id): takes an exchange's award as the card's seconds, onto the balance. */
    Object awardSeconds(Http.Req r) {
        JsonObject u = r.self(r.str("id"));
        JsonObject c = st.get("cards", r.need("card_id"), "卡片不存在");
        JsonObject e = pendingAward(Store.s(u, "_id"), Store.s(c, "_id"));
        return credit(u, 19, Store.s(st.byId("card_tasks", Store.s(e, "task_id")), "title"), Store.i(c, "seconds"));
    }

    // ---- coupons (QR charge codes) ----

    private JsonObject couponOf(String code) {
        JsonObject c = code == null ? null : st.first("coupons", o -> code.equalsIgnoreCase(Store.s(o, "code")));
        if (c == null) {
            throw Http.fail(404, "兑换码不存在");
        }
        return c;
    }

    private static boolean expired(JsonObject c) {
        return c.has("expires") && c.get("expires").getAsLong() < Store.now();
    }

    /** qr/{code}: CouponModel, the value and state of a charge code (status 20100 = can be used). */
    Object coupon(Http.Req r) {
        JsonObject c = couponOf(r.str("code"));
        JsonObject o = new JsonObject();
        o.addProperty("_id", Store.s(c, "_id"));
        o.addProperty("length", Store.i(c, "seconds"));
        o.addProperty("is_expired", expired(c) ? 1 : 0);
        JsonObject code = new JsonObject();
        code.addProperty("code", Store.s(c, "code"));
        code.addProperty("status", c.has("used_by") ? 20101 : 20100);
        JsonArray codes = new JsonArray();
        codes.add(code);
        o.add("codes", codes);
        return Http.ok(o);
    }

    /** POST qr/charge (key): redeems a code once; its seconds go to the balance. */
    Object redeemCoupon(Http.Req r) {
        JsonObject u = r.login();
        JsonObject c = couponOf(r.need("key"));
        if (c.has("used_by")) {
            throw Http.fail(400, "该兑换码已被使用");
        }
        if (expired(c)) {
            throw Http.fail(400, "该兑换码已过期");
        }
        c.addProperty("used_by", Store.s(u, "_id"));
        return credit(u, 3, "兑换码充值", Store.i(c, "seconds"));
    }

    // ---- payment orders (stand-in: they stay unpaid) ----

    private JsonObject order(Http.Req r, String channel, String productId) {
        JsonObject u = r.user() != null ? r.user() : st.userByToken(r.str("Authorization"));
        if (u == null) {
            throw new Http.ApiError(401, 401, "登录已过期，请重新登录");
        }
        JsonObject p = st.get("products", productId, "商品不存在");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", Store.s(u, "_id"));
        o.addProperty("channel", channel);
        o.addProperty("product_id", Store.s(p, "_id"));
        o.addProperty("price", Store.s(p, "price"));
        o.addProperty("seconds", Store.i(p, "seconds"));
        o.addProperty("status", "unpaid");
        return st.insert("orders", o);
    }

    /** POST :8003 alipay/receipt (pro_id): a new unpaid order; its _id is the trade number. */
    Object alipayReceipt(Http.Req r) {
        JsonObject o = order(r, "alipay", r.need("pro_id"));
        JsonObject res = new JsonObject();
        res.addProperty("_id", Store.s(o, "_id"));
        return Http.ok(res);
    }

    /** POST :8003 weixin/pay/preOrder (product_id, price): a new unpaid order and its pay request fields. */
    Object wxPreOrder(Http.Req r) {
        JsonObject o = order(r, "weixin", r.need("product_id"));
        JsonObject res = new JsonObject();
        res.addProperty("appid", "standin-app");
        res.addProperty("partnerid", "standin-partner");
        res.addProperty("prepayid", "prepay-" + Store.s(o, "_id"));
        res.addProperty("package", "Sign=WXPay");
        res.addProperty("noncestr", st.newId());
        res.addProperty("timestamp", String.valueOf(Store.now()));
        res.addProperty("sign", "unsigned");
        res.addProperty("outTradeNo", Store.s(o, "_id"));
        JsonObject out = Http.ok(res);
        out.addProperty("code", 0);
        out.addProperty("message", "ok");
        return out;
    }

    /** POST :8003 weixin/pay/queryOrder (outTradeNo): the order's state, which is always unpaid here. */
    Object wxQueryOrder(Http.Req r) {
        JsonObject o = st.get("orders", r.need("outTradeNo"), "订单不存在");
        JsonObject out = new JsonObject();
        out.addProperty("code", "paid".equals(Store.s(o, "status")) ? 0 : 1);
        out.addProperty("message", "paid".equals(Store.s(o, "status")) ? "ok" : "订单未支付");
        return out;
    }
}
