package stubs.servers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the replacement servers. Everything listens on 127.0.0.1 at free ports (a later start in the same JVM takes the same ones):
 * <ul>
 * <li>main port: HTTP of every main-server role (unified auth, legacy customer API, /self watchlist, DhApi hosts,
 * info/CMS, factor service, uploads, H5 pages) and the notification WebSocket ({@code ws://127.0.0.1:<main>/notification/<customerId>};
 * any path works, the last segment is the customer id);</li>
 * <li>gateway port (server type 36, also type 35 LHB): DZ WebSocket at {@code /} and HTTP {@code POST /};</li>
 * <li>legacy quote port (server type 1): reqtype HTTP and its push WebSocket on the same port.</li>
 * </ul>
 * Data is read from {@code stubs/servers/data} (found from the working directory upwards, or given by the system property
 * {@code stubs.servers.data}).
 */
public final class ReplacementServers {
    final MarketData market;
    final Store store;
    final Notifications notifications;
    DzGateway dz;
    private final Endpoint main;
    private final Endpoint gateway;
    private final Endpoint legacy;
    /** Ports of the last start in this JVM: the program keeps the addresses it was first given (UserAuthApi reads its base URL once), so a later start binds the same ports. */
    private static final int[] lastPorts = new int[3];

    private ReplacementServers(Path dataDir) throws IOException {
        market = new MarketData(dataDir);
        store = new Store(dataDir);
        notifications = new Notifications();
        dz = new DzGateway(this);
        MainServer mainServer = new MainServer(this);
        LegacyQuote lq = new LegacyQuote(this);
        main = new Endpoint(mainServer::handle, notifications, lastPorts[0]);
        gateway = new Endpoint(dz::handleHttp, dz, lastPorts[1]);
        legacy = new Endpoint(lq::handleHttp, lq, lastPorts[2]);
        lastPorts[0] = main.port();
        lastPorts[1] = gateway.port();
        lastPorts[2] = legacy.port();
    }

    /** Starts all replacement servers with the data directory found from the working directory. */
    public static ReplacementServers start() throws IOException {
        return start(findDataDir());
    }

    public static ReplacementServers start(Path dataDir) throws IOException {
        return new ReplacementServers(dataDir);
    }

    /** The days the data set's n trade days are served as now (yyyyMMdd, oldest first): the latest weekdays whose close has passed. */
    public static int[] servedDays(int n) {
        return MarketData.latestWeekdays(n);
    }

    static Path findDataDir() throws IOException {
        String prop = System.getProperty("stubs.servers.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/servers/data");
            if (Files.isRegularFile(p.resolve("symbols.csv"))) return p;
            dir = dir.getParent();
        }
        throw new IOException("stubs/servers/data not found from " + Paths.get("").toAbsolutePath());
    }

    /** Root of the main server, {@code http://127.0.0.1:<port>}: the one setting the app is pointed at. */
    public String mainUrl() { return "http://127.0.0.1:" + main.port(); }

    public int mainPort() { return main.port(); }

    public int gatewayPort() { return gateway.port(); }

    public int legacyQuotePort() { return legacy.port(); }

    /** Notification WebSocket base; the app appends {@code /<customerId>}. */
    public String notificationWsUrl() { return "ws://127.0.0.1:" + main.port() + "/notification"; }

    public String gatewayWsUrl() { return "ws://127.0.0.1:" + gateway.port(); }

    public String legacyQuoteUrl() { return "http://127.0.0.1:" + legacy.port(); }

    /** Test-only: grants product codes (rights) to an account; auth/right_list lists them from then on. */
    public void grantRights(String account, String... codes) {
        Store.Account a = store.byLogin(account);
        if (a == null) throw new IllegalArgumentException("unknown account " + account);
        store.grant(a.id, codes);
    }

    /** Test-only: puts a stock at the top of an account's default watchlist group, as /self/addStock does. */
    public void addWatchlistStock(String account, int market, String code) {
        Store.Account a = store.byLogin(account);
        if (a == null) throw new IllegalArgumentException("unknown account " + account);
        synchronized (store) {
            Store.Group g = store.groupsOf(a.id).get(0);
            store.addStock(g, String.valueOf(market), code);
            Store.renumber(g.stocks);
        }
    }

    /** Test-only: sends a frame on the notification WebSocket of a customer; returns the number of connections reached. */
    public int sendNotification(int customerId, String title, String content, int msgType, String transContent) {
        return notifications.send(customerId, title, content, msgType, transContent);
    }

    /** The SMS code last sent to a mobile (also printed on the console), or null. */
    public String lastSmsCode(String mobile) {
        Store.Sms s = store.sms.get(mobile + "|*");
        return s == null ? null : s.code;
    }

    /** Test-only: puts a version of an app market under review; customer/getCheckVersion lists it from then on. */
    public void putUnderReview(String appMarket, String versionChecking) {
        store.content.getAsJsonArray("checkVersions").add(com.google.gson.JsonParser.parseString(
                "{\"appMarket\":\"" + appMarket + "\",\"clientType\":\"android\",\"id\":9,\"remark\":\"审核中\",\"versionChecking\":\"" + versionChecking + "\"}"));
    }

    /** Test-only: publishes a newer app version; customer/query_lastProductVer answers it from then on. */
    public void publishVersion(String versionNumber) {
        store.content.getAsJsonObject("version").addProperty("versionNumber", versionNumber);
    }

    public void stop() {
        main.stop();
        gateway.stop();
        legacy.stop();
    }

    // ---------------------------------------------------------------- addresses handed to the app

    Map<String, Object> serverInfo() {
        List<Map<String, Object>> sers = new ArrayList<>();
        sers.add(Net.map("serverType", 1, "type", 1, "ip", "127.0.0.1", "serverPort", legacy.port(), "httpPort", legacy.port(), "flag", 0, "errServer", false));
        sers.add(Net.map("serverType", 36, "type", 0, "ip", "127.0.0.1", "serverPort", gateway.port(), "httpPort", gateway.port(), "flag", 0, "errServer", false));
        sers.add(Net.map("serverType", 35, "type", 0, "ip", "127.0.0.1", "serverPort", gateway.port(), "httpPort", gateway.port(), "flag", 0, "errServer", false));
        sers.add(Net.map("serverType", 32, "type", 0, "ip", "127.0.0.1", "serverPort", main.port(), "httpPort", main.port(), "flag", 0, "errServer", false));
        sers.add(Net.map("serverType", 512, "type", 0, "ip", mainUrl() + "/", "serverPort", main.port(), "httpPort", main.port(), "flag", 0, "errServer", false));
        List<Map<String, Object>> bms = new ArrayList<>();
        bms.add(Net.map("code", "1", "name", "沪深", "order", 1));
        List<Map<String, Object>> ums = new ArrayList<>();
        ums.add(Net.map("code", "0", "name", "上证指数", "parentCode", "1", "order", 1));
        ums.add(Net.map("code", "1", "name", "上证A股", "parentCode", "1", "order", 2));
        ums.add(Net.map("code", "7", "name", "科创板", "parentCode", "1", "order", 3));
        ums.add(Net.map("code", "1000", "name", "深证指数", "parentCode", "1", "order", 4));
        ums.add(Net.map("code", "1001", "name", "深证A股", "parentCode", "1", "order", 5));
        ums.add(Net.map("code", "1008", "name", "创业板", "parentCode", "1", "order", 6));
        ums.add(Net.map("code", "57031", "name", "概念板块", "parentCode", "1", "order", 7));
        ums.add(Net.map("code", "57032", "name", "行业板块", "parentCode", "1", "order", 8));
        return Net.map("flag", 0, "sers", sers, "bms", bms, "ums", ums);
    }

    Map<String, Object> staticAddress() {
        String h5 = mainUrl() + "/h5/";
        String[] keys = {"serviceIp", "kline", "limitBoard", "infoContent", "liveRoom", "textLive", "liveCourse", "strikingCourse",
                "stateStudyJudgmentNew", "limitReason", "messageCenterHome", "contactUs", "feedback", "questionsHome", "myCollection",
                "myAppointment", "zlzz", "ztsx", "zljk", "tuyereAtlas", "jxcl", "research", "finance", "brief", "announcement",
                "privacyProtocol", "articleDetail"};
        // the pages the app extends with "&name=value" (limitReason &code, stateStudyJudgmentNew &type, textLive &id&date) carry a query already
        List<String> queried = Arrays.asList("limitReason", "stateStudyJudgmentNew", "textLive");
        Map<String, String> pages = new LinkedHashMap<>();
        for (String k : keys) pages.put(k, k.equals("serviceIp") ? mainUrl() : h5 + k + ".html" + (queried.contains(k) ? "?source=app" : ""));
        Map<String, String> stock = new LinkedHashMap<>(pages);   // stock pages carry the code placeholder AStockWebInfoFragment.getReplaceUrl fills
        for (String k : new String[]{"brief", "announcement", "research", "finance"}) stock.put(k, h5 + k + ".html?code=dz_code_xxx");
        return Net.map("huiyang", pages, "tianding", pages, "guduoduo", pages, "dianhuo", pages, "dianhuo_h5", pages, "stock", stock,
                "infoServer", mainUrl());
    }

    /** Starts the servers and prints their addresses; stops on Enter or when the process ends. */
    public static void main(String[] args) throws Exception {
        ReplacementServers s = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("main (auth, config, watchlist, DhApi, info, factor): " + s.mainUrl());
        System.out.println("notification WebSocket:                           " + s.notificationWsUrl() + "/<customerId>");
        System.out.println("quote gateway (type 36/35), DZ WebSocket + POST /: " + s.gatewayWsUrl() + "  http://127.0.0.1:" + s.gatewayPort());
        System.out.println("legacy quote server (type 1), HTTP + push WS:     " + s.legacyQuoteUrl() + "  ws://127.0.0.1:" + s.legacyQuotePort());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        if (System.console() != null) {
            System.in.read();
            s.stop();
            System.exit(0);
        }
        Thread.currentThread().join();
    }
}
