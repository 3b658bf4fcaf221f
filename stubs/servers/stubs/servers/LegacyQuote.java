package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import org.java_websocket.WebSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The legacy "reqtype" quote server (server type 1): HTTP on the port, and the push WebSocket on the same port.
 * Envelope {status, reqtype, reqid, msg, servertime, data}. Day strings use the server's "yyyy-MM-dd 0:0:0" form; trend
 * minutes use the market-time unit of MarketInfo.openclosetime (minutes from 00:00 UTC: 90 = 09:30 Beijing).
 */
final class LegacyQuote implements Endpoint.WsHandler {
    private final ReplacementServers servers;
    private final MarketData md;

    LegacyQuote(ReplacementServers servers) {
        this.servers = servers;
        this.md = servers.market;
    }

    void handleHttp(HttpExchange ex) throws IOException {
        try {
            Net.Req r = Net.read(ex);
            JsonObject req = r.params;
            Net.sendJson(ex, answer(req));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Net.sendJson(ex, Net.of("status", 500, "msg", String.valueOf(e), "servertime", serverTime()));
        } finally {
            ex.close();
        }
    }

    JsonObject envelope(int reqtype, int reqid, int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("reqtype", reqtype);
        o.addProperty("reqid", reqid);
        o.addProperty("msg", msg);
        o.addProperty("servertime", serverTime());
        if (data != null) o.add("data", Net.tree(data));
        return o;
    }

