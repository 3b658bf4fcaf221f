package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plugin ReqType frames of the gateway (WebSocket and HTTP), computed from the data set; 3022 is the LHB plugin. */
final class Plugins {
    private final ReplacementServers servers;
    private final MarketData md;
    private final DzGateway gw;

    Plugins(ReplacementServers servers, DzGateway gw) {
        this.servers = servers;
        this.md = servers.market;
        this.gw = gw;
    }

    Object answer(int type, JsonObject req, JsonObject data, JsonArray dataArr) {
        int i = md.last();
        switch (type) {
            case 1203: {
                List<Map<String, Object>> rows = new ArrayList<>();
                // BlockID picks the category of the all-blocks tabs: 54000 industry, 53000 concept, 52000 area (none in the data)
                int category = Net.i(data, "BlockID", 0);
                for (MarketData.Sym b : md.blocks()) {
                    if (category == 54000 && b.market != 57032 || category == 53000 && b.market != 57031 || category == 52000) continue;
                    rows.add(blockSort(b, i));
                }
                // the app's SortType codes: 203 换手率 (ST_HOT_HSLV), 208 板块涨幅 (ST_HOT_BLOCK_RISE)
                String field;
                switch (Net.i(data, "Type", 201)) {
                    case 203: field = "MarketRate"; break;
                    default: field = "IndexRise";
                }
                DzGateway.sortRows(rows, field, Net.i(data, "Desc", 1) != 0);
                return DzGateway.page(rows, Net.i(data, "StartPos", 0), Net.i(data, "Count", 20));
            }
            case 1278: {
                List<Map<String, Object>> rows = new ArrayList<>();
                List<MarketData.Sym> st = new ArrayList<>(md.stocks());
                st.sort((a, b) -> Double.compare(b.bars[i].amount, a.bars[i].amount));
                // Remak: the stock's market, as the grid's badge reads it ("HS" Shanghai, else Shenzhen)
                for (MarketData.Sym s : DzGateway.page(st, 0, Net.i(data, "Count", 10))) rows.add(Net.map("Name", s.name, "Name_T", s.name, "Market", s.market, "Code", s.code, "Remak", s.exchangeId() == 0 ? "HS" : "SZ"));
                return rows;
            }
            case 1253: {
                MarketData.Sym s = md.find(Net.i(data, "Market", -1), Net.str(data, "Code"));
                List<Object> out = new ArrayList<>();
                if (s != null) for (String bk : s.blocks) {
                    MarketData.Sym b = md.findBlock(bk);
                    out.add(Net.map("BlockMarket", b.market, "BlockCode", b.code, "BlockID", b.blockId, "BlockName", b.name, "BlockName_T", b.name,
                            "AvgRise", md.riseRate(b, i), "WeightRise", md.riseRate(b, i)));
                }
                return out;
            }
            case 1200: {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : dataArr.size() > 0 ? dataArr : Net.arr(data, "SymList")) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(Net.i(o, "Market", -1), Net.str(o, "Code"));
                    if (s != null) out.add(moneyFlow(s, i));
                }
                return out;
            }
            case 1207: {
                // strategy pool: stocks that closed at limit-up within the last Time days (default 5), with their run since the hit
                int days = Net.i(data, "Time", 5);
                if (days <= 0 || days > md.days.length) days = 5;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (MarketData.Sym s : md.stocks()) {
                    for (int k = i; k > i - days && k >= 0; k--) {
                        if (!md.limitUp(s, k)) continue;
                        double hit = s.bars[k].close, max = hit;
                        int maxDay = k;
                        for (int j = k; j <= i; j++) if (s.bars[j].high > max) { max = s.bars[j].high; maxDay = j; }
                        rows.add(Net.map("Code", s.code, "Market", s.market, "Name", s.name, "HitTime", MarketData.dash(md.days[k]) + " " + hhmm(md.limitUpSlot(s, k)),
                                "HitPrice", hit, "chooseMaxPrice", max, "chooseMaxRate", MarketData.r2((max - hit) / hit * 100), "chooseMaxTime", MarketData.dash(md.days[maxDay]),
                                "hold", i - k, "rate", MarketData.r2((s.bars[i].close - hit) / hit * 100)));
                        break;
                    }
                }
                DzGateway.sortRows(rows, "rate", Net.i(data, "Desc", 1) != 0);
                List<Map<String, Object>> body = DzGateway.page(rows, Net.i(data, "StartPos", 0), Net.i(data, "Count", 20));
                return Net.map("Type", Net.l(data, "Type", 0), "Time", (long) md.days[i], "Count", body.size(), "TotalCount", rows.size(), "Body", body);
            }
            case 1260: {
                // an index's own stocks (创业板指 the ChiNext ones, 科创50 the STAR ones); the equal-weight index and other codes: all stocks
                List<MarketData.Sym> stocks = md.indexStocks(Net.str(data, "Code"));
                int[] c = new int[13];
                for (MarketData.Sym s : stocks) {
                    double r = md.riseRate(s, i);
                    if (md.limitUp(s, i)) c[0]++;
                    if (md.limitDown(s, i)) c[1]++;
                    if (r > 0) c[2]++; else if (r == 0) c[3]++; else c[4]++;
                    if (r >= 7 && !md.limitUp(s, i)) c[5]++; else if (r >= 5 && r < 7) c[6]++; else if (r >= 2 && r < 5) c[7]++; else if (r > 0 && r < 2) c[8]++;
                    if (r <= -7 && !md.limitDown(s, i)) c[9]++; else if (r <= -5 && r > -7) c[10]++; else if (r <= -2 && r > -5) c[11]++; else if (r < 0 && r > -2) c[12]++;
                }
                Map<String, Object> one = Net.map("market", Net.i(data, "Market", 0), "code", Net.str(data, "Code"), "type", Net.i(data, "Type", 0),
                        "Time", (long) md.days[i], "RasieLimit", c[0], "FallLimit", c[1], "Raise", c[2], "NoChange", c[3], "Fall", c[4],
                        "Rasie7ToLimit", c[5], "Rasie5To7", c[6], "Rasie2To5", c[7], "Rasie0To2", c[8], "Fall7ToLimit", c[9], "Fall5To7", c[10],
                        "Fall2To5", c[11], "Fall0To2", c[12]);
                return Net.map("Market", Net.i(data, "Market", 0), "Code", Net.str(data, "Code"), "Type", Net.i(data, "Type", 0), "StaticList", List.of(one));
            }
            case 1279: {
                MarketData.Sym s = md.find(Net.i(data, "Market", -1), Net.str(data, "Code"));
                if (s == null) return new ArrayList<>();
                List<Object> out = new ArrayList<>();
                for (int k = Math.max(0, i - 19); k <= i; k++) {
                    double[] f = md.mainFlow(s, k);
                    int lim = 0;
                    for (MarketData.Sym x : md.stocks()) if (md.limitUp(x, k)) lim++;
                    out.add(Net.map("Name", s.name, "Name_T", s.name, "Market", s.market, "Code", s.code, "Time", (long) md.days[k],
                            "TrendInstensity", (int) Math.round(md.dayRise(s, k, 5)), "AvgRiseRate", md.riseRate(s, k),
                            "SysSuperIn", Math.round(f[0] * 0.3), "SysSuperOut", Math.round(f[1] * 0.3), "SysBigIn", Math.round(f[0] * 0.3), "SysBigOut", Math.round(f[1] * 0.3),
                            "SysMidIn", Math.round(f[0] * 0.2), "SysMidOut", Math.round(f[1] * 0.2), "SysSmallIn", Math.round(f[0] * 0.2), "SysSmallOut", Math.round(f[1] * 0.2),
                            "CoreBlockCount", md.blocks().size(), "LimitUpCount", lim, "HoldRate", 0, "HoldRateLast", 0));
                }
                return out;
            }
            case 1426: {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : Net.arr(data, "sym_list")) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(Net.i(o, "market", -1), Net.str(o, "code"));
                    if (s == null) continue;
                    List<Object> blocks = new ArrayList<>();
                    for (String bk : s.blocks) {
                        MarketData.Sym b = md.findBlock(bk);
                        Map<String, Object> q = blockSort(b, i);
                        q.put("BlockLevel", 1);
                        q.put("BlockType", b.market == 57032 ? 1 : 2);
                        q.put("3DayRise", md.dayRise(b, i, 3) / 100);
                        q.put("5DayRise", md.dayRise(b, i, 5) / 100);
                        q.put("10DayRise", md.dayRise(b, i, 10) / 100);
                        blocks.add(q);
                    }
                    out.add(Net.map("Market", s.market, "Code", s.code, "Blocks", blocks));
                }
                return out;
            }
            case 1427: {
                double now = 0, prev = 0;
                for (JsonElement e : Net.arr(data, "sym_list")) {
                    JsonObject o = e.getAsJsonObject();
                    MarketData.Sym s = md.find(Net.i(o, "market", -1), Net.str(o, "code"));
                    if (s == null) continue;
                    now += s.bars[i].amount;
                    if (i > 0) prev += s.bars[i - 1].amount;
                }
                return Net.map("now_amount", Math.round(now), "inc_amount", Math.round(now - prev), "inc_rate", prev == 0 ? 0 : MarketData.r4((now - prev) / prev));   // a ratio, as the app formats it
            }
            case 3005: {
                List<Object> out = new ArrayList<>();
                int rank = 0;
                List<MarketData.Sym> blocks = new ArrayList<>(md.blocks());
                blocks.sort((a, b) -> Double.compare(md.riseRate(b, i), md.riseRate(a, i)));
                for (MarketData.Sym b : DzGateway.page(blocks, 0, Net.i(data, "Count", 10))) {
                    List<Object> sym = new ArrayList<>();
                    for (JsonElement e : lhbRows()) {
                        JsonObject r = e.getAsJsonObject();
                        MarketData.Sym s = md.find(Net.i(r, "market", -1), Net.str(r, "code"));
                        if (s != null && s.blocks.contains(b.code) && Net.i(r, "dayOffset", 0) == 0) sym.add(s.code);
                    }
                    out.add(Net.map("BlockCode", b.code, "BlockID", b.blockId, "BlockMarket", b.market, "BlockName", b.name, "BlockName_T", b.name,
                            "Count", sym.size(), "Rank", ++rank, "Sym", sym, "Type", Net.i(data, "Type", 0)));
                }
                return out;
            }
            case 3009: {
                List<Object> out = new ArrayList<>();
                int id = 0;
                for (JsonElement e : lhbRows()) {
                    JsonObject r = e.getAsJsonObject();
                    if (!Net.str(r, "code").equals(Net.str(data, "Code"))) continue;
                    int k = Math.max(0, i + Net.i(r, "dayOffset", 0));
                    double r3 = md.riseRate(md.find(Net.i(r, "market", -1), Net.str(r, "code")), k);
                    int reason = r3 >= 7 ? 1 : r3 <= -7 ? 2 : 3;   // 1 rise deviation, 2 fall deviation, 3 turnover
                    out.add(Net.map("time", MarketData.epochMillis(md.days[k], 15 * 60) / 1000, "type", String.valueOf(reason), "id", ++id, "res_type", reason, "resTypeArray", List.of(reason),
                            "date", MarketData.dash(md.days[k])));
                }
                return out;
            }
            case 3022: {
                List<String> fields = new ArrayList<>();
                for (JsonElement e : Net.arr(req, "Fields")) fields.add(e.getAsString());
                if (fields.isEmpty()) fields = Arrays.asList("Time", "Days", "OrgBuyCount", "OrgSellCount", "OrgBuy", "OrgSell", "XwBuyAmt", "XwSellAmt", "YzBuyAmt", "YzSellAmt");
                List<Object> rows = new ArrayList<>();
                rows.add(fields);
                String code = Net.str(req, "Code");
                for (JsonElement e : lhbRows()) {
                    JsonObject r = e.getAsJsonObject();
                    if (!code.equals(Net.str(r, "code"))) continue;
                    int k = Math.max(0, i + Net.i(r, "dayOffset", 0));
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("Time", (long) md.days[k]);
                    v.put("Days", 1);
                    v.put("OrgBuyCount", r.get("orgBuyCount"));
                    v.put("OrgSellCount", r.get("orgSellCount"));
                    v.put("OrgBuy", r.get("orgBuy"));
                    v.put("OrgSell", r.get("orgSell"));
                    v.put("XwBuyAmt", r.get("xwBuyAmt"));
                    v.put("XwSellAmt", r.get("xwSellAmt"));
                    v.put("YzBuyAmt", r.get("yzBuyAmt"));
                    v.put("YzSellAmt", r.get("yzSellAmt"));
                    List<Object> row = new ArrayList<>();
                    for (String f : fields) row.add(v.get(f));
                    rows.add(row);
                }
                return Net.map("Market", Net.i(req, "Market", 0), "Code", code, "Datas", rows);
            }
            default:
                throw new DzGateway.DzError(404, "unsupported ReqType " + type);
        }
    }

    static String hhmm(int slot) {
        String t = MarketData.hhmmss(Math.max(0, slot));
        return t.substring(0, 2) + ":" + t.substring(2, 4) + ":00";
    }

    JsonArray lhbRows() { return servers.store.content.getAsJsonArray("lhb"); }

    Map<String, Object> blockSort(MarketData.Sym b, int i) {
        MarketData.Sym lead = null;
        int up = 0, down = 0, even = 0;
        double mv = 0, cv = 0, net = 0, vol = 0, circ = 0;
        for (MarketData.Sym s : b.members) {
            double r = md.riseRate(s, i);
            if (r > 0) up++; else if (r < 0) down++; else even++;
            if (lead == null || r > md.riseRate(lead, i)) lead = s;
            mv += s.bars[i].close * s.totalShare;
            cv += s.bars[i].close * s.circShare;
            net += md.mainFlow(s, i)[2];
            vol += s.bars[i].volume;
            circ += s.circShare;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BlockID", b.blockId);
        m.put("BlockCode", b.code);
        m.put("BlockName", b.name);
        m.put("BlockName_T", b.name);
        m.put("BlockMarket", b.market);
        m.put("Market", lead == null ? 0 : lead.market);
        m.put("Code", lead == null ? "" : lead.code);
        m.put("StockName", lead == null ? "" : lead.name);
        m.put("StockName_T", lead == null ? "" : lead.name);
        m.put("StockPrice", lead == null ? 0 : lead.bars[i].close);
        // rises are ratios (0.05 = 5 %), as the app formats them
        m.put("StockRiseRate", lead == null ? 0 : md.riseRate(lead, i) / 100);
        m.put("Change", MarketData.r2(b.bars[i].close - md.prevClose(b, i)));
        m.put("IndexRise", md.riseRate(b, i) / 100);
        m.put("IndexRise3", md.dayRise(b, i, 3) / 100);
        m.put("IndexRise5", md.dayRise(b, i, 5) / 100);
        m.put("IndexRise10", md.dayRise(b, i, 10) / 100);
        m.put("IndexRise20", md.dayRise(b, i, 20) / 100);
        m.put("WeekRise", md.dayRise(b, i, 5) / 100);
        m.put("AnnualRise", md.dayRise(b, i, i) / 100);
        m.put("RiseCount", up);
        m.put("FallCount", down);
        m.put("NoChange", even);
        m.put("MarketValue", Math.round(mv));
        m.put("CircleValue", Math.round(cv));
        m.put("TotalQty", b.members.size());
        m.put("TotalAmount", Math.round(b.bars[i].amount));
        m.put("CircCapital", Math.round(cv));
        m.put("PERatio", 0);
        m.put("MarketRate", circ > 0 ? MarketData.r2(vol / circ * 100) : 0);   // the block's turnover in percent, as the stocks' trade_rate
        m.put("CapticalFlow", Math.round(net));
        return m;
    }

    Map<String, Object> moneyFlow(MarketData.Sym s, int i) {
        Map<String, Object> q = md.snapshot(s, i);
        double[] f = md.mainFlow(s, i);
        return Net.map("Market", s.market, "Code", s.code, "Name", s.name, "Price", q.get("now"), "Close", q.get("prev_close"),
                "RiseRate", q.get("price_rise_rate"), "RiseSpeed", q.get("rise_rate"), "main_net", f[2], "main_rate", s.bars[i].amount == 0 ? 0 : MarketData.r4(f[2] / s.bars[i].amount),
                "CirclMarketVol", q.get("circ_market_value"), "ShiYingLvTTM", q.get("pe_ttm"), "ShiJingLv", q.get("pb"), "BlockName", String.join(",", md.blockNames(s)));
    }
}
