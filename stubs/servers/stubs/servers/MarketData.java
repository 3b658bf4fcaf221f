package stubs.servers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stock data set of the replacement servers (symbols.csv, daily.csv, minute.csv) and everything computed from it:
 * snapshots, limit states, minute bars, K-lines of each period, ticks. The trade days of the files are moved onto the
 * latest weekdays, so the last day of the data is the latest weekday whose close (15:00 Shanghai) has passed.
 */
final class MarketData {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final int MINUTES = 241;

    /** The n latest weekdays whose close (15:00 Shanghai) has passed, oldest first: the days the data set's days are moved onto. */
    static int[] latestWeekdays(int n) {
        int[] mapped = new int[n];
        LocalDateTime now = LocalDateTime.now(ZONE);
        LocalDate d = now.toLocalDate();
        if (now.toLocalTime().isBefore(LocalTime.of(15, 0))) d = d.minusDays(1);
        for (int i = n - 1; i >= 0; i--) {
            while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.minusDays(1);
            mapped[i] = toInt(d);
            d = d.minusDays(1);
        }
        return mapped;
    }

    static final class Bar {
        int day;            // yyyyMMdd
        double open, high, low, close, volume, amount, prevClose;
        int endSlot = MINUTES - 1;   // minute slot of the bar's end (K-lines)
    }

    static final class Minutes {
        int day;
        double[] price = new double[MINUTES];
        double[] volume = new double[MINUTES];
        double[] amount = new double[MINUTES];
    }

    static final class Sym {
        int market;
        String code, name, pinyin, kind;
        double ratio, totalShare, circShare, eps;
        List<String> blocks = new ArrayList<>();
        List<Sym> members = new ArrayList<>();   // blocks, and the equal-weight index (all stocks)
        int blockId;                                // blocks only
        Bar[] bars;                                 // one per trade day (index = day index)
        Minutes[] minutes;                          // one per trade day, null where the data has none

        String key() { return market + ":" + code; }
        int exchangeId() { return market / 1000 == 0 && market < 1000 ? 0 : 1; }
        boolean isStock() { return "stock".equals(kind); }
        boolean isBlock() { return "block".equals(kind); }
        boolean isIndex() { return "index".equals(kind); }
    }

    final List<Sym> symbols = new ArrayList<>();
    final Map<String, Sym> byKey = new HashMap<>();
    final int[] days;                               // trade days, ascending, yyyyMMdd (remapped)
    /** Minute data at fixed dates (dated.csv), not moved onto the latest weekdays, by market:code: for requests naming such a date. */
    final Map<String, Sym> dated = new HashMap<>();

