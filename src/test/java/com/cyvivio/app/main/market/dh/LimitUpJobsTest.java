package com.cyvivio.app.main.market.dh;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.findText;
import static com.cyvivio.Views.fragments;
import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.dh.ui.DhFirstLimitUpQueueBoardFragment;
import com.cyvivio.app.main.market.dh.ui.DhLimitUpListFragment;
import com.cyvivio.app.main.market.dh.ui.DhLimitUpPoolBoardFragment;
import com.cyvivio.app.main.market.dh.ui.DhLimitUpPoolFragment;
import com.cyvivio.app.main.market.dh.ui.DhLimitUpQueueBoardFragment;
import com.cyvivio.app.main.market.dh.ui.DhLimitUpQueueFragment;
import com.cyvivio.app.main.market.dh.entity.LimitBlockFilterBean;
import com.cyvivio.app.main.market.dh.ui.LimitUpBlockFilterActivity;
import com.cyvivio.app.widget.CustomCombinedChart;
import com.google.android.material.tabs.TabLayout;

import net.valvarex.quote.list.QuoteRow;
import net.valvarex.quote.list.QuoteRowOtherCellLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 49–54: the limit-up and market-emotion pages, opened by their flags, filled from the gateway's mf 114 replies. */
@RunWith(RobolectricTestRunner.class)
public class LimitUpJobsTest extends JobTest {

    private final DataSet data = DataSet.read();

    /** Job 49: flag 74333 shows the day's limit-up / limit-down counts, the board ladder and the promotion board of the data set. */
    @Test
    public void emotionalCycleDashboard() {
        servers.grantRights("test01", "gg_qxzq");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 74333, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        Activity page = program.current();
        program.runUntil(() -> !"无".equals(text(page, R.id.tv_up)) && items(page, R.id.rv_promotion_board) > 0, Duration.ofSeconds(30));

        int last = data.days.size() - 1;
        assertEquals("情绪周期", text(page, R.id.tv_center_title));
        assertEquals(String.valueOf(data.count(c -> data.limitUp(c, last))), text(page, R.id.tv_up));
        assertEquals(String.valueOf(data.count(c -> data.limitDown(c, last))), text(page, R.id.tv_down));
        assertEquals(String.valueOf(data.count(c -> data.boards(c, last) == 1)), text(page, R.id.tv_board1_count));
        assertEquals(String.valueOf(data.count(c -> data.boards(c, last) == 2)), text(page, R.id.tv_board2_count));
        assertEquals(String.valueOf(data.count(c -> data.boards(c, last) >= 2)), String.valueOf(items(page, R.id.rv_promotion_board)));
        CustomCombinedChart chart = page.findViewById(R.id.manager_chart);
        program.runUntil(() -> chart.getData() != null, Duration.ofSeconds(30));
        program.run(Duration.ofSeconds(1));
        assertTrue("情绪指标 shows the newest day", chart.getHighestVisibleX() >= chart.getData().getXMax());

        page.findViewById(R.id.tv_rise_in_rank_last_night_pool).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals("昨日连板", text(program.current(), R.id.tv_center_title));
    }

