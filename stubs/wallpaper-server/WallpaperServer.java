/*
 * Stand-in for the app's wallpaper server (paths innovate-wallpaper-service/api/...), which can't be had:
 * a small working replacement that answers the paths the app calls from data.json beside this file
 * (categories, wallpapers, hot tags and columns, followed subjects, A/B rules, ad and base config, search by name and tag, VIP products) and keeps
 * per-device state (free chances, likes, collects, downloads, footprints, shares, feedback) and the words
 * searched (the search page's guesses) in memory. It serves the
 * placeholder pictures and videos under files/ too. Run: see README ("Wallpaper server").
 *
 * Envelope: {"success":true,"code":0,"msg":"","data":...}. The app's request class reads its
 * success flag and codes under the empty key (its key strings are hidden), so the flag stands under
 * "" as well. Its device-info header has a hidden, empty name too, which HTTP servers refuse: this one
 * reads HTTP/1.1 itself, one request a connection.
 */
package wallpaperserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Predicate;

public final class WallpaperServer {
    public static final int DEFAULT_PORT = 8765;
    private static final String API = "innovate-wallpaper-service/api/";
    /** How many words search/fetchGuessList answers at most. */
    private static final int GUESSES = 10;

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dir;
    private final JsonObject data;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** How often each word was searched (search/searchWallpaper, first pages), in the order first searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    /** What the server keeps for one device. */
    static final class Device {
        final int userId;
        int residueNum;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> collects = new LinkedHashSet<>();
        final Set<Integer> downloads = new LinkedHashSet<>();
        final Set<Integer> footprints = new LinkedHashSet<>();
        final Set<Integer> shares = new LinkedHashSet<>();
        /** The age picked from ageDescList, and the gender (1 male, 2 female; 0 not set). */
        String ageDesc = "";
        int gender;

        Device(int userId, int residueNum) {
            this.userId = userId;
            this.residueNum = residueNum;
        }
    }

