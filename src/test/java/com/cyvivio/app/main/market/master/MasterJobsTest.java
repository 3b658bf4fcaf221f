package com.cyvivio.app.main.market.master;

import static com.cyvivio.Views.findText;
import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static com.cyvivio.app.main.market.corehotspot.HotspotJobsTest.assertPermissionPopup;
import static com.cyvivio.app.main.market.corehotspot.HotspotJobsTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.BaseViewPagerAdapter;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.market.dh.entity.HistoricalSelectionBean;
import com.cyvivio.app.main.market.feature.widget.PickerView;
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean;
import com.cyvivio.app.main.market.master.fragment.MainMonitorWebFragment;
import com.cyvivio.app.main.market.master.fragment.MasterCapturingDragonsFragment;
import com.cyvivio.app.main.market.master.fragment.MasterHistoricalSelectionDetailFragment;
import com.cyvivio.app.main.market.master.fragment.MasterStockFragment;
import com.cyvivio.app.main.market.master.fragment.SelectedStrategyWebFragment;
import com.cyvivio.app.main.market.master.fragment.StageJudgmentWebFragment;

import net.valvarex.webs.ui.WebActivity;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 61–64: the master hub, master stock pools and history, stage judgment, the main-force monitor tab. */
@RunWith(RobolectricTestRunner.class)
public class MasterJobsTest extends JobTest {

    /** Job 61: the grid's 大师擒龙 opens the three-page hub; its first page loads the jxcl H5 page; its tab strip switches the pages. */
    @Test
    public void masterHub() {
        servers.grantRights("test01", "dsql");
        MainActivity main = program.logIn("13800000001", "123456");
        findText(main.getWindow().getDecorView(), main.getString(R.string.nav_menu__master_capturing_dragons)).performClick();
        program.run(Duration.ofSeconds(5));

        Activity hub = program.current();
        Fragment f = fragment(hub);
        assertTrue(f instanceof MasterCapturingDragonsFragment);
        ViewPager vp = hub.findViewById(R.id.vp);
        assertEquals(3, vp.getAdapter().getCount());
        java.util.List<? extends Fragment> pages = ((BaseViewPagerAdapter) vp.getAdapter()).getFragmentList();
        assertTrue(pages.get(0) instanceof SelectedStrategyWebFragment);
        assertTrue(pages.get(1) instanceof MasterStockFragment);
        assertTrue(pages.get(2) instanceof StageJudgmentWebFragment);
        WebView web = (WebView) pages.get(0).getView().findViewById(R.id.web_view_id);
        assertEquals(servers.mainUrl() + "/h5/jxcl.html", shadowOf(web).getLastLoadedUrl());

        assertEquals(java.util.List.of("精选策略", "大师选股", "阶段研判"), texts(hub.findViewById(R.id.stv)));
        findText(hub.findViewById(R.id.stv), "阶段研判").performClick();                 // a tab opens its page
        program.run(Duration.ofSeconds(1));
        assertEquals(2, vp.getCurrentItem());
        // the page address carries a query, to which the page appends "&type=new"
        String stage = servers.mainUrl() + "/h5/stateStudyJudgmentNew.html?source=app&type=new";
        WebView stageWeb = (WebView) pages.get(2).getView().findViewById(R.id.web_view_id);
        program.runUntil(() -> stage.equals(shadowOf(stageWeb).getLastLoadedUrl()), Duration.ofSeconds(10));
        assertEquals(stage, shadowOf(stageWeb).getLastLoadedUrl());

        // the hub, once gone, no longer listens for the broadcast that moves it to its stock page
        String move = "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE";
        int listening = localReceivers(hub, move);
        ((FragmentActivity) hub).getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        assertEquals(listening - 1, localReceivers(hub, move));
    }

