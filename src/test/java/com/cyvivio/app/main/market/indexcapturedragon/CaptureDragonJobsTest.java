package com.cyvivio.app.main.market.indexcapturedragon;

import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.Views;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.market.chart.widget.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.indexcapturedragon.fragment.IndexCaptureDragonChartFragment;

import java.time.Duration;
import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.view.KlineChartViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 55: the index capture-dragon page (flag 8600). */
@RunWith(RobolectricTestRunner.class)
public class CaptureDragonJobsTest extends JobTest {

    private final DataSet data = DataSet.read();

    /**
     * Job 55: flag 8600 shows the index panel from the data set (the three indexes, 上证指数 close, rising/falling stocks), the day K-line of
     * the equal-weight index and, with both rights, the position and style panels, dated by the K-line's last day.
     */
    @Test
    public void indexCaptureDragon() {
        servers.grantRights("test01", "zb1_dpql", "zb1_cwpz", "zb1_scfgph");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8600, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        Activity page = program.current();
        View root = page.getWindow().getDecorView();
        List<String> indexes = List.of("等权指数", "上证指数", "深证成指");
        // The index cards and the up count fill in separately. Wait for both, and for the names in
        // this order, before any value is read by position.
        program.runUntil(() -> !"".equals(text(page, R.id.tv_up_number)) && indexes.equals(texts(root, R.id.name)), Duration.ofSeconds(40));
        int last = data.days.size() - 1;
        assertEquals("大盘擒龙", text(page, R.id.tv_center_title));
        assertEquals(indexes, texts(root, R.id.name));
        List<Double> sh = data.closes("0", "000001");
        // Card 1 is 上证指数, by the name order checked above. Its value is the data set's last close
        // to two decimals.
        assertEquals(String.format("%.2f", sh.get(sh.size() - 1)), texts(root, R.id.mkt_value).get(1));
        // the cards' change: 上证指数 and 深证成指 from their closes, 等权指数 (equal weight of the stocks) from the stocks' mean rise
        List<String> changes = List.of(equalWeightChange(root, last), change("0", "000001"), change("1000", "399001"));
        // The changes can land after the levels, so they are waited for rather than read once.
        program.runUntil(() -> changes.equals(texts(root, R.id.mkt_change)), Duration.ofSeconds(20));
        assertEquals(changes, texts(root, R.id.mkt_change));
        assertEquals(String.valueOf(data.count(c -> data.rise(c, last) > 0)), text(page, R.id.tv_up_number));
        assertEquals(String.valueOf(data.count(c -> data.rise(c, last) < 0)), text(page, R.id.tv_down_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.position_configuration_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_position_config_cover).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_market_style_cover).getVisibility());

        SimpleQuotationChartView chart = Views.find(((BaseFragmentActivity) page).getSupportFragmentManager(),
                IndexCaptureDragonChartFragment.class).getView().findViewById(R.id.chart_view_id);
        // The chart loads after the panels. Wait until every data-set day is a candle and the
        // subtitle starts with the last candle's day.
        program.runUntil(() -> candles(chart).size() == data.days.size()
                && text(page, R.id.tv_position_subtitle).startsWith(lastDay(chart)), Duration.ofSeconds(30));
        assertEquals(data.days.size(), candles(chart).size());
        assertTrue(text(page, R.id.tv_position_subtitle).startsWith(lastDay(chart)));
    }

    /** The last day's change of an index of the data set, as its card shows it ("-13.96"). */
    private String change(String market, String code) {
        List<Double> c = data.closes(market, code);
        // Needs at least two closes. %+ keeps the sign, so a rise shows as "+".
        return String.format("%+.2f", c.get(c.size() - 1) - c.get(c.size() - 2));
    }

    /** The equal-weight index moves by the mean of the stocks' day ratios: its change from the level the card shows. */
    private String equalWeightChange(View root, int last) {
        List<String> codes = data.codes(c -> true);
        double ratio = 0;
        // Sums each stock's last-day ratio. Needs last ≥ 1 and no zero close on the day before.
        for (String c : codes) ratio += data.close(c, last) / data.close(c, last - 1);
        double level = Double.parseDouble(texts(root, R.id.mkt_value).get(0));
        // The previous level is the shown level over the mean ratio. Level 1000 with a mean ratio
        // of 1.02 was 980.39, a change of "+19.61".
        return String.format("%+.2f", level - level / (ratio / codes.size()));
    }

    private static List<? extends CandleLine.CandleLineBean> candles(SimpleQuotationChartView chart) {
        // Until the K-line is the main view this is empty, which keeps the waits above running.
        return chart.getMainChartView() instanceof KlineChartViewItem
                ? ((KlineChartViewItem) chart.getMainChartView()).getCandleLine().getDataList() : List.of();
    }

    private static String lastDay(SimpleQuotationChartView chart) {
        List<? extends CandleLine.CandleLineBean> candles = candles(chart);
        // With no candles the day is "-".
        return candles.isEmpty() ? "-" : candles.get(candles.size() - 1).getTime("yyyy年MM月dd日");
    }

    /** Gates of job 55: without zb1_cwpz / zb1_scfgph covers hide the panels; without zb1_dpql the page does not open. */
    @Test
    public void captureDragonRights() {
        servers.grantRights("test01", "zb1_dpql");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8600, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        // There is no event to wait on, so a fixed pause comes before the covers are read.
        program.run(Duration.ofSeconds(3));
        Activity page = program.current();
        assertTrue(page instanceof BaseFragmentActivity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_position_config_cover).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_market_style_cover).getVisibility());
    }
}