    MarketData(Path dir) throws IOException {
        List<String[]> symRows = rows(dir.resolve("symbols.csv"));
        List<String[]> dayRows = rows(dir.resolve("daily.csv"));
        List<String[]> minRows = rows(dir.resolve("minute.csv"));
        java.util.TreeSet<Integer> fileDays = new java.util.TreeSet<>();
        for (String[] r : dayRows) fileDays.add(Integer.parseInt(r[2]));
        int n = fileDays.size();
        days = latestWeekdays(n);
        Map<Integer, Integer> dayIndex = new HashMap<>();
        int k = 0;
        for (int fd : fileDays) dayIndex.put(fd, k++);
        int blockId = 1;
        for (String[] r : symRows) {
            Sym s = new Sym();
            s.market = Integer.parseInt(r[0]);
            s.code = r[1];
            s.name = r[2];
            s.pinyin = r[3];
            s.kind = r[4];
            s.ratio = Double.parseDouble(r[5]);
            if (!r[6].isEmpty()) s.blocks.addAll(Arrays.asList(r[6].split("\\|")));
            s.totalShare = Double.parseDouble(r[7]) * 1e8;
            s.circShare = Double.parseDouble(r[8]) * 1e8;
            s.eps = Double.parseDouble(r[9]);
            s.bars = new Bar[n];
            s.minutes = new Minutes[n];
            if (s.isBlock()) s.blockId = blockId++;
            symbols.add(s);
            byKey.put(s.key(), s);
        }
        for (String[] r : dayRows) {
            Sym s = byKey.get(r[0] + ":" + r[1]);
            int i = dayIndex.get(Integer.parseInt(r[2]));
            Bar b = new Bar();
            b.day = days[i];
            b.open = Double.parseDouble(r[3]);
            b.high = Double.parseDouble(r[4]);
            b.low = Double.parseDouble(r[5]);
            b.close = Double.parseDouble(r[6]);
            b.volume = Double.parseDouble(r[7]);
            b.amount = b.volume * (b.open + b.high + b.low + b.close) / 4;
            s.bars[i] = b;
        }
        for (String[] r : minRows) {
            Sym s = byKey.get(r[0] + ":" + r[1]);
            int i = dayIndex.get(Integer.parseInt(r[2]));
            Bar b = s.bars[i];
            Minutes m = minutes(days[i], Double.parseDouble(r[3]), r[4], b.volume);
            double amt = 0;
            for (double a : m.amount) amt += a;
            b.amount = amt;
            s.minutes[i] = m;
        }
        for (Sym s : symbols) {
            for (String bk : s.blocks) for (Sym b : symbols) if (b.isBlock() && b.code.equals(bk)) b.members.add(s);
        }
        // An index's amount (day and minutes) is the sum of its stocks' amounts; the data set's index volume is kept.
        for (Sym x : symbols) if (x.isIndex() && x.bars[0] != null) sumIndexAmounts(x, n);
        for (Sym b : symbols) if (b.isBlock()) buildBlockSeries(b, n);
        // An index without bars in daily.csv (ZDIBK-001, the equal-weight index) is the equal-weight index of all stocks.
        for (Sym x : symbols) {
            if (!x.isIndex() || x.bars[0] != null) continue;
            for (Sym s : symbols) if (s.isStock()) x.members.add(s);
            buildBlockSeries(x, n);
        }
        Path datedFile = dir.resolve("dated.csv");
        if (Files.exists(datedFile)) loadDated(rows(datedFile));
    }

    /** Rows of dated.csv (market, code, day, day volume, open, 241 minutes as in minute.csv): one Sym per symbol, its days ascending. */
    private void loadDated(List<String[]> rows) {
        Map<String, List<String[]>> byKey = new LinkedHashMap<>();
        for (String[] r : rows) byKey.computeIfAbsent(r[0] + ":" + r[1], k -> new ArrayList<>()).add(r);
        for (Map.Entry<String, List<String[]>> e : byKey.entrySet()) {
            List<String[]> list = e.getValue();
            list.sort((a, b) -> a[2].compareTo(b[2]));
            Sym s = new Sym();
            s.market = Integer.parseInt(list.get(0)[0]);
            s.code = list.get(0)[1];
            s.name = s.pinyin = "";
            s.kind = "dated";
            s.bars = new Bar[list.size()];
            s.minutes = new Minutes[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String[] r = list.get(i);
                Bar b = new Bar();
                b.day = Integer.parseInt(r[2]);
                b.volume = Double.parseDouble(r[3]);
                b.open = b.high = b.low = Double.parseDouble(r[4]);
                Minutes m = minutes(b.day, b.open, r[5], b.volume);
                for (int j = 0; j < MINUTES; j++) {
                    b.high = Math.max(b.high, m.price[j]);
                    b.low = Math.min(b.low, m.price[j]);
                    b.amount += m.amount[j];
                }
                b.close = m.price[MINUTES - 1];
                s.bars[i] = b;
                s.minutes[i] = m;
            }
            dated.put(e.getKey(), s);
        }
    }

    /**
     * One day's minutes of a minute.csv / dated.csv row: prices from the 241 "delta:weight" items (each delta in 0.01 from
     * the price before, starting at p), volumes the day's volume split by the weights in lots of 100, amounts volume × price.
     */
    private static Minutes minutes(int day, double p, String items, double dayVolume) {
        Minutes m = new Minutes();
        m.day = day;
        String[] item = items.split(" ");
        double wsum = 0;
        double[] w = new double[MINUTES];
        for (int j = 0; j < MINUTES; j++) {
            String[] pv = item[j].split(":");
            p = Math.round(p * 100 + Integer.parseInt(pv[0])) / 100.0;
            m.price[j] = p;
            w[j] = Integer.parseInt(pv[1]);
            wsum += w[j];
        }
        for (int j = 0; j < MINUTES; j++) {
            m.volume[j] = Math.round(dayVolume * w[j] / wsum / 100) * 100.0;
            m.amount[j] = m.volume[j] * m.price[j];
        }
        return m;
    }

