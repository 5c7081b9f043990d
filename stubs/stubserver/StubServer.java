// Stands in for the app's own server (api.app.example, net/ApiService) and the star service: an in-memory HTTP
// server reached through the JVM's http.proxyHost/http.proxyPort; sms/getcode's log line stands in for the SMS gateway.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    static final String BASE = "http://api.app.example/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    private static HttpServer server;
    static Timer timer;
    static int seq;
    static Map<String, String> codes, logins, tokens, signKeys, current;
    static Map<String, Map<String, Object>> accounts, groups, robots, configs, replies, pushes;
    static Map<String, Game> games;
    static Map<String, byte[]> files;
    static Set<String> follows;
    static List<Map<String, Object>> chats, versions, appConfigs;

    static class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::handle);
                // started from a daemon thread so that its dispatcher thread is one too
                Thread t = new Thread(server::start);
                t.setDaemon(true);
                t.start();
                t.join();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return server.getAddress().getPort();
    }

    public static synchronized void reset() {
        if (timer != null) timer.cancel();
        timer = new Timer(true);
        seq = 10000;
        codes = new HashMap<>(); logins = new HashMap<>(); tokens = new HashMap<>(); signKeys = new HashMap<>();
        current = new HashMap<>(); accounts = new HashMap<>(); groups = new LinkedHashMap<>(); robots = new LinkedHashMap<>();
        configs = new HashMap<>(); replies = new LinkedHashMap<>(); pushes = new LinkedHashMap<>(); games = new HashMap<>();
        files = new HashMap<>(); follows = new HashSet<>(); chats = new ArrayList<>();
        versions = new ArrayList<>();
        addVersion(1, 0, "v1.0.0", "首个版本");
        appConfigs = new ArrayList<>(List.of(row("paramKey", "app_group_name", "paramValue", "一起来猜歌;猜图高手;成语大会;欢乐问答屋"),
                row("paramKey", "app_group_img", "paramValue", BASE + "game/0-0.png;" + BASE + "game/0-1.png;" + BASE + "game/0-2.png")));
    }

    /** Publishes a version (newest first in sysappversion/list) with its APK under files/. */
    public static synchronized void addVersion(int id, int updateType, String verCode, String updateInfo) {
        files.put("eg-" + id + ".apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        versions.add(0, row("id", id, "updateType", updateType, "verCode", verCode, "updateInfo", updateInfo, "url", BASE + "files/eg-" + id + ".apk"));
    }

    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/files/") || path.startsWith("/game/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                synchronized (StubServer.class) {
                    out = path.startsWith("/files/") ? files.get(name) : Game.media(name);
                }
                if (out == null) throw new Err("404", "文件不存在");
                type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".wav") ? "audio/wav"
                        : name.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                JsonObject p = new JsonObject();
                String q = ex.getRequestURI().getRawQuery();
                if (q != null) for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) p.addProperty(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("application/json") && body.length > 0) {
                    JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                            .forEach(e -> p.add(e.getKey(), e.getValue()));
                }
                Object data;
                synchronized (StubServer.class) {
                    data = api(path.substring(1), p, ex.getRequestHeaders().getFirst("token"), ct, body);
                }
                out = GSON.toJson(row("code", "200", "message", "成功", "data", data)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            String code = e instanceof Err ? ((Err) e).code : "500";
            out = GSON.toJson(row("code", code, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Object api(String api, JsonObject p, String token, String ct, byte[] body) throws Exception {
        switch (api) {
            case "sms/getcode": {
                String phone = need(p, "phone", "手机号码不能为空"), code = String.format("%06d", RND.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[sms] " + phone + " -> " + code);
                return null;
            }
            case "account/smsLogin": {
                String phone = need(p, "phone", "手机号码不能为空"), code = need(p, "code", "验证码不能为空");
                if (!code.equals(codes.get(phone))) throw new Err("400", "验证码错误");
                codes.remove(phone);
                return login("phone:" + phone, phone);
            }
            case "account/wxlogin":
                return login("wx:" + need(p, "code", "授权失败"), "");
            case "account/login3":
                return login(("2".equals(s(p, "type")) ? "ali:" : "qq:") + need(p, "openid", "授权失败"), "");
            case "account/alipayAuth":
                return "apiname=com.alipay.account.auth&app_id=eg&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                        + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + next();
            case "config/appConfigs":
                return appConfigs;
            case "sysappversion/list":
                return versions;
            case "wxpublic/app/star":
                return star(s(p, "star"), s(p, "duration"));
        }
        String me = token == null ? null : tokens.get(token);
        if (me == null) throw new Err("90009", "登录超时");
        Map<String, Object> acct = accounts.get(me);
        switch (api) {
            case "account/update": {
                acct.put("name", need(p, "name", "昵称不能为空"));
                acct.put("headImg", s(p, "headImg"));
                acct.put("sex", s(p, "sex"));
                ImStore.registerUser(me, s(p, "name"), s(p, "headImg"), (String) acct.get("sig"));
                return null;
            }
            case "account/list": {
                String kw = s(p, "keyword");
                return accounts.values().stream().filter(a -> !a.get("id").equals(me) && ("2".equals(s(p, "type"))
                                ? !kw.isEmpty() && (a.get("id").equals(kw) || a.get("name").toString().contains(kw))
                                : relation(me, (String) a.get("id")) == 2))
                        .map(a -> friend(me, a)).collect(Collectors.toList());
            }
            case "accountrelation/list": {
                boolean mine = !"2".equals(s(p, "type"));
                return page(accounts.values().stream().filter(a -> follows.contains(mine ? me + ">" + a.get("id") : a.get("id") + ">" + me))
                        .map(a -> friend(me, a)).collect(Collectors.toList()), p);
            }
            case "accountrelation/info":
                return friend(me, find(accounts, s(p, "aid"), "用户不存在"));
            case "accountrelation/save": {
                String aid = (String) find(accounts, s(p, "aid"), "用户不存在").get("id");
                if (aid.equals(me)) throw new Err("400", "不能关注自己");
                if (!"1".equals(s(p, "status"))) follows.remove(me + ">" + aid);
                else if (follows.add(me + ">" + aid)) {
                    if (follows.contains(aid + ">" + me)) ImStore.addFriend(me, aid);
                    else ImStore.addFriendApplication(me, aid, acct.get("name") + "关注了你");
                }
                return null;
            }
            case "group/info":
                return groupInfo(find(groups, s(p, "id"), "群不存在"));
            case "group/list": {
                String kw = s(p, "keyword");
                return groups.values().stream().filter(g -> "0".equals(g.get("type")) && open(g) && ("2".equals(s(p, "type"))
                                ? !kw.isEmpty() && (g.get("id").equals(kw) || name(g).contains(kw)) : members(g).contains(me)))
                        .map(StubServer::groupInfo).collect(Collectors.toList());
            }
            case "group/save": {
                TreeMap<String, String> m = new TreeMap<>();
                p.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive() && !e.getKey().equals("sign"))
                        .forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
                StringBuilder sb = new StringBuilder();
                m.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
                byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "key=" + signKeys.get(token)).getBytes(StandardCharsets.UTF_8));
                if (!String.format("%032x", new BigInteger(1, md5)).equals(s(p, "sign"))) throw new Err("400", "签名错误");
                if (!me.equals(s(p, "ownerAid"))) throw new Err("403", "无权操作");
                Map<String, Object> g = group(need(p, "name", "群名称不能为空"), "", me, "0", "Public");
                g.put("joinType", i(p, "joinType"));
                ImStore.group((String) g.get("id")).setGroupAddOpt(i(p, "joinType"));
                if (p.has("aids") && p.get("aids").isJsonArray()) for (JsonElement e : p.getAsJsonArray("aids")) {
                    if (accounts.containsKey(e.getAsString()) && !me.equals(e.getAsString())) ImStore.addGroupMember((String) g.get("id"), e.getAsString());
                }
                return g.get("id");
            }
            case "room/list": {
                String kw = s(p, "keyword");
                int by = i(p, "getType");
                Comparator<Map<String, Object>> c = by == 2 ? Comparator.comparingInt(g -> -members(g).size())
                        : by == 1 ? Comparator.comparing(g -> !games.containsKey(g.get("id"))) : (a, b) -> 0;
                List<Map<String, Object>> l = groups.values().stream().filter(g -> "1".equals(g.get("type")) && open(g)
                        && (by != 4 || g.get("id").equals(kw) || !kw.isEmpty() && name(g).contains(kw))).collect(Collectors.toList());
                Collections.reverse(l);
                l.sort(c);
                return page(l.stream().map(StubServer::roomBean).collect(Collectors.toList()), p);
            }
            case "room/enter": {
                Map<String, Object> g;
                if ("0".equals(s(p, "id"))) {
                    int max = i(p, "maxNum");
                    if (max <= 0 || max > 500) throw new Err("400", "人数必须在1到500之间");
                    g = group(need(p, "title", "房间名称不能为空"), s(p, "icon"), me, "1", "Meeting");
                    g.put("joinType", 2);
                    g.put("maxNum", max);
                } else {
                    g = find(groups, s(p, "id"), "房间不存在");
                    if (open(g) && !members(g).contains(me)) {
                        if (members(g).size() >= (int) g.getOrDefault("maxNum", 500)) throw new Err("400", "房间人数已满");
                        ImStore.addGroupMember((String) g.get("id"), me);
                    }
                }
                if (open(g)) current.put(me, (String) g.get("id"));
                return roomBean(g);
            }
            case "room/getroom": {
                Map<String, Object> g = groups.get(current.get(me));
                return g != null && open(g) && "1".equals(g.get("type")) && members(g).contains(me) ? groupInfo(g) : null;
            }
            case "room/del":
            case "room/change": {
                Map<String, Object> g = find(groups, s(p, "id"), "群不存在");
                if (!me.equals(g.get("ownerAid"))) throw new Err("403", "无权操作");
                if (api.equals("room/del")) {
                    g.put("status", "1");
                    games.remove(g.get("id"));
                } else if (!"1".equals(g.get("type"))) throw new Err("400", "不是游戏房间");
                else ImStore.group((String) g.get("id")).setGroupType("Public");
                g.put("type", "0");
                return null;
            }
            case "chat/game": {
                Map<String, Object> g = find(groups, s(p, "groupId"), "群不存在");
                Game game = games.get(g.get("id"));
                int op = i(p, "gameOperator");
                if (op == 2) {
                    if (game != null) game.repost();
                } else if (op == 4) {
                    if (game == null) throw new Err("400", "游戏已结束");
                    game.answer(me, s(p, "msgData"), i(p, "currentSize"));
                } else if (!me.equals(g.get("ownerAid"))) {
                    throw new Err("403", "只有房主可以操作游戏");
                } else if (op == 1) {
                    if (game != null) throw new Err("400", "游戏进行中");
                    int t = i(p, "gameType");
                    if (t < 1 || t > 8) throw new Err("400", "游戏类型错误");
                    games.put((String) g.get("id"), game = new Game(g, t));
                    game.start();
                } else if (op == 3) {
                    if (game == null) throw new Err("400", "没有进行中的游戏");
                    game.over();
                } else throw new Err("400", "操作错误");
                return null;
            }
            case "robot/list":
                return page(rows(robots, me, r -> true).stream().map(r -> {
                    Map<String, Object> b = new LinkedHashMap<>(r);
                    String birth = String.valueOf(r.get("birthday"));
                    b.put("age", birth.matches("\\d+") ? "" + (System.currentTimeMillis() - Long.parseLong(birth)) / 31557600000L : "");
                    return b;
                }).collect(Collectors.toList()), p);
            case "robot/save": {
                boolean isNew = s(p, "id").isEmpty();
                Map<String, Object> r = save(robots, p, me, "name", "callName", "sex", "type", "nature", "headImg", "birthday");
                if (isNew) r.put("alias", "eg_" + r.get("id"));
                return r.get("id");
            }
            case "robotconfig/info": {
                String rid = s(p, "robotId");
                List<Map<String, Object>> l = rows(configs, me, c -> rid.equals(c.get("robotId")));
                if (!l.isEmpty()) return l.get(0);
                Map<String, Object> c = row("id", next(), "aid", me, "robotId", rid, "newsStatus", "0", "starStatus", "0", "weatherStatus", "0");
                configs.put((String) c.get("id"), c);
                return c;
            }
            case "robotconfig/save":
                return save(configs, p, me).get("id");
            case "customreply/list":
                return page(rows(replies, me, r -> s(p, "robotId").equals(r.get("robotId"))), p);
            case "customreply/save":
                return save(replies, p, me, "keyWord", "replyText", "mateWay").get("id");
            case "timingpush/list":
                return page(rows(pushes, me, r -> s(p, "robotId").equals(r.get("robotId"))), p);
            case "timingpush/save":
                return save(pushes, p, me, "pushTime", "pushMsg", "cycleWeek").get("id");
            case "robot/delete":
            case "customreply/delete":
            case "timingpush/delete": {
                Map<String, Map<String, Object>> t = api.startsWith("robot") ? robots : api.startsWith("custom") ? replies : pushes;
                t.remove(own(t, s(p, "id"), me).get("id"));
                return null;
            }
            case "chat/save": {
                String msg = need(p, "msgData", "消息不能为空"), robot = s(p, "fromId");
                chats.add(row("fromId", robot, "speakId", me, "msgType", s(p, "msgType"), "msgData", msg, "insertTime", s(p, "insertTime")));
                String reply = rows(replies, me, r -> robot.equals(r.get("robotId")) && !"0".equals(r.get("status"))
                                && ("0".equals(r.get("mateWay")) ? msg.equals(r.get("keyWord")) : msg.contains(r.get("keyWord").toString())))
                        .stream().map(r -> r.get("replyText").toString()).findFirst().orElse("没有找到“" + msg + "”的自定义回复");
                chats.add(row("fromId", me, "speakId", robot, "msgType", "0", "msgData", reply, "insertTime", "" + System.currentTimeMillis()));
                return row("msgType", 0, "msgData", reply);
            }
            case "common/upload": {
                String b = new String(body, StandardCharsets.ISO_8859_1);
                if (ct.contains("boundary=")) for (String part : b.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
                    int h = part.indexOf("\r\n\r\n"), f = part.indexOf("filename=\"");
                    if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
                    String fn = f < 0 || f > h ? "" : part.substring(f + 10, part.indexOf('"', f + 10)), name = next()
                            + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
                    files.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    return BASE + "files/" + name;
                }
                throw new Err("400", "上传失败");
            }
        }
        throw new Err("404", "接口不存在");
    }

    static Object login(String key, String phone) {
        String id = logins.get(key);
        if (id == null) {
            logins.put(key, id = next());
            accounts.put(id, row("id", id, "name", "", "phone", phone, "headImg", "", "sex", "", "sign", "", "bgImg", ""));
        }
        Map<String, Object> a = accounts.get(id);
        String token = UUID.randomUUID().toString().replace("-", ""), sig = "sig" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        signKeys.put(token, Long.toHexString(RND.nextLong()));
        a.put("sig", sig);
        ImStore.registerUser(id, (String) a.get("name"), (String) a.get("headImg"), sig);
        return row("accountSecToken", token, "signKey", signKeys.get(token), "userInfo", row("id", id, "name", a.get("name"),
                "phone", a.get("phone"), "headImg", a.get("headImg"), "userSig", sig, "isNew", "".equals(a.get("name")) ? "0" : "1"));
    }

    static String star(String sign, String days) {
        if (!Arrays.asList("aries taurus gemini cancer leo virgo libra scorpio sagittarius capricorn aquarius pisces".split(" "))
                .contains(sign) || !days.matches("[1-9]\\d{0,2}")) throw new Err("400", "参数错误");
        int h = Math.abs((sign + LocalDate.now() + days).hashCode());
        String[] c = {"红色", "橙色", "黄色", "绿色", "蓝色", "紫色"}, k = {"综合运势", "爱情运势", "事业学业", "财富运势"};
        StringBuilder sb = new StringBuilder("1".equals(days) ? "今日运势" : "近" + days + "日运势");
        for (String s : k) {
            int n = h % 5 + 1;
            h /= 5;
            sb.append('\n').append(s).append('：').append("★".repeat(n)).append("☆".repeat(5 - n));
        }
        return sb.append("\n幸运颜色：").append(c[h % 6]).append("\n幸运数字：").append(h / 6 % 9 + 1).toString();
    }

    static Map<String, Object> group(String name, String face, String owner, String type, String imType) {
        String id = next();
        Map<String, Object> g = row("id", id, "name", name, "headImg", face, "ownerAid", owner, "type", type, "status", "0",
                "records", new LinkedList<String>());
        groups.put(id, g);
        ImStore.createGroup(id, name, face, owner, imType);
        return g;
    }

    static List<String> members(Map<String, Object> g) {
        return ImStore.members((String) g.get("id")).stream().map(V2TIMGroupMemberFullInfo::getUserID).collect(Collectors.toList());
    }

    static boolean open(Map<String, Object> g) {
        return "0".equals(g.get("status")) && ImStore.group((String) g.get("id")) != null;
    }

    /** The name as the IM group has it now (renamed there), else as created. */
    static String name(Map<String, Object> g) {
        V2TIMGroupInfo i = ImStore.group((String) g.get("id"));
        return i == null ? (String) g.get("name") : i.getGroupName();
    }

    static String face(Map<String, Object> g) {
        V2TIMGroupInfo i = ImStore.group((String) g.get("id"));
        return i == null ? (String) g.get("headImg") : i.getFaceUrl();
    }

    /** The join option as the IM group has it now (changed there), else as created. */
    static int joinType(Map<String, Object> g) {
        V2TIMGroupInfo i = ImStore.group((String) g.get("id"));
        return i == null ? (int) g.getOrDefault("joinType", 0) : i.getGroupAddOpt();
    }

    static List<Map<String, Object>> memberBeans(Map<String, Object> g) {
        return members(g).stream().map(accounts::get).filter(Objects::nonNull)
                .map(a -> row("id", a.get("id"), "name", a.get("name"), "headImg", a.get("headImg"))).collect(Collectors.toList());
    }

    static Map<String, Object> groupInfo(Map<String, Object> g) {
        return row("id", g.get("id"), "name", name(g), "headImg", face(g), "ownerAid", g.get("ownerAid"), "robotAid", "",
                "type", g.get("type"), "joinType", joinType(g), "groupMembers", memberBeans(g));
    }

    static Map<String, Object> roomBean(Map<String, Object> g) {
        Game game = games.get(g.get("id"));
        return row("gid", g.get("id"), "title", name(g), "icon", face(g), "aid", g.get("ownerAid"), "num", "" + members(g).size(),
                "chatStatus", open(g) ? "0" : "1", "statusDesc", game == null ? "" : Game.NAMES[game.type],
                "records", g.get("records"), "members", memberBeans(g));
    }

    static int relation(String me, String other) {
        return follows.contains(me + ">" + other) ? follows.contains(other + ">" + me) ? 2 : 1 : 0;
    }

    static Map<String, Object> friend(String me, Map<String, Object> a) {
        return row("id", a.get("id"), "name", a.get("name"), "headImg", a.get("headImg"), "sign", a.get("sign"),
                "bgImg", a.get("bgImg"), "status", relation(me, (String) a.get("id")));
    }

    static List<Map<String, Object>> rows(Map<String, Map<String, Object>> t, String me, Predicate<Map<String, Object>> f) {
        return t.values().stream().filter(r -> me.equals(r.get("aid")) && f.test(r)).collect(Collectors.toList());
    }

    static Map<String, Object> own(Map<String, Map<String, Object>> t, String id, String me) {
        Map<String, Object> r = t.get(id);
        if (r == null || !me.equals(r.get("aid"))) throw new Err("404", "数据不存在");
        return r;
    }

    /** A save without id creates the row (the listed fields required), with id merges the fields sent. */
    static Map<String, Object> save(Map<String, Map<String, Object>> t, JsonObject p, String me, String... required) {
        Map<String, Object> r;
        if (s(p, "id").isEmpty()) {
            for (String k : required) need(p, k, "部分数据为空");
            r = row("id", next(), "aid", me);
            t.put((String) r.get("id"), r);
        } else r = own(t, s(p, "id"), me);
        p.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive() && !e.getKey().equals("id") && !e.getKey().equals("aid"))
                .forEach(e -> r.put(e.getKey(), e.getValue().getAsString()));
        return r;
    }

    static Map<String, Object> find(Map<String, Map<String, Object>> t, String id, String msg) {
        if (!t.containsKey(id)) throw new Err("404", msg);
        return t.get(id);
    }

    static Map<String, Object> page(List<?> l, JsonObject p) {
        int lim = i(p, "limit") > 0 ? i(p, "limit") : 20, from = Math.min(l.size(), (Math.max(1, i(p, "page")) - 1) * lim);
        return row("data", new ArrayList<>(l.subList(from, Math.min(l.size(), from + lim))));
    }

    static String next() {
        return "" + ++seq;
    }

    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    static String need(JsonObject p, String k, String msg) {
        if (s(p, k).isEmpty()) throw new Err("400", msg);
        return s(p, k);
    }

    static int i(JsonObject p, String k) {
        try {
            return Integer.parseInt(s(p, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
