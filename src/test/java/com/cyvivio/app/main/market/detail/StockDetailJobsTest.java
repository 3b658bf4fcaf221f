/*
 * Robolectric tests that drive the stock detail screen end to end. Each test logs in through the
 * inherited program driver and opens StockDetailActivity. It then advances simulated time until
 * the views fill, and checks the prices, candles, signal marks and minute lines against figures
 * read from the DataSet. pageOf finds the ViewPager's current page fragment, chartOf finds the
 * chart fragment among that page's children, and marks reads the dates a signal render holds.
 * Fixed runs of time follow taps and navigation, while runUntil with a deadline waits wherever the
 * shown data comes in later.
 */
package com.cyvivio.app.main.market.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.activity.StockDetailLandscapeActivity;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.main.market.chart.fragment.StockChartLandscapeFragment;
import com.cyvivio.app.main.market.chart.widget.render.DragonTigerStockSignalRender;
import com.cyvivio.app.main.market.chart.widget.render.IconRender;
import com.cyvivio.app.main.market.chart.widget.render.RenderDate;
import com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender;
import com.cyvivio.app.main.market.chart.widget.render.TotalDragonSelectedSignalRender;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.view.KlineChartViewItem;
import com.cyvivio.app.main.market.fragment.npage.AStockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.BlockPagerFragment;
import com.cyvivio.app.main.market.fragment.npage.IndexPagerFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockDetailJobsTest extends JobTest {
    /**
     * Read once and shared by all three tests, so every expected price, candle and minute comes
     * from this one read.
     */
    private static final DataSet data = DataSet.read();

    /**
     * Opens the detail over a three-entry list, then checks the first entry's figures and each tap
     * on the right icon.
     */
    @Test
    public void detailSwipesThroughStockIndexAndBlock() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        // The list order fixes the paging order (stock, then index, then block), and start is
        // given index 0, so the stock shows first.
        List<BaseStock> list = new ArrayList<>();
        list.add(new BaseStock(1, "600519", "贵州茅台", "", "", 0));
        list.add(new BaseStock(0, "000001", "上证指数", "", "", 0));
        list.add(new BaseStock(57032, "BK02", "消费", "", "", 0));
        StockDetailActivity.start(main, null, list, 0, "test");
        program.run(Duration.ofSeconds(2));
        StockDetailActivity detail = (StockDetailActivity) program.current();
        assertEquals("贵州茅台", text(detail, R.id.title_id));
        assertTrue(pageOf(detail) instanceof AStockPagerFragment);
        View page = pageOf(detail).getView();
        // Both conditions must hold before the asserts below read the page: the change field must
        // leave its "--" placeholder, and the block-lead view must exist at all.
        program.runUntil(() -> !"--".equals(text(page, R.id.stock_change_id)) && page.findViewById(R.id.tv_lead_stock_rise) != null, Duration.ofSeconds(30));
        List<Double> closes = data.closes("1", "600519");
        // close is the newest daily close and prev the one before. For example, closes ending in
        // 100.00 and 102.00 give a change of 2.00 and a rise of 2.00%.
        double close = closes.get(closes.size() - 1), prev = closes.get(closes.size() - 2);
        assertEquals(String.format("%.2f", close), text(page, R.id.price_id));                 // handicap: last price, change
        assertEquals(close - prev, Double.parseDouble(text(page, R.id.stock_change_id)), 0.005);
        // The percent sign is stripped before parsing, and the 0.005 tolerance matches a
        // two-decimal display.
        assertEquals(100 * (close - prev) / prev, Double.parseDouble(text(page, R.id.tv_lead_stock_rise).replace("%", "")), 0.005);  // its block's lead

        detail.findViewById(R.id.right_icon_layout_id).performClick();                         // swipe on: the index
        program.run(Duration.ofSeconds(2));
        assertEquals("上证指数", text(detail, R.id.title_id));
        assertTrue(pageOf(detail) instanceof IndexPagerFragment);
        detail.findViewById(R.id.right_icon_layout_id).performClick();                         // then the block
        program.run(Duration.ofSeconds(2));
        assertEquals("消费", text(detail, R.id.title_id));
        assertTrue(pageOf(detail) instanceof BlockPagerFragment);
        // The list has three entries, so this tap goes past the last one and wraps to index 0.
        detail.findViewById(R.id.right_icon_layout_id).performClick();                         // past the end: back to the first
        program.run(Duration.ofSeconds(1));
        assertEquals("贵州茅台", text(detail, R.id.title_id));
    }

    /**
     * Opens the portrait detail, taps the landscape button, and expects the full-screen chart's
     * newest candle to close at the data set's last close.
     */
    @Test
    public void landscapeChartOpensFullScreenWithTheSameKlines() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        StockDetailActivity.start(main, new BaseStock(1, "600519", "贵州茅台", "", "", 0), "test");
        program.run(Duration.ofSeconds(3));
        View chart = chartOf((StockDetailActivity) program.current()).getView();
        chart.findViewById(R.id.chart_landscape_id).performClick();
        program.run(Duration.ofSeconds(2));
        StockDetailLandscapeActivity land = (StockDetailLandscapeActivity) program.current();
        AbstractChartFragment full = null;
        // The loop keeps the last StockChartLandscapeFragment it finds. If there is none, full
        // stays null and the next line throws.
        for (Fragment f : land.getSupportFragmentManager().getFragments()) {
            if (f instanceof StockChartLandscapeFragment) full = (AbstractChartFragment) f;
        }
        SimpleQuotationChartView sqc = full.getView().findViewById(R.id.chart_view_id);
        // The main chart view is of another type until K-lines load, so the wait checks its type
        // and a non-empty candle list before the cast below.
        program.runUntil(() -> sqc.getMainChartView() instanceof KlineChartViewItem && ((KlineChartViewItem) sqc.getMainChartView()).getCandleLine().getDataList().size() > 0, Duration.ofSeconds(30));
        List<? extends CandleLine.CandleLineBean> bars = ((KlineChartViewItem) sqc.getMainChartView()).getCandleLine().getDataList();
        List<Double> closes = data.closes("1", "600519");
        assertEquals(closes.get(closes.size() - 1), bars.get(bars.size() - 1).getClosePrice(), 1e-3);
    }

    /**
     * One long test in four stages: the day K-line with its core-hotspot note, a second stock's
     * signal marks and settings, the one- and five-day time-share, and interval statistics back on
     * day K.
     */
    @Test
    public void dayKlineAndTimeShareShowTheDataSet() throws Exception {
        servers.grantRights("test01", "hq_clxhzs", "zb1_gpcrxxh", "zb1_ztxgxh", "sy_ztjx");   // the K-line's signal marks
        MainActivity main = program.logIn("13800000001", "123456");
        StockDetailActivity.start(main, new BaseStock(1, "600519", "贵州茅台", "", "", 0), "test");
        program.run(Duration.ofSeconds(3));
        StockDetailActivity detail = (StockDetailActivity) program.current();   // 600519's page: the driver keeps finished pages on its list
        View chart = chartOf(detail).getView();
        SimpleQuotationChartView sqc = chart.findViewById(R.id.chart_view_id);
        List<Double> closes = data.closes("1", "600519");
        program.runUntil(() -> sqc.getMainChartView() instanceof KlineChartViewItem && ((KlineChartViewItem) sqc.getMainChartView()).getCandleLine().getDataList().size() > 0, Duration.ofSeconds(30));
        List<? extends CandleLine.CandleLineBean> bars = ((KlineChartViewItem) sqc.getMainChartView()).getCandleLine().getDataList();
        // The candle count equals the close count and each close is compared by index, so a
        // dropped or shifted day fails here.
        assertEquals(closes.size(), bars.size());                  // day K: one candle per daily bar
        for (int i = 0; i < bars.size(); i++) assertEquals(closes.get(i), bars.get(i).getClosePrice(), 1e-3);
        // Index 2 of getCompoundDrawables is the right-hand drawable, since the array runs left,
        // top, right, bottom.
        assertTrue(((android.widget.TextView) chart.findViewById(R.id.minutes_id)).getCompoundDrawables()[2] != null);   // 分钟's ▼ before its popup is opened
        program.runUntil(() -> pageOf(detail).getView().findViewById(R.id.tv_lead_stock_rise) != null, Duration.ofSeconds(30));   // its one block is not a hot one: 核心风口 reads 暂无数据
        assertEquals(View.VISIBLE, chart.findViewById(R.id.tv_core_hotspot_no_data).getVisibility());

        // This second detail activity opens on top of the first, while chart and sqc still refer
        // to the first page's views used further down.
        StockDetailActivity.start(main, new BaseStock(1001, "002594", "比亚迪", "", "", 0), "test");   // a limit-up stock's marks sit on its candles
        program.run(Duration.ofSeconds(3));
        View bydChart = chartOf((StockDetailActivity) program.current()).getView();
        SimpleQuotationChartView byd = bydChart.findViewById(R.id.chart_view_id);
        // The three renders fill independently, so the wait holds until each has at least one
        // mark.
        program.runUntil(() -> byd.getMainChartView() instanceof KlineChartViewItem && marks(byd, SelectedMasterStockSignalRender.class).size() > 0
                && marks(byd, TotalDragonSelectedSignalRender.class).size() > 0 && marks(byd, DragonTigerStockSignalRender.class).size() > 0, Duration.ofSeconds(30));
        RecyclerView hot = bydChart.findViewById(R.id.market_core_hotspot_selection_recycler_view_id);   // 核心风口: an icon for each of its blocks with two limit-ups, no 暂无数据
        // The expected item count is the number of 002594's blocks whose names hold two or more
        // limit-up stocks on the last data day.
        program.runUntil(() -> hot.getAdapter().getItemCount() == Arrays.stream(data.blocks("002594")).filter(b -> data.limitUpNames(data.blockNames.get(b), data.days.size() - 1).size() >= 2).count(), Duration.ofSeconds(30));
        assertEquals(View.GONE, bydChart.findViewById(R.id.tv_core_hotspot_no_data).getVisibility());
        List<String> days = new ArrayList<>(), limitUps = new ArrayList<>();
        // Candle dates are formatted as yyyy-MM-dd so they compare as strings with each render's
        // dates. Candle i is then treated as data day i.
        for (CandleLine.CandleLineBean b : ((KlineChartViewItem) byd.getMainChartView()).getCandleLine().getDataList()) days.add(b.getTime("yyyy-MM-dd"));
        for (int i = 0; i < days.size(); i++) if (data.limitUp("002594", i)) limitUps.add(days.get(i));
        assertEquals(limitUps, marks(byd, SelectedMasterStockSignalRender.class));           // 严选 and 总龙池: each limit-up day
        assertEquals(limitUps, marks(byd, TotalDragonSelectedSignalRender.class));
        // The expected order is the newest candle's day, then the day before.
        assertEquals(List.of(days.get(days.size() - 1), days.get(days.size() - 2)), marks(byd, DragonTigerStockSignalRender.class));   // 龙虎: the data set's two list days
        bydChart.findViewById(R.id.indexes_layout_id).performClick();     // K线设置: its 龙虎榜 row, ticked; unticked, the 龙虎 marks go
        program.run(Duration.ofSeconds(1));
        View settings = latestPopup().getContentView();
        assertEquals(List.of("龙虎榜"), texts(settings.findViewById(R.id.rv_dialog_setting_content), R.id.tv_title));
        DragonTigerStockSignalRender lhb = byd.getSignalHelper().getRender(DragonTigerStockSignalRender.class);
        // The checkbox and the render's show flag are read together. The single tap below clears
        // both, and this is checked at once without running the program.
        assertTrue(((CheckBox) settings.findViewById(R.id.cb)).isChecked() && lhb.isShowBang());
        settings.findViewById(R.id.cb).performClick();
        assertTrue(!((CheckBox) settings.findViewById(R.id.cb)).isChecked() && !lhb.isShowBang());
        latestPopup().dismiss();
        // Finishing the second detail brings the first back to the front before its period buttons
        // are tapped.
        program.current().finish();
        program.run(Duration.ofSeconds(1));

        chart.findViewById(R.id.chart_one_day).performClick();      // time-share of the app's trade day, minute by minute
        // getTrendHelper may be null until the period switches, so it is null-checked before
        // asking for one-day mode and a non-empty price list.
        program.runUntil(() -> sqc.getTrendHelper() != null && sqc.getTrendHelper().isOneDay() && sqc.getTrendHelper().parseTimeSharingPrice().size() > 0, Duration.ofSeconds(30));
        List<String> prices = sqc.getTrendHelper().parseTimeSharingPrice();
        int shown = data.dayIndex(sqc.getTrendHelper().getLastTrendData().getTradeDay());   // the day it shows: on a weekend before the open, the day before the last
        List<Double> minutes = data.minutes("600519", shown);
        // There is one price per minute of the shown day, so the indices run 0 to 240.
        assertEquals(241, prices.size());
        assertEquals(minutes.get(0), Double.parseDouble(prices.get(0)), 1e-6);
        assertEquals(minutes.get(240), Double.parseDouble(prices.get(240)), 1e-6);

        program.run(Duration.ofSeconds(1));                         // the period buttons drop taps within 500 ms
        chart.findViewById(R.id.chart_five_day).performClick();     // five days of minutes, that day last (a day without minutes is left out)
        List<Double> five = new ArrayList<>();
        // The expected list joins days shown-4 through shown in order, and a day with no minutes
        // adds nothing.
        for (int i = shown - 4; i <= shown; i++) five.addAll(data.minutes("600519", i));
        program.runUntil(() -> !sqc.getTrendHelper().isOneDay() && sqc.getTrendHelper().parseTimeSharingPrice().size() == five.size(), Duration.ofSeconds(30));
        prices = sqc.getTrendHelper().parseTimeSharingPrice();
        assertEquals(five.size(), prices.size());
        assertEquals(five.get(0), Double.parseDouble(prices.get(0)), 1e-6);
        // The shown day fills the last 241 entries. With five full days, 1205 entries put its
        // first minute at index 964.
        assertEquals(minutes.get(0), Double.parseDouble(prices.get(five.size() - 241)), 1e-6);
        assertEquals(minutes.get(240), Double.parseDouble(prices.get(five.size() - 1)), 1e-6);

        program.run(Duration.ofSeconds(1));
        chart.findViewById(R.id.chart_day_k).performClick();         // 区间统计 on day K: from half-way to the last candle
        program.runUntil(() -> sqc.getMainChartView() instanceof KlineChartViewItem && ((KlineChartViewItem) sqc.getMainChartView()).getCandleLine().getDataList().size() > 0, Duration.ofSeconds(30));
        View kline = sqc.getMainChartView();                          // Robolectric draws no frame; a screen has drawn the chart before a user can tap
        // The view is drawn into a bitmap of its own size so the chart has laid out its candles
        // before the statistics tap below.
        kline.draw(new Canvas(Bitmap.createBitmap(kline.getWidth(), kline.getHeight(), Bitmap.Config.ARGB_8888)));
        chart.findViewById(R.id.tv_interval_statistics).performClick();
        program.run(Duration.ofSeconds(1));
        View page = pageOf(detail).getView();
        int n = Integer.parseInt(text(page, R.id.tv_count)), last = closes.size() - 1;
        // The interval covers half the closes, using integer division, so 251 closes give n = 125.
        assertEquals(closes.size() / 2, n);
        // The change runs from the close at last-n to the last close. With 251 closes and n = 125,
        // that is closes 125 to 250.
        assertEquals(100 * (closes.get(last) - closes.get(last - n)) / closes.get(last - n), Double.parseDouble(text(page, R.id.tv_change_pct).replace("%", "")), 0.005);
    }

    /**
     * Returns the dates held by one render class, or an empty list when there is no signal helper
     * or no such render yet, so runUntil conditions can poll it before the chart loads.
     */
    private static List<String> marks(SimpleQuotationChartView sqc, Class<? extends IconRender> render) {
        List<String> out = new ArrayList<>();
        IconRender r = sqc.getSignalHelper() == null ? null : sqc.getSignalHelper().getRender(render);
        if (r != null) for (Object m : r.getDataList()) out.add(((RenderDate) m).getRenderDate());
        return out;
    }

    /**
     * Scans the current page's child fragments and returns the first AbstractChartFragment, or
     * fails the test with "no chart".
     */
    private static AbstractChartFragment chartOf(StockDetailActivity detail) {
        for (Fragment f : pageOf(detail).getChildFragmentManager().getFragments()) {
            if (f instanceof AbstractChartFragment) return (AbstractChartFragment) f;
        }
        throw new AssertionError("no chart");
    }

    /**
     * Takes the ViewPager's current index and asks the adapter for that page. The cast means this
     * works only when the adapter is an AbsCommonDetailAdapter.
     */
    private static Fragment pageOf(StockDetailActivity detail) {
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.view_pager_id);
        return ((com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter<?>) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }
}
