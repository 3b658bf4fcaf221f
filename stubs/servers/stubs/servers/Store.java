package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State of the replacement servers, kept while they run: accounts (loaded from content.json), sessions, SMS codes,
 * rights granted by tests, watchlists, warnings, client settings and uploads.
 */
final class Store {
    static final long SESSION_MILLIS = 24L * 3600 * 1000;
    static final long SMS_MILLIS = 5L * 60 * 1000;

    static final class Account {
        int id;
        String account, mobile, pwdMd5, nickName, pic = "", introduce = "", packageName, beginDate, endDate;
        String registerChannel = "android";
        int level, signAgreement;
        List<Integer> identities = new ArrayList<>();
        String modeCode;
        JsonObject clientConfig;
        boolean firstLogin;
    }

    static final class Session {
        String code;
        int customerId;
        long expiry;
        boolean superseded;
    }

    static final class Sms {
        String code;
        long expiry;
    }

    static final class Stock {
        int id, groupId, orderNo, status;
        String marketCode, stockCode;
    }

    static final class Group {
        int id, customerId, orderNo, isDefault;
        String name, createTime;
        final List<Stock> stocks = new ArrayList<>();
    }

    final JsonObject content;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Sms> sms = new ConcurrentHashMap<>();
    final Map<Integer, Set<String>> rights = new ConcurrentHashMap<>();
    final Map<Integer, List<Group>> groups = new HashMap<>();
    final Map<String, JsonObject> warnings = new LinkedHashMap<>();        // customer|eid|code -> DZWarnBean
    final List<JsonObject> warnHistory = new ArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Integer> likes = new ConcurrentHashMap<>();
    final Set<String> liked = ConcurrentHashMap.newKeySet();
    final List<String> statistics = new ArrayList<>();
    final Map<String, Integer> deviceTokens = new ConcurrentHashMap<>();  // push client id -> customer id
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Store(Path dir) throws IOException {
        content = JsonParser.parseString(Files.readString(dir.resolve("content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : content.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.id = o.get("id").getAsInt();
            a.account = Net.str(o, "account");
            a.mobile = Net.str(o, "mobile");
            a.pwdMd5 = Net.str(o, "pwdMd5").toLowerCase();
            a.nickName = Net.str(o, "nickName");
            a.level = Net.i(o, "level", 0);
            a.packageName = Net.str(o, "packageName");
            a.signAgreement = Net.i(o, "signAgreement", 0);
            a.introduce = Net.str(o, "introduce");
            a.beginDate = Net.str(o, "beginDate");
            a.endDate = Net.str(o, "endDate");
            for (JsonElement id : Net.arr(o, "identities")) a.identities.add(id.getAsInt());
            accounts.put(a.id, a);
        }
        // static files of the data directory (banner, article and live images) are served under /files/ like uploads
        Path files = dir.resolve("files");
        if (Files.isDirectory(files)) {
            try (java.util.stream.Stream<Path> list = Files.list(files)) {
                for (Path f : (Iterable<Path>) list::iterator) uploads.put(f.getFileName().toString(), Files.readAllBytes(f));
            }
        }
    }

    synchronized int newId() { return nextId++; }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- accounts and sessions

    synchronized Account byLogin(String name) {
        for (Account a : accounts.values()) if (name.equals(a.account) || name.equals(a.mobile)) return a;
        return null;
    }

    synchronized Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (mobile.equals(a.mobile)) return a;
        return null;
    }

    synchronized Account register(String mobile) {
        Account a = new Account();
        a.id = 10000 + accounts.size() + 1;
        while (accounts.containsKey(a.id)) a.id++;
        a.account = mobile;
        a.mobile = mobile;
        a.pwdMd5 = "";
        a.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        a.level = 10;
        a.packageName = "";
        a.beginDate = "";
        a.endDate = "";
        a.firstLogin = true;
        accounts.put(a.id, a);
        return a;
    }

    /** Opens a session; older sessions of the same account become superseded (answered with 1031). */
    synchronized Session login(Account a) {
        for (Session s : sessions.values()) if (s.customerId == a.id) s.superseded = true;
        Session s = new Session();
        s.code = randomHex(16);
        s.customerId = a.id;
        s.expiry = System.currentTimeMillis() + SESSION_MILLIS;
        sessions.put(s.code, s);
        return s;
    }

    /** 0 valid, 401 unknown or expired, 1031 replaced by a newer login. */
    int check(String code) {
        if (code == null || code.isEmpty()) return 401;
        Session s = sessions.get(code);
        if (s == null || s.expiry < System.currentTimeMillis()) return 401;
        return s.superseded ? 1031 : 0;
    }

    Account accountOf(String code) {
        Session s = code == null ? null : sessions.get(code);
        return s == null ? null : accounts.get(s.customerId);
    }

    // ---------------------------------------------------------------- SMS

    String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms s = new Sms();
        s.code = code;
        s.expiry = System.currentTimeMillis() + SMS_MILLIS;
        sms.put(mobile + "|" + type, s);
        sms.put(mobile + "|*", s);
        // Unlike a real SMS service, no text message is sent: the code only reaches this console
        // and the sms map, where lastSmsCode reads it.
        System.out.println("[replacement servers] SMS code for " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** 0 valid, 2 expired, 1 wrong or never sent. */
    int checkSms(String mobile, String type, String code) {
        Sms s = sms.get(mobile + "|" + (type == null || type.isEmpty() ? "*" : type));
        if (s == null) s = sms.get(mobile + "|*");
        if (s == null || !s.code.equals(code)) return 1;
        if (s.expiry < System.currentTimeMillis()) return 2;
        return 0;
    }

    // ---------------------------------------------------------------- rights

    void grant(int customerId, String... codes) {
        rights.computeIfAbsent(customerId, k -> new LinkedHashSet<>()).addAll(java.util.Arrays.asList(codes));
    }

    List<String> rightsOf(int customerId) {
        Set<String> s = rights.get(customerId);
        return s == null ? new ArrayList<>() : new ArrayList<>(s);
    }

    // ---------------------------------------------------------------- watchlists

    synchronized List<Group> groupsOf(int customerId) {
        List<Group> list = groups.get(customerId);
        if (list == null) {
            list = new ArrayList<>();
            Group g = new Group();
            g.id = newId();
            g.customerId = customerId;
            g.name = "自选股";
            g.isDefault = 1;
            g.orderNo = 1;
            g.createTime = MarketData.serverTime();
            list.add(g);
            groups.put(customerId, list);
        }
        return list;
    }

    synchronized Group group(int customerId, int id) {
        for (Group g : groupsOf(customerId)) if (g.id == id) return g;
        return null;
    }

    /** Puts a stock at the top of a group, unless the group holds it already. */
    void addStock(Group g, String marketCode, String stockCode) {
        for (Stock s : g.stocks) if (s.marketCode.equals(marketCode) && s.stockCode.equals(stockCode)) return;
        Stock s = new Stock();
        s.id = newId();
        s.groupId = g.id;
        s.marketCode = marketCode;
        s.stockCode = stockCode;
        g.stocks.add(0, s);
    }

    static void renumber(List<?> items) {
        int n = 1;
        for (Object o : items) {
            if (o instanceof Group) ((Group) o).orderNo = n++;
            else ((Stock) o).orderNo = n++;
        }
    }
}
