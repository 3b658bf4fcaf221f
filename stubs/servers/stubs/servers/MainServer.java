package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The main replacement server: unified auth and the legacy customer API, server list, rights, watchlist (/self), and,
 * through {@link ContentRoutes}, the DhApi, info/CMS, limit-up-reason, AI-selection and factor roles. Routes match on
 * the path suffix; service prefixes (/investment-adviser, -customer, -live, -content) are ignored.
 */
final class MainServer {
    private final ReplacementServers servers;
    private final Store store;
    private final MarketData md;
    private final ContentRoutes content;

    /** Thrown by a route to answer with an error code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    MainServer(ReplacementServers servers) {
        this.servers = servers;
        this.store = servers.store;
        this.md = servers.market;
        this.content = new ContentRoutes(servers, this);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Net.Req r = Net.read(ex);
            String p = normalize(r.path);
            if (p.startsWith("files/") && "GET".equals(r.method)) {
                byte[] f = store.uploads.get(p.substring(6));
                if (f == null) Net.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else Net.send(ex, 200, p.endsWith(".apk") ? "application/vnd.android.package-archive" : p.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", f);
                return;
            }
            if (p.startsWith("h5/") || p.endsWith(".html")) {
                Net.send(ex, 200, "text/html; charset=utf-8", content.page(p, r.params).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply;
            try {
                reply = route(p, r);
                if (reply == null) reply = content.route(p, r);
                if (reply == null) {
                    Net.send(ex, 404, "application/json; charset=utf-8", Net.GSON.toJson(err(404, "no such path: " + r.path)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } catch (Fail f) {
                reply = err(f.code, f.getMessage());
            }
            Net.sendJson(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Net.sendJson(ex, err(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.startsWith("investment-adviser")) {
            int slash = p.indexOf('/');
            p = slash < 0 ? "" : p.substring(slash + 1);
        }
        return p;
    }

    static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("result", Net.tree(result));
        return o;
    }

    static JsonObject err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", msg);
        o.add("result", null);
        return o;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String asMd5(String pwd) {
        return pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase(Locale.ROOT) : md5(pwd);
    }

    /** The session code of a request: header first, then the body. */
    static String session(Net.Req r) {
        String h = r.sessionHeader;
        if (h != null && !h.isEmpty()) return h;
        return r.str("sessionCode");
    }

    /** Resolves the session of a call that needs one: unknown/expired → 401, superseded → 1031. */
    Store.Account need(Net.Req r) {
        String sc = session(r);
        int c = store.check(sc);
        if (c == 401) throw new Fail(401, "登录已失效，请重新登录");
        if (c == 1031) throw new Fail(1031, "您的账号已在其他设备登录");
        return store.accountOf(sc);
    }

    /** The account of a call where a session is optional (null for a guest); a superseded session still gets 1031. */
    Store.Account maybe(Net.Req r) {
        String sc = session(r);
        if (sc == null || sc.isEmpty()) return null;
        int c = store.check(sc);
        if (c == 1031) throw new Fail(1031, "您的账号已在其他设备登录");
        return c == 0 ? store.accountOf(sc) : null;
    }

    // ---------------------------------------------------------------- beans

    Map<String, Object> userInfo(Store.Account a, String sessionCode) {
        return Net.map("id", a.id, "customerId", a.id, "account", a.account, "loginName", a.account, "mobile", a.mobile,
                "nickName", a.nickName, "pic", a.pic, "introduce", a.introduce, "level", a.level, "beginDate", a.beginDate,
                "endDate", a.endDate, "sessionCode", sessionCode, "signAgreement", a.signAgreement,
                "registerChannel", a.registerChannel, "identities", a.identities, "androidVersion", versionNumber(),
                "orgCode", "0011", "packageName", a.packageName);
    }

    Map<String, Object> loginRes(Store.Account a, String sessionCode, boolean first) {
        return Net.map("sessionCode", sessionCode, "isFirstLogin", first,
                "extend", Net.map("level", a.level, "packageName", a.packageName, "androidVersion", versionNumber()),
                "customerInfo", userInfo(a, sessionCode));
    }

