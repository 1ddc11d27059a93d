// Part of the stand-in back end (Backend.java): its data, kept in db.json in the data folder.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The stand-in back end's data: named collections of JSON records, kept in memory and saved to
 * db.json in the data folder (uploaded files go to its files/ folder). A new data folder starts
 * from the seed file.
 */
final class Store {

    /** How long a login token lasts: 30 days. */
    static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    final File dir;
    final File files;
    private final File dbFile;
    private JsonObject db;
    /** Set by a GET handler that changed data, so that the data file is saved. */
    boolean dirty;
    private long counter;

    Store(File dir, File seed) throws IOException {
        this.dir = dir;
        this.files = new File(dir, "files");
        this.dbFile = new File(dir, "db.json");
        files.mkdirs();
        if (dbFile.exists()) {
            db = JsonParser.parseString(Files.readString(dbFile.toPath())).getAsJsonObject();
        } else {
            db = JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject();
            for (JsonObject u : all("users")) {
                if (u.has("password")) {
                    u.addProperty("password_hash", hash(u.remove("password").getAsString()));
                }
            }
            save();
        }
        counter = System.currentTimeMillis() / 1000;
    }

    synchronized void save() throws IOException {
        File tmp = new File(dir, "db.json.tmp");
        Files.writeString(tmp.toPath(), GSON.toJson(db), StandardCharsets.UTF_8);
        Files.move(tmp.toPath(), dbFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    // ---- collections ----

    JsonArray list(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String name, Predicate<JsonObject> test) {
        for (JsonObject o : all(name)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String name, String id) {
        return id == null ? null : first(name, o -> id.equals(s(o, "_id")));
    }

    /** byId, or 404 with the given message. */
    JsonObject get(String name, String id, String missing) {
        JsonObject o = byId(name, id);
        if (o == null) {
            throw Http.fail(404, missing);
        }
        return o;
    }

    JsonObject insert(String name, JsonObject o) {
        if (!o.has("_id")) {
            o.addProperty("_id", newId());
        }
        if (!o.has("created")) {
            o.add("created", date(now()));
        }
        list(name).add(o);
        return o;
    }

    int remove(String name, Predicate<JsonObject> test) {
        JsonArray a = list(name);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (test.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** A 24-hex-digit id, like the ids of the seed data. */
    synchronized String newId() {
        return String.format("%08x%016x", ++counter, RANDOM.nextLong());
    }

    // ---- accounts ----

    String issueToken(JsonObject user) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("user_id", s(user, "_id"));
        t.addProperty("expires", now() + TOKEN_LIFETIME_SECONDS);
        list("tokens").add(t);
        return token;
    }

    /** The user of a token that was issued and has not expired, or null. */
    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject t = first("tokens", o -> token.equals(s(o, "token")));
        if (t == null || t.get("expires").getAsLong() < now()) {
            return null;
        }
        return byId("users", s(t, "user_id"));
    }

    static String hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + "$" + pbkdf2(password, salt);
    }

    static boolean checkPassword(JsonObject user, String password) {
        String stored = s(user, "password_hash");
        if (stored == null || password == null || !stored.contains("$")) {
            return false;
        }
        byte[] salt = Base64.getDecoder().decode(stored.substring(0, stored.indexOf('$')));
        return stored.substring(stored.indexOf('$') + 1).equals(pbkdf2(password, salt));
    }

    private static String pbkdf2(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small JSON helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** {"sec": .., "usec": 0}: the date shape of the app's BaseModel. */
    static JsonObject date(long sec) {
        JsonObject d = new JsonObject();
        d.addProperty("sec", sec);
        d.addProperty("usec", 0);
        return d;
    }

    /** Newest first, by the records' created date. */
    static Comparator<JsonObject> newest() {
        return Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("created").get("sec").getAsLong()).reversed();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        if (o == null || !o.has(arrayKey) || !o.get(arrayKey).isJsonArray()) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(arrayKey)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static List<String> strings(JsonObject o, String arrayKey) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(arrayKey) && o.get(arrayKey).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(arrayKey)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Distance in meters between two lat/lng points. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double meters(JsonObject located, double lat, double lng) {
        JsonObject loc = located.has("location") ? located.getAsJsonObject("location") : null;
        if (loc == null) {
            return Double.MAX_VALUE;
        }
        return meters(d(loc, "lat"), d(loc, "lng"), lat, lng);
    }

    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword == null || keyword.isEmpty()) {
            return false;
        }
        for (String word : keyword.toLowerCase().split("[,\\s]+")) {
            if (word.isEmpty()) {
                continue;
            }
            for (String k : keys) {
                String v = s(o, k);
                if (v != null && v.toLowerCase().contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