    /** Job 50: flag 75000 lists the day's first-board stocks, the two-board tab lists the two-board ones; a row opens the stock detail. */
    @Test
    public void limitUpPanoramaQueue() {
        servers.grantRights("test01", "sy_ztqj");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 75000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        FragmentActivity page = (FragmentActivity) program.current();
        int last = data.days.size() - 1;
        DhFirstLimitUpQueueBoardFragment first = fragments(page.getSupportFragmentManager(), DhFirstLimitUpQueueBoardFragment.class).get(0);
        program.runUntil(() -> !codes(first.getView()).isEmpty(), Duration.ofSeconds(30));
        assertEquals(new TreeSet<>(data.codes(c -> data.boards(c, last) == 1)), new TreeSet<>(codes(first.getView())));
        // 封成比: the seal volume over the day's volume; its header sorts the rows by it, highest first
        String sealed = codes(first.getView()).get(0);
        assertEquals(String.format("%.2f%%", sealRate(sealed, last) * 100), cell(first.getView(), "封成比", sealed));
        // 最高封单: the largest seal while at the limit, in 万
        assertEquals(sealMax(sealed, last) / 1e4, Double.parseDouble(cell(first.getView(), "最高封单", sealed).replace("万", "")), 0.01);
        findText(first.getView(), "封成比").performClick();
        List<String> bySeal = data.codes(c -> data.boards(c, last) == 1);
        bySeal.sort(Comparator.comparingDouble((String c) -> sealRate(c, last)).reversed());
        program.runUntil(() -> bySeal.equals(codes(first.getView())), Duration.ofSeconds(20));
        assertEquals(bySeal, codes(first.getView()));

        TabLayout boards = page.findViewById(R.id.tab_limit_up);
        boards.getTabAt(1).select();
        DhLimitUpQueueBoardFragment second = fragments(page.getSupportFragmentManager(), DhLimitUpQueueBoardFragment.class).get(0);
        program.runUntil(() -> !codes(second.getView().findViewById(R.id.frame_up_limit)).isEmpty(), Duration.ofSeconds(30));
        assertEquals(new TreeSet<>(data.codes(c -> data.boards(c, last) == 2)), new TreeSet<>(codes(second.getView().findViewById(R.id.frame_up_limit))));
        // the line over yesterday's first boards not promoted today: the count in brackets is the part highlighted
        TextView notPromoted = second.getView().findViewById(R.id.tv_up_limit_last_night);
        program.runUntil(() -> notPromoted.getText() instanceof Spanned && notPromoted.getText().toString().startsWith("昨日1板今日未晋级("), Duration.ofSeconds(30));
        Spanned line = (Spanned) notPromoted.getText();
        ForegroundColorSpan mark = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(String.valueOf(data.count(c -> data.boards(c, last - 1) == 1 && !data.limitUp(c, last))), line.subSequence(line.getSpanStart(mark), line.getSpanEnd(mark)).toString());
        assertHighBoardsAndLimitDownReopened(page, last);

        TextView code = first.getView().findViewById(R.id.code_id);
        View row = code;
        while (!(row instanceof QuoteRow)) row = (View) row.getParent();
        find(row, QuoteRowOtherCellLayout.class).performClick();
        String name = data.name(code.getText().toString());
        program.runUntil(() -> program.current() instanceof StockDetailActivity
                && texts(program.current().getWindow().getDecorView()).contains(name), Duration.ofSeconds(20));
        assertTrue(program.current() instanceof StockDetailActivity);
        assertTrue(texts(program.current().getWindow().getDecorView()).contains(data.name(code.getText().toString())));
    }
    /** Job 50: 五板及以上 counts and lists the stocks with five boards or more; the pool's 跌停打开 tab lists as many rows as its count, no limit-up. */
    private void assertHighBoardsAndLimitDownReopened(FragmentActivity page, int last) {
        DhLimitUpQueueFragment queue = find(page.getSupportFragmentManager(), DhLimitUpQueueFragment.class);
        TabLayout boards = queue.getView().findViewById(R.id.tab_limit_up);
        boards.getTabAt(4).select();
        program.run(Duration.ofSeconds(3));
        List<String> five = data.codes(c -> data.boards(c, last) >= 5);
        assertEquals(String.valueOf(five.size()), text(boards.getTabAt(4).getCustomView(), R.id.tv_tip));
        DhLimitUpQueueBoardFragment top = fragments(queue.getChildFragmentManager(), DhLimitUpQueueBoardFragment.class).get(3);
        assertEquals(new TreeSet<>(five), new TreeSet<>(codes(top.getView().findViewById(R.id.frame_up_limit))));

        ((TabLayout) page.findViewById(R.id.tab_up_limit)).getTabAt(1).select();
        DhLimitUpPoolFragment pool = find(page.getSupportFragmentManager(), DhLimitUpPoolFragment.class);
        TabLayout pools = pool.getView().findViewById(R.id.tab_limit_up);
        pools.getTabAt(4).select();
        program.run(Duration.ofSeconds(3));
        List<String> reopened = codes(fragments(pool.getChildFragmentManager(), DhLimitUpPoolBoardFragment.class).get(4).getView());
        assertEquals(text(pools.getTabAt(4).getCustomView(), R.id.tv_tip), String.valueOf(reopened.size()));
        for (String c : reopened) assertTrue(c, !data.limitUp(c, last));
        // the list as the system builds it again after a turn or process death, from its class and arguments, keeps its type
        DhLimitUpPoolBoardFragment board = fragments(pool.getChildFragmentManager(), DhLimitUpPoolBoardFragment.class).get(4);
        Fragment list = find(board.getChildFragmentManager(), DhLimitUpListFragment.class);
        Fragment again = board.getChildFragmentManager().getFragmentFactory().instantiate(page.getClassLoader(), DhLimitUpListFragment.class.getName());
        again.setArguments(list.getArguments());
        board.getChildFragmentManager().beginTransaction().replace(R.id.frame_up_limit, again).commitNow();
        program.run(Duration.ofSeconds(2));
        assertTrue(texts(again.getView()).contains("烂板时间"));
        ((TabLayout) page.findViewById(R.id.tab_up_limit)).getTabAt(0).select();
        program.run(Duration.ofSeconds(1));
    }

