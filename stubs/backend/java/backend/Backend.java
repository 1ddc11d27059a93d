/*
 * Stand-in for the app's own back end (content API, login, pay and log hosts), which can't be had
 * here. It listens on 127.0.0.1, ports 8001 (under /capi), 8002, 8003 and 9999, over TLS with the
 * self-signed certificate in stubs/backend/backend.p12, serves the endpoints that the app's build
 * calls (utils/ApiBuilderNew) and keeps its data in a data folder (db.json + files/), started from
 * stubs/backend/seed.json.
 *
 *   mvn -q -o test-compile exec:java -Dexec.mainClass=backend.Backend -Dexec.classpathScope=test \
 *       -Dexec.args="target/backend-data"
 *
 * Tests start it in-process: Backend b = Backend.start(dataDir); ... b.stop();
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    public static final String KEYSTORE_PASSWORD = "backend";
    static final int CAPI = 8001, LOGIN = 8002, PAY = 8003, LOG = 9999;

    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    private static final class Route {
        final int port;
        final String method;
        final String[] parts;
        final Handler handler;

        Route(int port, String method, String pattern, Handler handler) {
            this.port = port;
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
        }

        /** Number of {variables} when the path matches, else -1. */
        int match(int port, String method, String[] path, Http.Req into) {
            if (port != this.port || !method.equals(this.method) || path.length != parts.length) {
                return -1;
            }
            int vars = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars++;
                } else if (!parts[i].equals(path[i])) {
                    return -1;
                }
            }
            if (into != null) {
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].startsWith("{")) {
                        into.vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                    }
                }
            }
            return vars;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;

    private Backend(Store store) {
        this.store = store;
        Accounts a = new Accounts(store);
        Content c = new Content(store);
        Guides g = new Guides(store);
        Money m = new Money(store);
        Uploads u = new Uploads(store);

        // login host
        on(LOGIN, "PUT", "/authenticates/v3", a::login);
        on(LOGIN, "POST", "/users/v2", a::register);
        on(LOGIN, "POST", "/passwords/reset", a::resetPassword);
        // pay host
        on(PAY, "POST", "/alipay/receipt", m::alipayReceipt);
        on(PAY, "POST", "/weixin/pay/preOrder", m::wxPreOrder);
        on(PAY, "POST", "/weixin/pay/queryOrder", m::wxQueryOrder);
        // log host
        on(LOG, "POST", "/log", a::logHub);

        // content API: startup, accounts and people
        on(CAPI, "GET", "/capi/startup/v2/connect", a::startup);
        on(CAPI, "GET", "/capi/v2/user/{id}", a::user);
        on(CAPI, "PUT", "/capi/user/avator/{id}", a::setAvatar);
        on(CAPI, "PUT", "/capi/user/username/{id}", a::setName);
        on(CAPI, "PUT", "/capi/user/bind/email/{id}", a::setEmail);
        on(CAPI, "POST", "/capi/user/bind/{id}", a::bind);
        on(CAPI, "PUT", "/capi/user/userpassword/{id}", a::setPassword);
        on(CAPI, "POST", "/capi/user/follow", a::follow);
        on(CAPI, "POST", "/capi/user/unfollow", a::unfollow);
        on(CAPI, "GET", "/capi/user/follow/check", a::followCheck);
        on(CAPI, "GET", "/capi/user/{id}/followers", a::followers);
        on(CAPI, "GET", "/capi/user/{id}/myfollowers", a::following);
        on(CAPI, "GET", "/capi/user/myspace/identity", a::identity);
        on(CAPI, "POST", "/capi/user/myspace/creator", a::applyCreator);
        on(CAPI, "POST", "/capi/user/myspace/creative", a::applyCreative);
        on(CAPI, "GET", "/capi/user/myspace/creativeType", a::jobTypes);
        on(CAPI, "GET", "/capi/message/user/{id}/unread_messages_total", a::unreadTotal);
        on(CAPI, "GET", "/capi/message/user/{id}/messages", a::messages);
        on(CAPI, "GET", "/capi/message/firstpage/notification", a::mainNotice);
        on(CAPI, "POST", "/capi/feedback/add", a::feedback);
        on(CAPI, "POST", "/capi/error/add", a::report);
        on(CAPI, "POST", "/capi/log/save", a::saveUserLog);
        on(CAPI, "POST", "/capi/log/listenlogs", a::listenLog);
        on(CAPI, "POST", "/capi/log/batch", a::locations);
        on(CAPI, "GET", "/capi/mines", a::mines);
        on(CAPI, "POST", "/capi/mines/push", a::mineHit);
        on(CAPI, "GET", "/capi/figure/{id}", c::person);
        on(CAPI, "GET", "/capi/figure/v2/{id}/voices", c::personVoices);

        // scenic areas, voices, comments, favourites
        on(CAPI, "GET", "/capi/scenic/v2/{id}", c::scenic);
        on(CAPI, "GET", "/capi/scenic/{id}/scenicSpots", c::scenicSpots);
        on(CAPI, "GET", "/capi/scenic/{id}/subScenics", c::subScenics);
        on(CAPI, "GET", "/capi/article/v2/article", c::voice);
        on(CAPI, "GET", "/capi/article/v2/scenics/voices", c::scenicVoices);
        on(CAPI, "GET", "/capi/article/v2/search/voices", c::authorVoicesByStatus);
        on(CAPI, "GET", "/capi/author/articles/{id}", c::authorVoices);
        on(CAPI, "GET", "/capi/v2/comments/{id}/comments", c::comments);
        on(CAPI, "GET", "/capi/v2/comments", c::myComment);
        on(CAPI, "POST", "/capi/comments", c::addComment);
        on(CAPI, "PUT", "/capi/comment/praise/add", c::praise);
        on(CAPI, "DELETE", "/capi/comment/praise/delete", c::unpraise);
        on(CAPI, "GET", "/capi/v2/favorites", c::favorites);
        on(CAPI, "POST", "/capi/favorites", c::addFavorite);
        on(CAPI, "DELETE", "/capi/favorites/{id}", c::removeFavorite);

        // near me, index and search
        on(CAPI, "GET", "/capi/smartguide/v2/voices", c::smartguide);
        on(CAPI, "GET", "/capi/shake/content", c::shake);
        on(CAPI, "GET", "/capi/beancon/scenic", c::beaconScenic);
        on(CAPI, "GET", "/capi/homepage/allMarks", c::indexMarks);
        on(CAPI, "GET", "/capi/homepage/cloudguide/v2", g::indexGuide);
        on(CAPI, "GET", "/capi/search/global", c::search);
        on(CAPI, "GET", "/capi/search/author", c::searchAuthors);
        on(CAPI, "GET", "/capi/search/article", c::searchVoices);
        on(CAPI, "GET", "/capi/search/scenic", c::searchScenics);
        on(CAPI, "GET", "/capi/search/cloudguide", g::searchGuides);
        on(CAPI, "GET", "/capi/search/figure", c::searchPersons);
        on(CAPI, "GET", "/capi/search/hotsearch", c::hotWords);
        on(CAPI, "GET", "/capi/search/suggest", c::suggest);

        // live cameras
        on(CAPI, "GET", "/capi/live/lives", c::lives);
        on(CAPI, "GET", "/capi/live/billboard", c::liveRank);
        on(CAPI, "GET", "/capi/live/{id}", c::live);
        on(CAPI, "GET", "/capi/scenic/{id}/lives", c::scenicLives);
        on(CAPI, "POST", "/capi/like_live/like/{id}", c::likeLive);
        on(CAPI, "GET", "/capi/like_live/lives", c::likedLives);

        // cloud guides
        on(CAPI, "GET", "/capi/cloudguide", g::allGuides);
        on(CAPI, "GET", "/capi/cloudguide/v2/findcloudguide", g::scenicGuides);
        on(CAPI, "GET", "/capi/cloudguide/findArticle2", g::guide);
        on(CAPI, "GET", "/capi/cloudguide/group/articles", g::groups);
        on(CAPI, "GET", "/capi/cloudguide/subscenics", g::guideScenics);
        on(CAPI, "GET", "/capi/cloudguide/qr/{id}", g::guideInfo);
        on(CAPI, "POST", "/capi/cloudguide/purchase", g::buy);

        // balance, purchases, cards and coupons
        on(CAPI, "GET", "/capi/user/{id}/balance", m::goodInfo);
        on(CAPI, "POST", "/capi/purchases/users/{id}/purchases", m::buyVoice);
        on(CAPI, "GET", "/capi/checkout/v2/{id}", m::checkout);
        on(CAPI, "GET", "/capi/card/users/{id}/voices/{voice}/card", m::cardForVoice);
        on(CAPI, "GET", "/capi/shake/cards", m::cardForShake);
        on(CAPI, "POST", "/capi/card/users/{id}/card", m::saveCard);
        on(CAPI, "GET", "/capi/card/users/{id}/cards", m::cards);
        on(CAPI, "PUT", "/capi/card/sell", m::sellCard);
        on(CAPI, "GET", "/capi/card/users/{id}/tasks", m::tasks);
        on(CAPI, "POST", "/capi/card/users/{id}/exchange", m::exchange);
        on(CAPI, "POST", "/capi/card/users/{id}/award", m::awardCard);
        on(CAPI, "PUT", "/capi/card/users/{id}/award", m::awardSeconds);
        on(CAPI, "GET", "/capi/qr/{code}", m::coupon);
        on(CAPI, "POST", "/capi/qr/charge", m::redeemCoupon);

        // uploads and footprints
        on(CAPI, "POST", "/capi/upload/user/image", u::avatarImage);
        on(CAPI, "GET", "/capi/footprint/token", u::stsToken);
        on(CAPI, "PUT", "/capi/oss/{bucket}/{user}/{name}", u::ossPut);
        on(CAPI, "GET", "/capi/files/{user}/{name}", u::file);
        on(CAPI, "POST", "/capi/footprint/word", u::postText);
        on(CAPI, "POST", "/capi/footprint/voice", u::postVoice);
        on(CAPI, "POST", "/capi/footprint/pic", u::postPhotos);
        on(CAPI, "POST", "/capi/footprint/video", u::postVideo);
        on(CAPI, "GET", "/capi/footprint", u::footprints);
        on(CAPI, "GET", "/capi/footprint/map", u::footprintMap);
        on(CAPI, "DELETE", "/capi/footprint/one", u::deleteFootprint);
        on(CAPI, "GET", "/capi/footprint/one", u::footprint);
        on(CAPI, "GET", "/capi/footprint/timeline", u::timeline);
        on(CAPI, "GET", "/capi/footprint/timeline/map", u::monthMap);
    }

    private void on(int port, String method, String pattern, Handler h) {
        routes.add(new Route(port, method, pattern, h));
    }

    /** Starts the four servers on 127.0.0.1 with the data in dataDir (a new one starts from the seed). */
    public static Backend start(File dataDir) throws Exception {
        return start(dataDir, locate("seed.json"), locate("backend.p12"));
    }

    public static Backend start(File dataDir, File seed, File keystore) throws Exception {
        Backend b = new Backend(new Store(dataDir, seed));
        Seeds.makeMedia(b.store);
        SSLContext ssl = sslContext(keystore);
        b.executor = Executors.newFixedThreadPool(4);
        try {
            for (int port : new int[] {CAPI, LOGIN, PAY, LOG}) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.createContext("/", ex -> b.dispatch(port, ex));
                s.setExecutor(b.executor);
                s.start();
                b.servers.add(s);
            }
        } catch (IOException e) {
            b.stop();
            throw e;
        }
        return b;
    }

    public void stop() {
        for (HttpsServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public File dataDir() {
        return store.dir;
    }

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : System.getProperty("backend.data", "target/backend-data");
        Backend b = start(new File(dir));
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("backend: https://127.0.0.1:" + CAPI + "/capi, :" + LOGIN + ", :" + PAY + ", :" + LOG
                + " (data in " + new File(dir).getAbsolutePath() + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private void dispatch(int port, HttpExchange ex) throws IOException {
        Http.Req r = new Http.Req(ex);
        r.store = store;
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            r.read();
            String[] path = r.path.substring(1).split("/");
            Route best = null;
            int bestVars = Integer.MAX_VALUE;
            for (Route route : routes) {
                int v = route.match(port, r.method, path, null);
                if (v >= 0 && v < bestVars) {
                    best = route;
                    bestVars = v;
                }
            }
            if (best == null) {
                throw Http.fail(404, "没有这个接口: " + r.method + " " + r.path);
            }
            best.match(port, r.method, path, r);
            Object result;
            synchronized (store) {
                result = best.handler.handle(r);
                if (!"GET".equals(r.method) || store.dirty) {
                    store.dirty = false;
                    store.save();
                }
            }
            if (result instanceof Http.Raw) {
                out = ((Http.Raw) result).bytes;
                type = ((Http.Raw) result).type;
            } else {
                out = (result == null ? Http.ok(null) : (JsonElement) result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Http.ApiError e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("message", e.getMessage());
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("code", 500);
            err.addProperty("message", "服务器错误");
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("backend: " + r.method + " :" + port + r.path + " -> " + status);
        Http.send(ex, status, type, out);
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** A file of stubs/backend, found from the working folder or one of its parents. */
    static File locate(String name) {
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/backend/" + name);
            if (f.exists()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/backend/" + name + " not found from " + new File("").getAbsolutePath());
    }
}
