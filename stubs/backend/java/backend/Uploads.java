// Part of the stand-in back end (Backend.java): uploads and footprints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Uploads and footprints. Files are kept under the data folder's files/ by key "userId/name":
 * the avatar upload (multipart), and PUTs of the stand-in OSS client to
 * https://HOST:8001/capi/oss/{bucket}/{userId}/{name} with the security token of footprint/token
 * in the x-oss-security-token header. Files are read back at /capi/files/{key}.
 */
final class Uploads {

    static final int STS_SECONDS = 900;
    private final Store st;

    Uploads(Store st) {
        this.st = st;
    }

    private String save(String userId, String name, byte[] bytes, String type) throws IOException {
        String key = userId + "/" + name;
        File f = new File(st.files, key);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        st.remove("files", o -> key.equals(Store.s(o, "key")));
        JsonObject rec = new JsonObject();
        rec.addProperty("key", key);
        rec.addProperty("type", type);
        rec.addProperty("size", bytes.length);
        rec.addProperty("user_id", userId);
        st.insert("files", rec);
        return key;
    }

    /** POST upload/user/image (multipart image, ext): stores the picture; answers UpdateKey {key}. */
    Object avatarImage(Http.Req r) throws IOException {
        JsonObject u = r.login();
        byte[] image = r.files.get("image");
        if (image == null || image.length == 0) {
            throw Http.fail(400, "没有收到图片");
        }
        String ext = r.str("ext") == null ? "jpg" : r.str("ext").replaceAll("[^A-Za-z0-9]", "");
        String key = save(Store.s(u, "_id"), st.newId() + "." + ext, image, "image/" + ("jpg".equals(ext) ? "jpeg" : ext));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("url", Views.url(r, key));
        return Http.ok(o);
    }

    /** footprint/token: OSSStsToken (AccessKeyId, AccessKeySecret, SecurityToken, expire seconds) for the signed-in user. */
    Object stsToken(Http.Req r) {
        JsonObject u = r.login();
        JsonObject rec = new JsonObject();
        rec.addProperty("accessKeyId", "STS." + st.newId());
        rec.addProperty("accessKeySecret", st.newId());
        rec.addProperty("securityToken", st.newId() + st.newId());
        rec.addProperty("user_id", Store.s(u, "_id"));
        rec.addProperty("expires", Store.now() + STS_SECONDS);
        st.list("sts_tokens").add(rec);
        JsonObject t = new JsonObject();
        t.addProperty("AccessKeyId", Store.s(rec, "accessKeyId"));
        t.addProperty("AccessKeySecret", Store.s(rec, "accessKeySecret"));
        t.addProperty("SecurityToken", Store.s(rec, "securityToken"));
        t.addProperty("expire", STS_SECONDS);
        return Http.ok(t);
    }

