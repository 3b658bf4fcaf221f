package com.cyvivio;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import stubs.servers.ReplacementServers;

/**
 * The replacement servers' stock data set (stubs/servers/data), read as the tests check the screens against it: symbols,
 * daily bars, the last day's minutes, with limit-up as a close at the previous close × (1 + the board's ratio).
 * Days are indexes into {@link #days}, oldest first.
 */
public final class DataSet {
    /** Rows of symbols.csv: market, code, name, pinyin, kind, limit ratio, blocks (BK01|BK05), shares, eps. */
    public final List<String[]> symbols = new ArrayList<>();
    /** The trade days of daily.csv, oldest first, as the replacement servers serve them (moved onto the latest weekdays). */
    public final List<Integer> days = new ArrayList<>();
    /**
     * Dates as written in daily.csv, used to look up bars; index i here and in days names the same
     * trade day.
     */
    private final List<Integer> fileDays = new ArrayList<>();
    /** Stock code → name, stocks only, in file order. */
    public final Map<String, String> names = new LinkedHashMap<>();
    /** Block code → block name. */
    public final Map<String, String> blockNames = new LinkedHashMap<>();
    private final Map<String, String[]> stocks = new LinkedHashMap<>();
    /** "market,code" → day → open, high, low, close, volume. */
    private final Map<String, Map<Integer, double[]>> bars = new LinkedHashMap<>();

    public static DataSet read() {
        DataSet d = new DataSet();
        for (String[] f : rows("symbols.csv")) {
            d.symbols.add(f);
            if ("block".equals(f[4])) d.blockNames.put(f[1], f[2]);
            if ("stock".equals(f[4])) {
                d.names.put(f[1], f[2]);
                d.stocks.put(f[1], f);
            }
        }
        // TreeSet sorts the dates and drops duplicates, so they stay oldest first whatever the row
        // order.
        TreeSet<Integer> days = new TreeSet<>();
        for (String[] f : rows("daily.csv")) {
            int day = Integer.parseInt(f[2]);
            days.add(day);
            d.bars.computeIfAbsent(f[0] + "," + f[1], k -> new LinkedHashMap<>()).put(day, new double[] {
                    Double.parseDouble(f[3]), Double.parseDouble(f[4]), Double.parseDouble(f[5]), Double.parseDouble(f[6]), Double.parseDouble(f[7])});
        }
        d.fileDays.addAll(days);
        // Served dates depend only on the count, and they pair with fileDays by index.
        for (int day : ReplacementServers.servedDays(days.size())) d.days.add(day);
        return d;
    }

