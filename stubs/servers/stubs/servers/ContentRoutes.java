package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Content roles of the main server: banners, news and notices, CMS articles (api/info/*, text-broads), lives, likes and
 * collections, the DhApi businessIndex/signal/limitReason routes, AI selection (history_selective, stock_date_list), the
 * factor service (type 512) and the H5 pages. Items come from content.json; quote-derived lists from {@link MarketData}.
 * An item's "time" in content.json is a trade-day offset from the latest trade day (0 = latest).
 */
final class ContentRoutes {
    private final ReplacementServers servers;
    private final MainServer main;
    private final MarketData md;
    private final Store store;
    private final JsonObject content;

    ContentRoutes(ReplacementServers servers, MainServer main) {
        this.servers = servers;
        this.main = main;
        this.md = servers.market;
        this.store = servers.store;
        this.content = servers.store.content;
    }

    int dayOf(JsonObject item) {
        return md.days[Math.max(0, md.last() + Net.i(item, "time", 0))];
    }

    String timeOf(JsonObject item) {
        String h = Net.str(item, "hour");
        return MarketData.dash(dayOf(item)) + " " + (h.isEmpty() ? "09:00" : h) + ":00";
    }

    List<JsonObject> items(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        out.sort((a, b) -> timeOf(b).compareTo(timeOf(a)));
        return out;
    }

    static Map<String, Object> paged(List<?> all, int pageNum, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int page = Math.max(1, pageNum);
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * size; k < all.size() && list.size() < size; k++) list.add(all.get(k));
        return Net.map("total", all.size(), "pageSize", size, "pageIndex", page, "totalPage", (all.size() + size - 1) / size, "list", list);
    }

    /**
     * A news item. Its content in content.json is plain text led by a two-character paragraph indent, which the 7×24 list
     * (news/getNews) drops; the item's document ("file", a PDF of the data directory) is the content news/stockNews answers,
     * since the notice detail opens the content as a PDF address.
     */
    Map<String, Object> newsItem(JsonObject n, boolean withContent, boolean document) {
        List<Object> stocks = new ArrayList<>();
        String code = Net.str(n, "stockCode");
        for (MarketData.Sym s : md.symbols) if (!code.isEmpty() && s.code.equals(code) && s.isStock())
            stocks.add(Net.map("code", s.code, "name", s.name, "newsId", Net.l(n, "id", 0), "smallMarket", s.market, "bigMarket", s.exchangeId()));
        String text = Net.str(n, "content");
        String file = Net.str(n, "file");
        String body = document && !file.isEmpty() ? servers.mainUrl() + "/files/" + file : text;
        return Net.map("id", Net.l(n, "id", 0), "categoryCode", Net.str(n, "categoryId"), "title", Net.str(n, "title"),
                "content", withContent ? body : "", "time", timeOf(n), "intro", text.strip(), "stocks", stocks);
    }

    Map<String, Object> infoItem(JsonObject a) {
        String t = timeOf(a).replace(' ', 'T') + ".000Z";
        return Net.map("id", Net.i(a, "id", 0), "title", Net.str(a, "title"), "published_at", t, "created_at", t, "updated_at", t,
                "content", Net.str(a, "content"), "cover", Net.map("url", servers.mainUrl() + Net.str(a, "cover")), "count", likeCount(String.valueOf(Net.i(a, "id", 0))),
                "flag", false, "author", Net.map("id", 1, "name", "投研团队", "userAvatar", ""), "uuid", "info-" + Net.i(a, "id", 0),
                "customDate", timeOf(a), "summary", Net.str(a, "summary"), "collections", Net.str(a, "collections"));
    }

    int likeCount(String objectId) { return store.likes.getOrDefault("point|" + objectId, 0); }

    // ---------------------------------------------------------------- routes

    JsonElement route(String p, Net.Req r) {
        // a superseded session still answers 1031 on the content routes; a missing one is a guest
        Store.Account acc = main.maybe(r);
        JsonObject b = r.params;
        switch (p) {
            case "advert/list":
            case "popup/list": {
                boolean popup = p.startsWith("popup");
                int pos = Net.i(b, "positionId", -1);
                int level = acc == null ? 0 : acc.level;
                List<Object> out = new ArrayList<>();
                for (JsonObject x : items("banners")) {
                    if (popup != Net.b(x, "popup", false)) continue;
                    if (!popup && pos >= 0 && Net.i(x, "positionId", -1) != pos) continue;
                    String lv = Net.str(x, "level");
                    if ("gte20".equals(lv) && level < 20 || "lt20".equals(lv) && level >= 20) continue;
                    JsonObject o = x.deepCopy();
                    o.addProperty("pic", servers.mainUrl() + Net.str(x, "pic"));
                    o.addProperty("imgBlack", servers.mainUrl() + Net.str(x, "pic"));
                    o.addProperty("link", servers.mainUrl() + Net.str(x, "link"));
                    o.addProperty("orgCode", "0011");
                    out.add(o);
                }
                out.sort((x, y) -> Integer.compare(Net.i((JsonObject) x, "sortOrder", 0), Net.i((JsonObject) y, "sortOrder", 0)));
                return MainServer.ok(out);
            }
            case "news/getNews":
            case "news/stockNews": {
                String cat = Net.str(b, "categoryId");
                String code = Net.str(b, "stockCode");
                boolean withContent = Net.i(b, "showContent", 1) != 0;
                String before = Net.str(b, "time");
                List<Object> list = new ArrayList<>();
                for (JsonObject n : items("news")) {
                    if (!cat.isEmpty() && !cat.equals(Net.str(n, "categoryId"))) continue;
                    if (!code.isEmpty() && !code.equals(Net.str(n, "stockCode"))) continue;
                    // a bare day (the announcement page's day bar) asks for that day's items, a date-time for those older than it
                    if (!before.isEmpty() && Net.i(b, "pullType", 0) == 2 && (before.length() == 10 ? !timeOf(n).startsWith(before) : timeOf(n).compareTo(before) >= 0)) continue;
                    list.add(newsItem(n, withContent, p.endsWith("stockNews")));
                }
                return MainServer.ok(paged(list, Net.i(b, "pageNum", 1), Net.i(b, "pageSize", 20)));
            }
            case "news/getCategory": {
                Map<String, String> names = new LinkedHashMap<>();
                names.put("50", "要闻");
                names.put("51", "公告");
                names.put("52", "周报");
                List<Object> out = new ArrayList<>();
                int w = 0;
                for (Map.Entry<String, String> e : names.entrySet()) {
                    boolean has = false;
                    for (JsonObject n : items("news")) has |= e.getKey().equals(Net.str(n, "categoryId"));
                    if (has) out.add(Net.map("id", Integer.parseInt(e.getKey()), "code", Integer.parseInt(e.getKey()), "name", e.getValue(),
                            "traditionalName", e.getValue(), "categoryCode", e.getKey(), "weight", ++w));
                }
                return MainServer.ok(out);
            }
            case "api/info/queryTuyereList":
                return tuyereList(b);
            case "api/info/list":
                if ("strong-tuyere".equals(Net.str(b, "collections"))) return strongTuyere(b);
                if ("stock-pool-classify".equals(Net.str(b, "collections")) || "stock-list".equals(Net.str(b, "collections"))) return stockPools(b);
                // fall through: articles
            case "api/info/getInfoList":
            case "api/info/getMasterJudgmentList":
            case "api/info/getMainTraderList": {
                String coll = Net.str(b, "collections");
                if ("stage-manage".equals(coll)) {
                    // the stage-judgment types a user may pick (settings)
                    return MainServer.ok(content.getAsJsonArray("stageManages"));
                }
                String date = Net.str(b, "date").isEmpty() ? Net.str(b, "customDate") : Net.str(b, "date");
                String where = Net.str(b, "_where");
                List<Map<String, Object>> all = new ArrayList<>();
                for (JsonObject a : items("articles")) {
                    if (!coll.isEmpty() && !Net.str(a, "collections").contains(coll) && !coll.contains(Net.str(a, "collections"))) continue;
                    if (p.endsWith("getMasterJudgmentList") && !"master-judgments".equals(Net.str(a, "collections"))) continue;
                    if (p.endsWith("getMainTraderList") && !"stock-pools".equals(Net.str(a, "collections"))) continue;
                    if (!date.isEmpty() && !MarketData.dash(dayOf(a)).equals(date.length() == 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date)) continue;
                    if (!where.isEmpty() && !where.contains(String.valueOf(Net.i(a, "id", -1))) && !a.toString().contains(where)) continue;
                    all.add(infoItem(a));
                }
                JsonObject raw = Net.obj(b, "rawQuery");
                return MainServer.ok(DzGateway.page(all, Net.i(b, "_start", Net.i(raw, "_start", 0)), Net.i(b, "_limit", Net.i(raw, "_limit", 50))));
            }
            case "text-broads": {
                List<Object> all = new ArrayList<>();
                for (JsonObject t : items("textBroads")) {
                    String ts = timeOf(t).replace(' ', 'T') + ".000Z";
                    all.add(Net.map("id", Net.i(t, "id", 0), "content", Net.str(t, "content"), "published_at", ts, "created_at", ts, "updated_at", ts,
                            "author", Net.map("id", 1, "name", "快讯", "userAvatar", "", "ruleNumber", ""), "customDate", timeOf(t),
                            "labelName", Net.i(t, "important", 0) == 1 ? "重要" : ""));
                }
                if (Net.str(b, "_sort").toLowerCase(Locale.ROOT).contains("asc")) java.util.Collections.reverse(all);
                return Net.tree(DzGateway.page(all, Net.i(b, "_start", 0), Net.i(b, "_limit", 20)));
            }
            case "businessIndex/limitUpQueue":
            case "businessIndex/coreTuyere": {
                JsonObject frame = b.deepCopy();
                if (!frame.has("mf")) frame.addProperty("mf", 114);
                if (!frame.has("sf")) frame.addProperty("sf", p.endsWith("coreTuyere") ? 34 : 20);
                return servers.dz.dz(frame);
            }
            case "businessIndex/judgeDate": {
                long day = Net.l(b, "dateTime", 0) > 19000000 ? Net.l(b, "dateTime", 0) : LegacyQuote.parseTime(Net.str(b, "dateTime"));
                // the trade days before and after the date (and the date itself when it is one)
                int i = md.dayIndex(day <= 0 ? 0 : day);
                List<String> days = new ArrayList<>();
                if (i >= 0 && md.days[i] == day && i > 0) days.add(MarketData.dash(md.days[i - 1]));
                if (i >= 0) days.add(MarketData.dash(md.days[i]));
                if (i + 1 < md.days.length) days.add(MarketData.dash(md.days[i + 1]));
                return MainServer.ok(Net.map("tradeDays", days));
            }
            case "businessIndex/sentimentIndicators": {
                MarketData.Sym s = md.find(Net.i(b, "market", -1), Net.str(b, "code"));
                List<Object> out = new ArrayList<>();
                if (s != null) for (int i = 0; i < md.days.length; i++) {
                    List<Integer> tags = new ArrayList<>();
                    if (md.limitUp(s, i)) tags.add(1);
                    if (md.brokenUp(s, i)) tags.add(2);
                    if (md.limitDown(s, i)) tags.add(3);
                    if (!tags.isEmpty()) out.add(Net.map("code", s.code, "date", MarketData.dash(md.days[i]), "market", s.market, "tags", tags));
                }
                return MainServer.ok(out);
            }
            case "businessIndex/queryKlineDate":
            case "businessIndex/queryMasterKlineDate":
            case "businessIndex/stageSelect":
            case "businessIndex/wisdomSelectSignal":
            case "stock_date_list": {
                JsonObject raw = b.has("rawQuery") ? Net.obj(b, "rawQuery") : b;   // queryKlineDate, queryMasterKlineDate and stageSelect send code and market in rawQuery
                MarketData.Sym s = md.find(Net.i(raw, "market", -1), Net.str(raw, "code"));
                List<Object> out = new ArrayList<>();
                if (s != null) for (int i = 0; i < md.days.length; i++) {
                    int n = md.boards(s, i);
                    if (n == 0) continue;
                    double maxRise = md.dayRise(s, Math.min(md.last(), i + 5), Math.min(md.last(), i + 5) - i);
                    out.add(Net.map("time", MarketData.dash(md.days[i]), "price", s.bars[i].close, "max_rise", maxRise, "maxRise", maxRise, "tier", n,
                            "date", MarketData.dash(md.days[i]), "code", s.code, "market", s.market));
                }
                return MainServer.ok(out);
            }
            case "signal/getStrategySignal": {
                MarketData.Sym s = null;
                for (MarketData.Sym x : md.symbols) if (x.code.equals(Net.str(b, "stockCode")) && (Net.i(b, "smallMarket", -1) < 0 || x.market == Net.i(b, "smallMarket", -1))) s = x;
                List<Object> out = new ArrayList<>();
                if (s != null) for (int i = 5; i < md.days.length; i++) {
                    double ma5 = 0, ma5p = 0;
                    for (int k = i - 4; k <= i; k++) ma5 += s.bars[k].close / 5;
                    for (int k = i - 5; k < i; k++) ma5p += s.bars[k].close / 5;
                    boolean up = s.bars[i].close > ma5 && s.bars[i - 1].close <= ma5p;
                    boolean down = s.bars[i].close < ma5 && s.bars[i - 1].close >= ma5p;
                    if (!up && !down) continue;
                    String d = MarketData.dash(md.days[i]);
                    out.add(Net.map("date", d, "signals", List.of(Net.map("type", up ? "B" : "S", "stockCode", s.code, "stockName", s.name, "time", d + " 15:00:00",
                            "price", s.bars[i].close, "marketingWord", up ? "站上5日线" : "跌破5日线", "createTime", d + " 15:00:00", "updateTime", d + " 15:00:00", "smallMarket", s.market))));
                }
                return MainServer.ok(out);
            }
            case "limitReason/queryReasonByStock":
            case "limitReason/queryReasonByBlock": {
                boolean byBlock = p.endsWith("Block");
                String codes = byBlock ? Net.str(b, "blockCodes") : Net.str(b, "stockCodes");
                List<String> want = new ArrayList<>();
                for (String c : codes.replaceAll("[\\[\\]\"]", "").split(",")) if (!c.trim().isEmpty()) want.add(c.trim());
                long date = LegacyQuote.parseTime(Net.str(b, "date"));
                List<Object> list = new ArrayList<>();
                int id = 0;
                for (int i = md.last(); i >= 0; i--) {
                    if (date > 0 && md.days[i] != date && !Net.b(b, "queryHistory", false)) continue;
                    if (date > 0 && md.days[i] > date) continue;
                    for (MarketData.Sym s : md.stocks()) {
                        if (!md.limitUp(s, i)) continue;
                        List<Object> blocks = new ArrayList<>();
                        boolean hit = want.isEmpty() || (!byBlock && want.contains(s.code));
                        for (String bk : s.blocks) {
                            MarketData.Sym blk = md.findBlock(bk);
                            int cnt = md.blockLimitUps(blk, i);
                            blocks.add(Net.map("blockCode", blk.code, "blockName", blk.name, "createTime", MarketData.dash(md.days[i]) + " 15:30:00", "lrId", id + 1,
                                    "publishTime", MarketData.dash(md.days[i]) + " 15:30:00", "stockCount", cnt));
                            if (byBlock && (want.contains(blk.code) || want.contains(String.valueOf(blk.blockId)))) hit = true;
                        }
                        if (!hit) continue;
                        String reason = Net.str(content.getAsJsonObject("limitReasons"), s.code);
                        list.add(Net.map("block", blocks, "createTime", MarketData.dash(md.days[i]) + " 15:30:00", "id", ++id,
                                "limitReason", reason.isEmpty() ? String.join("、", md.blockNames(s)) + "板块走强" : reason,
                                "publishTime", MarketData.dash(md.days[i]) + " 15:30:00", "stockCode", s.code, "stockName", s.name, "uniqueCode", s.market + "_" + s.code + "_" + md.days[i]));
                    }
                }
                if (byBlock) return MainServer.ok(DzGateway.page(list, 0, Net.i(b, "pageSize", 20)));
                return MainServer.ok(paged(list, Net.i(b, "pageNum", 1), Net.i(b, "pageSize", 20)));
            }
            case "live/queryLiveRecords":
            case "live/queryAllLives": {
                List<Object> lives = new ArrayList<>();
                for (JsonObject l : items("lives")) {
                    if (p.endsWith("Records") && Net.i(b, "teacherId", 0) > 0 && Net.i(l, "teacherId", 0) != Net.i(b, "teacherId", 0)) continue;
                    // "best" (精选) selects the lives marked best in the data; another code selects the lives of that code
                    String code = Net.str(b, "recommendCode");
                    if (!code.isEmpty() && !(code.equals("best") ? Net.b(l, "best", false) : code.equals(Net.str(l, "recommendCode")))) continue;
                    if (p.endsWith("Records") && Net.i(b, "type", 0) > 0 && Net.i(l, "type", 0) != Net.i(b, "type", 0)) continue;
                    lives.add(liveBean(l));
                }
                if (p.endsWith("Records")) return MainServer.ok(paged(lives, Net.i(b, "pageNum", 1), Net.i(b, "pageSize", 20)));
                List<Object> groups = new ArrayList<>();
                for (int type = 1; type <= 2; type++) {
                    List<Object> objs = new ArrayList<>();
                    for (Object o : lives) if (((Map<?, ?>) o).get("type").equals(type)) objs.add(o);
                    if (!objs.isEmpty()) groups.add(Net.map("object", objs, "type", type));
                }
                return MainServer.ok(paged(groups, Net.i(b, "pageNum", 1), Net.i(b, "pageSize", 20)));
            }
            case "live/queryCourseTypes": {
                List<Object> out = new ArrayList<>();
                out.add(Net.map("code", "1", "coverImg", "", "createTime", "", "id", 1, "name", "直播", "remark", "", "sort", 1, "status", 1, "updateTime", ""));
                out.add(Net.map("code", "2", "coverImg", "", "createTime", "", "id", 2, "name", "回放", "remark", "", "sort", 2, "status", 1, "updateTime", ""));
                return MainServer.ok(out);
            }
            case "live/watchCourse":
                main.need(r);
                return MainServer.ok("success");
            case "liveNotice/noticeCourse": {
                Store.Account a = main.need(r);
                String key = "notice|" + Net.str(b, "courseId") + "|" + a.id;
                if (store.liked.add(key)) store.likes.merge("notice|" + Net.str(b, "courseId"), 1, Integer::sum);
                return MainServer.ok("success");
            }
            case "liveNotice/hotNotice": {
                List<Object> out = new ArrayList<>();
                for (JsonObject l : items("lives")) {
                    if (Net.i(l, "status", 0) != 1) continue;
                    out.add(Net.map("courseId", Net.i(l, "id", 0), "coverImageUrl", servers.mainUrl() + Net.str(l, "cover"), "liveStatus", Net.i(l, "status", 0),
                            "liveTime", timeOf(l), "reservationCount", (long) store.likes.getOrDefault("notice|" + Net.i(l, "id", 0), 0), "reservationStatus", 0,
                            "subTheme", Net.str(l, "teacherName"), "theme", Net.str(l, "title"), "liveTypeId", Net.i(l, "type", 1), "roomId", Net.i(l, "liveRoomId", 0),
                            "roomType", "live", "showCount", 0, "teacherId", Net.i(l, "teacherId", 0), "recordId", Net.i(l, "id", 0), "noticeCusInfo", new ArrayList<>(),
                            "duration", "60", "endTime", timeOf(l), "contentId", String.valueOf(Net.i(l, "id", 0))));
                }
                return MainServer.ok(out);
            }
            case "live/getUserToken": {
                Store.Account a = main.need(r);
                return MainServer.ok(Net.map("tokenKey", "token", "tokenValue", store.randomHex(16), "userId", String.valueOf(a.id), "sdkUserId", "u" + a.id, "expires", 7200));
            }
            case "live/getLiveUrl":
                main.need(r);
                return MainServer.ok(servers.mainUrl() + "/h5/liveRoom.html?courseId=" + Net.str(b, "courseId"));
            case "content/pointCount":
            case "content/collectCount": {
                String kind = p.endsWith("pointCount") ? "point" : "collect";
                List<Object> out = new ArrayList<>();
                JsonArray objs = Net.arr(b, "objectDTOList");
                if (objs.size() == 0) objs.add(Net.of("objectId", Net.str(b, "objectId"), "objectType", Net.str(b, "objectType")));
                String user = acc == null ? Net.str(b, "userId") : String.valueOf(acc.id);
                for (JsonElement e : objs) {
                    JsonObject o = e.getAsJsonObject();
                    String id = Net.str(o, "objectId");
                    out.add(Net.map("objectId", id, "objectType", Net.str(o, "objectType"), "flag", store.liked.contains(kind + "|" + id + "|" + user),
                            "count", store.likes.getOrDefault(kind + "|" + id, 0)));
                }
                return MainServer.ok(out);
            }
            case "content/operatePoint":
            case "content/operateCollect": {
                Store.Account a = main.need(r);
                String kind = p.endsWith("operatePoint") ? "point" : "collect";
                String id = Net.str(b, "objectId");
                String key = kind + "|" + id + "|" + a.id;
                if (store.liked.remove(key)) store.likes.merge(kind + "|" + id, -1, Integer::sum);
                else { store.liked.add(key); store.likes.merge(kind + "|" + id, 1, Integer::sum); }
                return MainServer.ok("success");
            }
            case "history_selective":
            case "businessIndex/wisdomSelect":
            case "businessIndex/queryWisdomStock":
            case "businessIndex/wisdomMonitor":
            case "businessIndex/queryHistorySelect":
            case "businessIndex/queryHistorySelect1":
            case "businessIndex/queryMasterTap": {
                long date = LegacyQuote.parseTime(Net.str(b, "date"));
                long from = LegacyQuote.parseTime(Net.str(b, "beginTime")), to = LegacyQuote.parseTime(Net.str(b, "endTime"));
                // queryHistorySelect (DhService.getHistoricalSelection): rawQuery paged by _start/_limit, all days unless
                // _where._or = [[{customDate_gte: ms}, {customDate_lte: ms}], [{published_at_gte: ms}, {published_at_lte: ms}]]
                // bounds are instants: a pick is listed when its publish time (its day at its pick time, Beijing) lies within them
                JsonObject raw = b.has("rawQuery") ? Net.obj(b, "rawQuery") : b;
                long fromMs = Long.MIN_VALUE, toMs = Long.MAX_VALUE;
                for (JsonElement e : Net.arr(Net.obj(raw, "_where"), "_or")) for (JsonElement f : e.getAsJsonArray()) for (Map.Entry<String, JsonElement> g : f.getAsJsonObject().entrySet()) {
                    if (g.getKey().endsWith("_gte")) fromMs = g.getValue().getAsLong(); else toMs = g.getValue().getAsLong();
                }
                // the block filter: the stocks of every named block ("and", the default) or of any of them ("or")
                List<String> names = new ArrayList<>();
                for (JsonElement e : Net.arr(b, "blockNames")) if (!e.getAsString().isEmpty()) names.add(e.getAsString());
                boolean all = !"or".equalsIgnoreCase(Net.str(b, "queryType"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = 0; i < md.days.length; i++) {
                    int d = md.days[i];
                    if (date > 0 && d != date) continue;
                    if (date <= 0 && from <= 0 && !b.has("rawQuery") && i != md.last()) continue;
                    if (from > 0 && d < from || to > 0 && d > to) continue;
                    for (MarketData.Sym s : md.stocks()) if (md.limitUp(s, i) && inBlocks(s, names, all)) {
                        long at = MarketData.epochMillis(d, MarketData.minuteOfDay(Math.max(0, md.limitUpSlot(s, i))));
                        if (at >= fromMs && at <= toMs) rows.add(selection(s, i));
                    }
                }
                String sort = Net.str(b, "sort_field").isEmpty() ? "rise_rate" : Net.str(b, "sort_field");
                DzGateway.sortRows(rows, sort, !b.has("desc") || Net.b(b, "desc", true));
                int count = Net.i(b, "count", Net.i(b, "pageSize", Net.i(raw, "_limit", 50)));
                int start = Net.i(raw, "_start", (Math.max(1, Net.i(b, "pageNum", 1)) - 1) * count);
                return MainServer.ok(DzGateway.page(rows, start, count));
            }
            case "businessIndex/wisdomSelectDates": {
                long from = LegacyQuote.parseTime(Net.str(b, "dateStart"));
                List<Object> out = new ArrayList<>();
                for (int i = md.last(); i >= 0; i--) {
                    if (from > 0 && md.days[i] < from) continue;
                    int n = 0;
                    for (MarketData.Sym s : md.stocks()) if (md.limitUp(s, i)) n++;
                    out.add(Net.map("date", MarketData.dash(md.days[i]), "count", n));
                }
                return MainServer.ok(out);
            }
            case "businessIndex/allBlock":
            case "businessIndex/wisdomSelectType":
            case "businessIndex/queryWisdomStockType": {
                List<Object> out = new ArrayList<>();
                for (MarketData.Sym blk : md.blocks()) out.add(Net.map("id", blk.blockId, "blockId", blk.blockId, "blockName", blk.name, "name", blk.name,
                        "indexName", blk.name, "indexCode", blk.code, "indexType", String.valueOf(blk.market), "indexDesc", blk.name + "板块涨停股", "indexStatus", 1));
                return MainServer.ok(out);
            }
            case "businessIndex/stockCoreTuyere": {
                List<Object> out = new ArrayList<>();
                String code = Net.str(b, "stockCode");
                int i = md.last();
                for (MarketData.Sym s : md.stocks()) if (s.code.equals(code)) for (String bk : s.blocks) {
                    MarketData.Sym blk = md.findBlock(bk);
                    int lim = md.blockLimitUps(blk, i);
                    out.add(Net.map("blockId", blk.blockId, "blockName", blk.name, "blockRr", md.riseRate(blk, i) / 100, "blockCode", blk.code, "blockMid", blk.market,
                            "stockEid", s.exchangeId(), "stockMid", s.market, "stockCode", s.code, "stockName", s.name, "stockRr", md.riseRate(s, i) / 100,
                            "tradeDate", (long) md.days[i], "isPrimary", lim >= 1 ? 1 : 0, "stageName", lim >= 2 ? "发酵" : "启动", "isTuyere", lim >= 2 ? 1 : 0));
                }
                return MainServer.ok(out);
            }
            case "businessIndex/coreTuyereByRecentDay": {
                List<Map<String, Object>> rows = new ArrayList<>();
                LimitUp lu = new LimitUp(servers);
                // one row a block, on the last day: its 3/5/10-day rises are fields of the row; for day type N (request's type
                // 1, 3, 5, 10) lim_up_count counts the block's limit-ups over its last N trade days
                int n = Math.max(1, Net.i(b, "type", 1));
                for (MarketData.Sym blk : md.blocks()) {
                    Map<String, Object> row = lu.blockRow(blk, md.last());
                    int lim = 0;
                    for (int i = Math.max(0, md.last() - n + 1); i <= md.last(); i++) lim += md.blockLimitUps(blk, i);
                    row.put("lim_up_count", lim);
                    rows.add(camel(row));
                }
                // the app sends the sort (by the beans' field names) and the page in body
                JsonObject sort = b.has("body") ? Net.obj(b, "body") : b;
                DzGateway.sortRows(rows, Net.str(sort, "sort_field").isEmpty() ? "blockRr" : Net.str(sort, "sort_field"), Net.b(sort, "desc", true));
                List<Object> out = new ArrayList<>();
                int rank = 0;
                for (Map<String, Object> bean : DzGateway.page(rows, Net.i(sort, "begin", 0), Net.i(sort, "count", 20))) {
                    bean.put("blockEid", 0);
                    bean.put("tuyereScoreRank", ++rank);
                    out.add(bean);
                }
                return MainServer.ok(out);
            }
            case "businessIndex/masterFocus": {
                int i = md.last();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (MarketData.Sym blk : md.blocks()) {
                    int lim = md.blockLimitUps(blk, i);
                    rows.add(Net.map("blockCode", blk.code, "blockId", blk.blockId, "blockMarket", blk.market, "blockName", blk.name, "blockNameT", blk.name,
                            "blockRr", md.riseRate(blk, i), "count", lim, "rank", 0, "type", Net.i(b, "type", 1)));
                }
                DzGateway.sortRows(rows, "blockRr", true);
                int rank = 0;
                for (Map<String, Object> row : rows) row.put("rank", ++rank);
                return MainServer.ok(rows);
            }
            case "businessIndex/queryIndex": {
                long from = LegacyQuote.parseTime(Net.str(b, "beginDate")), to = LegacyQuote.parseTime(Net.str(b, "endDate"));
                LimitUp lu = new LimitUp(servers);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < md.days.length; i++) {
                    if (from > 0 && md.days[i] < from || to > 0 && md.days[i] > to) continue;
                    Map<String, Object> st = lu.dayStats(i);
                    String d = MarketData.dash(md.days[i]);
                    out.add(Net.map("id", i + 1, "indexId", 1, "indexKey", "emotion", "indexType", Net.str(b, "indexType"), "indexValue", String.valueOf(st.get("score")),
                            "publishDate", d, "createTime", d + " 15:30:00", "updateTime", d + " 15:30:00"));
                }
                return MainServer.ok(out);
            }
            // ---- factor service (server type 512)
            case "quote/facade/dayk_factor": {
                JsonObject sym = Net.obj(b, "symbol");
                MarketData.Sym s = servers.dz.lookup(Net.i(sym, "eid", -1), Net.str(sym, "c"));
                long from = Net.l(b, "begin_date", 0), to = Net.l(b, "end_date", 0);
                List<String> fields = new ArrayList<>();
                fields.add("交易日");
                for (JsonElement e : Net.arr(b, "fields")) fields.add(e.getAsString());
                List<Object> rows = new ArrayList<>();
                if (s != null) for (int i = 0; i < md.days.length; i++) {
                    if (from > 0 && md.days[i] < from || to > 0 && md.days[i] > to) continue;
                    List<Object> row = new ArrayList<>();
                    row.add((long) md.days[i]);
                    for (String f : fields.subList(1, fields.size())) row.add(f.contains("竞价") ? (s.minutes[i] != null ? s.minutes[i].volume[0] : Math.round(s.bars[i].volume * 0.02)) : null);
                    rows.add(row);
                }
                return Net.of("fields", fields, "body", rows);
            }
            case "dfc/market/his":
            case "dfc/market/rt": {
                long from = Net.l(b, "begin_date", 0), to = Net.l(b, "end_date", 0);
                List<String> header = Arrays.asList("交易日", "上涨家数", "2_涨停数量", "2_跌停数量", "2_昨日涨停表现", "百日新高数", "炸板数", "大面股票数", "市场名称", "market");
                List<Object> table = new ArrayList<>();
                table.add(header);
                LimitUp lu = new LimitUp(servers);
                JsonArray markets = Net.arr(b, "markets");
                if (markets.size() == 0) markets.add(0);
                for (JsonElement m : markets) {
                    for (int i = 0; i < md.days.length; i++) {
                        if (p.endsWith("rt") && i != md.last()) continue;
                        if (from > 0 && md.days[i] < from || to > 0 && md.days[i] > to) continue;
                        Map<String, Object> st = lu.dayStats(i);
                        int high = 0, bigFall = 0;
                        for (MarketData.Sym s : md.stocks()) {
                            double max = 0;
                            for (int k = Math.max(0, i - 99); k < i; k++) max = Math.max(max, s.bars[k].high);
                            if (s.bars[i].high >= max && i > 0) high++;
                            if (s.bars[i].close < s.bars[i].high * 0.93) bigFall++;
                        }
                        table.add(Arrays.asList((long) md.days[i], st.get("rise_count"), st.get("lim_up_count"), st.get("lim_down_count"), st.get("profit_effect_1"),
                                high, st.get("lim_up_broken_c"), bigFall, "沪深A股", m.getAsString()));
                    }
                }
                return Net.of("body", Net.map("symbols", table));
            }
            default:
                return null;
        }
    }

    /**
     * The strongest hotspots ("strong-tuyere"): per trade day the block with the most limit-ups and its first limit-up
     * stock; hasRecent=1 answers the latest day as {list, type}, otherwise the days inside the _where date range.
     */
    JsonElement strongTuyere(JsonObject b) {
        JsonObject raw = Net.obj(b, "rawQuery");
        String gte = "", lte = "";
        for (JsonElement e : Net.arr(Net.obj(raw, "_where"), "_and")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("published_at_gte")) gte = Net.str(o, "published_at_gte");
            if (o.has("published_at_lte")) lte = Net.str(o, "published_at_lte");
        }
        boolean recent = Net.i(b, "hasRecent", 0) == 1;
        List<Object> list = new ArrayList<>();
        for (int i = md.last(); i >= 0; i--) {
            if (recent && i != md.last()) break;
            String day = MarketData.dash(md.days[i]);
            if (!gte.isEmpty() && day.compareTo(gte.substring(0, Math.min(10, gte.length()))) < 0) continue;
            if (!lte.isEmpty() && day.compareTo(lte.substring(0, Math.min(10, lte.length()))) > 0) continue;
            MarketData.Sym best = null;
            int bestCount = 0;
            for (MarketData.Sym blk : md.blocks()) {
                int n = md.blockLimitUps(blk, i);
                if (n > bestCount) { best = blk; bestCount = n; }
            }
            if (best == null) continue;
            MarketData.Sym lead = null;
            for (MarketData.Sym m : best.members) if (md.limitUp(m, i) && (lead == null || md.limitUpSlot(m, i) < md.limitUpSlot(lead, i))) lead = m;
            String time = day + " " + Plugins.hhmm(md.limitUpSlot(lead, i));
            String ts = time.replace(' ', 'T') + ".000Z";
            JsonArray links = new JsonArray();
            links.add(Net.of("market", lead.market, "code", lead.code, "name", lead.name));
            list.add(Net.map("id", md.days[i] % 1000000, "linkLeadStock", links.toString(),
                    "recommendPlate", Net.of("BlockID", best.blockId, "BlockMarket", best.market, "value", best.code, "label", best.name).toString(),
                    "published_at", ts, "created_at", ts, "updated_at", ts, "created_by", "system", "updated_by", "system", "customDate", time));
        }
        if (recent) return MainServer.ok(Net.map("list", list, "type", 1));
        return MainServer.ok(DzGateway.page(list, Net.i(raw, "_start", 0), Net.i(raw, "_limit", 1000)));
    }

    /**
     * The strongest hotspot per trade day as the hotspot pages read it ({@code api/info/queryTuyereList}): the block with
     * the most limit-ups and its limit-up stocks in the order they sealed, newest day first, inside the date bounds of
     * rawQuery._where._or, paged by _start/_limit.
     */
    JsonElement tuyereList(JsonObject b) {
        JsonObject raw = Net.obj(b, "rawQuery");
        String gte = "", lte = "";
        for (JsonElement e : Net.arr(Net.obj(raw, "_where"), "_or")) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonNull()) continue;
                if (f.getKey().endsWith("_gte")) gte = f.getValue().getAsString();
                if (f.getKey().endsWith("_lte")) lte = f.getValue().getAsString();
            }
        }
        List<Object> list = new ArrayList<>();
        Map<String, Integer> blockDays = new LinkedHashMap<>();
        Map<String, String> blockFirst = new LinkedHashMap<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 0; i <= md.last(); i++) {
            MarketData.Sym best = null;
            int bestCount = 0;
            for (MarketData.Sym blk : md.blocks()) {
                int n = md.blockLimitUps(blk, i);
                if (n > bestCount) { best = blk; bestCount = n; }
            }
            if (best == null) continue;
            final int day = i;
            List<MarketData.Sym> leads = new ArrayList<>();
            for (MarketData.Sym m : best.members) if (md.limitUp(m, i)) leads.add(m);
            leads.sort(java.util.Comparator.comparingInt(m -> md.limitUpSlot(m, day)));
            String time = MarketData.dash(md.days[i]) + " " + Plugins.hhmm(md.limitUpSlot(leads.get(0), i));
            blockDays.merge(best.code, 1, Integer::sum);
            blockFirst.putIfAbsent(best.code, time);
            List<Object> stocks = new ArrayList<>();
            for (MarketData.Sym m : leads) {
                stocks.add(Net.map("stockName", m.name, "stockCode", m.code, "market", m.market, "price", m.bars[i].close, "isFirst", stocks.isEmpty() ? 1 : 0,
                        "recommendedNum", md.boards(m, i), "recommendedTime", MarketData.dash(md.days[i]) + " " + Plugins.hhmm(md.limitUpSlot(m, i))));
            }
            all.add(0, Net.map("BlockName", best.name, "BlockName_T", best.name, "BlockCode", best.code, "BlockID", best.blockId, "BlockMarket", best.market,
                    "recommendedTime", time, "firstDateTime", blockFirst.get(best.code), "recommendedNum", blockDays.get(best.code), "stockList", stocks));
        }
        for (Map<String, Object> t : all) {
            String time = (String) t.get("recommendedTime");
            if (!gte.isEmpty() && time.compareTo(gte) < 0) continue;
            if (!lte.isEmpty() && time.compareTo(lte) > 0) continue;
            list.add(t);
        }
        int start = Net.i(raw, "_start", 0), limit = Net.i(raw, "_limit", 20);
        return MainServer.ok(Net.map("pageIndex", limit == 0 ? 1 : start / limit + 1, "pageSize", limit, "list", DzGateway.page(list, start, limit)));
    }

    /** Master stock pools: "stock-pool-classify" lists the pool types, "stock-list" the entries of typeIds, with live quote values. */
    JsonElement stockPools(JsonObject b) {
        Map<Integer, Map<String, Object>> types = new LinkedHashMap<>();
        for (JsonElement e : content.getAsJsonArray("stockPoolTypes")) {
            JsonObject t = e.getAsJsonObject();
            String ts = MarketData.dash(md.days[0]) + "T09:00:00.000Z";
            types.put(Net.i(t, "id", 0), Net.map("id", Net.i(t, "id", 0), "stockPoolName", Net.str(t, "stockPoolName"), "order", Net.str(t, "order"),
                    "published_at", ts, "created_at", ts, "updated_at", ts, "collection_name", "stock-pool-classify", "created_by", "system"));
        }
        if ("stock-pool-classify".equals(Net.str(b, "collections"))) return MainServer.ok(new ArrayList<>(types.values()));
        List<Integer> typeIds = new ArrayList<>();
        for (JsonElement e : Net.arr(b, "typeIds")) typeIds.add(e.getAsInt());
        List<Object> out = new ArrayList<>();
        int i = md.last();
        for (JsonElement e : content.getAsJsonArray("stockPoolItems")) {
            JsonObject p = e.getAsJsonObject();
            if (!typeIds.isEmpty() && !typeIds.contains(Net.i(p, "typeId", 0))) continue;
            MarketData.Sym s = md.find(Net.i(p, "market", -1), Net.str(p, "code"));
            if (s == null) continue;
            Map<String, Object> q = md.snapshot(s, i);
            Map<String, Object> type = types.get(Net.i(p, "typeId", 0));
            JsonArray stock = new JsonArray();
            stock.add(Net.of("market", s.market, "code", s.code, "name", s.name));
            out.add(Net.map("id", Net.i(p, "id", 0), "ownStockPool", type == null ? "" : type.get("stockPoolName"), "stockStatus", Net.str(p, "status"),
                    "published_at", timeOf(p).replace(' ', 'T') + ".000Z", "type", type, "stock", stock.toString(), "updated_by", "system", "created_by", "system",
                    "isBsiness", Net.i(p, "isBsiness", 1),
                    "stockValue", Net.map("code", s.code, "name", s.name, "bigMarket", s.exchangeId(), "smallMarket", s.market, "market", s.market,
                            "now", q.get("now"), "priceRiseRate", q.get("price_rise_rate"), "riseRate", q.get("rise_rate"), "curVol", q.get("cur_volume"),
                            "amount", q.get("amount"), "tradeRate", q.get("trade_rate"), "marketValue", q.get("market_value"), "limUpStateShow", md.boards(s, i),
                            "limUpShape", q.get("lim_up_shape"), "limUpCause", Net.str(content.getAsJsonObject("limitReasons"), s.code), "blockNames", q.get("block_names"),
                            "mainNetAmount", q.get("main_net_amount"), "mainBuyAmount", q.get("main_buy_amount"), "mainSellAmount", q.get("main_sell_amount"),
                            "circValue", q.get("circ_market_value"))));
        }
        return MainServer.ok(out);
    }

    Map<String, Object> liveBean(JsonObject l) {
        String begin = timeOf(l);
        return Net.map("best", 0, "id", Net.i(l, "id", 0), "liveRoomId", Net.i(l, "liveRoomId", 0), "liveTypeId", Net.i(l, "type", 1), "notice", 0,
                "teacherId", Net.i(l, "teacherId", 0), "type", Net.i(l, "type", 1), "beginDate", begin, "endDate", begin, "bigCoffee", false,
                "header", servers.mainUrl() + Net.str(l, "cover"), "introduction", Net.str(l, "title"), "liveTypeName", Net.i(l, "type", 1) == 1 ? "直播" : "回放",
                // the card's title line reads theme, its lecturer line name
                "theme", Net.str(l, "title"), "name", Net.str(l, "teacherName"), "personalTag", Net.str(l, "teacherName"), "remark", "", "roomImg", servers.mainUrl() + Net.str(l, "cover"),
                "showCount", 0, "status", Net.i(l, "status", 0), "teacherName", Net.str(l, "teacherName"),
                // a recorded row (type 2) is opened by its courseId; likes and watch counts go by contentId
                "courseId", Net.i(l, "id", 0), "contentId", String.valueOf(Net.i(l, "id", 0)),
                "coverImg", servers.mainUrl() + Net.str(l, "cover"), "pic", servers.mainUrl() + Net.str(l, "cover"));
    }

    /** Whether the stock belongs to every (all) or any of the named blocks; no names: every stock. */
    boolean inBlocks(MarketData.Sym s, List<String> names, boolean all) {
        if (names.isEmpty()) return true;
        List<String> own = md.blockNames(s);
        return all ? own.containsAll(names) : names.stream().anyMatch(own::contains);
    }

    Map<String, Object> selection(MarketData.Sym s, int i) {
        int j = Math.min(md.last(), i + 5);
        double max = 0;
        for (int k = i; k <= j; k++) max = Math.max(max, s.bars[k].high);
        List<Object> tuyere = new ArrayList<>();
        for (String bk : s.blocks) {
            MarketData.Sym blk = md.findBlock(bk);
            tuyere.add(Net.map("tuyere_block_id", blk.blockId, "tuyere_block_name", blk.name, "rise", md.riseRate(blk, i), "block_market", blk.market, "block_code", blk.code));
        }
        double dayPrice = s.bars[i].close, newPrice = s.bars[md.last()].close;
        // the pick's date-time (yyyy-MM-dd HH:mm:ss, as AiStockSelection and the smart-selection rows read it): the day's limit-up minute, else the open
        String chosen = MarketData.dash(md.days[i]) + " " + MarketData.hhmm(Math.max(0, md.limitUpSlot(s, i))) + ":00";
        // every rate is a ratio (0.1 = 10 %), as the readers (AiStockSelection, SmartInvestmentSelectionEntity, MasterQuotationBean) format them
        return Net.map("market", s.market, "code", s.code, "name", s.name, "day_price", dayPrice, "rise_rate", MarketData.r2((newPrice - dayPrice) / dayPrice * 100) / 100,
                "rate", md.riseRate(s, i) / 100, "new_price", newPrice, "prev_close", md.prevClose(s, md.last()), "resonate", s.blocks.size(),
                // AI picks (AiStockSelection) read max_rise as a ratio over enter_days trade days after the pick
                "core_tuyere", tuyere, "max_rise", MarketData.r2((max - dayPrice) / dayPrice * 100) / 100, "enter_days", j - i, "max_price", max,
                "first_date", chosen, "lasted_date", chosen, "date", MarketData.dash(md.days[i]),
                "tradeRate", s.circShare > 0 ? MarketData.r2(s.bars[i].volume / s.circShare * 100) : 0,
                // wisdomSelect (SmartInvestmentSelectionEntity) and history/master picks (MasterQuotationBean)
                "blockCode", s.blocks.isEmpty() ? "" : s.blocks.get(0), "blockName", String.join(",", md.blockNames(s)), "choosePrice", dayPrice,
                "chooseTime", chosen, "maxRise", MarketData.r2((max - dayPrice) / dayPrice * 100) / 100, "newPrice", newPrice,
                "riseRate", MarketData.r2((newPrice - dayPrice) / dayPrice * 100) / 100, "stockCode", s.code, "stockName", s.name,
                "id", md.days[i] % 1000000 * 100 + md.stocks().indexOf(s), "price", dayPrice, "time", MarketData.dash(md.days[i]), "customDate", MarketData.dash(md.days[i]),
                "typeName", md.limitState(s, i), "isBsiness", 1, "blockID", s.blocks.isEmpty() ? "" : String.valueOf(md.findBlock(s.blocks.get(0)).blockId),
                "blockMarket", s.blocks.isEmpty() ? 0 : md.findBlock(s.blocks.get(0)).market, "stockStatusName", md.limitState(s, i));
    }

    /** snake_case keys to camelCase (block_3_day_rr → block3DayRr). */
    static Map<String, Object> camel(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            StringBuilder sb = new StringBuilder();
            boolean up = false;
            for (char c : e.getKey().toCharArray()) {
                if (c == '_') { up = true; continue; }
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
            out.put(sb.toString(), e.getValue());
        }
        return out;
    }

    /** A plain H5 page naming the requested page, for the staticAddress page URLs; a stock's limit-up reason when the page is given its code. */
    String page(String p, JsonObject params) {
        String name = p.replaceAll("^h5/", "").replaceAll("\\.html$", "");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(name).append("</title></head><body><h3>")
                .append(name).append("</h3>");
        String reason = Net.str(content.getAsJsonObject("limitReasons"), Net.str(params, "code"));
        if (!reason.isEmpty()) sb.append("<p>").append(Net.str(params, "code")).append(" ").append(reason).append("</p>");
        sb.append("<ul>");
        for (JsonObject a : items("articles")) sb.append("<li>").append(Net.str(a, "title")).append("</li>");
        return sb.append("</ul></body></html>").toString();
    }
}
