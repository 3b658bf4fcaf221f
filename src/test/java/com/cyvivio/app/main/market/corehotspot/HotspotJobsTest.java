/*
 * Robolectric tests that grant rights to the test account on the servers, log in, drive the app's
 * UI to hotspot and stock-selection pages, and check the shown lists against values computed from
 * DataSet. Each test follows one pattern: poll with program.runUntil until the screen matches the
 * expectation, then assert the same thing, so a timeout fails with a readable difference instead
 * of a bare false. The columns and rows helpers read quote-list cells by column title. The
 * fragment helper returns the page hosted by a BaseFragmentActivity. assertPermissionPopup checks
 * the most recent popup, and other job tests reuse it.
 */
package com.cyvivio.app.main.market.corehotspot;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.findText;
import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.market.corehotspot.activity.AiStockSelectionDetailActivity;
import com.cyvivio.app.main.market.corehotspot.activity.CoreHotspotDetailActivity;
import com.cyvivio.app.main.market.corehotspot.fragment.AiStockHistoricalSelectionDetailFragment;
import com.cyvivio.app.main.market.dh.ui.LimitUpBlockFilterActivity;
import com.cyvivio.app.main.market.dh.ui.SmartInvestmentSelectionFragment;
import com.cyvivio.app.main.market.feature.fragment.StrategyFragment;
import com.cyvivio.app.main.market.hotspot.fragment.DhHotspotStrongestFragment;
import com.cyvivio.app.main.market.hotspot.fragment.HotspotStrongestListFragment;
import com.cyvivio.app.main.market.master.MasterJobsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.valvarex.quote.list.QuoteRow;
import net.valvarex.quote.list.QuoteRowOtherCellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 56–60: core hotspots, strongest hotspots, limit-up stock picking, smart selection, strategy stock picking. */
@RunWith(RobolectricTestRunner.class)
public class HotspotJobsTest extends JobTest {