    private static List<String[]> rows(String file) {
        try {
            List<String[]> out = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/servers/data", file))) {
                // split with -1 keeps trailing empty fields, so column indexes stay fixed on short
                // rows.
                if (!line.startsWith("#") && !line.isEmpty()) out.add(line.split(",", -1));
            }
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The daily closes of a symbol of a market, oldest first. */
    public List<Double> closes(String market, String code) {
        List<Double> out = new ArrayList<>();
        // An unknown symbol gives an empty list; the order is daily.csv's row order.
        for (double[] bar : bars.getOrDefault(market + "," + code, Map.of()).values()) out.add(bar[3]);
        return out;
    }

    public String name(String code) {
        return names.get(code);
    }

    /** The block codes of a stock. */
    public String[] blocks(String code) {
        return stocks.get(code)[6].split("\\|");
    }

    /** The stock's close on day i. */
    public double close(String code, int i) {
        String[] s = stocks.get(code);
        return bars.get(s[0] + "," + code).get(fileDays.get(i))[3];
    }

    /** The stock's bar on day i: open, high, low, close, volume. */
    public double[] bar(String code, int i) {
        return bars.get(stocks.get(code)[0] + "," + code).get(fileDays.get(i));
    }

    /** The limit-up shape the lists show for day i (the app's LimitUpShape words): T, 地天, 一字, or "--" for a plain limit-up and none. */
    public String shape(String code, int i) {
        if (!limitUp(code, i)) return "--";
        double[] b = bar(code, i);
        double up = limit(code, i, 1);
        List<String> words = new ArrayList<>();
        // T means the stock opened at the limit but traded below it.
        if (b[0] >= up - 0.001 && b[2] < up - 0.001) words.add("T");
        // 地天 means it touched limit-down during the day yet closed at limit-up.
        if (b[2] <= limit(code, i, -1) + 0.001) words.add("地天");
        // 一字 means open and low were both at the limit, so it never left it. Several words are
        // joined with 、.
        if (b[0] >= up - 0.001 && b[2] >= up - 0.001) words.add("一字");
        return words.isEmpty() ? "--" : String.join("、", words);
    }

    private double limit(String code, int i, int sign) {
        // Previous close × (1 ± ratio), rounded to cents: 10.00 with 0.1 gives 11.00 up and 9.00
        // down.
        return Math.round(close(code, i - 1) * (1 + sign * Double.parseDouble(stocks.get(code)[5])) * 100) / 100.0;
    }

    public boolean limitUp(String code, int i) {
        // 0.001 absorbs double rounding; day 0 has no previous close, so it is never a limit-up.
        return stocks.containsKey(code) && i > 0 && close(code, i) >= limit(code, i, 1) - 0.001;
    }

    public boolean limitDown(String code, int i) {
        return stocks.containsKey(code) && i > 0 && close(code, i) <= limit(code, i, -1) + 0.001;
    }

    /** Consecutive limit-up days ending at day i. */
    public int boards(String code, int i) {
        int n = 0;
        while (i - n > 0 && limitUp(code, i - n)) n++;
        return n;
    }

    /** Rise in percent on day i. */
    public double rise(String code, int i) {
        // A rise from 10.00 to 11.00 gives 10.0, not 0.1.
        return (close(code, i) - close(code, i - 1)) / close(code, i - 1) * 100;
    }

    /** The stock codes that pass, in file order. */
    public List<String> codes(Predicate<String> p) {
        List<String> out = new ArrayList<>();
        for (String c : names.keySet()) if (p.test(c)) out.add(c);
        return out;
    }

    public int count(Predicate<String> p) {
        return codes(p).size();
    }

    /** The stock codes of a block, by the block's name. */
    public Set<String> members(String blockName) {
        Set<String> out = new HashSet<>();
        for (String code : names.keySet()) {
            for (String b : blocks(code)) if (blockName.equals(blockNames.get(b))) out.add(code);
        }
        return out;
    }

    /** The names of a block's stocks that limit up on day i. */
    public Set<String> limitUpNames(String blockName, int i) {
        Set<String> out = new HashSet<>();
        for (String code : members(blockName)) if (limitUp(code, i)) out.add(names.get(code));
        return out;
    }

    /** The block with the most limit-up stocks on day i (the first in file order on a tie). */
    public String strongestBlock(int i) {
        String best = null;
        int bestCount = 0;
        for (String block : blockNames.values()) {
            int n = limitUpNames(block, i).size();
            // The strict > keeps the earlier block on a tie; the result is null when no block has
            // a limit-up.
            if (n > bestCount) {
                best = block;
                bestCount = n;
            }
        }
        return best;
    }

    /** The index in {@link #days} of a day the program shows or asks for, written with its yyyy, MM, dd first ("2026-12-14 0:0:0"); -1 if none. */
    public int dayIndex(String shown) {
        String digits = shown.replaceAll("[^0-9]", "");
        // Only the first eight digits count, read as yyyyMMdd; any time digits after them are
        // ignored.
        return digits.length() < 8 ? -1 : days.indexOf(Integer.parseInt(digits.substring(0, 8)));
    }

    /** A stock's minute closes on day i, as {@link #lastDayMinutes}; empty where minute.csv has none for the day (the servers then serve none). */
    public List<Double> minutes(String code, int i) {
        String[] f = minuteRow(code, i);
        return f == null ? new ArrayList<>() : prices(f);
    }

    /** A stock's minute volumes on day i: the day's volume split by minute.csv's weights in lots of 100, as the servers serve them; empty where it has none. */
    public List<Double> minuteVolumes(String code, int i) {
        String[] f = minuteRow(code, i);
        List<Double> out = new ArrayList<>();
        if (f == null) return out;
        double sum = 0;
        for (String item : f[4].split(" ")) sum += Integer.parseInt(item.split(":")[1]);
        // Each share is rounded to lots of 100, so the parts may not sum to the day's volume:
        // 12345 split 1:2 gives 4100 and 8200.
        for (String item : f[4].split(" ")) out.add(Math.round(bar(code, i)[4] * Integer.parseInt(item.split(":")[1]) / sum / 100) * 100.0);
        return out;
    }

    /** minute.csv's row of a stock on day i, or null. */
    private String[] minuteRow(String code, int i) {
        for (String[] f : rows("minute.csv")) {
            // i >= 0 is checked before fileDays.get, so i = -1 finds no row.
            if (f[0].equals(stocks.get(code)[0]) && f[1].equals(code) && i >= 0 && Integer.parseInt(f[2]) == fileDays.get(i)) return f;
        }
        return null;
    }

    /** The minute closes of the last day of minute.csv for a stock of SH: the open plus the changes in 0.01. */
    public static List<Double> lastDayMinutes(String code) {
        String[] last = null;
        // Keeps the last matching row; market "1" is SH.
        for (String[] f : rows("minute.csv")) if (f[0].equals("1") && f[1].equals(code)) last = f;
        return prices(last);
    }

    private static List<Double> prices(String[] row) {
        List<Double> out = new ArrayList<>();
        double p = Double.parseDouble(row[3]);
        for (String item : row[4].split(" ")) {
            // Items are "delta:weight" with delta in cents, added cumulatively: an open of 10.00
            // with "3:5 -1:2" gives 10.03, then 10.02.
            p = Math.round(p * 100 + Integer.parseInt(item.split(":")[0])) / 100.0;
            out.add(p);
        }
        return out;
    }
}
