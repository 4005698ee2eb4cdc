/*
 * Loads the JSON data once, indexes its games, CPS games and cards by id in insertion-ordered maps
 * and its users in a hash map, and turns each server's day and hour offsets into a begintime
 * counted from the local midnight taken at construction. handle dispatches each request by path
 * prefix, after merging the query string and form body into one parameter map. /api/ and /h5/
 * calls run under the instance lock, so the state that calls fill (tokens, handed-out codes, first
 * charges, reward applications, transfer requests) changes one request at a time. APK and PNG
 * bytes are produced without that lock. api answers the calls that need no login; names in
 * USER_APIS fall through to a check against the token of the user's last login before userApi
 * runs. game, cpsGame and cardList build response objects from the data entries, while obj/add,
 * ok/err and paged shape every JSON answer.
 */
package com.quavizo.btgame.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * STAND-IN for the game platform's server (the real one cannot be had): a small HTTP server on
 * 127.0.0.1 (ephemeral port) answering every HttpApiHolder call from /backend-data.json
 * (stubs/backend/data) and from what earlier calls stored in memory. Compiled with the tests only;
 * {@link #start()} starts it once per JVM and returns "http://127.0.0.1:PORT" (set it as btgame.host).
 * Its billing part (CPS orders) always answers unpaid.
 * <p>
 * Every API call is POST /api/NAME with form fields; the answer is {"state":"ok"|"error"|"nologin","msg","data"}.
 * "U" = a user call: fields username + token; a token other than the one of the user's last login
 * answers state "nologin". Lists with page/pagecount: a page past the end answers ok with data null.
 * <pre>
 * GET /ok.txt                        {"state":1}
 * login(username,password)           UserInfoBean {username,token,auth}; a fresh token per login; wrong -> error
 * loginByAuth(username,auth)         as login, checks the user's auth
 * getSplash()                        {pic,gameid}
 * getHomeRollData()                  [RollDataBean] (data.roll)
 * getHomeAD()                        HomeNewADBean {ceshi,zhengshi} (HomeAdBean, img -> imgurl)
 * getSearchList()                    [SearchGameBean] hot words
 * getGameGenreList()                 [GameGenreBean]
 * getGameList(order,gamename,word,genre_id,is_notbtgame,index_tutui,page,pagecount)
 *                                    [GameInfoBean]: gamename = name contains; word = initial letter (or name
 *                                    contains); genre_id = in the game's genres; is_notbtgame=1 = non-BT games;
 *                                    order: new (default, newest first) | hot | fanli (rebate > 0, highest first) |
 *                                    shouchong (first charge > 0, highest first) | jiasu (speed version, newest
 *                                    first); index_tutui=1 flags the pushed games (index_tutui 1 + imgurl/title/title2)
 * getGameInfo(gameid,serverlist,newslist,cardlist)  GameInfoBean; each list only when its flag is "1"
 *                                    (servers newest first, news newest first, cards with libaokucun = stock left);
 *                                    a game with "https":true in the data gets an https download link
 * getGameListRelated(gameid)         [GameInfoBean] same main genre, not itself, hottest first, at most 6
 * getServerInfo(dt,page,pagecount)   [GameInfoBean + servername, begintime (s)]: dt today|tomorrow (by time) |
 *                                    lishi (before today, newest first); begintime = today 00:00 + day/hour offsets
 * U getGameFirstRecharge(gameid[,check=1])  check: {shouchong_expiry_day} once received, else data null;
 *                                    without check: receives (once per user and game), answers the same
 * U getCardInfo(cardid)              {card}: one code per user per card from its stock (same code again for the
 *                                    same user); none left -> error "礼包已领完"
 * U getMyGiftList(type)              [{name,code}]: type 1 gift codes received, 2 first charges received
 * U getGameRewardList()              [RewardGameInfoBean]: the user's rechargeable days per game minus the days
 *                                    already applied for; jiangli_jilu = data roles + roles of earlier applications
 * U getRebateRollData()              [RollDataBean] (data.rebatenews)
 * U applyGameReward(gameid,day,total,youxiqufu,jueseming,jueseid,extentsInfo)  {id}; day must be an open
 *                                    rechargeable day, total > 0
 * U getGameRewardDetail(id)          GameRewardDetailInfoBean of the user's application
 * U getRewardRecordList(page,pagecount)  the user's applications, newest first
 * U getZhuanYouList()                [{gamename,servername,role_name,role_id,remark}] newest first
 * U applyZhuanYou(gamename,servername,role_name,role_id,remark)  stores one
 * U getCpsStatus()                   1 (CPS on for the user) or 0
 * getCpsGameList(gamename,page,pagecount)  [CpsGameInfoBean] name contains
 * getCpsClientInfo(cid)              CpsGameInfoBean with game_download, packagename, pics, cardlist
 * U getCpsPlatAccounts(cid)          [CpsPlatAccountBean {account}] on the game's platform
 * U cpsOrder(cid,account,amount,payway)  ok, msg "订单未支付", {orderid,pay_status:0}; amount must be > 0
 * GET /h5/strategy | activities | activity?id= | invite?username= | zhuanyou   small HTML pages from the data
 * GET /apk/ID.apk (ID = gameid, gameid_jiasu or cid)  160 KB of bytes, sent in chunks; Range supported
 * GET /img/NAME.png                  a 48x48 solid PNG, colour from NAME
 * </pre>
 */
public final class BackendServer {
    private static final String[] TAG_COLORS = {"#FF6A6A", "#4DA6FF", "", "#59C36A"};
    private static final List<String> USER_APIS = Arrays.asList("getGameFirstRecharge", "getCardInfo", "getMyGiftList",
            "getGameRewardList", "getRebateRollData", "applyGameReward", "getGameRewardDetail", "getRewardRecordList",
            "getZhuanYouList", "applyZhuanYou", "getCpsStatus", "getCpsPlatAccounts", "cpsOrder");
    private static final byte[] APK = new byte[160 * 1024];
    private static String baseUrl;

    private final String base;
    private final JsonObject data;
    private final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> cpsGames = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> genreNames = new HashMap<>();
    private final List<JsonObject> servers = new ArrayList<>();
    // state stored by calls
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();          // user|cardid -> code
    private final Map<String, Integer> handedOut = new HashMap<>();           // cardid -> codes handed out
    private final Map<String, JsonObject> firstCharges = new LinkedHashMap<>(); // user|gameid -> {gameid,code,expiry}
    private final List<JsonObject> rewards = new ArrayList<>();
    private final List<JsonObject> zhuanyou = new ArrayList<>();
    private final List<JsonObject> cpsAccounts = new ArrayList<>();
    private int nextId = 1000;

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
    }

    /**
     * Starts the stand-in once per JVM; returns its base URL "http://127.0.0.1:PORT".
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                String url = "http://127.0.0.1:" + server.getAddress().getPort();
                BackendServer backend = new BackendServer(url, load());
                server.createContext("/", backend::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // the dispatcher thread inherits daemon status from the thread that starts it
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = url;
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return baseUrl;
    }

    private static JsonObject load() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            in = new FileInputStream("stubs/backend/data/backend-data.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private BackendServer(String base, JsonObject data) {
        this.base = base;
        this.data = data;
        data.getAsJsonArray("genres").forEach(e -> genreNames.put(s(e, "id"), s(e, "name")));
        index("games", "gameid", games);
        index("cpsgames", "cid", cpsGames);
        index("cards", "cardid", cards);
        index("users", "username", users);
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("begintime", today + o.get("day").getAsLong() * 86400 + o.get("hour").getAsLong() * 3600);
            servers.add(o);
        }
        for (JsonElement e : data.getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject g = games.get(s(r, "gameid"));
            storeReward(s(r, "username"), g, date(r.get("day").getAsInt()), s(r, "total"), s(r, "youxiqufu"), s(r, "jueseming"),
                    s(r, "jueseid"), s(r, "extentsInfo"), today + r.get("addday").getAsLong() * 86400 + 36000);
        }
        data.getAsJsonArray("zhuanyoulist").forEach(e -> zhuanyou.add(e.getAsJsonObject()));
        data.getAsJsonArray("cpsaccounts").forEach(e -> cpsAccounts.add(e.getAsJsonObject()));
    }

    private void index(String key, String idKey, Map<String, JsonObject> into) {
        data.getAsJsonArray(key).forEach(e -> into.put(s(e, idKey), e.getAsJsonObject()));
    }

    /*************************** HTTP ***************************/

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if ("/ok.txt".equals(path)) {
                send(ex, 200, "application/json", "{\"state\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                String json;
                synchronized (this) {
                    json = api(path.substring(5), p).toString();
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (this) {
                    html = h5(path.substring(4), p);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? page("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                apk(ex, path.substring(5, path.length() - 4));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5).hashCode() & 0xFFFFFF | 0x303030));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the client went away (e.g. a paused download)
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String form = (query == null ? "" : query) + "&" + body.toString("UTF-8");
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Serves the APK bytes in 8 KB chunks (20 ms apart, so a download shows progress), honouring Range.
     */
    private void apk(HttpExchange ex, String id) throws IOException, InterruptedException {
        if (!games.containsKey(id.replace("_jiasu", "")) && !cpsGames.containsKey(id)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int from = 0;
        int to = APK.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = (range.substring(6) + " ").split("-", 2);
            from = Integer.parseInt(fromTo[0].trim());
            to = fromTo[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(fromTo[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + APK.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + APK.length);
            code = 206;
        }
        ex.sendResponseHeaders(code, to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int pos = from; pos <= to; pos += 8192) {
                out.write(APK, pos, Math.min(8192, to + 1 - pos));
                out.flush();
                Thread.sleep(20);
            }
        }
    }

    /**
     * A 48x48 PNG of one colour.
     */
    private static byte[] png(int rgb) throws IOException {
        int w = 48;
        int row = w * 3 + 1;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < w * w; i++) {
            int o = i / w * row + 1 + i % w * 3;
            raw[o] = (byte) (rgb >> 16);
            raw[o + 1] = (byte) (rgb >> 8);
            raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(z)) {
            deflater.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /*************************** API ***************************/

    private JsonObject api(String name, Map<String, String> p) {
        switch (name) {
            case "login":
            case "loginByAuth": {
                JsonObject u = users.get(p.get("username"));
                boolean byAuth = "loginByAuth".equals(name);
                String secret = byAuth ? p.get("auth") : p.get("password");
                if (u == null || !s(u, byAuth ? "auth" : "password").equals(secret)) {
                    return err(byAuth ? "登录信息已失效，请重新登录" : "用户名或密码错误");
                }
                String token = "tk" + Long.toHexString(System.nanoTime()) + tokens.size();
                tokens.put(s(u, "username"), token);
                return ok(obj("username", s(u, "username"), "token", token, "auth", s(u, "auth")), "登录成功");
            }
            case "getSplash": {
                JsonObject d = data.getAsJsonObject("splash").deepCopy();
                d.addProperty("pic", base + s(d, "pic"));
                return ok(d, "");
            }
            case "getHomeRollData":
                return ok(data.get("roll"), "");
            case "getHomeAD": {
                JsonObject d = data.getAsJsonObject("homead").deepCopy();
                d.keySet().forEach(k -> d.getAsJsonObject(k).addProperty("imgurl", base + s(d.get(k), "img")));
                return ok(d, "");
            }
            case "getSearchList":
                return ok(data.get("search"), "");
            case "getGameGenreList":
                return ok(data.get("genres"), "");
            case "getGameList":
                return ok(paged(gameList(p), p), "");
            case "getGameInfo":
                return gameInfo(p);
            case "getGameListRelated": {
                JsonObject g = games.get(p.get("gameid"));
                if (g == null) {
                    return err("游戏不存在");
                }
                String genre = s(g.getAsJsonArray("genres").get(0), null);
                JsonArray a = new JsonArray();
                games.values().stream().filter(o -> o != g && genre.equals(s(o.getAsJsonArray("genres").get(0), null)))
                        .sorted(Comparator.comparingInt(o -> -o.get("hot").getAsInt())).limit(6).forEach(o -> a.add(game(o, false)));
                return ok(a, "");
            }
            case "getServerInfo":
                return serverInfo(p);
            case "getCpsGameList": {
                String gamename = p.get("gamename");
                List<JsonObject> l = new ArrayList<>();
                cpsGames.values().stream().filter(c -> empty(gamename) || s(c, "gamename").contains(gamename))
                        .forEach(c -> l.add(cpsGame(c, false)));
                return ok(paged(l, p), "");
            }
            case "getCpsClientInfo": {
                JsonObject c = cpsGames.get(p.get("cid"));
                return c == null ? err("游戏不存在") : ok(cpsGame(c, true), "");
            }
            default:
                if (!USER_APIS.contains(name)) {
                    return err("未知接口: " + name);
                }
        }
        String user = p.get("username");
        if (user == null || p.get("token") == null || !p.get("token").equals(tokens.get(user))) {
            return obj("state", "nologin", "msg", "登录已失效，请重新登录", "data", null);
        }
        return userApi(name, user, p);
    }

    private JsonObject userApi(String name, String user, Map<String, String> p) {
        switch (name) {
            case "getCpsStatus":
                return ok(new JsonPrimitive(users.get(user).get("cps").getAsInt()), "");
            case "getGameFirstRecharge": {
                JsonObject g = games.get(p.get("gameid"));
                if (g == null || g.get("shouchong_amount").getAsInt() <= 0) {
                    return err("该游戏暂无首充福利");
                }
                String key = user + "|" + s(g, "gameid");
                JsonObject got = firstCharges.get(key);
                if (got == null && !"1".equals(p.get("check"))) {
                    got = obj("gameid", s(g, "gameid"), "code", "SC" + s(g, "gameid") + Integer.toHexString(key.hashCode() & 0xFFFFF)
                            .toUpperCase(), "shouchong_expiry_day", date(30));
                    firstCharges.put(key, got);
                }
                return ok(got, got == null ? "未领取" : "");
            }
            case "getCardInfo": {
                String id = p.get("cardid");
                JsonObject c = cards.get(id);
                if (c == null) {
                    return err("礼包不存在");
                }
                String code = codes.get(user + "|" + id);
                if (code == null) {
                    if (stockLeft(c) <= 0) {
                        return err("礼包已领完");
                    }
                    int n = handedOut.merge(id, 1, Integer::sum);
                    code = "BT" + id + String.format("%04d", n) + Integer.toHexString(user.hashCode() & 0xFFF).toUpperCase();
                    codes.put(user + "|" + id, code);
                }
                return ok(obj("card", code), "领取成功");
            }
            case "getMyGiftList": {
                JsonArray a = new JsonArray();
                if ("2".equals(p.get("type"))) {
                    for (Map.Entry<String, JsonObject> e : firstCharges.entrySet()) {
                        if (e.getKey().startsWith(user + "|")) {
                            JsonObject g = games.get(s(e.getValue(), "gameid"));
                            a.add(obj("name", s(g, "gamename") + " 首充福利" + g.get("shouchong_amount").getAsInt() + "元", "code", s(e.getValue(), "code")));
                        }
                    }
                } else {
                    for (Map.Entry<String, String> e : codes.entrySet()) {
                        if (e.getKey().startsWith(user + "|")) {
                            JsonObject c = cards.get(e.getKey().substring(user.length() + 1));
                            JsonObject g = games.containsKey(s(c, "gameid")) ? games.get(s(c, "gameid")) : cpsGames.get(s(c, "gameid"));
                            a.add(obj("name", s(g, "gamename") + " " + s(c, "cardname"), "code", e.getValue()));
                        }
                    }
                }
                return ok(a, "");
            }
            case "getGameRewardList":
                return ok(rewardGames(user), "");
            case "getRebateRollData":
                return ok(data.get("rebatenews"), "");
            case "applyGameReward":
                return applyReward(user, p);
            case "getGameRewardDetail":
                for (JsonObject r : rewards) {
                    if (user.equals(s(r, "username")) && s(r, "id").equals(p.get("id"))) {
                        return ok(r, "");
                    }
                }
                return err("记录不存在");
            case "getRewardRecordList": {
                List<JsonObject> l = new ArrayList<>();
                rewards.stream().filter(r -> user.equals(s(r, "username")))
                        .sorted(Comparator.comparingLong(r -> -r.get("addtime").getAsLong())).forEach(l::add);
                return ok(paged(l, p), "");
            }
            case "getZhuanYouList": {
                JsonArray a = new JsonArray();
                for (int i = zhuanyou.size() - 1; i >= 0; i--) {
                    if (user.equals(s(zhuanyou.get(i), "username"))) {
                        a.add(zhuanyou.get(i));
                    }
                }
                return ok(a, "");
            }
            case "applyZhuanYou": {
                JsonObject z = obj("username", user, "gamename", p.get("gamename"), "servername", p.get("servername"),
                        "role_name", p.get("role_name"), "role_id", p.getOrDefault("role_id", ""), "remark", p.getOrDefault("remark", ""));
                zhuanyou.add(z);
                return ok(z, "提交成功，请等待客服处理");
            }
            case "getCpsPlatAccounts": {
                JsonObject c = cpsGames.get(p.get("cid"));
                if (c == null) {
                    return err("游戏不存在");
                }
                JsonArray a = new JsonArray();
                for (JsonObject acc : cpsAccounts) {
                    if (user.equals(s(acc, "username")) && s(acc, "plat_id").equals(s(c, "plat_id"))) {
                        a.add(obj("account", s(acc, "account")));
                    }
                }
                return ok(a, "");
            }
            case "cpsOrder":
                return cpsOrder(p);
            default:
                return err("未知接口: " + name);
        }
    }

    private List<JsonObject> gameList(Map<String, String> p) {
        String order = p.getOrDefault("order", "");
        String gamename = p.get("gamename");
        String word = p.get("word");
        String genre = p.get("genre_id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : games.values()) {
            String name = s(g, "gamename");
            if (!empty(gamename) && !name.contains(gamename)
                    || !empty(word) && !s(g, "letter").equalsIgnoreCase(word) && !name.contains(word)
                    || !empty(genre) && !g.getAsJsonArray("genres").contains(new JsonPrimitive(genre))
                    || "1".equals(p.get("is_notbtgame")) && !"0".equals(s(g, "is_btgame01"))
                    || "shouchong".equals(order) && g.get("shouchong_amount").getAsInt() <= 0
                    || "fanli".equals(order) && rebate(g) <= 0
                    || "jiasu".equals(order) && !g.has("speed")) {
                continue;
            }
            l.add(g);
        }
        l.sort(Comparator.comparingInt(g -> -("hot".equals(order) ? g.get("hot").getAsInt() : "fanli".equals(order) ? rebate(g)
                : "shouchong".equals(order) ? g.get("shouchong_amount").getAsInt() : g.get("addday").getAsInt())));
        boolean tutui = "1".equals(p.get("index_tutui"));
        List<JsonObject> out = new ArrayList<>();
        l.forEach(g -> out.add(game(g, tutui)));
        return out;
    }

    private JsonObject gameInfo(Map<String, String> p) {
        JsonObject g = games.get(p.get("gameid"));
        if (g == null) {
            return err("游戏不存在");
        }
        String id = s(g, "gameid");
        JsonObject o = game(g, false);
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (id.equals(s(e, "gameid"))) {
                news.add(e.getAsJsonObject());
            }
        }
        news.sort(Comparator.comparingInt(n -> -n.get("day").getAsInt()));
        for (JsonObject n : news) {
            String type = s(n, "type");
            if ("huodong".equals(type) && !o.has("zuixinhuodong")) {
                add(o, "zuixinhuodong", newsItem(n), "hd_biaoti", s(n, "title"), "hd_riqi", date(n.get("day").getAsInt()),
                        "hd_neirong", "<p>" + s(n, "content") + "</p>");
            } else if ("vip".equals(type) && !o.has("vipjieshao")) {
                o.add("vipjieshao", newsItem(n));
            }
        }
        if ("1".equals(p.get("serverlist"))) {
            JsonArray a = new JsonArray();
            servers.stream().filter(sv -> id.equals(s(sv, "gameid")))
                    .sorted(Comparator.comparingLong(sv -> -sv.get("begintime").getAsLong()))
                    .forEach(sv -> a.add(obj("servername", s(sv, "servername"), "begintime", s(sv, "begintime"))));
            o.add("serverlist", a);
        }
        if ("1".equals(p.get("newslist"))) {
            JsonArray a = new JsonArray();
            news.forEach(n -> a.add(newsItem(n)));
            o.add("newslist", a);
        }
        if ("1".equals(p.get("cardlist"))) {
            o.add("cardlist", cardList(id));
        }
        return ok(o, "");
    }

    private JsonObject serverInfo(Map<String, String> p) {
        String dt = p.get("dt");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sv : servers) {
            long t = sv.get("begintime").getAsLong();
            if ("today".equals(dt) ? t >= today && t < today + 86400
                    : "tomorrow".equals(dt) ? t >= today + 86400 && t < today + 2 * 86400 : t < today) {
                l.add(sv);
            }
        }
        int sign = "lishi".equals(dt) ? -1 : 1;
        l.sort(Comparator.comparingLong(sv -> sign * sv.get("begintime").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : l) {
            JsonObject o = game(games.get(s(sv, "gameid")), false);
            out.add(add(o, "servername", s(sv, "servername"), "begintime", s(sv, "begintime")));
        }
        return ok(paged(out, p), "");
    }

    /**
     * The user's rechargeable days per game, less the days already applied for.
     */
    private JsonArray rewardGames(String user) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rebate")) {
            if (!user.equals(s(e, "username"))) {
                continue;
            }
            JsonObject g = games.get(s(e, "gameid"));
            JsonArray days = new JsonArray();
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("days")) {
                String day = date(d.getAsJsonObject().get("day").getAsInt());
                if (appliedReward(user, s(g, "gameid"), day) == null) {
                    days.add(obj("day", day, "total", s(d, "total")));
                }
            }
            JsonArray roles = e.getAsJsonObject().getAsJsonArray("jilu").deepCopy();
            for (JsonObject r : rewards) {
                JsonObject role = obj("youxiqufu", s(r, "youxiqufu"), "jueseming", s(r, "jueseming"), "jueseid", s(r, "jueseid"));
                if (user.equals(s(r, "username")) && s(g, "gameid").equals(s(r, "gameid")) && !roles.contains(role)) {
                    roles.add(role);
                }
            }
            a.add(obj("gameid", s(g, "gameid"), "gamename", s(g, "gamename"), "gameicon", base + "/img/g" + s(g, "gameid") + ".png",
                    "fl_zuidijine", "100", "fl_jiaoseid", g.has("roleid") ? "角色ID" : "",
                    "fl_jiaoseidnote", g.has("roleid") ? "在游戏内点击头像查看角色ID" : "", "days", days, "jiangli_jilu", roles));
        }
        return a;
    }

    private JsonObject applyReward(String user, Map<String, String> p) {
        JsonObject g = games.get(p.get("gameid"));
        if (g == null) {
            return err("游戏不存在");
        }
        boolean open = false;
        for (JsonElement e : data.getAsJsonArray("rebate")) {
            if (user.equals(s(e, "username")) && s(g, "gameid").equals(s(e, "gameid"))) {
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("days")) {
                    if (date(d.getAsJsonObject().get("day").getAsInt()).equals(p.get("day"))) {
                        open = true;
                    }
                }
            }
        }
        if (!open || appliedReward(user, s(g, "gameid"), p.get("day")) != null) {
            return err("该日期没有可申请返利的充值");
        }
        if (dbl(p.get("total")) <= 0) {
            return err("请输入正确的充值金额");
        }
        JsonObject r = storeReward(user, g, p.get("day"), p.get("total"), p.get("youxiqufu"), p.get("jueseming"),
                p.getOrDefault("jueseid", ""), p.getOrDefault("extentsInfo", ""), Instant.now().getEpochSecond());
        return ok(obj("id", s(r, "id")), "申请已提交");
    }

    private JsonObject storeReward(String user, JsonObject g, String day, String total, String server, String role,
                                   String roleId, String remark, long addtime) {
        JsonObject r = obj("id", String.valueOf(nextId++), "username", user, "gameid", s(g, "gameid"), "gamename", s(g, "gamename"),
                "chongzhiriqi", day, "chongzhijine", total, "youxiqufu", server, "jueseming", role, "jueseid", roleId,
                "fl_jiaoseid", g.has("roleid") ? "角色ID" : "", "extentsInfo", remark, "addtime", String.valueOf(addtime));
        rewards.add(r);
        return r;
    }

    private JsonObject appliedReward(String user, String gameid, String day) {
        for (JsonObject r : rewards) {
            if (user.equals(s(r, "username")) && gameid.equals(s(r, "gameid")) && s(r, "chongzhiriqi").equals(day)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject cpsOrder(Map<String, String> p) {
        if (dbl(p.get("amount")) <= 0) {
            return err("请输入正确的充值金额");
        }
        return ok(obj("orderid", "CPS" + System.currentTimeMillis() + (nextId++), "pay_status", 0), "订单未支付");
    }

    /*************************** beans ***************************/

    private JsonObject game(JsonObject g, boolean tutui) {
        JsonObject o = new JsonObject();
        String id = s(g, "gameid");
        for (String k : new String[]{"gameid", "gamename", "apksize", "payrate", "gamedes", "fl_zuigaobili", "shouchong_amount", "is_btgame01"}) {
            o.add(k, g.get(k));
        }
        int rebate = rebate(g);
        add(o, "gameicon", base + "/img/g" + id + ".png", "genre_name", genreNames.get(s(g.getAsJsonArray("genres").get(0), null)),
                "packagename", "com.quavizo.game" + id, "game_download", (g.has("https") ? base.replace("http:", "https:") : base) + "/apk/" + id + ".apk", "fl_zuigaobili_text", rebate + "%",
                "zhuanshuyouxifuli", "上线即送VIP" + (rebate > 0 ? 10 : 3) + "<br/>每日登录领取元宝礼包",
                "bt_tequan", "<p>" + s(g, "gamename") + " 特权：</p><ul><li>充值比例 1:" + s(g, "payrate") + "</li><li>"
                        + (rebate > 0 ? "最高返利 " + rebate + "%" : "专属游戏福利") + "</li></ul>");
        if (g.has("game_download_error")) {
            o.add("game_download_error", g.get("game_download_error"));
        }
        if (g.has("speed")) {
            add(o, "game_download_jiasu", base + "/apk/" + id + "_jiasu.apk", "apkjiasudir", "jiasu/" + id);
        }
        for (int i = 1; i <= 3; i++) {
            o.addProperty("gameshoot" + i, base + "/img/s" + id + "_" + i + ".png");
        }
        if (rebate > 0) {
            o.addProperty("zhuanshuchongzhifanli", "单日充值满100元返利<font color='#FF4040'>" + rebate / 2
                    + "%</font><br/>单日充值满500元返利<font color='#FF4040'>" + rebate + "%</font>");
        }
        JsonArray tags = new JsonArray();
        int i = 0;
        for (JsonElement t : g.getAsJsonArray("tags")) {
            if ("首发".equals(t.getAsString())) {
                o.addProperty("shoufabiaoqian", "首发");
            }
            tags.add(obj("biaoqian", t, "bgcolor", TAG_COLORS[i++ % TAG_COLORS.length]));
        }
        o.add("biaoqianarr", tags);
        boolean pushed = tutui && g.has("tutui");
        o.addProperty("index_tutui", pushed ? 1 : 0);
        if (pushed) {
            add(o, "imgurl", base + "/img/b" + id + ".png", "title", s(g, "title"), "title2", s(g, "title2"));
        }
        return o;
    }

    private JsonObject cpsGame(JsonObject c, boolean detail) {
        JsonObject o = c.deepCopy();
        String cid = s(c, "cid");
        JsonObject plat = plat(c);
        add(o, "plat_name", plat.get("plat_name"), "plat_color", plat.get("plat_color"), "gameicon", base + "/img/cps_" + cid + ".png");
        if (detail) {
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                pics.add(base + "/img/cps_" + cid + "_" + i + ".png");
            }
            add(o, "game_download", base + "/apk/" + cid + ".apk", "packagename", "com.quavizo.cps." + cid, "pics", pics,
                    "cardlist", cardList(cid));
        }
        return o;
    }

    private JsonObject plat(JsonObject cpsGame) {
        for (JsonElement e : data.getAsJsonArray("plats")) {
            if (s(e, "plat_id").equals(s(cpsGame, "plat_id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonArray cardList(String gameid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cards.values()) {
            if (gameid.equals(s(c, "gameid"))) {
                JsonObject o = c.deepCopy();
                o.remove("stock");
                o.addProperty("libaokucun", stockLeft(c));
                a.add(o);
            }
        }
        return a;
    }

    private int stockLeft(JsonObject card) {
        return card.get("stock").getAsInt() - handedOut.getOrDefault(s(card, "cardid"), 0);
    }

    private static JsonObject newsItem(JsonObject n) {
        return obj("id", n.get("id"), "title", n.get("title"));
    }

    /*************************** H5 ***************************/

    private String h5(String name, Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "strategy":
            case "activities":
                String type = "strategy".equals(name) ? "gonglue" : "huodong";
                for (JsonElement e : data.getAsJsonArray("news")) {
                    if (type.equals(s(e, "type"))) {
                        b.append("<div class='item'><a href='activity?id=").append(s(e, "id")).append("'><h3>")
                                .append(s(e, "title")).append("</h3></a><p>").append(date(e.getAsJsonObject().get("day").getAsInt()))
                                .append("</p><p>").append(s(e, "content")).append("</p></div>");
                    }
                }
                return page("strategy".equals(name) ? "游戏攻略" : "活动中心", b.toString());
            case "activity":
                for (JsonElement e : data.getAsJsonArray("news")) {
                    if (s(e, "id").equals(p.get("id"))) {
                        return page(s(e, "title"), "<p>" + date(e.getAsJsonObject().get("day").getAsInt()) + "</p><p>" + s(e, "content") + "</p>");
                    }
                }
                return null;
            case "invite": {
                JsonObject inv = data.getAsJsonObject("invite");
                String user = p.get("username");
                return page(s(inv, "title"), "<p>" + s(inv, "content") + "</p><p>" + (empty(user) ? "登录后获取你的专属邀请码"
                        : "你的邀请码：" + user.replace("&", "&amp;").replace("<", "&lt;")) + "</p>");
            }
            case "zhuanyou": {
                JsonObject z = data.getAsJsonObject("zhuanyou");
                for (JsonElement rule : z.getAsJsonArray("rules")) {
                    b.append("<li>").append(rule.getAsString()).append("</li>");
                }
                return page(s(z, "title"), "<ol>" + b + "</ol>");
            }
            default:
                return null;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    /*************************** helpers ***************************/

    private static JsonObject ok(JsonElement data, String msg) {
        return obj("state", "ok", "msg", msg, "data", data);
    }

    private static JsonObject err(String msg) {
        return obj("state", "error", "msg", msg, "data", null);
    }

    /**
     * A JSON object (or o with) key, value, key, value … (values: JsonElement, Number, anything else as a string, null).
     */
    private static JsonObject obj(Object... kv) {
        return add(new JsonObject(), kv);
    }

    private static JsonObject add(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /**
     * One page (page from 1, pagecount rows) of the list; null past the end.
     */
    private static JsonElement paged(List<JsonObject> l, Map<String, String> p) {
        int page = num(p.get("page"), 1);
        int count = num(p.get("pagecount"), 10);
        int from = (page - 1) * count;
        if (page < 1 || count < 1 || from >= l.size()) {
            return JsonNull.INSTANCE;
        }
        JsonArray a = new JsonArray();
        l.subList(from, Math.min(l.size(), from + count)).forEach(a::add);
        return a;
    }

    private static int rebate(JsonObject g) {
        return num(s(g, "fl_zuigaobili"), 0);
    }

    /**
     * The date offsetDays from today, yyyy-MM-dd.
     */
    private static String date(int offsetDays) {
        return LocalDate.now().plusDays(offsetDays).toString();
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /**
     * The string value of e.key (or of e itself when key is null); "" when absent.
     */
    private static String s(JsonElement e, String key) {
        JsonElement v = e == null || e.isJsonNull() ? null : key == null ? e : e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