    /** Job 56: the home grid's 核心风口 opens the detail page with all blocks of the data set. */
    @Test
    public void coreHotspot() {
        // Rights are granted before logging in. The gating test at the end logs in with no grant
        // at all.
        servers.grantRights("test01", "sy_hxfk");
        MainActivity main = program.logIn("13800000001", "123456");
        // The home-grid entry is found by its localized label, not by id, so the test follows what
        // the user sees.
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_hxfk)).performClick();
        program.runUntil(() -> program.current() instanceof CoreHotspotDetailActivity, Duration.ofSeconds(20));

        Activity detail = program.current();
        assertTrue(detail instanceof CoreHotspotDetailActivity);
        DataSet data = DataSet.read();
        // Waits until there are at least as many name cells as the data set has blocks. The check
        // after it compares sets, so order and repeated names do not matter.
        program.runUntil(() -> texts(detail.findViewById(R.id.frame_core_hotspot), R.id.tv_name).size() >= data.blockNames.size(), Duration.ofSeconds(30));
        List<String> blocks = texts(detail.findViewById(R.id.frame_core_hotspot), R.id.tv_name);
        assertEquals(new HashSet<>(data.blockNames.values()), new HashSet<>(blocks));
        // The assertion below needs at least three laid-out cards, because getChildAt(2) is
        // dereferenced.
        androidx.recyclerview.widget.RecyclerView cards = find((View) detail.findViewById(R.id.frame_core_hotspot), androidx.recyclerview.widget.RecyclerView.class);
        // The third card's right edge must lie inside the list's padded width, so the card is
        // shown whole and not clipped.
        assertTrue("third card cut", cards.getChildAt(2).getRight() <= cards.getWidth() - cards.getPaddingRight());
        // opened without a block, the page selects the first card; the list below shows that block's stocks
        String selected = blocks.get(0);
        // The first card is selected by default. The page is only settled once the stock list
        // holds exactly that block's members.
        program.runUntil(() -> data.members(selected).equals(new HashSet<>(texts(detail.findViewById(R.id.frame_stock_list), R.id.code_id))), Duration.ofSeconds(30));
        assertEquals(data.members(selected), new HashSet<>(texts(detail.findViewById(R.id.frame_stock_list), R.id.code_id)));
        // column 5 holds the limit-up shape, titled so
        String member = texts(detail.findViewById(R.id.frame_stock_list), R.id.code_id).get(0);
        // The cell must be "--" or one or more of the listed shape words joined by "、". For
        // example, "一字、炸" matches, while "炸、" and "炸,一字" do not.
        assertTrue(columns(detail.findViewById(R.id.frame_stock_list), member).get("涨停形态").matches("--|(T|地天|天地|一字|长腿|炸|撬|反包|回封)(、(T|地天|天地|一字|长腿|炸|撬|反包|回封))*"));
        // each stock's shape of the day: "--" for a plain limit-up
        int latest = data.days.size() - 1;
        for (String code : texts(detail.findViewById(R.id.frame_stock_list), R.id.code_id)) {
            // The stock code is the failure message, so a mismatch names the row.
            assertEquals(code, data.shape(code, latest), columns(detail.findViewById(R.id.frame_stock_list), code).get("涨停形态"));
        }

        // 全部风口: the day-type strip names the day types, 当日 first; 2板数量 counts each block's stocks on their second board
        ((ViewPager) detail.findViewById(R.id.view_pager_id)).setCurrentItem(2, false);
        // The parent of the list frame is used as the root, so the day-type tab strip beside the
        // list is reachable too.
        View all = (View) detail.findViewById(R.id.frame_all_core_hotspot_list).getParent();
        assertEquals(List.of("当日", "3日", "5日", "10日"), texts(all.findViewById(R.id.tab_layout), R.id.item_underline_text_view_id));
        // columns returns only the titles it can pair with a row's cells, so a missing key means
        // that row has not loaded yet.
        program.runUntil(() -> data.blockNames.values().stream().allMatch(b -> columns(all, b).containsKey("2板数量")), Duration.ofSeconds(30));
        for (String block : data.blockNames.values()) {
            // Counts the block's members whose board count on the latest day is exactly 2, not 2
            // or more. It is compared as a string because the cell is text.
            int second = data.count(c -> data.members(block).contains(c) && data.boards(c, latest) == 2);
            assertEquals(block, String.valueOf(second), columns(all, block).get("2板数量"));
        }
        // choosing 3日 shows the multi-day list
        findText(all.findViewById(R.id.tab_layout), "3日").performClick();
        // Only one block is probed, because the 前3日涨跌幅 column exists only in the multi-day list.
        String first = data.blockNames.values().iterator().next();
        assertTrue(program.runUntil(() -> columns(all, first).containsKey("前3日涨跌幅"), Duration.ofSeconds(30)));
        // it opens in the order the app asks for (sort 79: the blocks' stocks on 2 or more boards, most first)
        Supplier<List<String>> names = () -> texts(all, R.id.title_id).stream().filter(data.blockNames::containsValue).collect(Collectors.toList());
        // For each shown block, counts its members with 2 or more boards on the latest day. For
        // example, blocks shown with counts [3, 1, 1] pass, while [1, 3, 1] keeps the wait going.
        // Ties may come in any order, since only the counts are compared.
        Supplier<List<Integer>> conds = () -> names.get().stream().map(b -> data.count(c -> data.members(b).contains(c) && data.boards(c, latest) >= 2)).collect(Collectors.toList());
        // the titles change before the 3日 rows come in, so the rows are waited for
        program.runUntil(() -> conds.get().stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList()).equals(conds.get()), Duration.ofSeconds(30));
        assertEquals(conds.get().stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList()), conds.get());
        // a column title sorts the list by the field the app names for it (the multi-day 涨停数量: block name, highest first)
        findText(all, "涨停数量").performClick();
        // The expected order is plain String order, reversed. It compares the names, not any
        // count.
        List<String> byName = data.blockNames.values().stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        program.runUntil(() -> byName.equals(names.get()), Duration.ofSeconds(30));
        assertEquals(byName, names.get());
        // 3日 and 10日: 涨停数量 counts each block's limit-ups over its last 3 / 10 trade days
        for (int n : new int[] {3, 10}) {
            // The first pass reuses the 3日 tab already chosen above, so only the 10日 pass clicks a
            // tab.
            if (n == 10) findText(all.findViewById(R.id.tab_layout), "10日").performClick();
            // LinkedHashMap keeps the blocks in the data set's order, so failures come in a stable
            // order.
            Map<String, String> counts = new LinkedHashMap<>();
            for (String block : data.blockNames.values()) {
                int lim = 0;
                // Sums, over days latest−n+1 through latest, the members at limit-up on each day,
                // so a stock that limits up on two days counts twice. For example, with n=3 and
                // latest=9, days 7, 8 and 9 are summed. The final copy of d exists because the
                // lambda can capture only effectively final variables.
                for (int d = latest - n + 1; d <= latest; d++) { final int day = d; lim += data.count(c -> data.members(block).contains(c) && data.limitUp(c, day)); }
                counts.put(block, String.valueOf(lim));
            }
            program.runUntil(() -> counts.keySet().stream().allMatch(b -> counts.get(b).equals(columns(all, b).get("涨停数量"))), Duration.ofSeconds(30));
            // The message carries the period and block, so a failure shows which tab and row
            // differ.
            for (String block : counts.keySet()) assertEquals(n + "日 " + block, counts.get(block), columns(all, block).get("涨停数量"));
        }
    }

    /** Job 57: 78000 shows today's strongest hotspot (the block with most limit-ups) and its history; the subtitle opens 8500. */
    @Test
    public void strongestHotspots() {
        servers.grantRights("test01", "sy_zqfk");
        MainActivity main = program.logIn("13800000001", "123456");
        // Opens the page by the number given in the job's description, with no arguments.
        BaseFragmentActivity.Companion.start(main, 78000, new Bundle());
        DataSet data = DataSet.read();
        int latest = data.days.size() - 1;
        // The expected block comes from DataSet for the latest day, not from the screen.
        String strongest = data.strongestBlock(latest);
        // indexOf(...) == 0 needs both lists non-empty with the strongest block on top. The null
        // check stops the lookups from running before the page's frame exists.
        program.runUntil(() -> program.current().findViewById(R.id.frame_tuyere_today) != null
                && texts(program.current().findViewById(R.id.frame_tuyere_today), R.id.tv_block_name).indexOf(strongest) == 0
                && texts(program.current().findViewById(R.id.frame_history), R.id.tv_title).indexOf(strongest) == 0, Duration.ofSeconds(30));

        Activity page = program.current();
        assertTrue(fragment(page) instanceof DhHotspotStrongestFragment);
        assertEquals(strongest, texts(page.findViewById(R.id.frame_tuyere_today), R.id.tv_block_name).get(0));
        // Only membership is checked: the first stock card must be one of that block's limit-up
        // stocks on the latest day, in any position among them.
        assertTrue(data.limitUpNames(strongest, latest).contains(texts(page.findViewById(R.id.frame_tuyere_today), R.id.tv_stock_name).get(0)));
        assertEquals(strongest, texts(page.findViewById(R.id.frame_history), R.id.tv_title).get(0));

        // The subtitle click leaves this page. The new page is found again through
        // program.current().
        page.findViewById(R.id.tv_sub_title).performClick();
        program.runUntil(() -> fragment(program.current()) instanceof HotspotStrongestListFragment
                && texts(program.current().getWindow().getDecorView(), R.id.title_id).contains(strongest), Duration.ofSeconds(20));
        assertTrue(fragment(program.current()) instanceof HotspotStrongestListFragment);
        assertTrue(texts(program.current().getWindow().getDecorView(), R.id.title_id).contains(strongest));
    }

    /** Job 58: the grid's 智投选股 lists the day's limit-up picks, a block filter keeps that block's; the history block's "more" opens 8800. */
    @Test
    public void limitUpStockPicking() {
        servers.grantRights("test01", "sy_ztxg", "zb1_ztxg_lsyx");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewPager2) main.findViewById(R.id.function_pager)).setCurrentItem(1, false);
        program.run(Duration.ofSeconds(1));
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_ztxg)).performClick();
        DataSet data = DataSet.read();
        int latest = data.days.size() - 1;
        // Waits for the day frame as well as the activity, because shownDay below reads from that
        // frame.
        program.runUntil(() -> program.current() instanceof AiStockSelectionDetailActivity
                && program.current().findViewById(R.id.frame_big_market_live) != null, Duration.ofSeconds(30));
        Activity page = program.current();
        assertTrue(page instanceof AiStockSelectionDetailActivity);
        View day = page.findViewById(R.id.frame_big_market_live);
        // Picks are computed for the day the page actually shows, read from its day frame, rather
        // than assuming the latest day.
        int shown = MasterJobsTest.shownDay(program, day, data);
        Set<String> picks = new HashSet<>(data.codes(c -> data.limitUp(c, shown)));
        // The history section's visibility is part of the wait, because it is asserted again
        // further down without any waiting.
        program.runUntil(() -> picks.equals(new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id)))
                && page.findViewById(R.id.frame_ai_stock_historical_selection).getVisibility() == View.VISIBLE, Duration.ofSeconds(30));
        assertEquals(picks, new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id)));

        // the day before: its picks, with 2周期涨跌幅 their rise from that day's close to the latest
        day.findViewById(R.id.tv_pre_day).performClick();
        // The expected picks for the previous day are computed the same way, one index earlier.
        Set<String> before = new HashSet<>(data.codes(c -> data.limitUp(c, shown - 1)));
        program.runUntil(() -> before.equals(new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id))), Duration.ofSeconds(20));
        for (String code : before) {
            // The percentage rise from the previous day's close to the latest close. For example,
            // 10.00 rising to 11.00 gives "10.00%", and a fall keeps its minus sign.
            double rise = (data.close(code, latest) - data.close(code, shown - 1)) / data.close(code, shown - 1) * 100;
            assertEquals(code, String.format("%.2f%%", rise), columns(page.findViewById(R.id.frame_ai_stock_selection_list), code).get("2周期涨跌幅"));
            // 首次入选: the time of day of the pick
            assertTrue(code, columns(page.findViewById(R.id.frame_ai_stock_selection_list), code).get("首次入选").matches("\\d\\d:\\d\\d"));
        }
        // A one-second pause between the two day clicks, before stepping forward again.
        program.run(Duration.ofSeconds(1));
        day.findViewById(R.id.tv_next_day).performClick();
        // Stepping forward restores the original picks, which shows the day arrows move back and
        // forth symmetrically.
        program.runUntil(() -> picks.equals(new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id))), Duration.ofSeconds(20));

        // the block filter (job 51) hands back a block name: the list keeps the picks of that block
        page.findViewById(R.id.tv_search).performClick();
        // The filter activity's own UI is not driven. Its result is supplied directly below.
        program.runUntil(() -> program.current() instanceof LimitUpBlockFilterActivity, Duration.ofSeconds(10));
        Activity filter = program.current();
        // Takes the first pick of the shown day and the first block key data.blocks gives for it,
        // then turns that key into a name. This needs at least one pick on that day, or get(0)
        // throws.
        String block = data.blockNames.get(data.blocks(data.codes(c -> data.limitUp(c, shown)).get(0))[0]);
        Set<String> inBlock = new HashSet<>(picks);
        // The expected list is the picks that belong to the chosen block. It holds at least the
        // pick the block was taken from.
        inBlock.retainAll(data.members(block));
        filter.finish();
        // Robolectric's receiveResult matches the request by the intent the page started, so the
        // filter's own intent is passed. The extras imitate the filter returning "and" with a
        // one-block list.
        shadowOf(page).receiveResult(filter.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("arg_one", "and").putStringArrayListExtra("arg_two", new ArrayList<>(List.of(block))));
        program.runUntil(() -> inBlock.equals(new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id))), Duration.ofSeconds(20));
        assertEquals(inBlock, new HashSet<>(texts(page.findViewById(R.id.frame_ai_stock_selection_list), R.id.code_id)));

        View history = page.findViewById(R.id.frame_ai_stock_historical_selection);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The more link on the history section opens the historical-selection page checked next.
        history.findViewById(R.id.tv_more).performClick();
        program.runUntil(() -> program.current() instanceof BaseFragmentActivity
                && fragment(program.current()) instanceof AiStockHistoricalSelectionDetailFragment, Duration.ofSeconds(20));
        assertTrue(fragment(program.current()) instanceof AiStockHistoricalSelectionDetailFragment);
        // the history page lays out its rows, one under another
        ViewGroup rows = program.current().findViewById(R.id.rv_content);
        // Two rows with the second below the first show a vertical layout. runUntil's boolean
        // result is what gets asserted here.
        assertTrue(program.runUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(1).getTop() > rows.getChildAt(0).getTop(), Duration.ofSeconds(20)));
        // 自定义 from the day before to the same day: only that day's picks
        MasterJobsTest.customDay(program, MasterJobsTest.day(data, shown - 1));
        // The history rows show codes in tv_code, not code_id as the live list does.
        program.runUntil(() -> before.equals(new HashSet<>(texts(rows, R.id.tv_code))), Duration.ofSeconds(20));
        assertEquals(before, new HashSet<>(texts(rows, R.id.tv_code)));
    }

    /** Job 59: the 涨停精选 bottom tab shows the smart selection calendar with the latest trade day's picks. */
    @Test
    public void smartInvestmentSelection() {
        servers.grantRights("test01", "sy_ztjx");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(2).performClick();
        DataSet data = DataSet.read();
        int latest = data.days.size() - 1;
        Set<String> picks = new HashSet<>(data.codes(c -> data.limitUp(c, latest)));
        program.runUntil(() -> {
            // find returns null until the fragment is added, and getView is null until its view
            // exists, so both are checked before reading codes.
            Fragment shown = find(main.getSupportFragmentManager(), SmartInvestmentSelectionFragment.class);
            return shown != null && shown.getView() != null && picks.equals(new HashSet<>(texts(shown.getView(), R.id.code_id)));
        }, Duration.ofSeconds(30));

        assertEquals(2, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
        Fragment smart = find(main.getSupportFragmentManager(), SmartInvestmentSelectionFragment.class);
        assertNotNull(smart);
        assertEquals(picks, new HashSet<>(texts(smart.getView(), R.id.code_id)));
        String pick = texts(smart.getView(), R.id.code_id).get(0);
        // 现价 must equal the latest close shown to two decimals.
        assertEquals(String.format("%.2f", data.close(pick, latest)), columns(smart.getView(), pick).get("现价"));

        // the day before, chosen on the calendar: 涨跌幅 the rise from that day's close to the latest, 最高涨幅 to the highest high since
        String day = String.valueOf(data.days.get(latest - 1));
        ((com.haibin.calendarview.CalendarView) smart.getView().findViewById(R.id.cv)).scrollToCalendar(
                Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)), Integer.parseInt(day.substring(6)));
        Set<String> before = new HashSet<>(data.codes(c -> data.limitUp(c, latest - 1)));
        program.runUntil(() -> before.equals(new HashSet<>(texts(smart.getView(), R.id.code_id))), Duration.ofSeconds(20));
        for (String code : before) {
            double close = data.close(code, latest - 1);
            // The larger of the two days' bar values at index 1 is the reference for 最高涨幅.
            double high = Math.max(data.bar(code, latest - 1)[1], data.bar(code, latest)[1]);
            // The screen adds "+" to positive changes and the expected format does not, so the
            // sign is stripped. For example, close 10 and latest 10.5 show "+5.00%" and compare as
            // "5.00%".
            assertEquals(code, String.format("%.2f%%", (data.close(code, latest) - close) / close * 100), columns(smart.getView(), code).get("涨跌幅").replace("+", ""));
            assertEquals(code, String.format("%.2f%%", (high - close) / close * 100), columns(smart.getView(), code).get("最高涨幅"));
        }
    }

    /** Job 60: 9300 lists the strategy's stocks (limit-ups of the last days); a strategy without its right shows the lock, whose button only pops up. */
    @Test
    public void strategyStockPicking() {
        // Two strategy rights are granted. The second tab's strategy is deliberately left without
        // its right.
        servers.grantRights("test01", "ltmx", "ltqd");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 9300, new Bundle());
        DataSet data = DataSet.read();
        int latest = data.days.size() - 1;
        // Only today's limit-ups are required up front. The list may hold more, which the check
        // below bounds.
        List<String> today = data.codes(c -> data.limitUp(c, latest));
        program.runUntil(() -> program.current() instanceof BaseFragmentActivity && fragment(program.current()) instanceof StrategyFragment
                && program.current().findViewById(R.id.ll_yes_authority).getVisibility() == View.VISIBLE
                && texts(program.current().findViewById(R.id.ai_strategy_stocks_list_layout_id), R.id.code_id).containsAll(today), Duration.ofSeconds(30));

        Activity page = program.current();
        assertTrue(fragment(page) instanceof StrategyFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_yes_authority).getVisibility());
        Set<String> recent = new HashSet<>();
        // Collects the limit-ups of the latest day and the four days before it, five days in all.
        for (int back = 0; back < 5; back++) {
            int day = latest - back;
            recent.addAll(data.codes(c -> data.limitUp(c, day)));
        }
        Set<String> shown = new HashSet<>(texts(page.findViewById(R.id.ai_strategy_stocks_list_layout_id), R.id.code_id));
        assertTrue(shown.containsAll(today));
        // Together with the check above: today's limit-ups ⊆ shown ⊆ the five days' limit-ups.
        assertTrue(recent.containsAll(shown));
        // the titles follow the list's position table (21, 20, 75, …): 现价 stands over the price
        assertEquals(String.format("%.2f", data.close(today.get(0), latest)), columns(page.findViewById(R.id.ai_strategy_stocks_list_layout_id), today.get(0)).get("现价"));

        // the second strategy (ltzs) is not granted: locked view, and 解锁 only shows the no-permission popup
        com.google.android.material.tabs.TabLayout tabs = page.findViewById(R.id.tab_strategy);
        // Tab index 1 is the second strategy. Two seconds let the page switch between the unlocked
        // and locked layouts.
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_authority).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_yes_authority).getVisibility());
        page.findViewById(R.id.tv_un_lock).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        // Identity comparison: the unlock button must not start any new activity.
        assertTrue(program.current() == page);
    }

    /** Gating of jobs 56, 57, 59: without the right each entry shows the no-permission popup and opens nothing. */
    @Test
    public void entriesWithoutTheirRightsShowThePopup() {
        // No rights are granted here, so every entry below must be gated.
        MainActivity main = program.logIn("13800000001", "123456");
        findText(main.getWindow().getDecorView(), main.getString(R.string.dh_home_menu_hxfk)).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == main);

        // Dismissing first means the next check only passes if a new popup appears, because a
        // dismissed one fails isShowing.
        latestPopup().dismiss();
        BaseFragmentActivity.Companion.start(main, 78000, new Bundle());
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == main);

        latestPopup().dismiss();
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(2).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        // The main pager must stay on its first page, so the tab click changed nothing.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    /** A quote list's column titles, each with the first-line text under it in the row of a stock (by code) or a block (by name). */
    static Map<String, String> columns(View list, String code) {
        List<String> titles = new ArrayList<>();
        List<String> cells = new ArrayList<>();
        for (QuoteRow row : rows(list, new ArrayList<>())) {
            ViewGroup other = find(row, QuoteRowOtherCellLayout.class);
            // Rows without the other-cell layout carry no columns and are skipped.
            if (other == null) continue;
            if (row.findViewById(R.id.quote_item_title_layout_id) != null) titles = texts(other, R.id.title_id);
            else if (code.equals(text(row, R.id.code_id)) || code.equals(text(row, R.id.title_id))) for (int i = 0; i < other.getChildCount(); i++) cells.add(text(other.getChildAt(i), R.id.tv_line1_content));
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < titles.size() && i < cells.size(); i++) out.put(titles.get(i), cells.get(i));
        return out;
    }

    /**
     * Depth-first collection in child order. It does not descend into a QuoteRow, so rows nested
     * inside rows are not listed twice.
     */
    private static List<QuoteRow> rows(View root, List<QuoteRow> out) {
        if (root instanceof QuoteRow) out.add((QuoteRow) root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) rows(((ViewGroup) root).getChildAt(i), out);
        return out;
    }

    /**
     * Checks the most recently created popup. It must still be showing, and its content must
     * contain the permissions button that marks it as the no-permission popup.
     */
    public static void assertPermissionPopup() {
        PopupWindow popup = latestPopup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.permissions_button));
    }

    public static Fragment fragment(Activity activity) {
        return ((BaseFragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.empty_root_layout_id);
    }
}
