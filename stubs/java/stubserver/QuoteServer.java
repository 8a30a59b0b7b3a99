// Replacement of the app's quotes web service (backend/service.php and admin/API/webServices.php)
// for local runs and tests: HTTP on 127.0.0.1, quotes from stubserver/quotes.json, users, likes
// and registered devices kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class QuoteServer {

    public static final int PAGE_SIZE = 5;

    static class Quote {
        int id;
        String text;
        String author;
        String category;
        String keywords;
    }

    static class User {
        int id;
        String name;
        String email;
        int type;
    }

    private final List<Quote> quotes = new ArrayList<>();
    private final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<String, String> devices = new LinkedHashMap<>();
    private HttpServer server;
    private volatile String failTask, slowSearch;
    private volatile int failStatus;

    public QuoteServer() {
        try (Reader r = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
            for (Quote q : new Gson().fromJson(r, Quote[].class)) {
                quotes.add(q);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubserver/quotes.json", e);
        }
    }

    /** The classpath resource stubserver/quotes.json, else the file stubs/java/stubserver/quotes.json under the working directory. */
    private static InputStream openData() throws IOException {
        InputStream in = QuoteServer.class.getResourceAsStream("/stubserver/quotes.json");
        return in != null ? in : new FileInputStream("stubs/java/stubserver/quotes.json");
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return getPort();
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the server part the app's addresses take. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---- state a test can read ----

    public synchronized boolean isLiked(int userId, int quoteId) {
        Set<Integer> s = likes.get(userId);
        return s != null && s.contains(quoteId);
    }

    public synchronized int likeCount(int quoteId) {
        int n = 0;
        for (Set<Integer> s : likes.values()) {
            if (s.contains(quoteId)) n++;
        }
        return n;
    }

    public synchronized List<String> registeredTokens() {
        return new ArrayList<>(devices.keySet());
    }

    /** Id of the user with this email, 0 when there is none. */
    public synchronized int userIdFor(String email) {
        User u = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        return u == null ? 0 : u.id;
    }

    public int quoteCount() {
        return quotes.size();
    }

    // ---- answers a test can change ----

    /** Answers every service request for this task with this HTTP status and no body (e.g. 500, or 204 for an empty reply); a null task ends it. */
    public void failTask(String task, int status) {
        failTask = task;
        failStatus = status;
    }

    /** Answers searches for this text a second late, as a slow search would; null ends it. */
    public void slowSearch(String text) {
        slowSearch = text;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                byte[] png = image(path.substring(8, path.length() - 4));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            JsonObject answer;
            if (path.equals("/backend/service.php")) {
                if (p.getOrDefault("task", "").equals(failTask)) {
                    send(ex, failStatus, "text/plain", new byte[0]);
                    return;
                }
                if (p.getOrDefault("searchText", "").equals(slowSearch)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                answer = service(p, "http://" + host(ex));
            } else if (path.equals("/admin/API/webServices.php") && "registerDevice".equals(p.get("task"))) {
                answer = registerDevice(p.get("packageName"), p.get("deviceToken"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null && !h.isEmpty() ? h : "127.0.0.1:" + getPort();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized JsonObject service(Map<String, String> p, String self) {
        String task = p.getOrDefault("task", "");
        int userId = num(p, "userId");
        switch (task) {
            case "getQuotes": {
                String text = p.getOrDefault("searchText", "").trim().toLowerCase(Locale.ROOT);
                List<Quote> list = new ArrayList<>();
                for (Quote q : quotes) {
                    if (text.isEmpty() || (q.text + "\n" + q.author + "\n" + q.category + "\n" + q.keywords)
                            .toLowerCase(Locale.ROOT).contains(text)) list.add(q);
                }
                return page(list, num(p, "pageno"), userId, self);
            }
            case "myLikedQuotes": {
                List<Quote> list = new ArrayList<>();
                for (Quote q : quotes) {
                    if (isLiked(userId, q.id)) list.add(q);
                }
                return page(list, num(p, "pageno"), userId, self);
            }
            case "quotelike":
            case "quoteUnLike": {
                int quoteId = num(p, "quoteId");
                JsonObject o = new JsonObject();
                if (userId <= 0 || find(quoteId) == null) {
                    o.addProperty("status", false);
                    return o;
                }
                if (task.equals("quotelike")) {
                    likes.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(quoteId);
                } else if (likes.containsKey(userId)) {
                    likes.get(userId).remove(quoteId);
                }
                o.addProperty("status", true);
                o.addProperty("quoteId", quoteId);
                o.addProperty("is_liked", isLiked(userId, quoteId) ? 1 : 0);
                o.addProperty("Total likes", likeCount(quoteId));
                return o;
            }
            case "userLogin": {
                String email = p.getOrDefault("emailAddress", "").trim();
                JsonObject o = new JsonObject();
                if (email.isEmpty()) {
                    o.addProperty("status", false);
                    return o;
                }
                User u = usersByEmail.get(email.toLowerCase(Locale.ROOT));
                if (u == null) {
                    u = new User();
                    u.id = usersByEmail.size() + 1;
                    u.name = p.getOrDefault("userName", "");
                    u.email = email;
                    u.type = num(p, "type");
                    usersByEmail.put(email.toLowerCase(Locale.ROOT), u);
                }
                o.addProperty("status", true);
                o.addProperty("userId", u.id);
                o.addProperty("userName", u.name);
                o.addProperty("emailAddress", u.email);
                o.addProperty("type", u.type);
                return o;
            }
            default: {
                JsonObject o = new JsonObject();
                o.addProperty("status", false);
                return o;
            }
        }
    }

    private JsonObject page(List<Quote> list, int pageno, int userId, String self) {
        int total = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        // Page 0 answers even when nothing matches, so a search with no match empties the list.
        o.addProperty("status", pageno == 0 || pageno > 0 && pageno < total);
        o.addProperty("pageno", pageno);
        o.addProperty("Total page", total);
        for (int i = pageno * PAGE_SIZE; pageno >= 0 && i < Math.min(list.size(), (pageno + 1) * PAGE_SIZE); i++) {
            Quote q = list.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("quoteId", q.id);
            r.addProperty("quoteImage", self + "/images/" + q.id + ".png");
            r.addProperty("qoutetext", q.text);
            r.addProperty("keywords", q.keywords);
            r.addProperty("is_liked", isLiked(userId, q.id) ? 1 : 0);
            r.addProperty("Total likes", likeCount(q.id));
            r.addProperty("category", q.category);
            r.addProperty("author", q.author);
            results.add(r);
        }
        o.add("results", results);
        return o;
    }

    private Quote find(int id) {
        for (Quote q : quotes) {
            if (q.id == id) return q;
        }
        return null;
    }

    private synchronized JsonObject registerDevice(String packageName, String token) {
        JsonObject o = new JsonObject();
        boolean ok = token != null && !token.isEmpty();
        if (ok) devices.put(token, packageName);
        o.addProperty("status", ok);
        return o;
    }

    /** A small PNG of one solid colour per quote, or null for an unknown id. */
    private byte[] image(String id) throws IOException {
        Quote q;
        try {
            q = find(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
        if (q == null) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((q.id * 0.13f) % 1f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        QuoteServer s = new QuoteServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Quotes service on " + s.baseUrl());
    }
}
