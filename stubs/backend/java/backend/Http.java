// Part of the stand-in back end (Backend.java): its HTTP server over TLS, requests and answers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Request parsing and JSON answers shared by every handler of the stand-in back end. */
final class Http {

    private Http() {
    }

    /** A failure answered as {"code":..,"message":..}, which the app's BaseResponseHandler reads. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError fail(int status, String message) {
        return new ApiError(status, status, message);
    }

    /** Bytes answered as they are (stored files). */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One request: method, path parameters, query/form/JSON/multipart parameters, uploaded files. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final HttpExchange ex;
        byte[] body = new byte[0];
        Store store;
        /** The user who has just signed in with this request. */
        JsonObject signedIn;

        Req(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            while (p.length() > 1 && p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            this.path = p;
        }

        void read() throws IOException {
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String raw = header("Content-Type") == null ? "" : header("Content-Type");
            String type = raw.toLowerCase();
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("multipart/form-data")) {
                String boundary = raw.substring(type.indexOf("boundary=") + 9);
                parseMultipart(boundary.split(";")[0].replace("\"", "").trim());
            } else if (type.contains("json") || (body[0] == '{' && !type.contains("form"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                            if (en.getValue().isJsonPrimitive()) {
                                params.put(en.getKey(), en.getValue().getAsString());
                            }
                        }
                    }
                } catch (RuntimeException ignored) {
                    // a body that is not JSON stays available as raw bytes
                }
            } else if (type.startsWith("application/x-www-form-urlencoded") || type.isEmpty()) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        private void parseMultipart(String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i + sep.length <= body.length; i++) {
                if (startsAt(body, i, sep)) {
                    marks.add(i);
                    i += sep.length - 1;
                }
            }
            for (int k = 0; k + 1 < marks.size(); k++) {
                int start = marks.get(k) + sep.length + 2;
                int end = marks.get(k + 1) - 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > end) {
                    continue;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name");
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                if (name == null) {
                    continue;
                }
                if (attr(head, "filename") != null) {
                    files.put(name, value);
                } else {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String str(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : params.get(name);
            return v == null ? null : v.trim();
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                throw fail(400, "缺少参数 " + name);
            }
            return v;
        }

        int num(String name, int def) {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        double dbl(String name, double def) {
            try {
                return Double.parseDouble(str(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The user whose token came in the Authorization header, or null. */
        JsonObject user() {
            return signedIn != null ? signedIn : store.userByToken(header("Authorization"));
        }

        /** The signed-in user; 401 (the app logs out) when the token is missing, unknown or expired. */
        JsonObject login() {
            JsonObject u = user();
            if (u == null) {
                throw new ApiError(401, 401, "登录已过期，请重新登录");
            }
            return u;
        }

        /** The signed-in user, who must be the one named in the path or a parameter. */
        JsonObject self(String id) {
            JsonObject u = login();
            if (id != null && !id.isEmpty() && !id.equals(Store.s(u, "_id"))) {
                throw fail(403, "无权操作其他用户的数据");
            }
            return u;
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(decode(k), decode(v));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i);\\s*" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static boolean startsAt(byte[] a, int at, byte[] b) {
        for (int j = 0; j < b.length; j++) {
            if (a[at + j] != b[j]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        for (int i = from; i + b.length <= a.length; i++) {
            if (startsAt(a, i, b)) {
                return i;
            }
        }
        return -1;
    }

    /** Parses JSON sent by the app; 400 when it is not JSON. */
    static JsonElement json(String text) {
        try {
            return JsonParser.parseString(text == null ? "" : text);
        } catch (RuntimeException e) {
            throw fail(400, "数据格式不正确");
        }
    }

    /** {"result": value}: the wrapping that the app's Json*ResponseHandlers unwrap. */
    static JsonObject ok(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("result", value == null ? new JsonObject() : value);
        return o;
    }

    /** {"total": n, "items": [one page]} from page/limit parameters (pages start at 1). */
    static JsonObject page(Req r, List<JsonObject> all) {
        int limit = Math.max(1, r.num("limit", 20));
        int page = Math.max(1, r.num("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            items.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("items", items);
        return o;
    }

    /** {"total": n, "items": [all of them]}. */
    static JsonObject list(List<JsonObject> all) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("items", Views.array(all));
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }
}