    private WallpaperServer(int port, Path dir) throws IOException {
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static WallpaperServer start(int port, Path dir) throws IOException {
        WallpaperServer s = new WallpaperServer(port, dir);
        s.pool.execute(s::accept);
        return s;
    }

    /** The feedback sent to wallpaper/addUserFeedback so far, oldest first. */
    public List<JsonObject> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public void stop() throws IOException {
        server.close();
        pool.shutdownNow();
    }

    /** One request as it came: the path, the query, the headers in order, the body, the caller's address. */
    static final class Exchange {
        String path;
        String query;
        final List<String[]> headers = new ArrayList<>();
        String body = "";
        String remote;
        OutputStream out;

        String header(String name) {
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) return h[1];
            }
            return null;
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                try {
                    pool.execute(() -> serve(socket));
                } catch (RejectedExecutionException e) {
                    // stopped while this caller came in: closed at once, so it fails now rather than after its timeout
                    socket.close();
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        // Each connection carries one request and is closed after the answer, which says
        // Connection: close. HTTP/1.1 otherwise keeps a connection open for further requests.
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            Exchange ex = new Exchange();
            // The method in requestLine[0] is never read, so GET, POST and HEAD are answered
            // alike, body included. HTTP requires the answer to HEAD to have no body.
            String[] requestLine = line(in).split(" ");
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int q = target.indexOf('?');
            // URLDecoder applies form decoding, so a '+' in the path becomes a space here. In an
            // HTTP URL path, '+' is a literal character.
            ex.path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8);
            ex.query = q < 0 ? null : target.substring(q + 1);
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon >= 0) ex.headers.add(new String[]{h.substring(0, colon).trim(), h.substring(colon + 1).trim()});
            }
            // Only a Content-Length body is read. A chunked request body, which HTTP/1.1
            // recipients must be able to parse, is left unread, so its parameters never reach
            // params().
            String length = ex.header("Content-Length");
            if (length != null) {
                ex.body = new String(in.readNBytes(Integer.parseInt(length)), StandardCharsets.UTF_8).trim();
            }
            ex.remote = s.getInetAddress().getHostAddress();
            ex.out = s.getOutputStream();
            handle(ex);
        } catch (IOException | RuntimeException e) {
            // the caller went away or sent no HTTP: nothing to answer
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // A bare LF ends a line and every CR is dropped, wherever it stands. That is laxer than
        // the CRLF line ending HTTP/1.1 prescribes.
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/wallpaper-server");
        start(port, dir);
        System.out.println("wallpaper server on http://127.0.0.1:" + port + "/ with " + dir.resolve("data.json"));
    }

    private void handle(Exchange ex) throws IOException {
        try {
            String path = ex.path.replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            Map<String, String> p = params(ex);
            String base = "http://" + ex.header("Host") + "/";
            JsonElement answer = path.startsWith(API) ? answer(path.substring(API.length()), p, device(ex), base) : null;
            if (answer == null) {
                send(ex, 404, envelope(false, 404, "no such path: " + path, JsonNull.INSTANCE));
            } else {
                send(ex, 200, envelope(true, 0, "", answer));
            }
        } catch (RuntimeException e) {
            send(ex, 400, envelope(false, 400, String.valueOf(e.getMessage()), JsonNull.INSTANCE));
        }
    }

    /** The data part of the answer to one API path, or null for a path the server doesn't have. */
    private JsonElement answer(String api, Map<String, String> p, Device d, String base) {
        int type = integer(p, "wallpaperType", 0);
        switch (api) {
            case "ad/config":
                return data.get("adConfig");
            case "ab/loadRules":
                return data.get("abRules");
            case "ad/fetchAdConfig":
                return data.get("outAdConfig");
            case "wallpaper/getWallpaperBaseConfig":
                return data.get("baseConfig");
            case "account/login": {
                JsonObject user = new JsonObject();
                user.addProperty("id", d.userId);
                user.addProperty("deviceId", "device-" + d.userId);
                user.addProperty("prdId", data.get("prdId").getAsInt());
                user.addProperty("userLevel", 0);
                user.addProperty("useNum", chanceSum() - d.residueNum);
                user.addProperty("vip", 0);
                JsonObject info = new JsonObject();
                info.add("userInfo", user);
                info.add("vipDoc", data.get("vipDoc"));
                return info;
            }
            case "account/queryNum":
                return chances(d);
            case "account/reduceNum":
                synchronized (d) {
                    d.residueNum = Math.max(0, d.residueNum - 1);
                }
                return chances(d);
            case "account/resetNum":
                synchronized (d) {
                    d.residueNum = chanceSum();
                }
                return JsonNull.INSTANCE;
            case "wallpaper/queryCategoryList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("wallpaperType").getAsInt() == type) out.add(c);
                }
                return out;
            }
            case "wallpaper/queryWallpaperListByCategory": {
                int category = integer(p, "categoryId", 0);
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && w.get("categoryId").getAsInt() == category);
            }
            case "search/4k":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && flag(w, "fourK"));
            case "search/charge":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && flag(w, "charge"));
            case "search/searchWallpaper": {
                String keyword = p.getOrDefault("keyword", "").trim();
                if (keyword.isEmpty()) throw new IllegalArgumentException("keyword is empty");
                if (integer(p, "pageNo", 1) <= 1) {
                    synchronized (searches) {
                        searches.merge(keyword, 1, Integer::sum);
                    }
                }
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && matches(w, keyword));
            }
            case "search/fetchGuessList":
                return guesses();
            case "hot/tag":
                return groups("hotTags", type, d, base);
            case "hot/column":
                return groups("hotColumns", type, d, base);
            case "hot/loadHotList":
                // named after HomePresenter.loadHotList: the hot columns, paged by pageNo/pageSize
                return pageOf(groups("hotColumns", type, d, base), p);
            case "user/loadSubjects": {
                // named after MinePresenter.loadSubjects: the hot columns this account follows (followedSubjects), paged likewise
                Set<Integer> followed = new LinkedHashSet<>();
                for (JsonElement id : data.getAsJsonArray("followedSubjects")) followed.add(id.getAsInt());
                return pageOf(groups("hotColumns", g -> followed.contains(g.get("id").getAsInt()), d, base), p);
            }
            case "hot/more": {
                Set<Integer> ids = groupIds(integer(p, "id", 0));
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && ids.contains(w.get("id").getAsInt()));
            }
            case "user/loadUserInfo":
                return userInfo(d);
            case "user/updateAge": {
                String age = only(p);
                boolean known = false;
                for (JsonElement a : data.getAsJsonArray("ageDescList")) known |= a.getAsString().equals(age);
                if (!known) throw new IllegalArgumentException("no age " + age);
                synchronized (d) {
                    d.ageDesc = age;
                }
                return userInfo(d);
            }
            case "user/updateGender": {
                int gender = (int) Double.parseDouble(only(p));
                if (gender != 1 && gender != 2) throw new IllegalArgumentException("no gender " + gender);
                synchronized (d) {
                    d.gender = gender;
                }
                return userInfo(d);
            }
            case "recommend/loadDayRecommend":
                return dayRecommend(p, d, base);
            case "recommend/loadData": {
                JsonArray list = page(allOf(p, 1000), d, base, w -> w.get("wallpaperType").getAsInt() == 0 && w.has("video"));
                List<JsonElement> sorted = new ArrayList<>();
                list.forEach(sorted::add);
                sorted.sort((a, b) -> b.getAsJsonObject().get("likeNum").getAsInt() - a.getAsJsonObject().get("likeNum").getAsInt());
                JsonArray wallpapers = new JsonArray();
                sorted.forEach(wallpapers::add);
                JsonObject popular = new JsonObject();
                popular.add("wallpaperList", wallpapers);
                return popular;
            }
            case "vip/loadProducts":
                return data.get("vipProducts");
            case "gravity/loadGravity":
                return gravityPage(p, base);
            case "wallpaper/addUserFeedback": {
                JsonObject f = new JsonObject();
                f.addProperty("userId", d.userId);
                f.addProperty("feedbackContent", p.getOrDefault("feedbackContent", ""));
                f.addProperty("feedbackType", p.getOrDefault("feedbackType", ""));
                synchronized (feedback) {
                    feedback.add(f);
                }
                return JsonNull.INSTANCE;
            }
            case "action/like":
                return record(d, d.likes, integer(p, "wallpaperId", 0), true);
            case "action/cancelLike":
                return record(d, d.likes, integer(p, "wallpaperId", 0), false);
            case "action/collect":
                return record(d, d.collects, integer(p, "wallpaperId", 0), true);
            case "action/cancelCollect":
                return record(d, d.collects, integer(p, "wallpaperId", 0), false);
            case "action/share":
                return record(d, d.shares, integer(p, "wallpaperId", 0), true);
            case "action/download":
                return record(d, d.downloads, integer(p, "wallpaperId", 0), true);
            case "action/view":
                return record(d, d.footprints, integer(p, "wallpaperId", 0), true);
            case "wallpaper/queryUserLike":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && d.likes.contains(w.get("id").getAsInt()));
            case "wallpaper/queryUserCollect":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && d.collects.contains(w.get("id").getAsInt()));
            case "wallpaper/queryUserDownloadList":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && d.downloads.contains(w.get("id").getAsInt()));
            case "wallpaper/queryUserFootprint":
                return page(p, d, base, w -> w.get("wallpaperType").getAsInt() == type && d.footprints.contains(w.get("id").getAsInt()));
            default:
                return null;
        }
    }

    /** A wallpaper whose name or one of whose tags contains the word. */
    private static boolean matches(JsonObject w, String keyword) {
        if (w.get("wallpaperName").getAsString().contains(keyword)) return true;
        for (String tag : w.get("tags").getAsString().split(",")) {
            if (tag.contains(keyword)) return true;
        }
        return false;
    }

    /** The most searched words, most first (ties: first searched first); the first three lit. */
    private JsonArray guesses() {
        List<Map.Entry<String, Integer>> words;
        synchronized (searches) {
            words = new ArrayList<>(searches.entrySet());
        }
        List<String> order = new ArrayList<>();
        for (Map.Entry<String, Integer> e : words) order.add(e.getKey());
        words.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : words.subList(0, Math.min(GUESSES, words.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", order.indexOf(e.getKey()) + 1);
            item.addProperty("guessName", e.getKey());
            item.addProperty("lightStatus", out.size() < 3 ? 1 : 0);
            item.addProperty("positionSort", out.size() + 1);
            out.add(item);
        }
        return out;
    }

    /** Adds a wallpaper to (or takes it out of) one of the device's sets; an id the data file doesn't have is refused. */
    private JsonElement record(Device d, Set<Integer> set, int wallpaperId, boolean add) {
        boolean known = false;
        for (JsonElement w : data.getAsJsonArray("wallpapers")) {
            if (w.getAsJsonObject().get("id").getAsInt() == wallpaperId) known = true;
        }
        if (!known) throw new IllegalArgumentException("no wallpaper " + wallpaperId);
        synchronized (d) {
            if (add) set.add(wallpaperId);
            else set.remove(wallpaperId);
        }
        return JsonNull.INSTANCE;
    }

    private int chanceSum() {
        return data.get("chanceSum").getAsInt();
    }

    private JsonObject chances(Device d) {
        JsonObject c = new JsonObject();
        c.addProperty("residueNum", d.residueNum);
        c.addProperty("sum", chanceSum());
        c.addProperty("vip", 0);
        return c;
    }

    /** Page pageNo (from 1) of pageSize of the wallpapers that match, in the data file's order. */
    private JsonArray page(Map<String, String> p, Device d, String base, Predicate<JsonObject> match) {
        int pageNo = Math.max(1, integer(p, "pageNo", 1));
        int pageSize = Math.max(1, integer(p, "pageSize", 10));
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : data.getAsJsonArray("wallpapers")) {
            JsonObject w = e.getAsJsonObject();
            if (match.test(w) && index++ >= (pageNo - 1) * pageSize && out.size() < pageSize) {
                out.add(wallpaper(w, d, base));
            }
        }
        return out;
    }

    /** Page pageNo (from 1) of pageSize of all. */
    private static JsonArray pageOf(JsonArray all, Map<String, String> p) {
        int pageNo = Math.max(1, integer(p, "pageNo", 1));
        int pageSize = Math.max(1, integer(p, "pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && out.size() < pageSize; i++) out.add(all.get(i));
        return out;
    }

    /** The device's age and gender as the user info page reads them, with the ages to pick from. */
    private JsonObject userInfo(Device d) {
        JsonObject info = new JsonObject();
        synchronized (d) {
            info.addProperty("ageDesc", d.ageDesc);
            info.addProperty("sexDesc", data.getAsJsonArray("sexDescs").get(d.gender).getAsString());
        }
        info.add("ageDescList", data.get("ageDescList"));
        return info;
    }

    /** The one value an update sends (its key is the app's, which may be blank). */
    private static String only(Map<String, String> p) {
        if (p.size() != 1) throw new IllegalArgumentException("one value expected, got " + p.keySet());
        return p.values().iterator().next();
    }

    /** The parameters with every match on one page (first page, the given size). */
    private static Map<String, String> allOf(Map<String, String> p, int size) {
        Map<String, String> all = new LinkedHashMap<>(p);
        all.put("pageNo", "1");
        all.put("pageSize", String.valueOf(size));
        return all;
    }

    /** Page pageNo of pageSize of the recommended days of dayRecommends, newest day first, each with its wallpapers. */
    private JsonObject dayRecommend(Map<String, String> p, Device d, String base) {
        int pageNo = Math.max(1, integer(p, "pageNo", 1));
        int pageSize = Math.max(1, integer(p, "pageSize", 3));
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("dayRecommends")) days.add(e.getAsJsonObject());
        days.sort((a, b) -> b.get("day").getAsString().compareTo(a.get("day").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < days.size() && list.size() < pageSize; i++) {
            JsonObject day = days.get(i);
            Set<Integer> ids = ids(day);
            JsonObject item = new JsonObject();
            item.add("dayStr", day.get("day"));
            item.add("tagDes", day.get("tagDes"));
            item.add("wallpaperList", page(allOf(p, ids.size()), d, base, w -> ids.contains(w.get("id").getAsInt())));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Page pageNo of pageSize of the gravity (3D) wallpapers, each with its layer pictures in order as imageGroup. */
    private JsonArray gravityPage(Map<String, String> p, String base) {
        int pageNo = Math.max(1, integer(p, "pageNo", 1));
        int pageSize = Math.max(1, integer(p, "pageSize", 10));
        JsonArray all = data.getAsJsonArray("gravityWallpapers");
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && out.size() < pageSize; i++) {
            JsonObject g = all.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "wallpaperName", "depth", "likeCount", "downloadCount", "size"}) {
                item.add(key, g.get(key));
            }
            item.addProperty("type", 0);
            item.addProperty("previewImage", base + g.get("previewImage").getAsString());
            JsonArray layers = new JsonArray();
            JsonArray files = g.getAsJsonArray("layers");
            for (int index = 0; index < files.size(); index++) {
                JsonObject layer = new JsonObject();
                layer.addProperty("index", index);
                layer.addProperty("imgUrl", base + files.get(index).getAsString());
                layers.add(layer);
            }
            item.add("imageGroup", layers);
            out.add(item);
        }
        return out;
    }

    private JsonArray groups(String key, int type, Device d, String base) {
        return groups(key, g -> g.get("wallpaperType").getAsInt() == type, d, base);
    }

    /** The groups under key that match, in the data file's order, each with its wallpapers (id, name, list). */
    private JsonArray groups(String key, Predicate<JsonObject> match, Device d, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject();
            if (!match.test(g)) continue;
            Set<Integer> ids = ids(g);
            JsonArray list = new JsonArray();
            for (JsonElement w : data.getAsJsonArray("wallpapers")) {
                if (ids.contains(w.getAsJsonObject().get("id").getAsInt())) list.add(wallpaper(w.getAsJsonObject(), d, base));
            }
            JsonObject group = new JsonObject();
            group.add("id", g.get("id"));
            group.add("name", g.get("name"));
            group.add("list", list);
            out.add(group);
        }
        return out;
    }

    private Set<Integer> groupIds(int id) {
        for (String key : new String[]{"hotTags", "hotColumns"}) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return ids(e.getAsJsonObject());
            }
        }
        return new LinkedHashSet<>();
    }

    private static Set<Integer> ids(JsonObject group) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement id : group.getAsJsonArray("wallpaperIds")) ids.add(id.getAsInt());
        return ids;
    }

    /** A wallpaper as the app reads it: absolute file URLs, tags as a bracketed list of quoted names, and this device's like and collect state. */
    private static JsonObject wallpaper(JsonObject w, Device d, String base) {
        int id = w.get("id").getAsInt();
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "wallpaperName", "wallpaperType", "categoryId", "designer"}) {
            out.add(key, w.get(key));
        }
        JsonArray tags = new JsonArray();
        for (String tag : w.get("tags").getAsString().split(",")) tags.add(tag);
        out.addProperty("tags", tags.toString());
        int likes = w.get("likeNum").getAsInt() + (d.likes.contains(id) ? 1 : 0);
        int collects = w.get("collectNum").getAsInt() + (d.collects.contains(id) ? 1 : 0);
        out.addProperty("likeNum", likes);
        out.addProperty("likeNumStr", String.valueOf(likes));
        out.addProperty("likeStatus", d.likes.contains(id));
        out.addProperty("collectNum", collects);
        out.addProperty("collectNumStr", String.valueOf(collects));
        out.addProperty("collectStatus", d.collects.contains(id));
        out.addProperty("downloadNum", w.get("downloadNum").getAsInt() + (d.downloads.contains(id) ? 1 : 0));
        String image = base + w.get("image").getAsString();
        out.addProperty("wallpaperImg", image);
        out.addProperty("downloadUrl", base + (w.has("video") ? w.get("video") : w.get("image")).getAsString());
        JsonArray group = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("img_url", image);
        group.add(img);
        out.add("imageGroup", group);
        return out;
    }

    private static boolean flag(JsonObject w, String key) {
        return w.has(key) && w.get(key).getAsBoolean();
    }

    private static int integer(Map<String, String> p, String key, int fallback) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
    }

    /** The device a request comes from: the app's device-info header, or the caller's address. */
    private Device device(Exchange ex) {
        String key = ex.remote;
        for (String[] h : ex.headers) {
            if (h[1].startsWith("{")) key = h[1];
        }
        return devices.computeIfAbsent(key, k -> new Device(devices.size() + 1, chanceSum()));
    }

    /** The query string's and the body's parameters (a JSON object or a form). */
    private static Map<String, String> params(Exchange ex) {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.query, p);
        String body = ex.body;
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject envelope(boolean success, int code, String msg, JsonElement payload) {
        JsonObject e = new JsonObject();
        e.addProperty("success", success);
        e.addProperty("", success);
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        e.add("data", payload);
        return e;
    }

    private void serveFile(Exchange ex, String name) throws IOException {
        Path file = dir.resolve("files").resolve(name).normalize();
        if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) {
            send(ex, 404, envelope(false, 404, "no such file: " + name, JsonNull.INSTANCE));
            return;
        }
        write(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file));
    }

    private static void send(Exchange ex, int status, JsonObject body) throws IOException {
        write(ex, status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(Exchange ex, int status, String type, byte[] bytes) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        ex.out.write(head.getBytes(StandardCharsets.US_ASCII));
        ex.out.write(bytes);
        ex.out.flush();
    }
}