    /** Job 51: the search icon of the limit-up list's 所属概念 header opens the block filter, which offers the blocks that hold a limit-up stock on the day, and no others. */
    @Test
    public void limitUpBlockFilter() {
        servers.grantRights("test01", "sy_ztqj");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 75000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        FragmentActivity limitUp = (FragmentActivity) program.current();
        DhFirstLimitUpQueueBoardFragment first = fragments(limitUp.getSupportFragmentManager(), DhFirstLimitUpQueueBoardFragment.class).get(0);
        program.runUntil(() -> !codes(first.getView()).isEmpty(), Duration.ofSeconds(30));
        ViewGroup concept = (ViewGroup) findText(first.getView(), "所属概念").getParent();
        concept.getChildAt(concept.getChildCount() - 1).performClick();
        program.runUntil(() -> program.current() instanceof LimitUpBlockFilterActivity, Duration.ofSeconds(10));
        int last = data.days.size() - 1;
        Activity page = program.current();
        assertTrue(page instanceof LimitUpBlockFilterActivity);
        // the offered blocks: the filter list's entries
        @SuppressWarnings("unchecked")
        AbsRecyclerAdapterKt<LimitBlockFilterBean> list = (AbsRecyclerAdapterKt<LimitBlockFilterBean>) ((RecyclerView) page.findViewById(R.id.rv_content)).getAdapter();
        program.runUntil(() -> !list.getList().isEmpty(), Duration.ofSeconds(20));
        TreeSet<String> offered = new TreeSet<>();
        for (LimitBlockFilterBean b : list.getList()) offered.add(b.getName());
        TreeSet<String> expected = new TreeSet<>();
        for (String c : data.codes(c -> data.limitUp(c, last))) for (String b : data.blocks(c)) expected.add(data.blockNames.get(b));
        assertEquals(expected, offered);
        // the filter's window is drawn with its width and its block rows laid out
        RecyclerView rows = page.findViewById(R.id.rv_content);
        assertTrue(program.runUntil(() -> page.getWindow().getDecorView().getWidth() > 0 && rows.getWidth() > 0
                && rows.getChildCount() > 0, Duration.ofSeconds(5)));

        // 科技 且 大金融: the first boards of both blocks, not those of either (the two entries chosen as a tap on their row does)
        List<String> both = List.of("科技", "大金融");
        for (LimitBlockFilterBean b : list.getList()) {
            if (!both.contains(b.getName())) continue;
            b.setSelected(true);
            ((LimitUpBlockFilterActivity) page).selectedBlock(b);
        }
        page.findViewById(R.id.rb_and).performClick();
        page.findViewById(R.id.btn_confirm).performClick();
        TreeSet<String> inBoth = new TreeSet<>(data.codes(c -> {
            List<String> names = new ArrayList<>();
            for (String b : data.blocks(c)) names.add(data.blockNames.get(b));
            return data.boards(c, last) == 1 && names.containsAll(both);
        }));
        program.runUntil(() -> inBoth.equals(new TreeSet<>(codes(first.getView()))), Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(3));
        assertEquals(inBoth, new TreeSet<>(codes(first.getView())));
    }