    /** The stocks an index covers: 上证 the Shanghai stocks, 深证 the Shenzhen ones, 创业板 ChiNext, 科创50 STAR, 北证50 Beijing (none here), others all. */
    List<Sym> indexStocks(String code) {
        List<Sym> out = new ArrayList<>();
        for (Sym s : symbols) {
            if (!s.isStock()) continue;
            boolean in;
            switch (code) {
                case "000001": in = s.exchangeId() == 0; break;
                case "399001": in = s.exchangeId() == 1; break;
                case "399006": in = s.market == 1008; break;
                case "000688": in = s.market == 7; break;
                case "899050": in = s.market == 5001; break;
                default: in = true;
            }
            if (in) out.add(s);
        }
        return out;
    }

    private void sumIndexAmounts(Sym x, int n) {
        List<Sym> stocks = indexStocks(x.code);
        for (int i = 0; i < n; i++) {
            double amt = 0;
            for (Sym s : stocks) amt += s.bars[i].amount;
            x.bars[i].amount = amt;
            Minutes m = x.minutes[i];
            if (m == null) continue;
            for (int j = 0; j < MINUTES; j++) {
                m.amount[j] = 0;
                for (Sym s : stocks) if (s.minutes[i] != null) m.amount[j] += s.minutes[i].amount[j];
            }
        }
    }

    /** A block's series: an equal-weight index of its members, based at 1000 on the first day. */
    private void buildBlockSeries(Sym b, int n) {
        double level = 1000;
        for (int i = 0; i < n; i++) {
            double pc = level;
            double ro = 0, rh = 0, rl = 0, rc = 0, vol = 0, amt = 0;
            int cnt = 0;
            for (Sym s : b.members) {
                Bar x = s.bars[i];
                double prev = i > 0 ? s.bars[i - 1].close : x.open;
                ro += x.open / prev; rh += x.high / prev; rl += x.low / prev; rc += x.close / prev;
                vol += x.volume; amt += x.amount; cnt++;
            }
            Bar bar = new Bar();
            bar.day = days[i];
            bar.open = r2(pc * ro / cnt);
            bar.high = r2(pc * rh / cnt);
            bar.low = r2(pc * rl / cnt);
            bar.close = r2(pc * rc / cnt);
            bar.high = Math.max(bar.high, Math.max(bar.open, bar.close));
            bar.low = Math.min(bar.low, Math.min(bar.open, bar.close));
            bar.volume = vol;
            bar.amount = amt;
            b.bars[i] = bar;
            boolean all = true;
            for (Sym s : b.members) all &= s.minutes[i] != null;
            if (all && cnt > 0) {
                Minutes m = new Minutes();
                m.day = days[i];
                for (int j = 0; j < MINUTES; j++) {
                    double r = 0;
                    for (Sym s : b.members) {
                        double prev = i > 0 ? s.bars[i - 1].close : s.bars[i].open;
                        r += s.minutes[i].price[j] / prev;
                        m.volume[j] += s.minutes[i].volume[j];
                        m.amount[j] += s.minutes[i].amount[j];
                    }
                    m.price[j] = r2(pc * r / cnt);
                }
                m.price[MINUTES - 1] = bar.close;
                b.minutes[i] = m;
            }
            level = bar.close;
        }
    }

