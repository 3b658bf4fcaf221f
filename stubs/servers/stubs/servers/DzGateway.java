package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import org.java_websocket.WebSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The phone quote gateway (server type 36, also used as type 35): DZ frames over WebSocket at "/" and HTTP "POST /" on
 * the same port. Handles mf 100 (connection, trade days, snapshot, K-line), mf 104 sort service, mf 111 warnings,
 * mf 114 limit-up analytics, plugin ReqType frames, and on HTTP the legacy reqtype 153/64/65/69 calls.
 * Every value is computed from {@link MarketData}.
 */
final class DzGateway implements Endpoint.WsHandler {
    private final ReplacementServers servers;
    private final MarketData md;
    private final Store store;
    private final LegacyQuote legacy;
    private final LimitUp limitUp;

    /** Thrown to answer a DZ frame with an error code. */
    static final class DzError extends RuntimeException {
        final int code;
        DzError(int code, String msg) { super(msg); this.code = code; }
    }

    DzGateway(ReplacementServers servers) {
        this.servers = servers;
        this.md = servers.market;
        this.store = servers.store;
        this.legacy = new LegacyQuote(servers);
        this.limitUp = new LimitUp(servers);
    }

    // ---------------------------------------------------------------- transports

    @Override
    public void onOpen(WebSocket conn, String path) { }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            conn.send(Net.of("mf", 0, "sf", 0, "req_id", "", "session", "", "code", 400, "msg", "bad frame").toString());
            return;
        }
        JsonObject reply = req.has("ReqType") ? plugin(req) : dz(req);
        conn.send(Net.GSON.toJson(reply));
        if (Net.i(req, "mf", -1) == 100 && Net.i(req, "sf", -1) == 0) {
            // no token is needed here: the connection is granted quote permission (mf 10 sf 3, code 0), which makes the
            // client replay the requests it queued while connecting
            conn.send(Net.of("mf", 10, "sf", 3, "req_id", "permission", "session", "", "code", 0, "msg", "", "body", new JsonObject()).toString());
        }
    }

    void handleHttp(HttpExchange ex) throws IOException {
        try {
            Net.Req r = Net.read(ex);
            JsonObject req = r.params;
            JsonObject reply;
            if (req.has("reqtype")) reply = legacy.answer(req);
            else if (req.has("ReqType")) reply = plugin(req);
            else reply = dz(req);
            Net.sendJson(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Net.sendJson(ex, Net.of("code", 500, "msg", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- DZ frames

    JsonObject dz(JsonObject req) {
        int mf = Net.i(req, "mf", -1), sf = Net.i(req, "sf", -1);
        JsonObject reply = new JsonObject();
        reply.addProperty("mf", mf);
        reply.addProperty("sf", sf);
        reply.add("req_id", req.has("req_id") ? req.get("req_id") : Net.p(""));
        reply.addProperty("session", Net.str(req, "session"));
        JsonObject body = Net.obj(req, "body");
        try {
            Object out;
            switch (mf) {
                case 100: out = quoteSdk(sf, body); break;
                case 104: out = sortService(body); break;
                case 111: out = warnings(sf, body); break;
                case 114: out = limitUp.answer(sf, body); break;
                case 10: out = new JsonObject(); break;
                default: throw new DzError(404, "unsupported mf " + mf);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "");
            reply.add("body", out == null ? new JsonObject() : Net.tree(out));
        } catch (DzError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            reply.add("body", new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "bad request: " + e);
            reply.add("body", new JsonObject());
        }
        return reply;
    }

    /** mf 100: the connection frame (sf 0) and the SDK's trade days (3), snapshot (20) and K-line (23). */
    Object quoteSdk(int sf, JsonObject body) {
        switch (sf) {
            case 0:
                return new JsonObject();
            case 3: {
                List<Long> days = new ArrayList<>();
                for (int d : md.days) days.add((long) d);
                return Net.map("days", days);
            }
            case 20: {
                List<String> fields = expandFields(Net.arr(body, "fields"));
                List<Object> quotes = new ArrayList<>();
                for (JsonElement e : Net.arr(body, "symbols")) {
                    MarketData.Sym s = symbolOf(e);
                    if (s == null) continue;
                    Map<String, Object> q = md.snapshot(s, md.last());
                    List<Object> row = new ArrayList<>();
                    for (String f : fields) row.add(q.get(f));
                    quotes.add(row);
                }
                List<Object> table = new ArrayList<>();
                table.add(fields);
                table.addAll(quotes);
                return Net.map("fields", fields, "quotes", table);
            }
            case 23: {
                MarketData.Sym s = md.find(Net.i(body, "market_id", -1), Net.str(body, "code"));
                if (s == null) throw new DzError(2018, "no such symbol");
                int period = Net.i(body, "period", 10);
                List<MarketData.Bar> bars = md.klines(s, period);
                JsonArray last = Net.arr(body, "last_count");
                int count = last.size() > 1 ? last.get(1).getAsInt() : bars.size();
                List<String> fields = Arrays.asList("time", "open", "high", "low", "close", "volume", "amount", "prev_close");
                List<Object> rows = new ArrayList<>();
                for (MarketData.Bar b : bars.subList(Math.max(0, bars.size() - count), bars.size())) {
                    int minute = MarketData.minuteOfDay(b.endSlot);
                    rows.add(Arrays.asList(b.day * 1000000L + minute / 60 * 10000 + minute % 60 * 100, b.open, b.high, b.low, b.close, b.volume, Math.round(b.amount), b.prevClose));
                }
                return Net.map("market_id", s.market, "code", s.code, "fields", fields, "klines", rows);
            }
            default:
                throw new DzError(404, "unsupported mf 100 sf " + sf);
        }
    }

    MarketData.Sym symbolOf(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            return lookup(a.get(0).getAsInt(), a.get(1).getAsString());
        }
        JsonObject o = e.getAsJsonObject();
        return lookup(o.has("eid") ? Net.i(o, "eid", -1) : Net.i(o, "market_id", Net.i(o, "market", -1)), o.has("c") ? Net.str(o, "c") : Net.str(o, "code"));
    }

    /** A symbol by market id or exchange id (0 SH, 1 SZ) and code. */
    MarketData.Sym lookup(int marketOrEid, String code) {
        MarketData.Sym s = md.find(marketOrEid, code);
        if (s != null) return s;
        if (marketOrEid == 0 || marketOrEid == 1) return md.findByEid(marketOrEid, code);
        return md.findByEid(marketOrEid < 1000 ? 0 : 1, code);
    }

    static final List<String> INFO = Arrays.asList("exchange_id", "market_id", "code", "trade_code", "name", "short_name", "tr_name", "en_name", "dec", "sym_flag", "lot_size");
    static final List<String> QUOTE = Arrays.asList("time", "trade_day", "now", "price_rise", "price_rise_rate", "open", "close", "high", "low", "avg",
            "prev_close", "cur_volume", "volume", "amount", "market_value", "circ_market_value", "volume_rate", "strong_rate", "trade_rate",
            "money_in", "rise_rate", "rise_limit", "fall_limit", "amplitude");
    static final List<String> FINANCE = Arrays.asList("pe_ttm", "pe_static", "pb", "all_share", "circ_share", "net_profit_yoy", "tot_income_yoy", "history_float_share");
    static final List<String> EXTRA = Arrays.asList("cm_tag", "block_names", "lim_up_cause", "lim_up_shape", "shuang_zi", "lim_up_ob_amount", "block_rank",
            "main_net_amount", "main_buy_amount", "main_sell_amount", "lim_up_state_show", "is_credit");

    List<String> expandFields(JsonArray req) {
        Set<String> out = new LinkedHashSet<>(Arrays.asList("exchange_id", "market_id", "code", "name"));
        for (JsonElement e : req) {
            String f = e.getAsString();
            if ("day_chg_hold".equals(f)) f = "diff_hold";
            if (!f.startsWith("#")) { out.add(f); continue; }
            switch (f) {
                case "#info": out.addAll(INFO); break;
                case "#quote_table": out.addAll(QUOTE); break;
                case "#finance": out.addAll(FINANCE); break;
                case "#bs_a_1": case "#bs_hk_1": depth(out, 1); break;
                case "#bs_a_5": case "#bs_hk_5": depth(out, 5); break;
                case "#bs_hk_10": depth(out, 10); break;
                default:
                    out.addAll(INFO); out.addAll(QUOTE); out.addAll(FINANCE); out.addAll(EXTRA); depth(out, 5);
            }
        }
        return new ArrayList<>(out);
    }

    private static void depth(Set<String> out, int n) {
        for (int k = 0; k < n; k++) { out.add("buy_price_" + k); out.add("buy_volume_" + k); out.add("sell_price_" + k); out.add("sell_volume_" + k); }
    }

    /** Value of a field for sorting and columns: snapshot values plus the limit-up cause. */
    Map<String, Object> row(MarketData.Sym s, int i) {
        Map<String, Object> q = md.snapshot(s, i);
        q.put("lim_up_cause", limitUp.reason(s, i));
        q.put("diff_hold", 0);
        return q;
    }

    /** mf 104 sf 1: snapshot fields of markets, blocks, symbols or indexes, header row first, sorted and paged. */
    Object sortService(JsonObject body) {
        int i = md.last();
        List<MarketData.Sym> list = new ArrayList<>();
        boolean keepOrder = false;
        if (Net.arr(body, "markets").size() > 0) {
            for (JsonElement e : Net.arr(body, "markets")) list.addAll(marketMembers(e.getAsString()));
        } else if (Net.arr(body, "blocks").size() > 0) {
            for (JsonElement e : Net.arr(body, "blocks")) {
                MarketData.Sym b = md.findBlock(e.getAsString());
                if (b != null) list.addAll(b.members);
            }
        } else if (Net.arr(body, "indexs").size() > 0) {
            // constituents: a block's members; an index's own stocks (the data set holds no index weights)
            for (JsonElement e : Net.arr(body, "indexs")) {
                MarketData.Sym x = symbolOf(e);
                if (x != null) list.addAll(x.isBlock() ? x.members : md.indexStocks(x.code));
            }
        } else {
            JsonArray syms = Net.arr(body, "symbols");
            for (JsonElement e : syms) { MarketData.Sym s = symbolOf(e); if (s != null) list.add(s); }
            keepOrder = !body.has("sort_field");
        }
        List<String> fields = expandFields(Net.arr(body, "fields"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MarketData.Sym s : list) rows.add(row(s, i));
        if (!keepOrder) sortRows(rows, Net.str(body, "sort_field").isEmpty() ? "price_rise_rate" : Net.str(body, "sort_field"), !body.has("desc") || Net.b(body, "desc", true));
        int begin = Net.i(body, "begin", 0), count = Net.i(body, "count", 1000);
        List<Object> table = new ArrayList<>();
        table.add(fields);
        for (int k = Math.max(0, begin); k < rows.size() && k < begin + count; k++) {
            List<Object> r = new ArrayList<>();
            for (String f : fields) r.add(rows.get(k).get(f));
            table.add(r);
        }
        return Net.map("total_count", rows.size(), "symbols", table);
    }

    /** Symbols of a market id; "SH"/"SZ" (or exchange ids) stand for the A-share stocks of that exchange. */
    List<MarketData.Sym> marketMembers(String market) {
        String m = market.trim().toUpperCase(java.util.Locale.ROOT);
        int eid = "SH".equals(m) ? 0 : "SZ".equals(m) ? 1 : -1;
        if (eid >= 0) return filter(md.stocks(), s -> s.exchangeId() == eid);
        try {
            return md.ofMarket(Integer.parseInt(m));
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
    }

    static void sortRows(List<Map<String, Object>> rows, String field, boolean desc) {
        Comparator<Map<String, Object>> c = (a, b) -> {
            Object x = a.get(field), y = b.get(field);
            if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return String.valueOf(x).compareTo(String.valueOf(y));
        };
        rows.sort(desc ? c.reversed() : c);
    }

    // ---------------------------------------------------------------- mf 111 warnings

    static final String[] WARN_KEYS = {"hold_price", "hold_up_enable", "hold_up_rise", "hold_down_enable", "hold_down_rise", "price_up_enable", "price_up",
            "price_down_enable", "price_down", "rate_up_enable", "rate_up", "rate_down_enable", "rate_down", "frequency", "jump_rate_up_enable",
            "jump_rate_up", "jump_rate_up_amount", "jump_rate_down_enable", "jump_rate_down", "jump_rate_down_amount"};

    Object warnings(int sf, JsonObject body) {
        String customer = Net.str(body, "customer_id");
        if (customer.isEmpty()) throw new DzError(401, "customer_id missing");
        synchronized (store) {
            switch (sf) {
                case 1: {
                    MarketData.Sym s = lookup(Net.i(body, "exchange_id", -1), Net.str(body, "code"));
                    if (s == null) throw new DzError(2018, "no such symbol");
                    String key = customer + "|" + s.exchangeId() + "|" + s.code;
                    JsonObject w = store.warnings.get(key);
                    if (w == null) {
                        w = new JsonObject();
                        w.addProperty("rec_id", store.newId());
                        w.add("customer_id", body.get("customer_id"));
                        w.addProperty("exchange_id", s.exchangeId());
                        w.addProperty("market", s.market);
                        w.addProperty("code", s.code);
                        w.addProperty("name", s.name);
                        w.addProperty("name_tr", s.name);
                        w.addProperty("name_en", s.pinyin);
                        w.addProperty("triggered_count", 0);
                        store.warnings.put(key, w);
                    }
                    for (String k : WARN_KEYS) if (body.has(k)) w.add(k, body.get(k));
                    w.addProperty("set_price", s.bars[md.last()].close);
                    check(customer, s, w);
                    return Net.map("rec_id", w.get("rec_id").getAsLong());
                }
                case 2: {
                    MarketData.Sym s = lookup(Net.i(body, "exchange_id", -1), Net.str(body, "code"));
                    JsonObject w = s == null ? null : store.warnings.get(customer + "|" + s.exchangeId() + "|" + s.code);
                    return w == null ? new JsonObject() : w;
                }
                case 3: {
                    JsonArray out = new JsonArray();
                    for (Map.Entry<String, JsonObject> e : store.warnings.entrySet()) if (e.getKey().startsWith(customer + "|")) out.add(e.getValue());
                    return Net.of("array", out);
                }
                case 4: {
                    MarketData.Sym s = lookup(Net.i(body, "exchange_id", -1), Net.str(body, "code"));
                    if (s == null || store.warnings.remove(customer + "|" + s.exchangeId() + "|" + s.code) == null) throw new DzError(2018, "没有该预警");
                    return new JsonObject();
                }
                case 10:
                case 11: {
                    JsonArray out = new JsonArray();
                    String code = Net.str(body, "code");
                    for (JsonObject h : store.warnHistory) {
                        if (!customer.equals(Net.str(h, "customer_id"))) continue;
                        if (sf == 10 && !code.isEmpty() && !code.equals(Net.str(h, "code"))) continue;
                        out.add(h);
                    }
                    return Net.of("array", out);
                }
                case 12: {
                    Set<Long> ids = new LinkedHashSet<>();
                    for (JsonElement e : Net.arr(body, "rec_ids")) ids.add(e.getAsLong());
                    store.warnHistory.removeIf(h -> customer.equals(Net.str(h, "customer_id")) && ids.contains(h.get("rec_id").getAsLong()));
                    return new JsonObject();
                }
                default:
                    throw new DzError(404, "unsupported mf 111 sf " + sf);
            }
        }
    }

    /**
     * Checks a warning against the latest data; each crossed condition is recorded in the history (with its trigger type
     * and time in epoch seconds, as the history list reads them), and the first one is pushed on the notification socket.
     */
    void check(String customer, MarketData.Sym s, JsonObject w) {
        int i = md.last();
        double now = s.bars[i].close;
        double prev = md.prevClose(s, i);
        double rate = md.riseRate(s, i);
        List<String> hits = new ArrayList<>();
        List<String> types = new ArrayList<>();
        int type = 2001;
        if (Net.b(w, "price_up_enable", false) && now >= Net.d(w, "price_up", Double.MAX_VALUE)) { hits.add("股价涨到" + Net.str(w, "price_up")); types.add("price_up"); w.addProperty("is_price_up_trigger", true); }
        if (Net.b(w, "price_down_enable", false) && now <= Net.d(w, "price_down", -1)) { hits.add("股价跌到" + Net.str(w, "price_down")); types.add("price_down"); w.addProperty("is_price_down_trigger", true); }
        if (Net.b(w, "rate_up_enable", false) && rate >= Net.d(w, "rate_up", Double.MAX_VALUE)) { hits.add("日涨幅超过" + Net.str(w, "rate_up") + "%"); types.add("rate_up"); w.addProperty("is_rate_up_trigger", true); }
        if (Net.b(w, "rate_down_enable", false) && -rate >= Net.d(w, "rate_down", Double.MAX_VALUE)) { hits.add("日跌幅超过" + Net.str(w, "rate_down") + "%"); types.add("rate_down"); w.addProperty("is_rate_down_trigger", true); }
        double hold = Net.d(w, "hold_price", 0);
        if (hold > 0 && Net.b(w, "hold_up_enable", false) && (now - hold) / hold * 100 >= Net.d(w, "hold_up_rise", Double.MAX_VALUE)) { hits.add("持仓盈利超过" + Net.str(w, "hold_up_rise") + "%"); types.add("hold_up"); w.addProperty("is_hold_up_trigger", true); }
        if (hold > 0 && Net.b(w, "hold_down_enable", false) && (hold - now) / hold * 100 >= Net.d(w, "hold_down_rise", Double.MAX_VALUE)) { hits.add("持仓亏损超过" + Net.str(w, "hold_down_rise") + "%"); types.add("hold_down"); w.addProperty("is_hold_down_trigger", true); }
        MarketData.Minutes m = s.minutes[i];
        // 5-minute jumps as ratios (0.0001 = 0.01 %), the unit the set-up screen sends; the amount traded in the window
        double maxJump = 0, minJump = 0, maxJumpAmount = 0, minJumpAmount = 0;
        if (m != null && (Net.b(w, "jump_rate_up_enable", false) || Net.b(w, "jump_rate_down_enable", false))) {
            for (int j = 5; j < MarketData.MINUTES; j++) {
                double r = (m.price[j] - m.price[j - 5]) / m.price[j - 5];
                double amount = 0;
                for (int k = j - 4; k <= j; k++) amount += m.amount[k];
                if (r > maxJump) { maxJump = r; maxJumpAmount = amount; }
                if (r < minJump) { minJump = r; minJumpAmount = amount; }
            }
            if (Net.b(w, "jump_rate_up_enable", false) && maxJump >= Net.d(w, "jump_rate_up", Double.MAX_VALUE)) { hits.add("5分钟急涨" + MarketData.r2(Net.d(w, "jump_rate_up", 0) * 100) + "%"); types.add("jump_rate_up"); type = 2002; w.addProperty("is_jump_rate_up_trigger", true); }
            if (Net.b(w, "jump_rate_down_enable", false) && -minJump >= Net.d(w, "jump_rate_down", Double.MAX_VALUE)) { hits.add("5分钟急跌" + MarketData.r2(Net.d(w, "jump_rate_down", 0) * 100) + "%"); types.add("jump_rate_down"); if (type == 2001) type = 2003; w.addProperty("is_jump_rate_down_trigger", true); }
        }
        w.addProperty("last_price", now);
        w.addProperty("prev_price", prev);
        w.addProperty("cur_vol", m != null ? (long) m.volume[MarketData.MINUTES - 1] : 0);
        w.addProperty("is_triggered", !hits.isEmpty());
        if (hits.isEmpty()) return;
        w.addProperty("triggered_count", Net.i(w, "triggered_count", 0) + 1);
        long time = System.currentTimeMillis() / 1000;
        long firstId = 0;
        for (int k = 0; k < types.size(); k++) {
            String t = types.get(k);
            JsonObject h = w.deepCopy();
            h.addProperty("rec_id", store.newId());
            if (firstId == 0) firstId = h.get("rec_id").getAsLong();
            h.addProperty("tri_time", MarketData.serverTime());
            h.addProperty("tri_content", hits.get(k));
            h.addProperty("time", time);
            h.addProperty("type", t);
            switch (t) {
                case "price_up": case "price_down": h.addProperty("set_price", Net.d(w, t, 0)); break;
                case "rate_up": case "rate_down": h.addProperty("set_rate", Net.d(w, t, 0)); break;
                case "hold_up": case "hold_down": h.addProperty("set_hold_rise", Net.d(w, t + "_rise", 0)); break;
                default:
                    h.addProperty("set_jump_rate", Net.d(w, t, 0));
                    h.addProperty("set_jump_amount", Net.d(w, t + "_amount", 0));
            }
            store.warnHistory.add(h);
        }
        // The push's content is the template WarnDialogActivity fills: price and change for price and rate warnings,
        // name(code), jump and amount for jump warnings (the texts before and after the values are coloured with them).
        String first = types.get(0);
        String name = s.name + "(" + s.code + ")";
        String reached = String.join("，", hits).replace("%", "%%");
        boolean jump = first.startsWith("jump_rate");
        boolean jumpUp = "jump_rate_up".equals(first);
        String content = jump
                ? "%s" + (jumpUp ? "5分钟内急涨，涨速达到%s，成交额达到%s元" : "5分钟内急跌，跌速达到%s，成交额达到%s元")
                : name + reached + "，最新价%s，涨跌幅%s";
        JsonObject ex = Net.of("market", s.exchangeId(), "smallMarket", s.market, "code", s.code, "name", s.name, "price", now,
                "changePct", jump ? MarketData.r4(jumpUp ? maxJump : minJump) : rate / 100,
                "marketValue", jump ? Math.round(jumpUp ? maxJumpAmount : minJumpAmount) : Math.round(now * s.totalShare), "type", first);
        JsonObject trans = Net.of("infoType", type, "infoTitle", "股价预警", "infoContent", content, "infoExdata", ex.toString(),
                "type", type, "title", "股价预警", "content", content, "jobId", "warn" + firstId);
        try {
            servers.notifications.send(Integer.parseInt(customer), "股价预警", name + String.join("，", hits), type, trans.toString());
        } catch (NumberFormatException ignored) {
        }
    }

    // ---------------------------------------------------------------- plugin frames

    JsonObject plugin(JsonObject req) {
        int type = Net.i(req, "ReqType", -1);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReqType", type);
        reply.add("ReqID", req.has("ReqID") ? req.get("ReqID") : Net.p("0"));
        reply.addProperty("ServerTime", MarketData.serverTime());
        JsonElement dataEl = req.get("Data");
        JsonObject data = dataEl != null && dataEl.isJsonObject() ? dataEl.getAsJsonObject() : new JsonObject();
        JsonArray dataArr = dataEl != null && dataEl.isJsonArray() ? dataEl.getAsJsonArray() : new JsonArray();
        Object out;
        try {
            out = new Plugins(servers, this).answer(type, req, data, dataArr);
        } catch (DzError e) {
            reply.addProperty("Status", e.code);
            reply.addProperty("Msg", e.getMessage());
            return reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("Status", 500);
            reply.addProperty("Msg", "bad request: " + e);
            return reply;
        }
        reply.addProperty("Status", 0);
        reply.addProperty("Msg", "");
        if (type == 3022) reply.add("Body", Net.tree(out)); else reply.add("Data", Net.tree(out));
        return reply;
    }

    static <T> List<T> page(List<T> list, int begin, int count) {
        List<T> out = new ArrayList<>();
        for (int k = Math.max(0, begin); k < list.size() && (count <= 0 || out.size() < count); k++) out.add(list.get(k));
        return out;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

}