    /** Job 52: flag 77000 lists yesterday's limit-up stocks, each marked 成功 when it limits up again today. */
    @Test
    public void yesterdaysLimitUpPool() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 77000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        Activity page = program.current();
        program.runUntil(() -> !codes(page.findViewById(R.id.left_container_listview)).isEmpty(), Duration.ofSeconds(30));
        int last = data.days.size() - 1;
        assertEquals("昨日涨停", text(page, R.id.tv_center_title));
        assertEquals(new TreeSet<>(data.codes(c -> data.limitUp(c, last - 1))), new TreeSet<>(codes(page.findViewById(R.id.left_container_listview))));
        List<String> cells = texts(page.findViewById(R.id.right_container_listview));
        assertEquals(data.count(c -> data.limitUp(c, last - 1) && data.limitUp(c, last)), cells.stream().filter("成功"::equals).count());
        assertEquals(data.count(c -> data.limitUp(c, last - 1) && !data.limitUp(c, last)), cells.stream().filter("失败"::equals).count());
        // the third column, 涨停形态, shows the shape of each stock's day: "--" for a plain limit-up
        ViewGroup left = page.findViewById(R.id.left_container_listview), right = page.findViewById(R.id.right_container_listview);
        for (int k = 0; k < left.getChildCount(); k++) {
            String code = codes(left.getChildAt(k)).get(0);
            assertEquals(code, data.shape(code, last), cells(right.getChildAt(k)).get(2));
        }
    }
    /** Job 53: flag 76000 lists the chosen interval's trade days, newest first, with each day's limit-up and limit-down counts. */
    @Test
    public void moneyMakingEffect() {
        servers.grantRights("test01", "zb1_zqxy");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 76000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        Activity page = program.current();
        ViewGroup days = page.findViewById(R.id.left_container_listview);
        ViewGroup counts = page.findViewById(R.id.right_container_listview);
        program.runUntil(() -> days.getChildCount() >= 3 && counts.getChildCount() >= 3, Duration.ofSeconds(30));
        int last = data.days.size() - 1;
        assertEquals("赚钱效应", text(page, R.id.tv_center_title));
        for (int k = 0; k < 3; k++) {
            assertEquals(String.valueOf(data.days.get(last - k)), ((TextView) days.getChildAt(k).findViewById(R.id.title_id)).getText().toString());
            List<String> cells = cells(counts.getChildAt(k));
            final int day = last - k;
            assertEquals(String.valueOf(data.count(c -> data.limitUp(c, day))), cells.get(0));
            assertEquals(String.valueOf(data.count(c -> data.limitDown(c, day))), cells.get(1));
            // M3偏离幅度: the day's limit-up count against the mean of the last three days'
            double ma3 = (data.count(c -> data.limitUp(c, day)) + data.count(c -> data.limitUp(c, day - 1)) + data.count(c -> data.limitUp(c, day - 2))) / 3.0;
            assertEquals(String.format("%.2f%%", (data.count(c -> data.limitUp(c, day)) - ma3) / ma3 * 100), cells.get(9));
        }
    }

    /** Rules of jobs 49, 50, 53: without gg_qxzq / sy_ztqj / zb1_zqxy the flag shows the "no permission" popup and opens nothing. */
    @Test
    public void limitUpPagesNeedTheirRights() {
        MainActivity main = program.logIn("13800000001", "123456");
        for (int flag : new int[] {74333, 75000, 76000}) {
            BaseFragmentActivity.Companion.start(main, flag, null);
            program.run(Duration.ofSeconds(1));
            assertSame(main, program.current());
            PopupWindow popup = latestPopup();
            assertTrue(popup.isShowing() && popup.getContentView().findViewById(R.id.permissions_button) != null);
            popup.dismiss();
        }
    }

    /** Job 54: the limit-up reasons page, hosted on the limit-up page (it has no opener), lists the blocks holding limit-ups with their counts and the first block's limit-up stocks. */
    @Test
    public void limitUpReasonsByBlock() {
        servers.grantRights("test01", "sy_ztqj");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 75000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(1));
        FragmentActivity page = (FragmentActivity) program.current();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.cyvivio.app.main.market.dh.ui.DhLimitUpReasonFragment()).commitNow();
        com.cyvivio.app.main.market.dh.ui.DhLimitUpReasonBlockFragment reasons =
                fragments(page.getSupportFragmentManager(), com.cyvivio.app.main.market.dh.ui.DhLimitUpReasonBlockFragment.class).get(0);
        program.runUntil(() -> reasons.getView() != null && !texts(reasons.getView().findViewById(R.id.rv_block)).isEmpty(), Duration.ofSeconds(30));

        int last = data.days.size() - 1;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String c : data.codes(c -> data.limitUp(c, last))) for (String b : data.blocks(c)) counts.merge(data.blockNames.get(b), 1, Integer::sum);
        TreeSet<String> expected = new TreeSet<>();
        counts.forEach((b, n) -> expected.add(b + "(" + n + ")"));
        List<String> tabs = texts(reasons.getView().findViewById(R.id.rv_block_tab));
        assertEquals(expected, new TreeSet<>(tabs));
        // the first tab is chosen: its group lists the block's limit-up stocks
        assertEquals(tabs.get(0), ((TextView) reasons.getView().findViewById(R.id.tv_block_name)).getText().toString());
        String block = tabs.get(0).substring(0, tabs.get(0).indexOf('('));
        TreeSet<String> stocks = new TreeSet<>();
        for (String c : data.codes(c -> data.limitUp(c, last))) for (String b : data.blocks(c)) if (block.equals(data.blockNames.get(b))) stocks.add(c + " " + data.name(c));
        TreeSet<String> shown = new TreeSet<>();
        for (String t : texts(reasons.getView().findViewById(R.id.rv_reason))) if (stocks.contains(t)) shown.add(t);
        assertEquals(stocks, shown);
    }

    // ------------------------------------------------------------------ helpers

    /** Stock codes shown by the quote rows under a view. */
    private static List<String> codes(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.getId() == R.id.code_id && ((TextView) root).length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(codes(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The cell under a column title in the quote row of a stock, among the rows under a view. */
    private static String cell(View list, String title, String code) {
        View head = findText(list, title);
        while (!(head.getParent() instanceof QuoteRowOtherCellLayout)) head = (View) head.getParent();
        View row = findText(list, code);
        while (!(row instanceof QuoteRow)) row = (View) row.getParent();
        return text(find(row, QuoteRowOtherCellLayout.class).getChildAt(((ViewGroup) head.getParent()).indexOfChild(head)), R.id.tv_line1_content);
    }

    /** 封成比 of a stock on day i: its seal volume (the bid at the limit, as the gateway serves it: the last minute's volume) over the day's volume. */
    private double sealRate(String code, int i) {
        List<Double> volumes = data.minuteVolumes(code, i);
        return volumes.get(volumes.size() - 1) / data.bar(code, i)[4];
    }

    /** 最高封单 of a limit-up stock on day i: the largest minute volume at the limit (its close) times the limit, as the gateway serves it. */
    private double sealMax(String code, int i) {
        List<Double> prices = data.minutes(code, i), volumes = data.minuteVolumes(code, i);
        double max = 0;
        for (int j = 0; j < prices.size(); j++) if (prices.get(j) >= data.close(code, i) - 0.001) max = Math.max(max, volumes.get(j) * data.close(code, i));
        return max;
    }

    /** The first-line texts of a quote row's cells. */
    private static List<String> cells(View row) {
        List<String> out = new ArrayList<>();
        if (row.getId() == R.id.tv_line1_content) out.add(((TextView) row).getText().toString());
        if (row instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) out.addAll(cells(((ViewGroup) row).getChildAt(i)));
        return out;
    }

    private static int items(Activity page, int id) {
        RecyclerView v = page.findViewById(id);
        return v == null || v.getAdapter() == null ? -1 : v.getAdapter().getItemCount();
    }
}
