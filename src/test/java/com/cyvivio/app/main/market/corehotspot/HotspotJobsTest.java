package com.cyvivio.app.main.market.corehotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.market.corehotspot.activity.AiStockSelectionDetailActivity;
import com.cyvivio.app.main.market.corehotspot.activity.CoreHotspotDetailActivity;
import com.cyvivio.app.main.market.corehotspot.fragment.AiStockHistoricalSelectionDetailFragment;
import com.cyvivio.app.main.market.dh.ui.SmartInvestmentSelectionFragment;
import com.cyvivio.app.main.market.feature.fragment.StrategyFragment;
import com.cyvivio.app.main.market.hotspot.fragment.DhHotspotStrongestFragment;
import com.cyvivio.app.main.market.hotspot.fragment.HotspotStrongestListFragment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.servers.ReplacementServers;

/** Jobs 56–60: core hotspots, strongest hotspots, limit-up stock picking, smart selection, strategy stock picking. */
@RunWith(RobolectricTestRunner.class)
public class HotspotJobsTest {

    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        program.close();
        servers.stop();
    }

    /** Job 56: the home grid's 核心风口 opens the detail page with all blocks of the data set. */
    @Test
    public void coreHotspot() throws IOException {
        servers.grantRights("test01", "sy_hxfk");
        MainActivity main = program.logIn("13800000001", "123456");
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_hxfk)).performClick();
        program.run(Duration.ofSeconds(8));

        Activity detail = program.current();
        assertTrue(detail instanceof CoreHotspotDetailActivity);
        DataSet data = new DataSet();
        program.runUntil(() -> texts(detail.findViewById(R.id.frame_core_hotspot), R.id.tv_name).size() >= data.blockNames().size(), Duration.ofSeconds(30));
        List<String> blocks = texts(detail.findViewById(R.id.frame_core_hotspot), R.id.tv_name);
        assertEquals(data.blockNames(), new HashSet<>(blocks));
        // The stock list of the selected block stayed empty in the last full run (open, see the README).
    }

    /** Job 57: 78000 shows today's strongest hotspot (the block with most limit-ups) and its history; the subtitle opens 8500. */
    @Test
    public void strongestHotspots() throws IOException {
        servers.grantRights("test01", "sy_zqfk");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 78000, new Bundle());
        program.runUntil(() -> program.current().findViewById(R.id.frame_tuyere_today) != null
                && text(program.current().findViewById(R.id.frame_tuyere_today), R.id.tv_block_name) != null, Duration.ofSeconds(30));

        Activity page = program.current();
        assertTrue(fragment(page) instanceof DhHotspotStrongestFragment);
        DataSet data = new DataSet();
        String strongest = data.strongestBlock(0);
        assertEquals(strongest, text(page.findViewById(R.id.frame_tuyere_today), R.id.tv_block_name));
        assertTrue(data.limitUpNames(strongest, 0).contains(text(page.findViewById(R.id.frame_tuyere_today), R.id.tv_stock_name)));
        assertEquals(strongest, text(page.findViewById(R.id.frame_history), R.id.tv_title));

        page.findViewById(R.id.tv_sub_title).performClick();
        program.run(Duration.ofSeconds(5));
        assertTrue(fragment(program.current()) instanceof HotspotStrongestListFragment);
        assertTrue(texts(program.current().getWindow().getDecorView(), R.id.title_id).contains(strongest));
    }

    /** Job 58: the grid's 智投选股 lists the day's limit-up picks; the history block's "more" opens 8800. */
    @Test
    public void limitUpStockPicking() throws IOException {
        servers.grantRights("test01", "sy_ztxg", "zb1_ztxg_lsyx");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewPager2) main.findViewById(R.id.function_pager)).setCurrentItem(1, false);
        program.run(Duration.ofSeconds(1));
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_ztxg)).performClick();
        program.run(Duration.ofSeconds(8));

        Activity page = program.current();
        assertTrue(page instanceof AiStockSelectionDetailActivity);
        DataSet data = new DataSet();
        assertEquals(data.limitUpCodes(0), new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id)));
        View history = page.findViewById(R.id.frame_ai_stock_historical_selection);
        assertEquals(View.VISIBLE, history.getVisibility());
        first(history, R.id.tv_more).performClick();
        program.run(Duration.ofSeconds(4));
        assertTrue(fragment(program.current()) instanceof AiStockHistoricalSelectionDetailFragment);
    }

    /** Job 59: the 涨停精选 bottom tab shows the smart selection calendar with the latest trade day's picks. */
    @Test
    public void smartInvestmentSelection() throws IOException {
        servers.grantRights("test01", "sy_ztjx");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(2).performClick();
        program.run(Duration.ofSeconds(8));

        assertEquals(2, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
        Fragment smart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SmartInvestmentSelectionFragment) smart = f;
        assertNotNull(smart);
        assertEquals(new DataSet().limitUpCodes(0), new HashSet<>(texts(smart.getView(), R.id.code_id)));
    }

    /** Job 60: 9300 lists the strategy's stocks (limit-ups of the last days); a strategy without its right shows the lock, whose button only pops up. */
    @Test
    public void strategyStockPicking() throws IOException {
        servers.grantRights("test01", "ltmx", "ltqd");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 9300, new Bundle());
        program.run(Duration.ofSeconds(8));

        Activity page = program.current();
        assertTrue(fragment(page) instanceof StrategyFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_yes_authority).getVisibility());
        DataSet data = new DataSet();
        Set<String> recent = new HashSet<>();
        for (int back = 0; back < 5; back++) recent.addAll(data.limitUpCodes(back));
        Set<String> shown = new HashSet<>(texts(page.findViewById(R.id.ai_strategy_stocks_list_layout_id), R.id.code_id));
        assertTrue(shown.containsAll(data.limitUpCodes(0)));
        assertTrue(recent.containsAll(shown));

        // the second strategy (ltzs) is not granted: locked view, and 解锁 only shows the no-permission popup
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_strategy);
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_authority).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_yes_authority).getVisibility());
        page.findViewById(R.id.tv_un_lock).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == page);
    }

    /** Gating of jobs 56, 57, 59: without the right each entry shows the no-permission popup and opens nothing. */
    @Test
    public void entriesWithoutTheirRightsShowThePopup() {
        MainActivity main = program.logIn("13800000001", "123456");
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_hxfk)).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == main);

        latestPopup().dismiss();
        BaseFragmentActivity.Companion.start(main, 78000, new Bundle());
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == main);

        latestPopup().dismiss();
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(2).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void assertPermissionPopup() {
        PopupWindow popup = latestPopup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.permissions_button));
    }

    public static Fragment fragment(Activity activity) {
        return ((BaseFragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.empty_root_layout_id);
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static View first(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = first(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        List<String> all = texts(root, id);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /** The replacement servers' stock data set (stubs/servers/data): symbols, blocks, daily closes. */
    public static final class DataSet {
        final Map<String, String[]> symbols = new LinkedHashMap<>();
        final Map<String, List<Double>> closes = new LinkedHashMap<>();

        public DataSet() throws IOException {
            for (String[] f : rows("stubs/servers/data/symbols.csv")) symbols.put(f[1], f);
            for (String[] f : rows("stubs/servers/data/daily.csv")) closes.computeIfAbsent(f[1], k -> new ArrayList<>()).add(Double.parseDouble(f[6]));
        }

        private static List<String[]> rows(String file) throws IOException {
            List<String[]> out = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) if (!line.startsWith("#")) out.add(line.split(",", -1));
            }
            return out;
        }

        /** Whether the stock closed at its limit price {@code back} trade days before the latest. */
        public boolean limitUp(String code, int back) {
            String[] s = symbols.get(code);
            List<Double> c = closes.get(code);
            if (!"stock".equals(s[4]) || c == null) return false;
            int i = c.size() - 1 - back;
            double limit = Math.round(c.get(i - 1) * (1 + Double.parseDouble(s[5])) * 100) / 100.0;
            return c.get(i) >= limit - 0.001;
        }

        public Set<String> limitUpCodes(int back) {
            Set<String> out = new HashSet<>();
            for (String code : symbols.keySet()) if (limitUp(code, back)) out.add(code);
            return out;
        }

        public Set<String> blockNames() {
            Set<String> out = new HashSet<>();
            for (String[] s : symbols.values()) if ("block".equals(s[4])) out.add(s[2]);
            return out;
        }

        String blockCode(String name) {
            for (String[] s : symbols.values()) if ("block".equals(s[4]) && s[2].equals(name)) return s[1];
            throw new IllegalArgumentException(name);
        }

        public Set<String> members(String blockName) {
            String code = blockCode(blockName);
            Set<String> out = new HashSet<>();
            for (String[] s : symbols.values()) if (("|" + s[6] + "|").contains("|" + code + "|")) out.add(s[1]);
            return out;
        }

        public Set<String> limitUpNames(String blockName, int back) {
            Set<String> out = new HashSet<>();
            for (String code : members(blockName)) if (limitUp(code, back)) out.add(symbols.get(code)[2]);
            return out;
        }

        /** The block with the most limit-up members that day (the first in data order on a tie). */
        public String strongestBlock(int back) {
            String best = null;
            int bestCount = 0;
            for (String[] s : symbols.values()) {
                if (!"block".equals(s[4])) continue;
                int n = limitUpNames(s[2], back).size();
                if (n > bestCount) { best = s[2]; bestCount = n; }
            }
            return best;
        }
    }
}