    /** PUT oss/{bucket}/{user}/{name}: the OSS object upload, for the user of a live STS token. */
    Object ossPut(Http.Req r) throws Exception {
        String token = r.header("x-oss-security-token");
        String auth = r.header("Authorization");
        String keyId = auth != null && auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.indexOf(':')) : null;
        JsonObject sts = st.first("sts_tokens", t -> (token != null && token.equals(Store.s(t, "securityToken")))
                || (keyId != null && keyId.equals(Store.s(t, "accessKeyId"))));
        if (sts == null || sts.get("expires").getAsLong() < Store.now()) {
            throw Http.fail(403, "InvalidAccessKeyId / SecurityTokenExpired");
        }
        if (!r.str("user").equals(Store.s(sts, "user_id"))) {
            throw Http.fail(403, "AccessDenied");
        }
        String type = r.header("Content-Type");
        save(r.str("user"), r.str("name"), r.body, type == null ? "application/octet-stream" : type);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(r.body)) {
            md5.append(String.format("%02X", b));
        }
        r.ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        r.ex.getResponseHeaders().set("x-oss-request-id", st.newId());
        return new Http.Raw(new byte[0], "application/xml");
    }

    /** GET files/{user}/{name}: a stored file. */
    Object file(Http.Req r) throws IOException {
        String key = r.str("user") + "/" + r.str("name");
        File f = new File(st.files, key);
        if (key.contains("..") || !f.isFile()) {
            throw Http.fail(404, "文件不存在");
        }
        JsonObject rec = st.first("files", o -> key.equals(Store.s(o, "key")));
        String type = rec != null ? Store.s(rec, "type") : Files.probeContentType(f.toPath());
        return new Http.Raw(Files.readAllBytes(f.toPath()), type == null ? "application/octet-stream" : type);
    }

    // ---- footprints (type 1 photos, 2 text, 3 voice, 4 video) ----

    private Object post(Http.Req r, int type) {
        JsonObject u = r.login();
        JsonObject f = new JsonObject();
        f.addProperty("user_id", Store.s(u, "_id"));
        f.addProperty("resourceType", type);
        f.addProperty("latitude", r.dbl("latitude", 0));
        f.addProperty("longitude", r.dbl("longitude", 0));
        f.addProperty("address", r.str("address"));
        f.addProperty("title", r.str("title"));
        f.addProperty("resourceLength", r.num("resourceLength", 0));
        f.addProperty("createDate", System.currentTimeMillis());
        JsonArray resources = new JsonArray();
        if (type == 1) {
            for (String key : r.need("resources").split(",")) {
                if (!key.trim().isEmpty()) {
                    resources.add(ownedKey(u, key.trim()));
                }
            }
        } else if (type == 2) {
            f.addProperty("resource", r.need("resource"));
        } else {
            f.addProperty("resource", ownedKey(u, r.need("resource")));
            if (type == 4) {
                f.addProperty("image", ownedKey(u, r.need("image")));
            }
        }
        f.add("resources", resources);
        f.addProperty("resourceTotal", type == 1 ? resources.size() : 1);
        st.insert("footprints", f);
        f.addProperty("id", Store.s(f, "_id"));
        return Http.ok(view(r, f));
    }

    /** A key that the user uploaded (the app sends the OSS object keys). */
    private String ownedKey(JsonObject u, String key) {
        if (st.first("files", o -> key.equals(Store.s(o, "key")) && Store.s(u, "_id").equals(Store.s(o, "user_id"))) == null) {
            throw Http.fail(400, "文件未上传: " + key);
        }
        return key;
    }

    /** entity/FootPrint, with the file keys as URLs. */
    private JsonObject view(Http.Req r, JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("id", Store.s(f, "_id"));
        int type = Store.i(f, "resourceType");
        if (type == 3 || type == 4) {
            o.addProperty("resource", Views.url(r, Store.s(f, "resource")));
        }
        if (f.has("image")) {
            o.addProperty("image", Views.url(r, Store.s(f, "image")));
        }
        JsonArray urls = new JsonArray();
        Store.strings(f, "resources").forEach(k -> urls.add(Views.url(r, k)));
        o.add("resources", urls);
        return o;
    }

    Object postPhotos(Http.Req r) {
        return post(r, 1);
    }

    Object postText(Http.Req r) {
        return post(r, 2);
    }

    Object postVoice(Http.Req r) {
        return post(r, 3);
    }

    Object postVideo(Http.Req r) {
        return post(r, 4);
    }

    private List<JsonObject> of(String userId) {
        List<JsonObject> list = st.where("footprints", f -> userId != null && userId.equals(Store.s(f, "user_id")));
        list.sort(Comparator.comparingLong((JsonObject f) -> f.get("createDate").getAsLong()).reversed());
        return list;
    }

    /** footprint?userId=: FootPrintList of someone's footprints, newest first. */
    Object footprints(Http.Req r) {
        List<JsonObject> out = new ArrayList<>();
        of(r.need("userId")).forEach(f -> out.add(view(r, f)));
        return Http.ok(Http.page(r, out));
    }

    /** footprint/map?userId=: FootprintPoint.Request, the points of all footprints. */
    Object footprintMap(Http.Req r) {
        return points(of(r.need("userId")));
    }

    /** The month (year, month) of a footprint, in the back end's zone (UTC+8). */
    private static int[] month(JsonObject f) {
        LocalDate d = Instant.ofEpochMilli(f.get("createDate").getAsLong()).atOffset(ZoneOffset.ofHours(8)).toLocalDate();
        return new int[] {d.getYear(), d.getMonthValue()};
    }

    /** footprint/timeline?userId=: PrintTimeLine.Request, the months that have footprints, newest first. */
    Object timeline(Http.Req r) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject f : of(r.need("userId"))) {
            int[] m = month(f);
            if (seen.add(m[0] + "-" + m[1])) {
                JsonObject o = new JsonObject();
                o.addProperty("year", m[0]);
                o.addProperty("month", m[1]);
                out.add(o);
            }
        }
        return Http.ok(Http.list(out));
    }

    /** footprint/timeline/map?userId=&year=&month=: FootprintPoint.Request of that month's footprints. */
    Object monthMap(Http.Req r) {
        r.need("year");
        r.need("month");
        int year = r.num("year", 0);
        int month = r.num("month", 0);
        List<JsonObject> list = of(r.need("userId"));
        list.removeIf(f -> month(f)[0] != year || month(f)[1] != month);
        return points(list);
    }

    /** footprint/one?id=: one footprint (entity/FootPrint). */
    Object footprint(Http.Req r) {
        return Http.ok(view(r, st.get("footprints", r.need("id"), "足迹不存在")));
    }

    private Object points(List<JsonObject> footprints) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : footprints) {
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.s(f, "_id"));
            for (String k : new String[] {"resourceType", "latitude", "longitude", "createDate"}) {
                p.add(k, f.get(k));
            }
            out.add(p);
        }
        return Http.ok(Http.list(out));
    }

    /** DELETE footprint/one/?id=: deletes one of the signed-in user's footprints. */
    Object deleteFootprint(Http.Req r) {
        JsonObject u = r.login();
        String id = r.need("id");
        JsonObject f = st.get("footprints", id, "足迹不存在");
        if (!Store.s(u, "_id").equals(Store.s(f, "user_id"))) {
            throw Http.fail(403, "只能删除自己的足迹");
        }
        st.remove("footprints", o -> id.equals(Store.s(o, "_id")));
        return Http.ok(null);
    }
}
