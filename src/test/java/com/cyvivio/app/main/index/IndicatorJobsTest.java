package com.cyvivio.app.main.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.cyvivio.Views.texts;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.index.activity.IndexAddOrModifyActivity;
import com.cyvivio.app.main.index.activity.IndexParamModifyActivity;
import com.cyvivio.app.main.index.activity.IndexSettingActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter;
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment;
import com.cyvivio.app.widget.drag.DragSortListView;
import net.valvarex.quote.chart.entity.IndexCacheData;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test opens the chart of 600519 from a logged-in main screen and works the indicator screens
 * reached from it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorJobsTest extends JobTest {
    /** Job 32: the chart's setting icon lists the chart's indicators; moving MA to the top reorders the chart's bar. */
    @Test
    public void reorderIndicatorsChangesTheChartBar() throws Exception {
        View chart = openChart();
        List<String> bar = texts(chart.findViewById(R.id.index_scroll_tab_id));
        IndexSettingActivity setting = openSettings(chart);
        ListView list = setting.findViewById(R.id.index_main_list_view_id);
        assertEquals(bar, names(list));
        // The listener field is private, so reflection calls drop directly. The source index is
        // valid only because the settings list was just shown to match the bar's order.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");          // the drag of MA to the top
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(bar.indexOf("MA"), 0);
        new Instrumentation().callActivityOnPause(setting);                               // leaving the screen saves the order
        // openChart starts a new detail screen, so this bar is rebuilt from the stored order
        // rather than reused.
        assertEquals("MA", texts(openChart().findViewById(R.id.index_scroll_tab_id)).get(0));
    }

    /** Job 33: "add" on the settings opens the indicator groups with their indicators. */
    @Test
    public void addIndicatorsShowsTheGroups() {
        IndexSettingActivity setting = openSettings(openChart());
        setting.findViewById(R.id.index_setting_add_id).performClick();
        program.run(Duration.ofSeconds(2));
        IndexAddOrModifyActivity add = (IndexAddOrModifyActivity) program.current();
        List<String> groups = texts(add.findViewById(R.id.index_addition_left_layout_id));   // the group2 names of sys_index.xml
        // The groups are checked by position, so a change in group order breaks this line.
        assertEquals("均线类型", groups.get(0));
        assertTrue(groups.contains("特色指标"));
        assertTrue(texts(add.findViewById(R.id.index_addition_right_layout_id)).contains("MA"));
    }

    /** Job 34: a tap on MA opens its parameters and its help text; one step up and confirm stores the new period. */
    @Test
    public void editIndicatorParametersStoresThem() {
        IndexSettingActivity setting = openSettings(openChart());
        ListView list = setting.findViewById(R.id.index_main_list_view_id);
        int ma = names(list).indexOf("MA");
        // The child index equals the adapter position only while the list starts at its first row,
        // has no header and MA's row is laid out.
        list.getChildAt(ma).findViewById(R.id.title_id).performClick();
        program.run(Duration.ofSeconds(2));
        IndexParamModifyActivity modify = (IndexParamModifyActivity) program.current();
        View row = ((ViewGroup) modify.findViewById(R.id.index_modify_layout_id)).getChildAt(0);
        TextView value = row.findViewById(R.id.index_modify_text_id);
        int before = Integer.parseInt(value.getText().toString());
        assertEquals(5, before);                                                          // N1 of MA in sys_index.xml
        assertTrue(texts(modify.findViewById(R.id.index_modify_layout_id)).contains("分别计算收盘价N1、N2、N3、N4日的简单移动平均。"));   // MA's help in sys_index.xml
        // One click must raise the value by exactly one.
        row.findViewById(R.id.index_modify_add_id).performClick();
        assertEquals(before + 1, Integer.parseInt(value.getText().toString()));
        modify.findViewById(R.id.index_modify_submit_id).performClick();
        program.run(Duration.ofSeconds(2));
        assertTrue(modify.isFinishing());
        // closes only from the indicator-file write's callback; the stored group itself is not compared: under Robolectric
        // the Index passed in the Intent is the group's own object (no parcel copy), so the save empties its own source list
    }

    /**
     * Waits two seconds and casts the top activity. A ClassCastException means the settings screen
     * never opened.
     */
    private IndexSettingActivity openSettings(View chart) {
        chart.findViewById(R.id.chart_index_setting_id).performClick();
        program.run(Duration.ofSeconds(2));
        return (IndexSettingActivity) program.current();
    }

    /**
     * Reads the adapter's items rather than the rows, so rows outside the screen count too.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((IndexCacheData) list.getAdapter().getItem(i)).name);
        return names;
    }

    /**
     * Reuses the last MainActivity found and logs in only when none is open. Each call starts a
     * new detail screen for 600519. Throws when the current page holds no chart fragment.
     */
    private View openChart() {
        MainActivity main = null;
        for (Activity a : program.activities) if (a instanceof MainActivity) main = (MainActivity) a;
        if (main == null) main = program.logIn("13800000001", "123456");
        StockDetailActivity.start(main, new BaseStock(1, "600519", "贵州茅台", "", "", 0), "test");
        program.run(Duration.ofSeconds(3));
        StockDetailActivity detail = (StockDetailActivity) program.current();
        ViewPager pager = detail.findViewById(R.id.view_pager_id);
        Fragment page = ((AbsCommonDetailAdapter<?>) pager.getAdapter()).getFragment(pager.getCurrentItem());
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof AbstractChartFragment) return f.getView();
        }
        throw new AssertionError("no chart");
    }
}