    private static List<String[]> rows(Path p) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.add(line.split(",", -1));
        }
        return out;
    }

    // ---------------------------------------------------------------- days and times

    int last() { return days.length - 1; }

    static int toInt(LocalDate d) { return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth(); }

    static LocalDate toDate(int day) { return LocalDate.of(day / 10000, day / 100 % 100, day % 100); }

    static String dash(int day) { return String.format(Locale.ROOT, "%04d-%02d-%02d", day / 10000, day / 100 % 100, day % 100); }

    /** Index of the trade day, or of the latest trade day before it; 0 or negative day means the latest; -1 if before all. */
    int dayIndex(long day) {
        if (day <= 0) return last();
        int idx = -1;
        for (int i = 0; i < days.length; i++) if (days[i] <= day) idx = i;
        return idx;
    }

    /** Minute of the day (from midnight) of minute slot j: 9:30, 9:31..11:30, 13:01..15:00. */
    static int minuteOfDay(int j) { return j <= 120 ? 9 * 60 + 30 + j : 13 * 60 + (j - 120); }

    static String hhmm(int j) { int m = minuteOfDay(j); return String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60); }

    static long epochMillis(int day, int minuteOfDay) {
        return toDate(day).atTime(minuteOfDay / 60, minuteOfDay % 60).atZone(ZONE).toInstant().toEpochMilli();
    }

    /** The clock in Beijing time, as the gateway and the main server give it; the legacy quote server gives its own in UTC (LegacyQuote.serverTime). */
    static String serverTime() { return LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static double r4(double v) { return Math.round(v * 10000) / 10000.0; }

    // ---------------------------------------------------------------- lookups

    Sym find(int market, String code) {
        return byKey.get(market + ":" + code);
    }

    /** By exchange id (0 SH, 1 SZ) and code, as the DZ protocol addresses symbols. */
    Sym findByEid(int eid, String code) {
        for (Sym s : symbols) if (s.code.equals(code) && s.exchangeId() == eid && !s.isBlock()) return s;
        for (Sym s : symbols) if (s.code.equals(code)) return s;
        return null;
    }

    Sym findBlock(String idOrCode) {
        for (Sym s : symbols) if (s.isBlock() && (s.code.equals(idOrCode) || String.valueOf(s.blockId).equals(idOrCode))) return s;
        return null;
    }

    List<Sym> stocks() {
        List<Sym> out = new ArrayList<>();
        for (Sym s : symbols) if (s.isStock()) out.add(s);
        return out;
    }

    List<Sym> blocks() {
        List<Sym> out = new ArrayList<>();
        for (Sym s : symbols) if (s.isBlock()) out.add(s);
        return out;
    }

    /** Symbols of a market id (A-share boards, index markets, block markets); 0 and 1000 are the index markets. */
    List<Sym> ofMarket(int market) {
        List<Sym> out = new ArrayList<>();
        for (Sym s : symbols) if (s.market == market) out.add(s);
        return out;
    }

    List<Sym> search(String key, int limit) {
        String k = key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
        List<Sym> out = new ArrayList<>();
        if (k.isEmpty()) return out;
        for (Sym s : symbols) {
            if (s.code.startsWith(k) || s.pinyin.startsWith(k) || s.name.contains(key.trim())) out.add(s);
            if (out.size() >= limit) break;
        }
        return out;
    }

    // ---------------------------------------------------------------- computed values

    double prevClose(Sym s, int i) { return i > 0 ? s.bars[i - 1].close : s.bars[i].open; }

    double riseLimit(Sym s, int i) { return s.ratio > 0 ? r2(prevClose(s, i) * (1 + s.ratio)) : 0; }

    double fallLimit(Sym s, int i) { return s.ratio > 0 ? r2(prevClose(s, i) * (1 - s.ratio)) : 0; }

    double riseRate(Sym s, int i) { double pc = prevClose(s, i); return pc == 0 ? 0 : r2((s.bars[i].close - pc) / pc * 100); }

    boolean limitUp(Sym s, int i) { return s.isStock() && i >= 0 && s.bars[i].close >= riseLimit(s, i) - 0.001; }

    boolean limitDown(Sym s, int i) { return s.isStock() && i >= 0 && s.bars[i].close <= fallLimit(s, i) + 0.001; }

    boolean brokenUp(Sym s, int i) { return s.isStock() && s.bars[i].high >= riseLimit(s, i) - 0.001 && !limitUp(s, i); }

    boolean brokenDown(Sym s, int i) { return s.isStock() && s.bars[i].low <= fallLimit(s, i) + 0.001 && !limitDown(s, i); }

    /** Consecutive limit-up days ending at day i (0 if not limit-up that day). */
    int boards(Sym s, int i) {
        int n = 0;
        while (i - n >= 0 && limitUp(s, i - n)) n++;
        return n;
    }

    /** First minute slot at the limit-up price, or -1. */
    int limitUpSlot(Sym s, int i) {
        Minutes m = s.minutes[i];
        double lim = riseLimit(s, i);
        if (m == null) return limitUp(s, i) ? 0 : -1;
        for (int j = 0; j < MINUTES; j++) if (m.price[j] >= lim - 0.001) return j;
        return -1;
    }

    /** Last minute slot at which the price reached the limit again after leaving it, or the first one. */
    int limitUpLastSlot(Sym s, int i) {
        Minutes m = s.minutes[i];
        int first = limitUpSlot(s, i);
        if (m == null || first < 0) return first;
        double lim = riseLimit(s, i);
        int lastEntry = first;
        for (int j = first + 1; j < MINUTES; j++) if (m.price[j] >= lim - 0.001 && m.price[j - 1] < lim - 0.001) lastEntry = j;
        return lastEntry;
    }

    /** First slot the price left the limit after reaching it (broken board), or -1. */
    int limitUpBrokenSlot(Sym s, int i) {
        Minutes m = s.minutes[i];
        int first = limitUpSlot(s, i);
        if (m == null || first < 0) return -1;
        double lim = riseLimit(s, i);
        for (int j = first + 1; j < MINUTES; j++) if (m.price[j] < lim - 0.001) return j;
        return -1;
    }

    static String hhmmss(int slot) {
        if (slot < 0) return "";
        int m = minuteOfDay(slot);
        return String.format(Locale.ROOT, "%02d%02d00", m / 60, m % 60);
    }

    double volumeRate(Sym s, int i) {
        double sum = 0;
        int n = 0;
        for (int k = i - 5; k < i; k++) if (k >= 0) { sum += s.bars[k].volume; n++; }
        return n == 0 || sum == 0 ? 1 : r2(s.bars[i].volume / (sum / n));
    }

    double dayRise(Sym s, int i, int n) {
        int from = Math.max(0, i - n);
        double base = from == 0 && i - n < 0 ? s.bars[0].open : s.bars[from].close;
        return base == 0 ? 0 : r2((s.bars[i].close - base) / base * 100);
    }

    /** Main-force flow estimate from the minute bars: volume of rising minutes buys, of falling minutes sells. */
    double[] mainFlow(Sym s, int i) {
        Minutes m = s.minutes[i];
        double buy = 0, sell = 0;
        if (m != null) {
            double prev = s.bars[i].open;
            for (int j = 0; j < MINUTES; j++) {
                if (m.price[j] > prev) buy += m.amount[j]; else if (m.price[j] < prev) sell += m.amount[j];
                prev = m.price[j];
            }
        } else {
            double amt = s.bars[i].amount;
            double r = riseRate(s, i) / 100;
            buy = amt * (0.5 + r); sell = amt - buy;
        }
        return new double[]{Math.round(buy), Math.round(sell), Math.round(buy - sell)};
    }

    /** Snapshot values of one symbol on day i, under the DZ field names. */
    Map<String, Object> snapshot(Sym s, int i) {
        Map<String, Object> q = new LinkedHashMap<>();
        Bar b = s.bars[i];
        double pc = prevClose(s, i);
        q.put("exchange_id", s.exchangeId());
        q.put("market_id", s.market);
        q.put("code", s.code);
        q.put("trade_code", s.code);
        q.put("name", s.name);
        q.put("short_name", s.name);
        q.put("tr_name", s.name);
        q.put("en_name", s.pinyin);
        q.put("dec", 2);
        q.put("sym_flag", 0);
        q.put("lot_size", 100);
        q.put("time", b.day * 1000000L + 150000);
        q.put("trade_day", b.day);
        q.put("now", b.close);
        q.put("price_rise", r2(b.close - pc));
        q.put("price_rise_rate", riseRate(s, i) / 100); // a ratio (0.1 = 10 %), as the app formats it
        q.put("open", b.open);
        q.put("close", b.close);
        q.put("high", b.high);
        q.put("low", b.low);
        q.put("avg", b.volume == 0 ? b.close : r2(b.amount / b.volume));
        q.put("prev_close", pc);
        Minutes m = s.minutes[i];
        q.put("cur_volume", m != null ? m.volume[MINUTES - 1] : 0);
        q.put("volume", b.volume);
        q.put("amount", Math.round(b.amount));
        q.put("market_value", Math.round(b.close * s.totalShare));
        q.put("circ_market_value", Math.round(b.close * s.circShare));
        q.put("circ_value", Math.round(b.close * s.circShare));
        q.put("volume_rate", volumeRate(s, i));
        Sym index = find(s.exchangeId() == 0 ? 0 : 1000, s.exchangeId() == 0 ? "000001" : "399001");
        q.put("strong_rate", index == null || s == index ? 0 : r2(riseRate(s, i) - riseRate(index, i)));
        q.put("trade_rate", s.circShare > 0 ? r2(b.volume / s.circShare * 100) : 0);
        q.put("amplitude", pc == 0 ? 0 : r2((b.high - b.low) / pc * 100));
        double[] flow = mainFlow(s, i);
        q.put("money_in", flow[2]);
        q.put("main_buy_amount", flow[0]);
        q.put("main_sell_amount", flow[1]);
        q.put("main_net_amount", flow[2]);
        // rise speed over the last five minutes as a ratio (0.01 = 1 %), as the app formats it
        q.put("rise_rate", m != null ? r4((m.price[MINUTES - 1] - m.price[MINUTES - 6]) / m.price[MINUTES - 6]) : 0);
        q.put("rise_limit", riseLimit(s, i));
        q.put("fall_limit", fallLimit(s, i));
        q.put("pe_ttm", s.eps > 0 ? r2(b.close / s.eps) : 0);
        q.put("pe_static", s.eps > 0 ? r2(b.close / (s.eps * 0.9)) : 0);
        q.put("pb", s.eps > 0 ? r2(b.close / (s.eps * 6)) : 0);
        q.put("all_share", s.totalShare);
        q.put("circ_share", s.circShare);
        q.put("history_float_share", s.circShare);
        double step = b.close >= 100 ? 0.1 : 0.01;
        boolean up = limitUp(s, i), down = limitDown(s, i);
        for (int k = 0; k < 12; k++) {
            double vb = m != null ? m.volume[MINUTES - 1 - (k % 20)] : b.volume / 1000;
            double vs = m != null ? m.volume[MINUTES - 13 - (k % 20)] : b.volume / 1000;
            q.put("buy_price_" + k, down ? (k == 0 ? b.close : 0) : r2(b.close - step * k - (up ? 0 : step)));
            q.put("buy_volume_" + k, down && k > 0 ? 0 : Math.round(vb / 100) * 100);
            q.put("sell_price_" + k, up ? 0 : r2(b.close + step * k));
            q.put("sell_volume_" + k, up ? 0 : Math.round(vs / 100) * 100);
        }
        q.put("cm_tag", inHotBlock(s, i) ? 1 : 0);
        q.put("block_names", String.join(",", blockNames(s)));
        q.put("lim_up_state_show", limitStateCode(s, i));
        q.put("lim_up_shape", limitUpShape(s, i));
        q.put("shuang_zi", 0);
        q.put("lim_up_ob_amount", up ? Math.round(b.close * (m != null ? m.volume[MINUTES - 1] : b.volume / 100)) : 0);
        q.put("is_credit", s.market == 1 || s.market == 1001 ? 1 : 0);
        q.put("net_profit_yoy", r2(s.eps * 3.1));
        q.put("tot_income_yoy", r2(s.eps * 2.3));
        return q;
    }

    /**
     * The limit-up state code of the app's LimitUpState: 0 none; millions digit 1 = limit-up today, 0 = yesterday;
     * ten-thousands = consecutive boards; hundreds = earlier boards in the last 20 days; units = 99 minus broken days.
     */
    int limitStateCode(Sym s, int i) {
        int day = limitUp(s, i) ? i : i > 0 && limitUp(s, i - 1) ? i - 1 : -1;
        if (day < 0) return 0;
        int n = boards(s, day);
        int earlier = 0;
        for (int k = day - n; k > day - 20 && k >= 0; k--) if (limitUp(s, k)) earlier++;
        return (day == i ? 1000000 : 0) + n * 10000 + Math.min(99, earlier) * 100 + (99 - (i - day));
    }

    /**
     * The limit-up shape bits of the app's LimitUpShape from the day's bar: 1 T (opened at the limit and left it),
     * 8 一字 (opened at the limit and never left it), 2 地天 (the low at the limit-down); 0 for a plain limit-up and no limit-up.
     */
    int limitUpShape(Sym s, int i) {
        if (!limitUp(s, i)) return 0;
        Bar b = s.bars[i];
        double lim = riseLimit(s, i);
        int shape = 0;
        if (b.open >= lim - 0.001) shape |= b.low >= lim - 0.001 ? 8 : 1;
        if (b.low <= fallLimit(s, i) + 0.001) shape |= 2;
        return shape;
    }

    /** The number of the block's stocks at limit-up on day i. */
    int blockLimitUps(Sym block, int i) {
        int n = 0;
        for (Sym m : block.members) if (limitUp(m, i)) n++;
        return n;
    }

    /** Whether the stock belongs to a block with two or more limit-ups on day i. */
    boolean inHotBlock(Sym s, int i) {
        for (String bk : s.blocks) {
            Sym b = findBlock(bk);
            if (b != null && blockLimitUps(b, i) >= 2) return true;
        }
        return false;
    }

    /** Date-time of a minute slot of a day in UTC, "yyyy-MM-dd HH:mm:ss" (the app shows such times in GMT+8); "" for no slot. */
    static String utc(int day, int slot) {
        if (slot < 0) return "";
        int minute = minuteOfDay(slot);
        return toDate(day).atTime(minute / 60, minute % 60).atZone(ZONE).withZoneSameInstant(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    String limitState(Sym s, int i) {
        int n = boards(s, i);
        if (n == 1) return "首板";
        if (n > 1) return n + "连板";
        if (brokenUp(s, i)) return "炸板";
        if (limitDown(s, i)) return "跌停";
        return "";
    }

    List<String> blockNames(Sym s) {
        List<String> out = new ArrayList<>();
        for (String bk : s.blocks) { Sym b = findBlock(bk); if (b != null) out.add(b.name); }
        return out;
    }

    /** Bars of a K-line period built from the daily (period >= 10) or minute data, oldest first. */
    List<Bar> klines(Sym s, int klineType) {
        List<Bar> out = new ArrayList<>();
        int minutes;
        switch (klineType) {
            case 1: minutes = 1; break;
            case 4: minutes = 3; break;
            case 2: minutes = 5; break;
            case 5: minutes = 15; break;
            case 6: minutes = 30; break;
            case 3: minutes = 60; break;
            case 7: minutes = 120; break;
            default: minutes = 0;
        }
        if (minutes > 0) {
            for (int i = 0; i < s.bars.length; i++) {
                Minutes m = s.minutes[i];
                if (m == null) continue;
                Bar cur = null;
                int curGroup = -1;
                for (int j = 0; j < MINUTES; j++) {
                    int g = j == 0 ? 0 : (j - 1) / minutes;
                    if (g != curGroup) {
                        if (cur != null) out.add(cur);
                        cur = new Bar();
                        cur.day = m.day;
                        cur.open = j == 0 ? s.bars[i].open : m.price[j - 1];
                        cur.prevClose = j == 0 ? prevClose(s, i) : m.price[j - 1];
                        cur.high = cur.low = cur.open;
                        curGroup = g;
                    }
                    cur.high = Math.max(cur.high, m.price[j]);
                    cur.low = Math.min(cur.low, m.price[j]);
                    cur.close = m.price[j];
                    cur.volume += m.volume[j];
                    cur.amount += m.amount[j];
                    cur.endSlot = j;
                }
                if (cur != null) out.add(cur);
            }
            return out;
        }
        Bar cur = null;
        String curKey = null;
        for (int i = 0; i < s.bars.length; i++) {
            Bar b = s.bars[i];
            LocalDate d = toDate(b.day);
            String key;
            switch (klineType) {
                case 11: key = d.getYear() + "-" + d.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR); break;
                case 20: key = d.getYear() + "-" + d.getMonthValue(); break;
                case 21: key = d.getYear() + "-" + (d.getMonthValue() - 1) / 3; break;
                case 30: key = String.valueOf(d.getYear()); break;
                default: key = String.valueOf(b.day);
            }
            if (!key.equals(curKey)) {
                if (cur != null) out.add(cur);
                cur = new Bar();
                cur.open = b.open; cur.high = b.high; cur.low = b.low;
                cur.prevClose = prevClose(s, i);
                curKey = key;
            }
            cur.day = b.day;
            cur.high = Math.max(cur.high, b.high);
            cur.low = Math.min(cur.low, b.low);
            cur.close = b.close;
            cur.volume += b.volume;
            cur.amount += b.amount;
            cur.endSlot = MINUTES - 1;
        }
        if (cur != null) out.add(cur);
        return out;
    }
}