    @SuppressWarnings("unchecked")
    private static int localReceivers(Activity activity, String action) {
        try {
            java.lang.reflect.Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
            actions.setAccessible(true);
            List<?> receivers = ((java.util.Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(activity))).get(action);
            return receivers == null ? 0 : receivers.size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Job 62: the hub's master-stock page lists the day's pool (limit-ups) and the history picks; "more" opens 8400. */
    @Test
    public void masterStockPools() {
        servers.grantRights("test01", "dsql", "dsxg_qmk", "dsxg_lsyx");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 9500, new Bundle());
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(3));
        Activity hub = program.current();
        ((ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(1);
        DataSet data = DataSet.read();
        int latest = data.days.size() - 1;
        program.runUntil(() -> hub.findViewById(R.id.frame_big_market_live) != null, Duration.ofSeconds(20));
        int shown = shownDay(program, hub.findViewById(R.id.frame_big_market_live), data);
        Set<String> pool = new HashSet<>(data.codes(c -> data.limitUp(c, shown)));
        program.runUntil(() -> hub.findViewById(R.id.layout_stock_list) != null && hub.findViewById(R.id.frame_historical_selection) != null
                && pool.equals(new HashSet<>(texts(hub.findViewById(R.id.layout_stock_list), R.id.code_id)))
                && hub.findViewById(R.id.frame_historical_selection).getVisibility() == View.VISIBLE
                && !texts(hub.findViewById(R.id.frame_historical_selection), R.id.tv_title).isEmpty(), Duration.ofSeconds(30));

        assertEquals(pool, new HashSet<>(texts(hub.findViewById(R.id.layout_stock_list), R.id.code_id)));
        View history = hub.findViewById(R.id.frame_historical_selection);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(!texts(history, R.id.tv_title).isEmpty());
        history.findViewById(R.id.tv_sub_title).performClick();
        program.runUntil(() -> program.current() instanceof BaseFragmentActivity
                && fragment(program.current()) instanceof MasterHistoricalSelectionDetailFragment, Duration.ofSeconds(20));
        assertTrue(fragment(program.current()) instanceof MasterHistoricalSelectionDetailFragment);
        // the history page lays out its rows, one under another
        ViewGroup rows = program.current().findViewById(R.id.rv_content);
        assertTrue(program.runUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(1).getTop() > rows.getChildAt(0).getTop(), Duration.ofSeconds(20)));
        // 全部 lists the picks (limit-ups) of all the data set's days, a page of 10, not only the last day's
        int picks = 0;
        for (int i = 0; i <= latest; i++) { final int d = i; picks += data.count(c -> data.limitUp(c, d)); }
        assertEquals(Math.min(10, picks), ((AbsRecyclerAdapterKt<?>) ((androidx.recyclerview.widget.RecyclerView) rows).getAdapter()).getList().size());

        // 自定义 from a day to the same day (one with picks, as is the next calendar day): only that day's picks
        List<Set<String>> byDay = new ArrayList<>();
        for (int i = 0; i <= latest; i++) { final int d = i; byDay.add(new HashSet<>(data.codes(c -> data.limitUp(c, d)))); }
        int one = latest - 1;
        while (one > 0 && (byDay.get(one).isEmpty() || byDay.get(one + 1).isEmpty() || !day(data, one).plusDays(1).equals(day(data, one + 1)))) one--;
        LocalDate chosen = day(data, one);
        Set<String> expected = byDay.get(one);
        customDay(program, chosen);
        program.runUntil(() -> expected.equals(codes(rows)), Duration.ofSeconds(20));
        assertEquals(chosen.toString(), expected, codes(rows));
    }

    /** On a history page: 自定义, both ends of the range turned to the day, confirmed (job 58's test too). */
    public static void customDay(ProgramDriver program, LocalDate day) {
        findText(program.current().findViewById(R.id.tab_scroll), "自定义").performClick();
        program.runUntil(() -> program.latestDialog() != null && program.latestDialog().isShowing(), Duration.ofSeconds(10));
        Dialog picker = program.latestDialog();
        for (int end = 0; end < 2; end++) {
            if (end == 1) picker.findViewById(R.id.rb_end_date).performClick();
            wheel(picker.findViewById(R.id.dpv_year), String.valueOf(day.getYear()));
            wheel(picker.findViewById(R.id.dpv_month), String.format("%02d", day.getMonthValue()));
            wheel(picker.findViewById(R.id.dpv_day), String.format("%02d", day.getDayOfMonth()));
        }
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * On a page's date bar (frame_big_market_live): the index in the data set of the day the bar shows, once the page has
     * settled. A day after the data's last one (a weekday's today before the open, no data yet) is left with 前一天 for
     * the data's last day, as a user does.
     */
    public static int shownDay(ProgramDriver program, View bar, DataSet data) {
        program.runUntil(() -> text(bar, R.id.tv_select_day) != null && !text(bar, R.id.tv_select_day).isEmpty(), Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(2));   // the trade days and the market info, both of which set the bar, come in
        for (int tap = 0; tap < 5 && Integer.parseInt(text(bar, R.id.tv_select_day).replace("/", "")) > data.days.get(data.days.size() - 1); tap++) {
            String from = text(bar, R.id.tv_select_day);
            bar.findViewById(R.id.tv_pre_day).performClick();
            program.runUntil(() -> !from.equals(text(bar, R.id.tv_select_day)), Duration.ofSeconds(10));
            program.run(Duration.ofSeconds(1));   // the bar takes one tap a second
        }
        int shown = data.days.indexOf(Integer.parseInt(text(bar, R.id.tv_select_day).replace("/", "")));
        assertTrue(text(bar, R.id.tv_select_day) + " is no day of the data set", shown >= 0);
        return shown;
    }

    public static LocalDate day(DataSet data, int i) {
        return LocalDate.parse(String.valueOf(data.days.get(i)), DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** Turns a date wheel to the value and lets go, as a finger does. */
    private static void wheel(View wheel, String value) {
        ((PickerView) wheel).setSelected(value);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Set<String> codes(ViewGroup rows) {
        Set<String> out = new HashSet<>();
        for (Object b : ((AbsRecyclerAdapterKt<?>) ((androidx.recyclerview.widget.RecyclerView) rows).getAdapter()).getList()) out.add(((HistoricalSelectionBean) b).getCode());
        return out;
    }

    /** Job 63: on a day with a master judgment the pool page shows it; its "more" opens the stage-judgment H5 page. */
    @Test
    @SuppressWarnings("unchecked")
    public void stageJudgment() {
        servers.grantRights("test01", "dsql", "dsxg_qmk", "sy_jdyp");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 9500, new Bundle());
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(3));
        Activity hub = program.current();
        ((ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(1);
        program.run(Duration.ofSeconds(4));
        View stage = hub.findViewById(R.id.layout_stage_judgment);
        String judgment = "大师研判：消费板块估值修复";   // the data set's master judgment, two trade days before the data's last
        DataSet data = DataSet.read();
        View days = hub.findViewById(R.id.frame_big_market_live);
        int onBar = shownDay(program, days, data);
        int judged = data.days.size() - 3;
        assertTrue(data.days.get(onBar) + " shown", onBar > judged);
        assertTrue(stage.findViewById(R.id.rv_content).getVisibility() != View.VISIBLE || !stage.isShown());

        for (int d = onBar; d > judged; d--) {
            days.findViewById(R.id.tv_pre_day).performClick();
            program.run(Duration.ofSeconds(2));
        }
        program.runUntil(() -> {
            androidx.recyclerview.widget.RecyclerView shown = (androidx.recyclerview.widget.RecyclerView) stage.findViewById(R.id.rv_content);
            return shown.getVisibility() == View.VISIBLE && shown.getAdapter() != null
                    && !((AbsRecyclerAdapterKt<ViewStageJudgmentBean>) shown.getAdapter()).getList().isEmpty()
                    && judgment.equals(((AbsRecyclerAdapterKt<ViewStageJudgmentBean>) shown.getAdapter()).getList().get(0).getTitle());
        }, Duration.ofSeconds(30));
        androidx.recyclerview.widget.RecyclerView cards = (androidx.recyclerview.widget.RecyclerView) stage.findViewById(R.id.rv_content);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(judgment, ((AbsRecyclerAdapterKt<ViewStageJudgmentBean>) cards.getAdapter()).getList().get(0).getTitle());

        stage.findViewById(R.id.tv_more).performClick();
        program.runUntil(() -> program.current() instanceof WebActivity, Duration.ofSeconds(20));
        assertTrue(program.current() instanceof WebActivity);
        assertTrue(String.valueOf(program.current().getIntent().getExtras()).contains(servers.mainUrl() + "/h5/stateStudyJudgmentNew.html"));
    }

    /** Job 64: for level 20–999 tab 3 is the main-force monitor H5 page (zljk). */
    @Test
    public void mainMonitor() {
        servers.grantRights("test01", "sy_zljk");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(3).performClick();
        program.run(Duration.ofSeconds(4));

        assertEquals(3, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
        Fragment monitor = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainMonitorWebFragment) monitor = f;
        WebView web = (WebView) monitor.getView().findViewById(R.id.web_view_id);
        assertEquals(servers.mainUrl() + "/h5/zljk.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Gating of jobs 61 and 64: without dsql / sy_zljk the grid entry and the monitor tab only show the popup. */
    @Test
    public void entriesWithoutTheirRightsShowThePopup() {
        MainActivity main = program.logIn("13800000001", "123456");
        findText(main.getWindow().getDecorView(), main.getString(R.string.nav_menu__master_capturing_dragons)).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertTrue(program.current() == main);

        latestPopup().dismiss();
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(3).performClick();
        program.run(Duration.ofSeconds(1));
        assertPermissionPopup();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem());
    }
}
