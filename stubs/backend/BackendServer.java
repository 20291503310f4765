// Stand-in for the app's backend server (the "api/..." user, friend, box and match API, "wxpay/appPay" and the avatar object store), in memory on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final int OK = 20000;
    private static final String DATA_FILE = "stubs/backend/boxes.json";
    private static final Set<String> BARE = new HashSet<>(Arrays.asList("/api/friend/friendlist", "/api/friend/requestlist",
            "/api/friend/commonBox", "/api/match/searchBoxLike", "/api/friend/searchFriendLike", "/api/user/searchUser",
            "/api/user/logout", "/api/user/revoke", "/wxpay/appPay"));
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("/api/user/veri_code", "/api/user/register", "/api/user/login"));
    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList("/api/user/veri_code", "/api/user/register",
            "/api/user/login", "/api/user/logout", "/api/user/revoke", "/api/user/get_user", "/api/user/edit_user",
            "/api/user/edit_avatar", "/api/user/getCert", "/api/user/submitCert", "/api/user/submitReport", "/api/user/searchUser",
            "/api/friend/friendlist", "/api/friend/requestlist", "/api/friend/request", "/api/friend/accept", "/api/friend/delete",
            "/api/friend/commonBox", "/api/friend/searchFriendLike", "/api/match/searchBoxLike", "/api/match/joinBox",
            "/api/match/myBox", "/api/match/topBox", "/api/match/quitBox", "/api/match/getRemainQuota", "/api/match/match",
            "/api/env/getPrice", "/wxpay/appPay"));

    /** A refused call: code and msg of the envelope. */
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Data {
        int price;
        String appid;
        String partnerid;
        List<Box> boxes;
    }

    private static class Box {
        int id;
        String name;
        String avatar;
        String code;
    }

    private static class User {
        int id;
        int sex;
        int status = 1;
        int quota;
        String phone, pwd, chatPwd, nickname, avatar = "", city, birthday, userNumber, addtime, logintime, realname, idcard;
        final Set<Integer> friends = new LinkedHashSet<>();
    }

    private static class Member {
        int boxid, userid, isTop;
        long toptime;
    }

    private static class FriendRequest {
        int from, to;
        String name, avatar;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Data data;
    private final String payKey;
    private final Map<Integer, Box> boxes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private int nextUserId = 1, nextOrder = 1;

    private BackendServer(int port) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Data.class);
        for (Box b : data.boxes) {
            boxes.put(b.id, b);
        }
        payKey = hex(32);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println("BackendServer listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test only: the last code sent to that phone (null if none is pending). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Test only: adds match quota, as a completed payment would. */
    public synchronized void grantQuota(int userId, int count) {
        User u = users.get(userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        u.quota += count;
    }

    /** Test only: makes the user an agent (status 2), as the operator would. */
    public synchronized void makeAgent(int userId) {
        users.get(userId).status = 2;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/oss/") && path.length() > 5) {
                String key = path.substring(5);
                synchronized (this) {
                    if ("PUT".equals(method)) {
                        objects.put(key, body);
                        String ct = ex.getRequestHeaders().getFirst("Content-Type");
                        objectTypes.put(key, ct == null ? "application/octet-stream" : ct);
                        out = json(envelope(OK, "上传成功", key));
                    } else if ("GET".equals(method) && objects.containsKey(key)) {
                        out = objects.get(key);
                        type = objectTypes.get(key);
                    } else {
                        status = 404;
                        out = json(envelope(40400, "文件不存在", null));
                    }
                }
            } else {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                String text = new String(body, StandardCharsets.UTF_8);
                JsonObject jsonBody = null;
                if (ct != null && ct.contains("json") && !text.trim().isEmpty()) {
                    jsonBody = gson.fromJson(text, JsonObject.class);
                } else if (ct != null && ct.contains("x-www-form-urlencoded")) {
                    p.putAll(parse(text));
                }
                Object answer;
                try {
                    if (!ROUTES.contains(path)) {
                        throw new Fail(40400, "接口不存在");
                    }
                    String token = ex.getRequestHeaders().getFirst("token");
                    synchronized (this) {
                        User me = OPEN.contains(path) ? null : auth(token, p);
                        answer = call(path, p, jsonBody, me, token, ex.getRequestHeaders().getFirst("Host"));
                    }
                    if (!BARE.contains(path)) {
                        answer = envelope(OK, "成功", answer);
                    }
                } catch (Fail f) {
                    answer = envelope(f.code, f.getMessage(), null);
                    // bare answers have no code to test, so their refusals are also HTTP errors
                    if (f.code == 40400) {
                        status = 404;
                    } else if (BARE.contains(path)) {
                        status = f.code == 50008 ? 401 : 400;
                    }
                }
                out = json(answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = json(envelope(50000, "服务器内部错误", null));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private User auth(String token, Map<String, String> p) {
        Integer id = token == null ? null : tokens.get(token);
        if (id == null || !users.containsKey(id)) {
            throw new Fail(50008, "无效的Token");
        }
        String other = p.get("token");
        if (other != null && !other.isEmpty() && !id.equals(tokens.get(other))) {
            throw new Fail(50008, "无效的Token");
        }
        if (p.containsKey("userid") && !p.get("userid").equals(String.valueOf(id))) {
            throw new Fail(50005, "无权操作其他用户的数据");
        }
        return users.get(id);
    }

    private Object call(String path, Map<String, String> p, JsonObject body, User me, String token, String host) {
        switch (path) {
            case "/api/user/veri_code": return veriCode(p);
            case "/api/user/register": return register(p);
            case "/api/user/login": return login(p);
            case "/api/user/logout": return logout(token, me);
            case "/api/user/revoke": return revoke(me);
            case "/api/user/get_user": return userInfo(me);
            case "/api/user/edit_user": return editUser(body, me);
            case "/api/user/edit_avatar": return editAvatar(p, me);
            case "/api/user/getCert": return getCert(me);
            case "/api/user/submitCert": return submitCert(p, me);
            case "/api/user/submitReport": return submitReport(p, me);
            case "/api/user/searchUser": return searchUser(p, me);
            case "/api/friend/friendlist": return friendList(p, me);
            case "/api/friend/requestlist": return requestList(p, me);
            case "/api/friend/request": return friendRequest(p, me);
            case "/api/friend/accept": return accept(p, me);
            case "/api/friend/delete": return deleteFriend(p, me);
            case "/api/friend/commonBox": return commonBox(p, me);
            case "/api/friend/searchFriendLike": return searchFriendLike(p, me);
            case "/api/match/searchBoxLike": return searchBoxLike(p, host);
            case "/api/match/joinBox": return joinBox(p, me);
            case "/api/match/myBox": return myBox(p, me, host);
            case "/api/match/topBox": return topBox(p, me);
            case "/api/match/quitBox": return quitBox(p, me);
            case "/api/match/getRemainQuota": return me.quota;
            case "/api/match/match": return match(p, me);
            case "/api/env/getPrice": return map("price", data.price);
            case "/wxpay/appPay": return appPay(p, me);
            default: throw new Fail(40400, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- user

    private Object veriCode(Map<String, String> p) {
        String phone = phone(p);
        User u = byPhone(phone);
        if ("register".equals(p.get("type")) && u != null) {
            throw new Fail(50001, "该手机号已注册");
        }
        if ("login".equals(p.get("type")) && u == null) {
            throw new Fail(50004, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] veri_code for " + phone + ": " + code);
        return null;
    }

    private Object register(Map<String, String> p) {
        String phone = phone(p);
        String pwd = p.get("password");
        if (empty(pwd)) {
            throw new Fail(50001, "请输入密码");
        }
        if (byPhone(phone) != null) {
            throw new Fail(50001, "该手机号已注册");
        }
        checkCode(phone, p.get("veri_code"));
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.pwd = pwd.toLowerCase();
        u.chatPwd = hex(16);
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.userNumber = String.valueOf(10000000 + u.id);
        u.addtime = now();
        users.put(u.id, u);
        return null;
    }

    private Object login(Map<String, String> p) {
        String phone = phone(p);
        User u = byPhone(phone);
        if (u == null) {
            throw new Fail(50004, "该手机号未注册");
        }
        String pwd = p.get("password");
        if (!empty(pwd)) {
            if (!pwd.equalsIgnoreCase(u.pwd)) {
                throw new Fail(50002, "密码错误");
            }
        } else {
            checkCode(phone, p.get("veri_code"));
        }
        String token = hex(32);
        tokens.put(token, u.id);
        u.logintime = now();
        return loginBens(u, token);
    }

    private Object logout(String token, User me) {
        tokens.remove(token);
        return userInfo(me);
    }

    private Object revoke(User me) {
        if (me.quota > 0) {
            throw new Fail(50002, "您还有剩余匹配次数，暂不能注销");
        }
        users.remove(me.id);
        tokens.values().removeIf(id -> id == me.id);
        members.removeIf(m -> m.userid == me.id);
        requests.removeIf(r -> r.from == me.id || r.to == me.id);
        for (User u : users.values()) {
            u.friends.remove(me.id);
        }
        return userInfo(me);
    }

    private Object editUser(JsonObject b, User me) {
        if (b == null) {
            throw new Fail(50001, "参数错误");
        }
        if (has(b, "id") && b.get("id").getAsInt() != me.id) {
            throw new Fail(50005, "无权操作其他用户的数据");
        }
        if (has(b, "nickname") && !b.get("nickname").getAsString().trim().isEmpty()) {
            me.nickname = b.get("nickname").getAsString().trim();
        }
        if (has(b, "avatar")) {
            me.avatar = b.get("avatar").getAsString();
        }
        if (has(b, "sex") && (b.get("sex").getAsInt() == 1 || b.get("sex").getAsInt() == 2)) {
            me.sex = b.get("sex").getAsInt();
        }
        if (has(b, "city")) {
            me.city = b.get("city").getAsString();
        }
        if (has(b, "birthday")) {
            me.birthday = b.get("birthday").getAsString();
        }
        // the stored LoginBens carries the chat password in that field: it is not a new login password
        if (has(b, "password") && !b.get("password").getAsString().isEmpty() && !b.get("password").getAsString().equals(me.chatPwd)) {
            me.pwd = b.get("password").getAsString().toLowerCase();
        }
        return userInfo(me);
    }

    private Object editAvatar(Map<String, String> p, User me) {
        if (empty(p.get("filename"))) {
            throw new Fail(50001, "头像地址不能为空");
        }
        me.avatar = p.get("filename");
        return userInfo(me);
    }

    private Object getCert(User me) {
        if (me.idcard == null) {
            throw new Fail(50003, "未实名认证");
        }
        return map("realname", me.realname, "idcard", me.idcard);
    }

    private Object submitCert(Map<String, String> p, User me) {
        if (me.idcard != null) {
            throw new Fail(50001, "您已完成实名认证");
        }
        String name = p.get("realname");
        String idcard = p.get("idcard");
        if (empty(name) || empty(idcard)) {
            throw new Fail(50001, "姓名和身份证号不能为空");
        }
        me.realname = name.trim();
        me.idcard = idcard.toUpperCase();
        return getCert(me);
    }

    private Object submitReport(Map<String, String> p, User me) {
        int target = intParam(p, "objectid");
        if (!users.containsKey(target) || target == me.id) {
            throw new Fail(50004, "举报对象不存在");
        }
        if (empty(p.get("type")) || "0".equals(p.get("type")) || empty(p.get("content"))) {
            throw new Fail(50001, "举报分类或内容不能为空");
        }
        int id = reports.size() + 1;
        reports.add(map("id", id, "userid", me.id, "objectid", target, "type", p.get("type"), "content", p.get("content"), "addtime", now()));
        return id;
    }

    private Object searchUser(Map<String, String> p, User me) {
        String phone = p.get("phone");
        List<Object> friend = new ArrayList<>();
        List<Object> user = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id != me.id && u.phone.equals(phone)) {
                (me.friends.contains(u.id) ? friend : user).add(map("id", u.id, "nickname", u.nickname, "phone", u.phone, "avatar", u.avatar));
            }
        }
        if (friend.isEmpty() && user.isEmpty()) {
            throw new Fail(50004, "没有该用户");
        }
        return map("friend", friend, "user", user);
    }

    // ---------------------------------------------------------------- friend

    private Object friendList(Map<String, String> p, User me) {
        List<Object> list = new ArrayList<>();
        for (int id : me.friends) {
            User u = users.get(id);
            list.add(map("id", u.id, "city", u.city, "logintime", u.logintime, "sex", u.sex, "addtime", u.addtime,
                    "nickname", u.nickname, "avatar", u.avatar, "userNumber", u.userNumber, "phone", u.phone,
                    "birthday", u.birthday, "type", u.status));
        }
        return page(list, p);
    }

    private Object requestList(Map<String, String> p, User me) {
        List<Object> list = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.to == me.id) {
                User u = users.get(r.from);
                list.add(map("peerid", r.from, "peer_avatar", empty(r.avatar) ? u.avatar : r.avatar,
                        "peer_name", empty(r.name) ? u.nickname : r.name));
            }
        }
        return page(list, p);
    }

    private Object friendRequest(Map<String, String> p, User me) {
        User peer = peer(p, "peerid");
        if (peer.id == me.id) {
            throw new Fail(50001, "不能添加自己为好友");
        }
        if (me.friends.contains(peer.id)) {
            throw new Fail(50003, "你们已经是好友了");
        }
        requests.removeIf(r -> r.from == me.id && r.to == peer.id);
        FriendRequest r = new FriendRequest();
        r.from = me.id;
        r.to = peer.id;
        r.name = p.get("user_name");
        r.avatar = p.get("user_avatar");
        requests.add(r);
        return map("peerid", peer.id);
    }

    private Object accept(Map<String, String> p, User me) {
        User peer = peer(p, "peerid");
        boolean asked = requests.stream().anyMatch(r -> r.from == peer.id && r.to == me.id);
        if (!asked) {
            throw new Fail(50003, "没有该好友申请");
        }
        befriend(me, peer);
        return map("peerid", peer.id);
    }

    private Object deleteFriend(Map<String, String> p, User me) {
        int id = intParam(p, "friendid");
        User peer = users.get(id);
        if (peer == null) {
            throw new Fail(50004, "该用户不存在");
        }
        if (!me.friends.contains(id)) {
            throw new Fail(50003, "你们还不是好友");
        }
        me.friends.remove(id);
        peer.friends.remove(me.id);
        return null;
    }

    private Object commonBox(Map<String, String> p, User me) {
        int peer = intParam(p, "peerid");
        List<Object> list = new ArrayList<>();
        for (Box b : boxes.values()) {
            if (member(b.id, me.id) != null && member(b.id, peer) != null) {
                list.add(map("name", b.name));
            }
        }
        return list;
    }

    private Object searchFriendLike(Map<String, String> p, User me) {
        String keyword = p.getOrDefault("keyword", "");
        List<Object> list = new ArrayList<>();
        for (int id : me.friends) {
            User u = users.get(id);
            if (u.nickname != null && u.nickname.contains(keyword)) {
                list.add(map("id", u.id, "nickname", u.nickname, "avatar", u.avatar));
            }
        }
        return page(list, p);
    }

    // ---------------------------------------------------------------- box and match

    private Object searchBoxLike(Map<String, String> p, String host) {
        String name = p.getOrDefault("name", "");
        List<Object> list = new ArrayList<>();
        for (Box b : boxes.values()) {
            if (b.name.contains(name)) {
                list.add(map("id", b.id, "name", b.name, "avatar", boxAvatar(b, host)));
            }
        }
        return list;
    }

    private Object joinBox(Map<String, String> p, User me) {
        Box b = box(p);
        if (!b.code.equals(p.get("code"))) {
            throw new Fail(50002, "口令错误");
        }
        if (member(b.id, me.id) != null) {
            throw new Fail(50001, "您已经在该盒子里了");
        }
        Member m = new Member();
        m.boxid = b.id;
        m.userid = me.id;
        members.add(m);
        return null;
    }

    private Object myBox(Map<String, String> p, User me, String host) {
        List<Member> mine = new ArrayList<>();
        for (Member m : members) {
            if (m.userid == me.id) {
                mine.add(m);
            }
        }
        // pinned first (latest pin on top), then the others in joining order
        mine.sort((a, b) -> a.isTop != b.isTop ? b.isTop - a.isTop : Long.compare(b.toptime, a.toptime));
        List<Object> list = new ArrayList<>();
        for (Member m : mine) {
            Box b = boxes.get(m.boxid);
            list.add(map("id", b.id, "name", b.name, "avatar", boxAvatar(b, host), "top", m.isTop));
        }
        return page(list, p);
    }

    private Object topBox(Map<String, String> p, User me) {
        Member m = myMember(p, me);
        m.isTop = m.isTop == 1 ? 0 : 1;
        m.toptime = m.isTop == 1 ? System.nanoTime() : 0;
        return m.isTop;
    }

    private Object quitBox(Map<String, String> p, User me) {
        Member m = myMember(p, me);
        members.remove(m);
        return m.boxid;
    }

    private Object match(Map<String, String> p, User me) {
        Member mine = myMember(p, me);
        if (me.quota <= 0) {
            throw new Fail(50002, "剩余匹配次数不足，请先购买");
        }
        for (Member m : members) {
            if (m.boxid == mine.boxid && m.userid != me.id && !me.friends.contains(m.userid)) {
                User peer = users.get(m.userid);
                me.quota--;
                befriend(me, peer);
                List<Object> list = new ArrayList<>();
                list.add(map("userid", peer.id, "avatar", peer.avatar, "nickname", peer.nickname));
                return list;
            }
        }
        throw new Fail(50003, "该暂时未匹配到用户，请选择其他交友圈或下次再试！");
    }

    // ---------------------------------------------------------------- pay (nothing gets paid: WeChat pay is not reachable here)

    private Object appPay(Map<String, String> p, User me) {
        int amount = intParam(p, "amount");
        if (amount <= 0 || data.price <= 0 || amount % data.price != 0) {
            throw new Fail(50001, "支付金额有误");
        }
        String orderId = "WX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrder++);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("appid", data.appid);
        pay.put("noncestr", hex(16));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", data.partnerid);
        // WeChat's app payment takes the prepayid returned by its unified-order API; this stub
        // puts its own "WX"-prefixed local order number there instead.
        pay.put("prepayid", orderId);
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : pay.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The string follows WeChat's MD5 signing form: the six fields in ASCII key order joined
        // with &, then key=, with the digest uppercased. The key here is drawn at random at start
        // and is not a merchant's API key, so WeChat would not accept this sign.
        pay.put("sign", md5(s + "key=" + payKey).toUpperCase());
        return pay;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> loginBens(User u, String token) {
        return map("id", u.id, "token", token, "phone", u.phone, "password", u.chatPwd, "nickname", u.nickname, "avatar", u.avatar,
                "sex", u.sex, "city", u.city, "birthday", u.birthday, "userNumber", u.userNumber, "status", u.status);
    }

    private Map<String, Object> userInfo(User u) {
        return map("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "city", u.city,
                "birthday", u.birthday, "userNumber", u.userNumber, "status", u.status, "type", u.status);
    }

    private void befriend(User a, User b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
        requests.removeIf(r -> (r.from == a.id && r.to == b.id) || (r.from == b.id && r.to == a.id));
    }

    private void checkCode(String phone, String code) {
        if (empty(code) || !code.equals(codes.get(phone))) {
            throw new Fail(50002, "验证码错误");
        }
        codes.remove(phone);
    }

    private String phone(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(50001, "手机号格式不正确");
        }
        return phone;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User peer(Map<String, String> p, String key) {
        User u = users.get(intParam(p, key));
        if (u == null) {
            throw new Fail(50004, "该用户不存在");
        }
        return u;
    }

    private Box box(Map<String, String> p) {
        Box b = boxes.get(intParam(p, "boxid"));
        if (b == null) {
            throw new Fail(50004, "该盒子不存在");
        }
        return b;
    }

    private Member member(int boxid, int userid) {
        for (Member m : members) {
            if (m.boxid == boxid && m.userid == userid) {
                return m;
            }
        }
        return null;
    }

    private Member myMember(Map<String, String> p, User me) {
        Member m = member(box(p).id, me.id);
        if (m == null) {
            throw new Fail(50001, "您还没有加入该盒子");
        }
        return m;
    }

    private String boxAvatar(Box b, String host) {
        if (empty(b.avatar) || b.avatar.contains("://")) {
            return b.avatar;
        }
        return "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/oss/" + b.avatar;
    }

    private static List<Object> page(List<Object> list, Map<String, String> p) {
        try {
            int num = Integer.parseInt(p.getOrDefault("pageNum", "1"));
            int size = Integer.parseInt(p.getOrDefault("pageSize", String.valueOf(Math.max(list.size(), 1))));
            int from = Math.max(num - 1, 0) * Math.max(size, 1);
            return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        } catch (NumberFormatException e) {
            throw new Fail(50001, "分页参数错误");
        }
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            throw new Fail(50001, "参数错误：" + key);
        }
    }

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int len) {
        StringBuilder s = new StringBuilder();
        while (s.length() < len) {
            s.append(Integer.toHexString(random.nextInt(16)));
        }
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