    String versionNumber() { return Net.str(store.content.getAsJsonObject("version"), "versionNumber"); }

    // ---------------------------------------------------------------- routes

    JsonElement route(String p, Net.Req r) {
        switch (p) {
            // ---- unified auth
            case "customer/loginAccount": {
                Store.Account a = store.byLogin(r.str("account"));
                if (a == null) throw new Fail(1001, "账号不存在");
                if (a.pwdMd5.isEmpty() || !a.pwdMd5.equalsIgnoreCase(r.str("password"))) throw new Fail(1002, "账号或密码错误");
                Store.Session s = store.login(a);
                return ok(loginRes(a, s.code, false));
            }
            case "customer/loginMobile": {
                String mobile = r.str("mobile");
                smsOrFail(mobile, null, r.str("verificationCode"));
                Store.Account a = store.byMobile(mobile);
                boolean first = a == null;
                if (a == null) a = store.register(mobile);
                Store.Session s = store.login(a);
                return ok(loginRes(a, s.code, first || a.firstLogin));
            }
            case "customer/register": {
                String mobile = r.str("mobile");
                smsOrFail(mobile, null, r.str("verificationCode"));
                if (store.byMobile(mobile) != null) throw new Fail(1003, "该手机号已注册");
                Store.Account a = store.register(mobile);
                // the legacy form also carries pwd (md5) and loginName; without one the first password is the mobile's
                // last six digits, as the app stores it for its auto-login (RegisterResetViewModel.submitRegister)
                if (!r.str("pwd").isEmpty()) { a.pwdMd5 = asMd5(r.str("pwd")); a.firstLogin = false; }
                else a.pwdMd5 = md5(mobile.substring(mobile.length() - 6));
                if (!r.str("loginName").isEmpty() && store.byLogin(r.str("loginName")) == null) a.account = r.str("loginName");
                Store.Session s = store.login(a);
                if (r.params.has("loginName")) return ok(userInfo(a, s.code));
                return ok(loginRes(a, s.code, a.pwdMd5.isEmpty()));
            }
            case "customer/send_sms": {
                String mobile = r.str("mobile");
                if (!mobile.matches("1\\d{10}")) throw new Fail(1004, "手机号格式不正确");
                String type = r.str("type").isEmpty() ? r.str("use") : r.str("type");
                store.sendSms(mobile, type);
                return ok("发送成功");
            }
            case "customer/checkverificationCode": {
                int c = store.checkSms(r.str("mobile"), r.str("type"), r.str("verificationCode"));
                if (c == 2) throw new Fail(2, "验证码已过期");
                if (c != 0) throw new Fail(1, "验证码错误");
                return ok("验证通过");
            }
            case "customer/check_session": {
                Store.Account a = need(r);
                Store.Session s = store.sessions.get(session(r));
                s.expiry = System.currentTimeMillis() + Store.SESSION_MILLIS;
                return ok(s.code);
            }
            case "customer/reset_pwd": {
                String mobile = r.str("mobile");
                smsOrFail(mobile, null, r.str("verificationCode"));
                Store.Account a = store.byMobile(mobile);
                if (a == null) throw new Fail(1001, "账号不存在");
                String pwd = r.str("pwd").isEmpty() ? r.str("newPwd") : r.str("pwd");
                if (pwd.isEmpty()) throw new Fail(1005, "密码不能为空");
                a.pwdMd5 = asMd5(pwd);
                return ok("修改成功");
            }
            case "customer/resetPwdNoAuth": {
                Store.Account a = need(r);
                String pwd = r.str("pwd");
                if (pwd.isEmpty() || !pwd.equals(r.str("confirmPwd"))) throw new Fail(1006, "两次输入的密码不一致");
                a.pwdMd5 = asMd5(pwd);
                a.firstLogin = false;
                return ok("设置成功");
            }
            case "customer/skipResetPwd": {
                Store.Account a = need(r);
                a.firstLogin = false;
                return ok("success");
            }
            case "customer/modify_info": {
                Store.Account a = need(r);
                if (r.params.has("nickName")) a.nickName = r.str("nickName");
                if (r.params.has("name")) a.nickName = r.str("name");
                if (r.params.has("pic")) a.pic = r.str("pic");
                if (r.params.has("introduce")) a.introduce = r.str("introduce");
                return ok(userInfo(a, session(r)));
            }
            case "customer/update_cust": {
                Store.Account a = need(r);
                if (r.params.has("iconUrl")) a.pic = r.str("iconUrl");
                return ok(userInfo(a, session(r)));
            }
            case "customer/get_customer_info": {
                Store.Account a = need(r);
                return ok(loginRes(a, session(r), false));
            }
            case "customer/get_cus_info":
            case "auth/info": {
                Store.Account a = need(r);
                return ok(userInfo(a, session(r)));
            }
            case "customer/query_lastProductVer": {
                JsonObject v = store.content.getAsJsonObject("version");
                return ok(Net.map("versionNumber", Net.str(v, "versionNumber"), "forceUpgradeVerNumber", Net.str(v, "forceUpgradeVerNumber"),
                        "verInfo", Net.str(v, "verInfo"), "verFileUrl", servers.mainUrl() + "/files/" + Net.str(v, "verFile")));
            }
            case "customer/getCheckVersion": {
                maybe(r);
                String market = r.str("appMarket");
                JsonArray out = new JsonArray();
                for (JsonElement e : store.content.getAsJsonArray("checkVersions")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (!market.isEmpty() && !market.equals(Net.str(o, "appMarket"))) continue;
                    o.addProperty("orgCode", "0011");
                    out.add(o);
                }
                return ok(out);
            }
            case "customer/softwareMode/list": {
                Store.Account a = need(r);
                JsonArray out = new JsonArray();
                for (JsonElement e : store.content.getAsJsonArray("softwareModes")) {
                    JsonObject m = e.getAsJsonObject();
                    String code = Net.str(m, "modeCode");
                    boolean sel = a.modeCode == null ? Net.b(m, "default", false) : code.equals(a.modeCode);
                    out.add(Net.of("id", Net.i(m, "id", 0), "modeCode", code, "name", Net.str(m, "name"), "selected", sel,
                            "isHideDefIndex", Net.b(m, "isHideDefIndex", false)));
                }
                return ok(out);
            }
            case "customer/softwareMode/refresh": {
                Store.Account a = need(r);
                String code = r.str("modeCode");
                boolean known = false;
                for (JsonElement e : store.content.getAsJsonArray("softwareModes")) known |= code.equals(Net.str(e.getAsJsonObject(), "modeCode"));
                if (!known) throw new Fail(1007, "未知的模式");
                a.modeCode = code;
                return ok(null);
            }
            case "customer/getCusClientConfig": {
                Store.Account a = need(r);
                return ok(Net.of("cusId", a.id, "popSwitch", clientConfig(a)));
            }
            case "customer/setCusClientConfig": {
                Store.Account a = need(r);
                JsonObject sw = clientConfig(a);
                for (Map.Entry<String, JsonElement> e : Net.obj(r.params, "popSwitch").entrySet()) sw.add(e.getKey(), e.getValue());
                return ok("success");
            }
            case "messageCenter/updatePopStatus":
                need(r);
                return ok("success");
            case "push/push_message": {
                // the test screen's simulated push (MessagePresenter): each known customer of ids ("[1,2]") gets the message on
                // the notification socket as a push payload; insertCount counts the customers it was queued for
                need(r);
                int inserted = 0;
                for (String id : r.str("ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    if (!id.matches("\\d+") || !store.accounts.containsKey(Integer.parseInt(id))) continue;
                    JsonObject trans = Net.of("infoType", r.i("type", 0), "infoTitle", r.str("title"), "infoContent", r.str("content"),
                            "infoURL", r.str("url"), "infoExdata", r.str("exData"), "jobId", "push" + store.newId());
                    servers.notifications.send(Integer.parseInt(id), r.str("title"), r.str("content"), r.i("type", 0), trans.toString());
                    inserted++;
                }
                return ok(Net.map("insertCount", inserted));
            }
            case "push/set_device_token":
                // the push client id of this device, bound to the session's customer
                store.deviceTokens.put(r.str("deviceToken"), need(r).id);
                return ok("success");
            case "push/delete_device_token":
                // a guest's device: its client id is bound to no customer
                store.deviceTokens.remove(r.str("deviceToken"));
                return ok("success");
            case "customer/remove": {
                Store.Account a = need(r);
                // the caller's own account, when listed, is cancelled: it and its sessions are gone
                for (JsonElement e : Net.arr(r.params, "accounts")) {
                    if (!e.getAsString().equals(a.account) && !e.getAsString().equals(a.mobile)) continue;
                    synchronized (store) { store.accounts.remove(a.id); }
                    store.sessions.values().removeIf(s -> s.customerId == a.id);
                }
                return ok(Net.map("accounts", ""));
            }
            case "customer/wechatLogin":
                throw new Fail(1008, "该账号未绑定微信");
            // ---- legacy customer API
            case "customer/login": {
                String name = r.str("loginName").isEmpty() ? r.str("mobile") : r.str("loginName");
                Store.Account a = store.byLogin(name);
                if (a == null) throw new Fail(1001, "账号不存在");
                if (a.pwdMd5.isEmpty() || !a.pwdMd5.equalsIgnoreCase(asMd5(r.str("pwd")))) throw new Fail(1002, "账号或密码错误");
                Store.Session s = store.login(a);
                return ok(userInfo(a, s.code));
            }
            case "customer/mobile_login": {
                String mobile = r.str("mobile");
                smsOrFail(mobile, null, r.str("verificationCode"));
                Store.Account a = store.byMobile(mobile);
                if (a == null) a = store.register(mobile);
                Store.Session s = store.login(a);
                return ok(userInfo(a, s.code));
            }
            case "customer/logout": {
                Store.Session s = store.sessions.remove(session(r));
                return ok("success");
            }
            case "customer/modify_pwd": {
                Store.Account a = need(r);
                if (!a.pwdMd5.equalsIgnoreCase(asMd5(r.str("pwd")))) throw new Fail(1002, "原密码错误");
                a.pwdMd5 = asMd5(r.str("pwdNew"));
                return ok("修改成功");
            }
            case "customer/query_dataConfByOrg":
                return ok(Net.map("PAY_SWITCH", "0", "H5_SERVER", servers.mainUrl() + "/h5"));
            case "cus/sign_agreement": {
                Store.Account a = need(r);
                a.signAgreement = 1;
                return ok("success");
            }
            case "cus/secure_login":
            case "gateway/param/save_key":
                throw new Fail(1009, "该登录方式不可用，请使用账号密码登录");
            case "cusOperaLog/upload":
            case "cus/add_error_behavior":
                synchronized (store.statistics) { store.statistics.add(r.params.toString()); }
                return ok("success");
            case "file/upload": {
                Store.Account a = need(r);
                if (r.fileBytes == null) throw new Fail(1010, "没有上传文件");
                String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
                String save = store.randomHex(8) + ext;
                store.uploads.put(save, r.fileBytes);
                return ok(Net.map("id", String.valueOf(store.newId()), "type", "1", "originalName", r.fileName, "saveName", save,
                        "fileType", ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg", "fileSize", (long) r.fileBytes.length,
                        "relativePath", "/files/" + save, "path", servers.mainUrl() + "/files/" + save, "createTime", MarketData.serverTime()));
            }
            // ---- configuration
            case "config/query_server_info":
                need(r);
                return ok(servers.serverInfo());
            case "constants/staticAddress":
                need(r);
                return ok(servers.staticAddress());
            case "auth/right_list": {
                Store.Account a = need(r);
                List<Map<String, Object>> out = new ArrayList<>();
                for (String code : store.rightsOf(a.id)) out.add(Net.map("productCode", code, "productName", code));
                return ok(out);
            }
            default:
        }
        if (p.startsWith("self/")) return self(p.substring(5), r);
        return null;
    }

    private JsonObject clientConfig(Store.Account a) {
        if (a.clientConfig == null) a.clientConfig = store.content.getAsJsonObject("clientConfig").deepCopy();
        return a.clientConfig;
    }

    private void smsOrFail(String mobile, String type, String code) {
        int c = store.checkSms(mobile, type, code);
        if (c == 2) throw new Fail(1012, "验证码已过期");
        if (c != 0) throw new Fail(1011, "验证码错误");
    }

    // ---------------------------------------------------------------- watchlist

    private Map<String, Object> groupBean(Store.Group g) {
        List<Map<String, Object>> stocks = new ArrayList<>();
        for (Store.Stock s : g.stocks) stocks.add(stockBean(s));
        return Net.map("id", g.id, "name", g.name, "customerId", g.customerId, "orderNo", g.orderNo, "isDefault", g.isDefault, "stocks", stocks);
    }

    private static Map<String, Object> stockBean(Store.Stock s) {
        return Net.map("id", s.id, "marketCode", s.marketCode, "stockCode", s.stockCode, "orderNo", s.orderNo, "groupId", s.groupId, "status", s.status);
    }

    private static boolean same(Store.Stock s, JsonObject o) {
        String m = o.has("marketCode") ? Net.str(o, "marketCode") : Net.str(o, "market");
        String c = o.has("stockCode") ? Net.str(o, "stockCode") : Net.str(o, "code");
        return s.marketCode.equals(m) && s.stockCode.equals(c);
    }

    private JsonElement self(String op, Net.Req r) {
        Store.Account a = need(r);
        synchronized (store) {
            List<Store.Group> groups = store.groupsOf(a.id);
            switch (op) {
                case "queryGroup": {
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Store.Group g : groups) out.add(groupBean(g));
                    return ok(out);
                }
                case "addGroup": {
                    String name = r.str("name").trim();
                    if (name.isEmpty()) throw new Fail(2001, "分组名称不能为空");
                    for (Store.Group g : groups) if (g.name.equals(name)) throw new Fail(2002, "分组名称已存在");
                    Store.Group g = new Store.Group();
                    g.id = store.newId();
                    g.customerId = a.id;
                    g.name = name;
                    g.createTime = MarketData.serverTime();
                    groups.add(g);
                    Store.renumber(groups);
                    return ok(Net.map("groupId", g.id, "customerId", a.id, "groupName", g.name, "orderNo", g.orderNo, "createTime", g.createTime, "isDefault", 0));
                }
                case "delGroup": {
                    Store.Group g = groupOrFail(a, r.i("id", -1));
                    if (g.isDefault == 1) throw new Fail(2003, "默认分组不能删除");
                    groups.remove(g);
                    Store.renumber(groups);
                    return ok(null);
                }
                case "modifyGroup": {
                    Store.Group g = groupOrFail(a, r.i("id", -1));
                    String name = r.str("name").trim();
                    if (name.isEmpty()) throw new Fail(2001, "分组名称不能为空");
                    for (Store.Group o : groups) if (o != g && o.name.equals(name)) throw new Fail(2002, "分组名称已存在");
                    g.name = name;
                    return ok(null);
                }
                case "sortGroup": {
                    List<Store.Group> sorted = new ArrayList<>();
                    for (String id : r.str("ids").replace("[", "").replace("]", "").split(",")) {
                        if (id.trim().isEmpty()) continue;
                        Store.Group g = store.group(a.id, (int) Double.parseDouble(id.trim()));
                        if (g != null && !sorted.contains(g)) sorted.add(g);
                    }
                    for (Store.Group g : groups) if (!sorted.contains(g)) sorted.add(g);
                    groups.clear();
                    groups.addAll(sorted);
                    Store.renumber(groups);
                    return ok(null);
                }
                case "addStock": {
                    Store.Group g = groupOrFail(a, r.i("groupId", -1));
                    List<Map<String, Object>> added = new ArrayList<>();
                    JsonArray stocks = Net.arr(r.params, "stocks");
                    for (int i = stocks.size() - 1; i >= 0; i--) {
                        JsonObject o = stocks.get(i).getAsJsonObject();
                        store.addStock(g, o.has("marketCode") ? Net.str(o, "marketCode") : Net.str(o, "market"),
                                o.has("stockCode") ? Net.str(o, "stockCode") : Net.str(o, "code"));
                    }
                    Store.renumber(g.stocks);
                    for (Store.Stock s : g.stocks) for (JsonElement e : stocks) if (same(s, e.getAsJsonObject())) { added.add(stockBean(s)); break; }
                    return ok(added);
                }
                case "delStock": {
                    // groupId 0 (or below) removes the stocks from every group, as the app's search page sends it
                    int gid = r.i("groupId", -1);
                    JsonArray stocks = Net.arr(r.params, "stocks");
                    for (Store.Group g : gid <= 0 ? groups : List.of(groupOrFail(a, gid))) {
                        g.stocks.removeIf(s -> { for (JsonElement e : stocks) if (same(s, e.getAsJsonObject())) return true; return false; });
                        Store.renumber(g.stocks);
                    }
                    return ok(null);
                }
                case "sortStock": {
                    Store.Group g = groupOrFail(a, r.i("groupId", -1));
                    List<Store.Stock> sorted = new ArrayList<>();
                    for (JsonElement e : Net.arr(r.params, "stocks")) for (Store.Stock s : g.stocks) if (same(s, e.getAsJsonObject()) && !sorted.contains(s)) sorted.add(s);
                    for (Store.Stock s : g.stocks) if (!sorted.contains(s)) sorted.add(s);
                    g.stocks.clear();
                    g.stocks.addAll(sorted);
                    Store.renumber(g.stocks);
                    return ok(null);
                }
                case "stockMoveGroup": {
                    Store.Group from = groupOrFail(a, r.i("groupId", -1));
                    Store.Group to = groupOrFail(a, r.i("newGroupId", -1));
                    JsonArray stocks = Net.arr(r.params, "stocks");
                    for (Iterator<Store.Stock> it = from.stocks.iterator(); it.hasNext(); ) {
                        Store.Stock s = it.next();
                        boolean hit = false;
                        for (JsonElement e : stocks) hit |= same(s, e.getAsJsonObject());
                        if (!hit) continue;
                        it.remove();
                        boolean exists = false;
                        for (Store.Stock t : to.stocks) exists |= t.marketCode.equals(s.marketCode) && t.stockCode.equals(s.stockCode);
                        if (!exists) { s.groupId = to.id; to.stocks.add(0, s); }
                    }
                    Store.renumber(from.stocks);
                    Store.renumber(to.stocks);
                    return ok(null);
                }
                case "topStock": {
                    Store.Group g = groupOrFail(a, r.i("groupId", -1));
                    JsonObject key = Net.of("market", r.str("market"), "code", r.str("code"));
                    Store.Stock hit = null;
                    for (Store.Stock s : g.stocks) if (same(s, key)) hit = s;
                    if (hit == null) throw new Fail(2005, "该股票不在分组中");
                    g.stocks.remove(hit);
                    g.stocks.add(0, hit);
                    Store.renumber(g.stocks);
                    return ok(null);
                }
                case "queryStockIsExist": {
                    JsonObject key = Net.of("market", r.str("market"), "code", r.str("code"));
                    List<Integer> ids = new ArrayList<>();
                    for (Store.Group g : groups) for (Store.Stock s : g.stocks) if (same(s, key)) ids.add(g.id);
                    return ok(ids);
                }
                default:
                    return null;
            }
        }
    }

    private Store.Group groupOrFail(Store.Account a, int id) {
        Store.Group g = store.group(a.id, id);
        if (g == null) throw new Fail(2004, "分组不存在");
        return g;
    }
}
