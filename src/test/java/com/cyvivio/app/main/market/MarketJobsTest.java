/*
 * Drives the market tab and the screens it opens, and checks what they show against values
 * computed from the shared data set. The tests cover the market overview, the full ranking, all
 * blocks, column editing, block constituents and the market recap. Each test logs in, clicks
 * through the screens, and polls with runUntil until the asynchronously loaded quotes match the
 * expectation. It then asserts once more, so that a timeout fails with a readable difference. The
 * static helpers read list rows by reflection, whatever their quote class. They also derive the
 * expected counts, rates and orders from the symbols' last two daily closes.
 */
package com.cyvivio.app.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.Views;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.SymbolListActivity;
import com.cyvivio.app.main.market.bigmarketlive.activity.DhBigMarketLiveActivity;
import com.cyvivio.app.main.market.dh.ui.DhIndexStockListFragment;
import com.cyvivio.app.main.market.dh.ui.DhStockRankingActivity;
import com.cyvivio.app.main.market.dh.ui.SortEditActivity;
import com.cyvivio.app.main.market.fragment.GemMarketFragment;
import com.cyvivio.app.main.market.fragment.HSBlockRiseFallStopNewFragment;
import com.cyvivio.app.main.market.fragment.HSMarketFragmentKt;
import com.cyvivio.app.main.market.fragment.HSMarketSubFragment;
import com.cyvivio.app.main.market.fragment.KcMarketFragment;
import com.cyvivio.app.main.market.fragment.MarketFragment;
import com.cyvivio.app.main.market.fragment.npage.AllHSBlockFragment;
import com.cyvivio.app.main.market.fragment.page.DhNewIndexStocksListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 17–22: the 行情 tab and the market pages it opens, values checked against stubs/servers/data. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest extends JobTest {

    /**
     * Read once for the class. Every expected number in these tests comes from this data set, so
     * it must match what the stub servers serve.
     */
    private static final DataSet data = DataSet.read();

    /** Job 17: tab 行情 shows the HS page with the day's rise/fall counts; the ChiNext page shows its index. */
    @Test
    public void marketOverview() throws Exception {
        // The hq right is granted before logging in, so that the market pages load their quotes.
        servers.grantRights("test01", "hq");
        MainActivity main = openMarketTab();
        HSMarketFragmentKt hs = find(main.getSupportFragmentManager(), HSMarketFragmentKt.class);
        assertNotNull(hs);
        // Passing null counts the stocks of every market; index 0 is up, 1 even and 2 down.
        int[] upEvenDown = upEvenDown(null);
        String up = "上涨" + upEvenDown[0] + "家";
        // The text is polled until it matches because the counts arrive asynchronously; the even
        // and down counts are then checked once the up count has appeared.
        program.runUntil(() -> up.equals(text(hs.getView(), R.id.abs_market_item_up_down_title_up_id)), Duration.ofSeconds(30));
        assertEquals(up, text(hs.getView(), R.id.abs_market_item_up_down_title_up_id));
        assertEquals("平盘" + upEvenDown[1] + "家", text(hs.getView(), R.id.abs_market_item_up_down_title_even_id));
        assertEquals("下跌" + upEvenDown[2] + "家", text(hs.getView(), R.id.abs_market_item_up_down_title_down_id));
        assertBlockCardsAndChart(main);
        // the index cards (上证指数, 深证成指, 创业板指) show the last day's change and rate of the data set, on each page
        List<List<String>> cards = indexCards("0,000001", "1000,399001", "1000,399006");
        program.runUntil(() -> cards.equals(indexCards(hs.getView())), Duration.ofSeconds(30));
        assertEquals(cards, indexCards(hs.getView()));
        // the ranking list's column titles stand, shown, over its columns while the page is not scrolled
        DhIndexStockListFragment ranking = find(hs.getChildFragmentManager(), DhIndexStockListFragment.class);
        // The title row must be visible, laid out with a height, and attached to the list's title
        // layout rather than scrolled away with the rows.
        assertTrue(ranking.mTitleRow.isShown() && ranking.mTitleRow.getHeight() > 0 && ranking.mTitleRow.getParent() == ranking.mListView.getTitleLayout());

        MarketFragment market = find(main.getSupportFragmentManager(), MarketFragment.class);
        ((ViewPager) market.getView().findViewById(R.id.market_view_pager_id)).setCurrentItem(1);
        // The run lets the second page's fragment be created before find looks it up.
        program.run(Duration.ofSeconds(3));
        GemMarketFragment gem = find(main.getSupportFragmentManager(), GemMarketFragment.class);
        // The last element is the last day's close; it is formatted with two decimals, as the
        // price text shows it.
        List<Double> closes = data.closes("1000", "399006");
        program.runUntil(() -> "创业板指".equals(text(gem.getView(), R.id.trend_content_title_id)), Duration.ofSeconds(30));
        assertEquals("创业板指", text(gem.getView(), R.id.trend_content_title_id));
        String price = String.format("%.2f", closes.get(closes.size() - 1));
        program.runUntil(() -> price.equals(text(gem.getView(), R.id.trend_content_price_id)), Duration.ofSeconds(30));
        assertEquals(price, text(gem.getView(), R.id.trend_content_price_id));
        program.runUntil(() -> cards.equals(indexCards(gem.getView())), Duration.ofSeconds(30));
        assertEquals(cards, indexCards(gem.getView()));
        // its rise/fall distribution counts the ChiNext stocks (market 1008) alone
        String gemUp = "上涨" + upEvenDown(Set.of("1008"))[0] + "家";
        program.runUntil(() -> gemUp.equals(text(gem.getView(), R.id.abs_market_item_up_down_title_up_id)), Duration.ofSeconds(30));
        assertEquals("下跌" + upEvenDown(Set.of("1008"))[2] + "家", text(gem.getView(), R.id.abs_market_item_up_down_title_down_id));
        // the rankings start on the first screen, under 涨跌分布 (no empty banner pager pushes them down)
        assertTrue(gem.getView().findViewById(R.id.abs_market_item_pct_view_pager_id).getTop() < gem.getView().findViewById(R.id.nested_scroll_view_id).getHeight());
        ((ViewPager) market.getView().findViewById(R.id.market_view_pager_id)).setCurrentItem(2);
        // The pager is switched to the third page just before this lookup.
        KcMarketFragment kc = find(main.getSupportFragmentManager(), KcMarketFragment.class);
        program.runUntil(() -> cards.equals(indexCards(kc.getView())), Duration.ofSeconds(30));
        assertEquals(cards, indexCards(kc.getView()));
        // its rise/fall distribution shows the counts of the STAR stocks (market 7)
        int[] kcCounts = upEvenDown(Set.of("7"));
        String kcUp = "上涨" + kcCounts[0] + "家";
        program.runUntil(() -> kcUp.equals(text(kc.getView(), R.id.abs_market_item_up_down_title_up_id)), Duration.ofSeconds(30));
        assertEquals(kcUp, text(kc.getView(), R.id.abs_market_item_up_down_title_up_id));
        assertEquals("平盘" + kcCounts[1] + "家", text(kc.getView(), R.id.abs_market_item_up_down_title_even_id));
        assertEquals("下跌" + kcCounts[2] + "家", text(kc.getView(), R.id.abs_market_item_up_down_title_down_id));
    }

    /** The HS page's block cards show each block's day rise (its members' mean rise); its chart the blocks' limit-up counts of the day, most first. */
    private void assertBlockCardsAndChart(MainActivity main) {
        // This is the index of the last day, used for every block's rise and limit-up count.
        int last = data.days.size() - 1;
        RecyclerView cards = find(main.getSupportFragmentManager(), HSMarketSubFragment.class).getView().findViewById(R.id.rv_block);
        // The test waits until one card exists per block of the data set before reading any card.
        program.runUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == data.blockNames.size(), Duration.ofSeconds(30));
        Map<String, String> rise = new HashMap<>();
        for (int k = 0; k < cards.getAdapter().getItemCount(); k++) {
            View card = Views.row(cards, k).itemView;
            Set<String> members = data.members(text(card, R.id.tv_block_name));
            double mean = 0;
            // The mean is built by adding each member's share: rises of 1.0 and 3.0 add 0.5 + 1.5
            // = 2.0. A block with no members keeps 0.
            for (String code : members) mean += data.rise(code, last) / members.size();
            // The "+" and "%" signs are stripped before parsing; the 0.02 tolerance absorbs the
            // display's rounding to two decimals.
            assertEquals(text(card, R.id.tv_block_name), mean, Double.parseDouble(text(card, R.id.tv_block_rise).replaceAll("[+%]", "")), 0.02);
            // The shown text is kept per block name so the alerts below can be compared with the
            // very same string.
            rise.put(text(card, R.id.tv_block_name), text(card, R.id.tv_block_rise));
        }
        // the block alerts (异动) show the same block rise, and a five-minute move in percent
        android.widget.AdapterViewFlipper alerts = find(main.getSupportFragmentManager(), HSMarketSubFragment.class).getView().findViewById(R.id.vf_change_view);
        // The test waits for more than one alert before walking them.
        program.runUntil(() -> alerts.getAdapter() != null && alerts.getAdapter().getCount() > 1, Duration.ofSeconds(30));
        for (int k = 0; k < alerts.getAdapter().getCount(); k++) {
            // Passing null as the convert view makes the adapter build a fresh row for each index.
            View alert = alerts.getAdapter().getView(k, null, alerts);
            String row = Views.texts(alert).toString();
            assertEquals(row, rise.get(text(alert, R.id.tv_block_name)), text(alert, R.id.tv_block_rise));
            // The message must start with "HH:MM ", then any text, a non-digit, an optional minus,
            // one or two digits, two decimals and "%!", for example "10:35 ... 1.25%!".
            assertTrue(row, text(alert, R.id.tv_change_msg).matches("\\d\\d:\\d\\d .*[^0-9.]-?\\d{1,2}\\.\\d\\d%!"));
        }
        RecyclerView columns = find(main.getSupportFragmentManager(), HSBlockRiseFallStopNewFragment.class).getView().findViewById(R.id.rvDistribution);
        program.runUntil(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() == data.blockNames.size(), Duration.ofSeconds(30));
        // Starting at MAX_VALUE lets the first column pass; each later count must not exceed the
        // one before, so ties are allowed.
        int before = Integer.MAX_VALUE;
        for (int k = 0; k < columns.getAdapter().getItemCount(); k++) {
            View column = Views.row(columns, k).itemView;
            // Each column's label is a block name, and the number above it is that block's
            // limit-up count for the last day.
            int count = data.limitUpNames(text(column, R.id.bottomStringId), last).size();
            assertEquals(String.valueOf(count), text(column, R.id.topNumber1Id));
            assertTrue(count <= before);
            before = count;
        }
        // the 板块排行 tabs: 涨幅榜 the blocks by the day's rise, most first, 跌幅榜 least first, 换手率 by volume over float shares, most first
        Map<String, Double> meanRise = new HashMap<>(), turnover = new HashMap<>();
        for (String block : data.blockNames.values()) {
            Set<String> members = data.members(block);
            double mean = 0, volume = 0, shares = 0;
            for (String code : members) mean += data.rise(code, last) / members.size();
            // Only stock rows whose code is in the block count; column 8 is read as float shares,
            // and element 4 of the bar is the volume.
            for (String[] s : data.symbols) if ("stock".equals(s[4]) && members.contains(s[1])) { volume += data.bar(s[1], last)[4]; shares += Double.parseDouble(s[8]); }
            meanRise.put(block, mean);
            turnover.put(block, volume / shares);
        }
        List<String> up = new ArrayList<>(data.blockNames.values());
        // Comparing b to a sorts by descending mean rise.
        up.sort((a, b) -> Double.compare(meanRise.get(b), meanRise.get(a)));
        List<String> down = new ArrayList<>(up);
        // The fall order is the exact reverse of the rise order, so equal rises must appear
        // reversed in the app as well.
        java.util.Collections.reverse(down);
        List<String> traded = new ArrayList<>(data.blockNames.values());
        traded.sort((a, b) -> Double.compare(turnover.get(b), turnover.get(a)));
        com.cyvivio.app.widget.ScrollTabView tabs = find(main.getSupportFragmentManager(), HSMarketSubFragment.class).getView().findViewById(R.id.blockScrollTabId);
        // The supplier reads the card names afresh on each call, because the tabs reorder the same
        // card list in place.
        java.util.function.Supplier<List<String>> shown = () -> {
            List<String> names = new ArrayList<>();
            for (int k = 0; k < cards.getAdapter().getItemCount(); k++) names.add(text(Views.row(cards, k).itemView, R.id.tv_block_name));
            return names;
        };
        // Tab k is expected to show orders k: rise, fall, then turnover.
        List<List<String>> orders = List.of(up, down, traded);
        for (int k = 0; k < orders.size(); k++) {
            tabs.getTextViewBy(k).performClick();
            List<String> expected = orders.get(k);
            program.runUntil(() -> expected.equals(shown.get()), Duration.ofSeconds(20));
            assertEquals(tabs.getTextViewBy(k).getText().toString(), expected, shown.get());
        }
    }

    /** Job 18: "all ranking" opens the ranking screen, its first tab lists HS stocks by rise rate. */
    @Test
    public void fullStockRanking() throws Exception {
        // Only hq is granted; the ranking screen needs no further right here.
        servers.grantRights("test01", "hq");
        MainActivity main = openMarketTab();
        HSMarketFragmentKt hs = find(main.getSupportFragmentManager(), HSMarketFragmentKt.class);
        hs.getView().findViewById(R.id.tv_all_ranking).performClick();
        program.run(Duration.ofSeconds(4));
        DhStockRankingActivity ranking = (DhStockRankingActivity) program.current();
        DhIndexStockListFragment first = find(ranking.getSupportFragmentManager(), DhIndexStockListFragment.class);
        // Stocks of markets "1" and "1001" are expected on this tab, keyed by code with their
        // rounded rise rates.
        Map<String, Double> rate = riseRates(Set.of("1", "1001"));
        // The set of codes is awaited first; the order is checked afterwards, with each rate no
        // lower than the next.
        program.runUntil(() -> rate.keySet().equals(new HashSet<>(codes(first.mAdapter.getList()))), Duration.ofSeconds(30));
        List<String> shown = codes(first.mAdapter.getList());
        assertEquals(rate.keySet(), new HashSet<>(shown));
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), rate.get(shown.get(i - 1)) >= rate.get(shown.get(i)));
        }
        assertRiseSpeed(first.mAdapter.getList());
    }

    /** The list's rise speed (涨速) is the last five minutes' change as a ratio, as the app formats it (600000, from minute.csv). */
    private static void assertRiseSpeed(List<?> rows) {
        // These are the minute prices of 600000 for the last day.
        List<Double> m = DataSet.lastDayMinutes("600000");
        // This is the change from entry 235 to entry 240 as a ratio, not a percent: 10.00 to 10.05
        // gives 0.005.
        double expected = (m.get(240) - m.get(235)) / m.get(235);
        int seen = 0;
        for (Object o : rows) if ("600000".equals(prop(o, "code"))) {
            // The shown riseRate is parsed and compared within 1e-4 of the ratio.
            assertEquals(expected, Double.parseDouble(prop(o, "riseRate")), 1e-4);
            seen++;
        }
        // Exactly one row for 600000 must be present, so a missing or duplicated row fails.
        assertEquals(1, seen);
    }

    /** Job 19: flag 53000 opens all blocks; the first tab (industry) lists the industry blocks of the data set. */
    @Test
    public void allHsBlocks() throws Exception {
        // This test uses only the login's default rights; none are granted.
        MainActivity main = program.logIn("13800000001", "123456");
        // Flag 53000 is the screen code this test expects to open all blocks.
        BaseFragmentActivity.Companion.start(main, 53000, null);
        // The wait lasts until another activity is in front, then four more seconds let its
        // fragments attach.
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(4));
        FragmentActivity page = (FragmentActivity) program.current();
        AllHSBlockFragment all = find(page.getSupportFragmentManager(), AllHSBlockFragment.class);
        assertNotNull(all);
        AllHSBlockFragment.HSBlockStockQuoteFragment list = find(page.getSupportFragmentManager(), AllHSBlockFragment.HSBlockStockQuoteFragment.class);
        // The block names of market "57032" are compared as sets, so order and duplicates are
        // ignored.
        program.runUntil(() -> blockNames("57032").equals(names(list.mAdapter.getList())), Duration.ofSeconds(30));
        assertEquals(blockNames("57032"), names(list.mAdapter.getList()));
    }

    /** Job 20: the list's first title opens column editing (hq_btsz); unchecking a column and going back saves it. */
    @Test
    public void editListColumns() throws Exception {
        // The hq_btsz right is granted in addition to hq.
        servers.grantRights("test01", "hq", "hq_btsz");
        MainActivity main = openMarketTab();
        HSMarketFragmentKt hs = find(main.getSupportFragmentManager(), HSMarketFragmentKt.class);
        DhIndexStockListFragment list = find(hs.getChildFragmentManager(), DhIndexStockListFragment.class);
        ((View) list.mTitleRow.getFirstQuoteCell().getCellView().findViewById(R.id.title_settings_id).getParent()).performClick();
        // The run lets the column editing screen open before it is cast as the current activity.
        program.run(Duration.ofSeconds(2));
        SortEditActivity edit = (SortEditActivity) program.current();
        ListView columns = edit.findViewById(R.id.sort_head_optional);
        // The adapter builds the first row directly, so no layout pass is needed.
        View row = columns.getAdapter().getView(0, null, columns);
        String column = ((TextView) row.findViewById(R.id.stock_name)).getText().toString();
        ((CheckBox) row.findViewById(R.id.switch_notify_id)).performClick();
        // The columns are saved when the user goes back; the run below lets that write finish.
        edit.findViewById(R.id.btn_back).performClick();
        program.run(Duration.ofSeconds(2));
        // The saved value is JSON text; an empty default makes the contains check fail when
        // nothing was written.
        String saved = program.app.getSharedPreferences("sp_sort_head", Context.MODE_PRIVATE).getString("TAG_HS_RANKING", "");
        assertTrue(saved, saved.contains(column));
        // Spaces are removed, and two patterns accept either order of name and isCheck; the [^}]*
        // keeps both keys inside one JSON object.
        assertTrue(saved, saved.replace(" ", "").matches(".*\"name\":\"" + column + "\"[^}]*\"isCheck\":false.*")
                || saved.replace(" ", "").matches(".*\"isCheck\":false[^}]*\"name\":\"" + column + "\".*"));
    }

    /** Job 21: a block's detail lists its constituents; "more" opens the full constituent list. */
    @Test
    public void blockConstituents() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        // This is block BK01 of market 57032; its detail must list the stocks whose block list
        // holds BK01.
        StockDetailActivity.start(main, new BaseStock(57032, "BK01"));
        program.run(Duration.ofSeconds(5));
        FragmentActivity detail = (FragmentActivity) program.current();
        DhNewIndexStocksListFragment list = find(detail.getSupportFragmentManager(), DhNewIndexStocksListFragment.class);
        assertNotNull(list);
        // Codes are compared as a set, so the list's order is not checked.
        program.runUntil(() -> members("BK01").equals(new HashSet<>(codes(list.mAdapter.getList()))), Duration.ofSeconds(30));
        assertEquals(members("BK01"), new HashSet<>(codes(list.mAdapter.getList())));
        // the constituents and their "more" take room on the page
        assertTrue(program.runUntil(() -> detail.findViewById(R.id.fl_layout).getHeight() > 0
                && detail.findViewById(R.id.tv_more).getHeight() > 0, Duration.ofSeconds(5)));
        // If tv_more has no click listener of its own, clickable descends to the first child that
        // has one.
        clickable(detail.findViewById(R.id.tv_more)).performClick();
        program.run(Duration.ofSeconds(4));
        // The cast fails unless the full constituent list is now in front.
        SymbolListActivity more = (SymbolListActivity) program.current();
        assertNotNull(more);
        // an index's constituents are its own stocks: 创业板指 the ChiNext ones (market 1008)
        StockDetailActivity.start(more, new BaseStock(1000, "399006"));
        // The run lets the index detail open on top of the constituent list.
        program.run(Duration.ofSeconds(5));
        FragmentActivity gem = (FragmentActivity) program.current();
        DhNewIndexStocksListFragment gemList = find(gem.getSupportFragmentManager(), DhNewIndexStocksListFragment.class);
        // The ChiNext index's constituents must be exactly the stocks of market "1008".
        program.runUntil(() -> riseRates(Set.of("1008")).keySet().equals(new HashSet<>(codes(gemList.mAdapter.getList()))), Duration.ofSeconds(30));
        assertEquals(riseRates(Set.of("1008")).keySet(), new HashSet<>(codes(gemList.mAdapter.getList())));
    }

    /** Job 22: the live bar of the ranking screen opens the market recap (gg_dpzb) with the day's counts. */
    @Test
    public void marketLiveRecap() throws Exception {
        // gg_dpzb is granted because the recap needs it; the test after this one checks the screen
        // without it.
        servers.grantRights("test01", "hq", "gg_dpzb");
        MainActivity main = openMarketTab();
        find(main.getSupportFragmentManager(), HSMarketFragmentKt.class).getView().findViewById(R.id.tv_all_ranking).performClick();
        program.run(Duration.ofSeconds(3));
        program.current().findViewById(R.id.cl_market_live).performClick();
        program.run(Duration.ofSeconds(4));
        DhBigMarketLiveActivity live = (DhBigMarketLiveActivity) program.current();
        int[] upEvenDown = upEvenDown(null);
        // The up count is bare digits, unlike the "上涨…家" text of the market pages.
        program.runUntil(() -> String.valueOf(upEvenDown[0]).equals(live.getBinding().itemUpDownLayout.tvUpCount.getText().toString()), Duration.ofSeconds(30));
        assertEquals(String.valueOf(upEvenDown[0]), live.getBinding().itemUpDownLayout.tvUpCount.getText().toString());
        assertEquals(String.valueOf(upEvenDown[2]), live.getBinding().itemUpDownLayout.tvDownCount.getText().toString());
        assertTurnoverIsTheStocksAmount(live);
    }

    /** The recap's turnover (Shanghai + Shenzhen index amounts) is the day's amount of the stocks, about volume × mean price. */
    private void assertTurnoverIsTheStocksAmount(DhBigMarketLiveActivity live) throws Exception {
        // The test waits until the amount carries its "亿" unit, which means the data has arrived.
        program.runUntil(() -> live.getBinding().tvMarketCapacityCount.getText().toString().endsWith("亿"), Duration.ofSeconds(30));
        String shown = live.getBinding().tvMarketCapacityCount.getText().toString();
        assertTrue(shown, shown.matches("[0-9.]+亿"));
        double expected = 0, previous = 0;
        int last = data.days.size() - 1;
        for (String code : data.names.keySet()) {
            double[] b = data.bar(code, last), p = data.bar(code, last - 1);
            // A bar's amount is estimated as its volume times the mean of its first four values: a
            // volume of 1000 with values 10, 11, 9 and 10 gives 10,000.
            expected += b[4] * (b[0] + b[1] + b[2] + b[3]) / 4;
            previous += p[4] * (p[0] + p[1] + p[2] + p[3]) / 4;
        }
        // Both amounts are in units of 1e8, and a 1% relative tolerance covers the estimate from
        // the mean price.
        assertEquals(expected / 1e8, Double.parseDouble(shown.replace("亿", "")), expected / 1e8 * 0.01);
        String increment = live.getBinding().tvMarketIncrementValue.getText().toString();   // "amount,rate" of the change from the day before
        assertTrue(increment, increment.matches("-?[0-9.]+亿,[0-9.]+%"));
        // The rate is |today − yesterday| / yesterday × 100; the regex strips everything up to the
        // comma and the "%". A 0.5 percentage-point tolerance applies.
        assertEquals(Math.abs(expected - previous) / previous * 100, Double.parseDouble(increment.replaceAll(".*,|%", "")), 0.5);
    }

    /** Rule of job 22: without gg_dpzb the live bar shows the "no permission" popup and the recap stays closed. */
    @Test
    public void marketLiveRecapNeedsItsRight() throws Exception {
        servers.grantRights("test01", "hq");
        MainActivity main = openMarketTab();
        find(main.getSupportFragmentManager(), HSMarketFragmentKt.class).getView().findViewById(R.id.tv_all_ranking).performClick();
        program.run(Duration.ofSeconds(3));
        program.current().findViewById(R.id.cl_market_live).performClick();
        program.run(Duration.ofSeconds(2));
        // Without the right, the ranking screen stays in front.
        assertEquals(DhStockRankingActivity.class, program.current().getClass());
        // latestPopup returns the most recent popup, which must be showing and offer the
        // permissions button.
        android.widget.PopupWindow popup = latestPopup();
        assertTrue(popup != null && popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.permissions_button));
    }

    // ---------------------------------------------------------------------------------------------

    private MainActivity openMarketTab() {
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        // The run lets the market tab's fragments load after the second navigation item is
        // clicked.
        program.run(Duration.ofSeconds(4));
        return main;
    }

    /**
     * The search is depth-first in child order and returns the first view, including v itself,
     * that has a click listener; it returns null if none is found.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** A property of a list row (Java field or Kotlin getter), for rows of any quote type. */
    static String prop(Object o, String... names) {
        // Each name is tried in order: first as a public field, then as a getter, so "riseRate"
        // falls back to getRiseRate(). The first that works wins.
        for (String n : names) {
            try {
                return String.valueOf(o.getClass().getField(n).get(o));
            } catch (ReflectiveOperationException e) {
                try {
                    return String.valueOf(o.getClass().getMethod("get" + Character.toUpperCase(n.charAt(0)) + n.substring(1)).invoke(o));
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        // This is reached only when every name failed both ways; the message lists all the names
        // that were tried.
        throw new AssertionError("no " + String.join("/", names) + " in " + o.getClass());
    }

    static String nameOf(Object o) {
        // blockName is tried before name, so block rows and stock rows both work.
        return prop(o, "blockName", "name");
    }

    /**
     * The result is a set, so rows with equal names count once.
     */
    static Set<String> names(List<?> list) {
        Set<String> names = new HashSet<>();
        for (Object o : list) names.add(nameOf(o));
        return names;
    }

    static List<String> codes(List<?> list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) out.add(prop(o, "code"));
        return out;
    }

    /** Up, even and down counts of the last day over the stocks of the given markets (null: all). */
    static int[] upEvenDown(Set<String> markets) {
        // The counters are n[0] up, n[1] even and n[2] down.
        int[] n = new int[3];
        for (String[] s : data.symbols) {
            // Rows that are not stocks are skipped; a null markets set lets every market through,
            // matched on column 0.
            if (!s[4].equals("stock") || (markets != null && !markets.contains(s[0]))) continue;
            List<Double> c = data.closes(s[0], s[1]);
            // The last close is compared with the one before; each stock needs at least two
            // closes.
            int cmp = Double.compare(c.get(c.size() - 1), c.get(c.size() - 2));
            n[cmp > 0 ? 0 : cmp == 0 ? 1 : 2]++;
        }
        return n;
    }

    /** Rise rate of the last day in percent, rounded to 2 decimals as quotes show it, of the stocks of the given markets. */
    static Map<String, Double> riseRates(Set<String> markets) {
        Map<String, Double> rate = new HashMap<>();
        for (String[] s : data.symbols) {
            if (!s[4].equals("stock") || !markets.contains(s[0])) continue;
            List<Double> c = data.closes(s[0], s[1]);
            // The rate is rounded to two decimals: 10.00 to 10.234 gives 0.0234 × 10000 = 234,
            // which becomes 2.34.
            rate.put(s[1], Math.round((c.get(c.size() - 1) / c.get(c.size() - 2) - 1) * 10000) / 100.0);
        }
        return rate;
    }

    /** The index cards' change and rate of the last day ("-13.96", "-0.46%"), from the data set's closes of the given "market,code"s. */
    static List<List<String>> indexCards(String... symbols) {
        List<List<String>> out = new ArrayList<>();
        for (String sym : symbols) {
            // "1000,399006" splits into market "1000" and code "399006".
            List<Double> c = data.closes(sym.split(",")[0], sym.split(",")[1]);
            double last = c.get(c.size() - 1), prev = c.get(c.size() - 2);
            // The %+ format forces a sign on the change: closes of 3000 and then 2986.04 give
            // "-13.96" and "-0.47%". A positive rate carries no plus sign.
            out.add(List.of(String.format("%+.2f", last - prev), String.format("%.2f%%", (last - prev) / prev * 100)));
        }
        return out;
    }

    /** The change and rate shown on the index cards of a page. */
    static List<List<String>> indexCards(View page) {
        // The change and rate texts are paired by position, so the i-th change goes with the i-th
        // rate.
        List<String> change = texts(page, R.id.mkt_change), rate = texts(page, R.id.mkt_change_pct);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < change.size(); i++) out.add(List.of(change.get(i), rate.get(i)));
        return out;
    }

    static Set<String> blockNames(String market) {
        Set<String> out = new HashSet<>();
        // Only block rows of the given market count; column 2 supplies their names.
        for (String[] s : data.symbols) if (s[0].equals(market) && s[4].equals("block")) out.add(s[2]);
        return out;
    }

    static Set<String> members(String block) {
        Set<String> out = new HashSet<>();
        // Column 6 holds block codes separated by "|"; the split escapes it, since a bare "|" in a
        // regex means alternation.
        for (String[] s : data.symbols) if (s[4].equals("stock") && List.of(s[6].split("\\|")).contains(block)) out.add(s[1]);
        return out;
    }
}