    /** The server clock in UTC, the zone of the market-time minutes (the app turns it into GMT+8 itself). */
    static String serverTime() {
        return java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String dayString(int day) {
        return day / 10000 + "-" + String.format("%02d-%02d", day / 100 % 100, day % 100) + " 0:0:0";
    }

    /** Market minute (minutes from 00:00 UTC, 90 = 09:30 Beijing) of minute slot j. */
    static int marketMinute(int j) { return MarketData.minuteOfDay(j) - 8 * 60; }

    JsonObject answer(JsonObject req) {
        int reqtype = Net.i(req, "reqtype", -1);
        int reqid = Net.i(req, "reqid", 0);
        JsonElement data = req.get("data");
        if (data != null && data.isJsonPrimitive()) {
            try { data = JsonParser.parseString(data.getAsString()); } catch (RuntimeException ignored) { }
        }
        JsonObject dobj = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonArray darr = data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        switch (reqtype) {
            case 50: {
                List<Object> out = new ArrayList<>();
                Set<Integer> markets = new LinkedHashSet<>();
                for (JsonElement e : darr) markets.add(Net.i(e.getAsJsonObject(), "market", 0));
                if (darr.size() == 0 && dobj.has("market")) markets.add(Net.i(dobj, "market", 0));
                for (int m : markets) out.add(marketInfo(m));
                return envelope(reqtype, reqid, 0, "", out);
            }
            case 51:
            case 82:
            case 153: {
                JsonArray list = darr.size() > 0 ? darr : Net.arr(dobj, "symbol");
                List<Object> out = new ArrayList<>();
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(Net.i(o, "market", -1), Net.str(o, "code"));
                    if (s != null) out.add(symbol(s, md.last()));
                }
                return envelope(reqtype, reqid, 0, "", Net.map("symbol", out));
            }
            case 53: {
                List<MarketData.Sym> list = new ArrayList<>();
                for (JsonElement e : Net.arr(dobj, "market")) list.addAll(md.ofMarket(Net.i(e.getAsJsonObject(), "marketid", -1)));
                return envelope(reqtype, reqid, 0, "", Net.map("symbol", rank(list, Net.b(dobj, "desc", true), Net.i(dobj, "beginpos", 0), Net.i(dobj, "count", 20))));
            }
            case 59: {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : darr) {
                    int id = Net.i(e.getAsJsonObject(), "tradetimeid", 0);
                    out.add(Net.map("tradetimeid", id, "open", 90, "times", ocTimes()));
                }
                return envelope(reqtype, reqid, 0, "", out);
            }
            case 63: {
                // blocks under a block category (57031 concept, 57032 industry; anything else lists every block)
                int parent = Net.i(dobj, "blockid", 0);
                List<Object> out = new ArrayList<>();
                List<MarketData.Sym> blocks = md.blocks();
                boolean category = false;
                for (MarketData.Sym b : blocks) category |= b.market == parent;
                for (MarketData.Sym b : blocks) if (!category || b.market == parent) out.add(Net.map("blockid", b.blockId, "name", b.name, "symbolcount", b.members.size()));
                return envelope(reqtype, reqid, 0, "", Net.map("block", DzGateway.page(out, Net.i(dobj, "beginpos", 0), Net.i(dobj, "count", 0))));
            }
            case 64:
            case 67: {
                List<Object> out = new ArrayList<>();
                JsonArray list = darr.size() > 0 ? darr : new JsonArray();
                if (darr.size() == 0) list.add(dobj);
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(Net.i(o, "market", -1), Net.str(o, "code"));
                    if (s != null) out.add(finance(s));
                }
                if (reqtype == 64) return envelope(reqtype, reqid, out.isEmpty() ? 2018 : 0, out.isEmpty() ? "no data" : "", out.isEmpty() ? null : out.get(0));
                return envelope(reqtype, reqid, 0, "", out);
            }
            case 65: {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : darr) out.add(upDown(Net.i(e.getAsJsonObject(), "market", 0), null));
                return envelope(reqtype, reqid, 0, "", Net.map("res", out));
            }
            case 69: {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : darr) out.add(upDown(-1, Net.str(e.getAsJsonObject(), "block")));
                return envelope(reqtype, reqid, 0, "", out);
            }
            case 85: {
                String key = Net.str(dobj, "code").isEmpty() ? Net.str(dobj, "name") : Net.str(dobj, "code");
                if (key.isEmpty()) key = Net.str(dobj, "tradecode");
                Set<Integer> markets = new LinkedHashSet<>();
                Set<String> blocks = new LinkedHashSet<>();
                for (JsonElement e : Net.arr(dobj, "market")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("marketid")) markets.add(Net.i(o, "marketid", -1));
                    if (o.has("blockid")) blocks.add(Net.str(o, "blockid"));
                }
                List<Object> out = new ArrayList<>();
                for (MarketData.Sym s : md.search(key, 1000)) {
                    boolean inBlock = false;
                    for (String bk : blocks) { MarketData.Sym b = md.findBlock(bk); inBlock |= b != null && b.members.contains(s); }
                    if (!markets.isEmpty() || !blocks.isEmpty()) if (!markets.contains(s.market) && !inBlock) continue;
                    out.add(symbol(s, md.last()));
                    if (out.size() >= 30) break;
                }
                return envelope(reqtype, reqid, 0, "", Net.map("symbol", out));
            }
            case 150:
                return kline(reqtype, reqid, dobj);
            case 151:
                return ticks(reqtype, reqid, dobj);
            case 152:
            case 158:
                return trends(reqtype, reqid, dobj);
            default:
                return envelope(reqtype, reqid, 404, "unsupported reqtype " + reqtype, null);
        }
    }

    List<Object> ocTimes() {
        List<Object> t = new ArrayList<>();
        t.add(Net.map("open", 90, "close", 210));
        t.add(Net.map("open", 300, "close", 420));
        return t;
    }

    Map<String, Object> marketInfo(int market) {
        List<String> days = new ArrayList<>();
        for (int d : md.days) days.add(dayString(d));
        // the app looks for the interval [day, next day) holding the server time, so the list goes on with the next two weekdays
        // after today: a weekday whose close has not passed yet, having no bars, is no trade day here, but before its 09:30 open
        // it is listed, as a real list holds it, so that the app's step back before the open lands on the data's last day
        java.time.LocalDateTime now = java.time.LocalDateTime.now(MarketData.ZONE);
        java.time.LocalDate next = now.toLocalDate();
        if (next.getDayOfWeek().getValue() <= 5 && now.getHour() * 60 + now.getMinute() < 9 * 60 + 30) days.add(dayString(MarketData.toInt(next)));
        for (int k = 0; k < 2; k++) {
            do next = next.plusDays(1); while (next.getDayOfWeek().getValue() > 5);
            days.add(dayString(MarketData.toInt(next)));
        }
        String name;
        switch (market) {
            case 0: name = "上证指数"; break;
            case 1: name = "上证A股"; break;
            case 7: name = "科创板"; break;
            case 1000: name = "深证指数"; break;
            case 1001: name = "深证A股"; break;
            case 1008: name = "创业板"; break;
            default: name = "市场" + market;
        }
        return Net.map("type", 0, "bigmarket", market < 1000 ? 0 : market / 1000, "market", market, "symboltype", 1, "timezone", 8,
                "opentime", 90 * 60, "showvolumeunit", 100, "marketname", name, "calctype", 0, "tradetime", days,
                "servertime", serverTime(), "tradeday", dayString(md.days[md.last()]),
                "callauction", Net.map("begin", 75, "end", 85), "openclosetime", ocTimes());
    }

    /** A legacy Symbol built from the DZ snapshot of the day. */
    Map<String, Object> symbol(MarketData.Sym s, int i) {
        Map<String, Object> q = md.snapshot(s, i);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", s.code);
        o.put("market", s.market);
        o.put("dec", 2);
        o.put("name", s.name);
        o.put("shortname", s.name);
        o.put("tradecode", s.code);
        o.put("enname", s.pinyin);
        o.put("ensname", s.pinyin);
        o.put("twname", s.name);
        o.put("twsname", s.name);
        o.put("lotsize", 100);
        o.put("symflag", 0);
        o.put("now", q.get("now"));
        o.put("time", MarketData.dash(s.bars[i].day) + " 15:00:00");
        o.put("millisecond", 0);
        o.put("open", q.get("open"));
        o.put("close", q.get("close"));
        o.put("high", q.get("high"));
        o.put("low", q.get("low"));
        o.put("avg", q.get("avg"));
        o.put("lastclose", q.get("prev_close"));
        o.put("curvolume", q.get("cur_volume"));
        o.put("volume", q.get("volume"));
        o.put("amount", q.get("amount"));
        o.put("volumerate", q.get("volume_rate"));
        double[] flow = md.mainFlow(s, i);
        o.put("buyvolume", Math.round(s.bars[i].volume * flow[0] / Math.max(1, flow[0] + flow[1])));
        o.put("sellvolume", Math.round(s.bars[i].volume * flow[1] / Math.max(1, flow[0] + flow[1])));
        o.put("pe", q.get("pe_ttm"));
        o.put("traderate", q.get("trade_rate"));
        o.put("moneyin", q.get("money_in"));
        o.put("riserate", MarketData.r2(((Number) q.get("rise_rate")).doubleValue() * 100));   // the legacy symbol holds a percentage
        o.put("riselimit", q.get("rise_limit"));
        o.put("falllimit", q.get("fall_limit"));
        for (int k = 0; k < 10; k++) {
            o.put("buyprice" + k, q.get("buy_price_" + k));
            o.put("buyvol" + k, q.get("buy_volume_" + k));
            o.put("sellprice" + k, q.get("sell_price_" + k));
            o.put("sellvol" + k, q.get("sell_volume_" + k));
        }
        return o;
    }

    List<Object> rank(List<MarketData.Sym> list, boolean desc, int begin, int count) {
        int i = md.last();
        List<MarketData.Sym> sorted = new ArrayList<>(list);
        Comparator<MarketData.Sym> c = Comparator.comparingDouble(s -> md.riseRate(s, i));
        sorted.sort(desc ? c.reversed() : c);
        List<Object> out = new ArrayList<>();
        for (int k = Math.max(0, begin); k < sorted.size() && out.size() < (count <= 0 ? 1000 : count); k++) out.add(symbol(sorted.get(k), i));
        return out;
    }

    Map<String, Object> finance(MarketData.Sym s) {
        int i = md.last();
        double hi = 0, lo = Double.MAX_VALUE, vol = 0;
        for (MarketData.Bar b : s.bars) { hi = Math.max(hi, b.high); lo = Math.min(lo, b.low); vol += b.volume; }
        double c = s.bars[i].close;
        double ma = 0;
        int n = Math.min(10, i + 1);
        for (int k = i - n + 1; k <= i; k++) ma += s.bars[k].close;
        return Net.map("market", s.market, "code", s.code, "allcapital", s.totalShare, "circcapital", s.circShare,
                "marketcap", Math.round(c * s.totalShare), "perincome", s.eps, "perpureasset", MarketData.r2(s.eps * 6),
                "yearhigh", hi, "yearlow", lo, "week52high", hi, "week52low", lo, "avgvolume", Math.round(vol / s.bars.length),
                "ma10", MarketData.r2(ma / n), "lastpe", s.eps > 0 ? MarketData.r2(c / s.eps) : 0, "turnover", s.circShare > 0 ? MarketData.r2(s.bars[i].volume / s.circShare * 100) : 0,
                "incomeseason", 3, "reportdate", MarketData.dash(md.days[0]), "currencycode", "CNY", "showunit", 1);
    }

    Map<String, Object> upDown(int market, String block) {
        int i = md.last();
        List<MarketData.Sym> list = new ArrayList<>();
        if (block != null) {
            MarketData.Sym b = md.findBlock(block);
            if (b != null) list.addAll(b.members);
        } else {
            // an index market counts the stocks of its exchange
            for (MarketData.Sym s : md.stocks()) if (market == 0 || market == 1000 ? s.exchangeId() == (market == 0 ? 0 : 1) : s.market == market) list.add(s);
        }
        int up = 0, down = 0, even = 0;
        MarketData.Sym blk = block == null ? null : md.findBlock(block);
        for (MarketData.Sym s : list) {
            double r = md.riseRate(s, i);
            if (r > 0) up++; else if (r < 0) down++; else even++;
        }
        return Net.map("market", market < 0 ? (blk == null ? 0 : blk.market) : market, "block", blk == null ? 0 : blk.blockId, "up", up, "down", down, "even", even);
    }

    // ---------------------------------------------------------------- charts

    static long parseTime(String s) {
        if (s == null) return -1;
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.length() < 8) return -1;
        return Long.parseLong(digits.substring(0, 8));
    }

    JsonObject kline(int reqtype, int reqid, JsonObject d) {
        MarketData.Sym s = md.find(Net.i(d, "market", -1), Net.str(d, "code"));
        int type = Net.i(d, "klinetype", 10);
        int count = Net.i(d, "count", 100);
        long end = parseTime(Net.str(d, "time0"));
        long start = parseTime(Net.str(d, "time1"));
        // a request ending before the data set's days (or for a symbol only dated.csv has) is answered from the dated bars,
        // up to the minute it names
        MarketData.Sym old = md.dated.get(Net.i(d, "market", -1) + ":" + Net.str(d, "code"));
        long endMinute = -1;
        if (old != null && (s == null || end > 0 && end < md.days[0])) {
            s = old;
            String digits = Net.str(d, "time0").replaceAll("[^0-9]", "");
            if (digits.length() >= 12) endMinute = Long.parseLong(digits.substring(0, 12));
        }
        if (s == null) return envelope(reqtype, reqid, 2018, "no such symbol", null);
        List<MarketData.Bar> bars = md.klines(s, type);
        List<Object> out = new ArrayList<>();
        List<MarketData.Bar> picked = new ArrayList<>();
        for (MarketData.Bar b : bars) {
            if (end > 0 && b.day > end) continue;
            if (endMinute > 0 && b.day * 10000L + MarketData.minuteOfDay(b.endSlot) / 60 * 100 + MarketData.minuteOfDay(b.endSlot) % 60 > endMinute) continue;
            if (start > 0 && b.day < start && Net.i(d, "timetype", 0) != 2) continue;
            picked.add(b);
        }
        int from = count > 0 ? Math.max(0, picked.size() - count) : 0;
        for (int k = from; k < picked.size(); k++) {
            MarketData.Bar b = picked.get(k);
            int minute = MarketData.minuteOfDay(b.endSlot);
            String time = MarketData.dash(b.day) + String.format(" %02d:%02d:00", minute / 60, minute % 60);
            out.add(Net.map("openPrice", b.open, "heightPrice", b.high, "lowPrice", b.low, "closePrice", b.close,
                    "volume", b.volume, "amount", Math.round(b.amount), "timeMills", MarketData.epochMillis(b.day, minute), "time", time,
                    "yesterdayPrice", b.prevClose, "turnover_rate", s.circShare > 0 ? MarketData.r4(b.volume / s.circShare * 100) : 0,
                    "circ_share", s.circShare));
        }
        String lastOld = picked.isEmpty() || from == 0 ? "" : MarketData.dash(picked.get(from - 1).day) + " 15:00:00";
        return envelope(reqtype, reqid, 0, "", Net.map("market", s.market, "code", s.code, "klinetype", type,
                "weight", Net.i(d, "weight", 0), "lastoldtime", lastOld, "klines", out));
    }

    int dayFromRequest(JsonObject d) {
        long day = parseTime(Net.str(d, "day"));
        int i = md.dayIndex(day <= 0 ? 0 : day);
        return i < 0 ? md.last() : i;
    }

    JsonObject trends(int reqtype, int reqid, JsonObject d) {
        MarketData.Sym s = md.find(Net.i(d, "market", -1), Net.str(d, "code"));
        if (s == null) return envelope(reqtype, reqid, 2018, "no such symbol", null);
        int last = dayFromRequest(d);
        int first = reqtype == 158 ? Math.max(0, last - 4) : last;
        int lo = Net.i(d, "timevalue0", 0), hi = Net.i(d, "timevalue1", 0);
        List<Object> trends = new ArrayList<>();
        List<Object> days = new ArrayList<>();   // 158: one set per day, as the chart parses each day on its own
        for (int i = first; i <= last; i++) {
            MarketData.Minutes m = s.minutes[i];
            if (m == null) continue;
            if (reqtype == 158) {
                trends = new ArrayList<>();
                days.add(Net.map("market", s.market, "code", s.code, "prevclose", md.prevClose(s, i),
                        "prevsettle", 0, "day", dayString(md.days[i]), "serverTime", serverTime(), "trends", trends));
            }
            double vol = 0, amt = 0;
            for (int j = 0; j < MarketData.MINUTES; j++) {
                vol += m.volume[j];
                amt += m.amount[j];
                int mm = marketMinute(j);
                if (hi > lo && (mm < lo || mm > hi)) continue;
                double avg = vol == 0 ? m.price[j] : amt / vol;
                if (s.isIndex() || s.isBlock()) avg = m.price[j];
                trends.add(Net.map("timeMills", mm, "nowPrice", String.valueOf(m.price[j]), "averagePrice", String.valueOf(MarketData.r2(avg)),
                        "turnover", String.valueOf((long) m.volume[j]), "amount", String.valueOf(Math.round(m.amount[j])),
                        "tradeDay", dayString(m.day)));   // the app's TrendData compares points by this date-time
            }
        }
        if (reqtype == 158) return envelope(reqtype, reqid, 0, "", days);
        return envelope(reqtype, reqid, 0, "", Net.map("market", s.market, "code", s.code, "prevclose", md.prevClose(s, first),
                "prevsettle", 0, "day", dayString(md.days[last]), "serverTime", serverTime(), "trends", trends));
    }

    JsonObject ticks(int reqtype, int reqid, JsonObject d) {
        MarketData.Sym s = md.find(Net.i(d, "market", -1), Net.str(d, "code"));
        if (s == null) return envelope(reqtype, reqid, 2018, "no such symbol", null);
        int i = dayFromRequest(d);
        List<Map<String, Object>> all = tickList(s, i);
        int type = Net.i(d, "timetype", 0);
        int count = Net.i(d, "timevalue1", 50);
        if (count <= 0) count = 50;
        List<Map<String, Object>> out;
        if (type == 0 || type == 2 || type == 4 || type == 6) {
            out = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        } else {
            out = new ArrayList<>(all.subList(0, Math.min(all.size(), count)));
        }
        return envelope(reqtype, reqid, 0, "", Net.map("market", s.market, "code", s.code, "day", dayString(md.days[i]),
                "prevclose", md.prevClose(s, i), "prevsettle", 0, "lasthold", 0, "serverTime", serverTime(), "ticks", out));
    }

    /** One tick per minute bar: price and volume of the minute, buy if the price rose, sell if it fell. */
    List<Map<String, Object>> tickList(MarketData.Sym s, int i) {
        List<Map<String, Object>> out = new ArrayList<>();
        MarketData.Minutes m = s.minutes[i];
        if (m == null) return out;
        double prev = md.prevClose(s, i);
        for (int j = 0; j < MarketData.MINUTES; j++) {
            int minute = MarketData.minuteOfDay(j);
            out.add(Net.map("time", MarketData.dash(m.day) + String.format(" %02d:%02d:00", minute / 60, minute % 60), "millisecond", 0,
                    "price", m.price[j], "volume", m.volume[j], "amount", Math.round(m.amount[j]), "flag", m.price[j] >= prev ? 1 : 2, "type", 0));
            prev = m.price[j];
        }
        return out;
    }

    // ---------------------------------------------------------------- push WebSocket

    @Override
    public void onOpen(WebSocket conn, String path) {
        conn.setAttachment(new LinkedHashMap<String, Integer>());
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int reqtype = Net.i(req, "reqtype", -1);
        int reqid = Net.i(req, "reqid", 0);
        Map<String, Integer> subs = conn.getAttachment();
        JsonArray items = Net.arr(req, "data");
        List<MarketData.Sym> added = new ArrayList<>();
        synchronized (subs) {
            if (reqtype == 202 && items.size() == 0) subs.clear();
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                String key = Net.i(o, "market", -1) + ":" + Net.str(o, "code");
                int type = Net.i(o, "type", 1);
                if (reqtype == 201) {
                    subs.remove(key);
                } else {
                    Integer old = subs.get(key);
                    subs.put(key, old == null ? type : old | type);
                    MarketData.Sym s = md.byKey.get(key);
                    if (s != null && old == null) added.add(s);
                }
            }
        }
        if (reqtype != 200 && reqtype != 201 && reqtype != 202) {
            conn.send(envelope(reqtype, reqid, 0, "", null).toString());
            return;
        }
        conn.send(envelope(reqtype, reqid, 0, "", null).toString());
        // newly subscribed symbols get their current quote and latest ticks
        int i = md.last();
        List<Object> quotes = new ArrayList<>();
        List<Object> ticks = new ArrayList<>();
        for (MarketData.Sym s : added) {
            int type = subs.getOrDefault(s.key(), 1);
            if ((type & 1) != 0) {
                // a pushed quote's close is the reference close: the app (BaseStock.copyPush) takes it as the previous close
                Map<String, Object> q = symbol(s, i);
                q.put("close", q.get("lastclose"));
                quotes.add(q);
            }
            if ((type & 2) != 0) {
                List<Map<String, Object>> t = tickList(s, i);
                for (Map<String, Object> x : t.subList(Math.max(0, t.size() - 5), t.size())) {
                    Map<String, Object> y = new LinkedHashMap<>(x);
                    y.put("market", s.market);
                    y.put("code", s.code);
                    ticks.add(y);
                }
            }
        }
        if (!quotes.isEmpty()) conn.send(envelope(250, 0, 0, "", Net.map("symbol", quotes)).toString());
        if (!ticks.isEmpty()) conn.send(envelope(251, 0, 0, "", Net.map("tick", ticks)).toString());
    }
}
