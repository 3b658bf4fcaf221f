/*
 * Drives the stock-warning flow through Robolectric against the servers JobTest provides. Each
 * test grants rights on the server, logs in, opens the detail of stock 600519 and taps its warning
 * button. openWarningSetUp reuses a detail activity already among program.activities, so a second
 * call after the set-up screen closes goes back through the same detail without logging in again.
 * After every tap the tests let the program run with program.run or runUntil, because server
 * replies and screen changes arrive only while it runs.
 */
package com.cyvivio.app.main.market.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.Views;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.dialog.activity.WarnDialogActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.warning.activity.DhWaringListActivity;
import com.cyvivio.app.main.market.warning.activity.DhWarningActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningJobsTest extends JobTest {
    /** Job 35: the detail's warning button → set-up screen → an upper price is stored on the gateway (mf 111) and read back. */
    @Test
    public void setPriceWarningFromTheDetail() {
        // hq_ggyj is what lets the warning button open the set-up screen;
        // warningButtonNeedsTheRight shows the popup that appears without it.
        servers.grantRights("test01", "hq", "hq_ggyj");
        Activity setUp = openWarningSetUp();
        // The set-up screen's own content must hold no title_id view, so only the base activity's
        // title bar is drawn.
        assertEquals("a second title bar", null, ((com.cyvivio.app.base.AppBaseActivity) setUp).getChildContentView().findViewById(R.id.title_id));
        ((CheckBox) setUp.findViewById(R.id.warning_up_cb)).setChecked(true);
        ((EditText) setUp.findViewById(R.id.warning_price_up_et)).setText("1");   // an upper price below the current one is refused
        setUp.findViewById(R.id.warning_submit_button).performClick();
        // Lets the program run so the refused submit's toast is posted before the latest toast is
        // read.
        program.run(Duration.ofSeconds(1));
        assertEquals("请设置高于现价的价格", ShadowToast.getTextOfLatestToast());
        ((EditText) setUp.findViewById(R.id.warning_price_up_et)).setText("1800");
        setUp.findViewById(R.id.warning_submit_button).performClick();
        // runUntil stops as soon as the screen finishes, waiting at most 30 s for the gateway
        // round trip.
        program.runUntil(setUp::isFinishing, Duration.ofSeconds(30));
        assertTrue(setUp.isFinishing());                                    // stored: the screen closes

        // The detail is still among program.activities, so openWarningSetUp only taps its button
        // again.
        Activity again = openWarningSetUp();                                // the stored warning comes back from the server
        // Waits for both the ticked box and a non-empty price, since the form is filled from the
        // server reply some time after the screen opens.
        program.runUntil(() -> ((CheckBox) again.findViewById(R.id.warning_up_cb)).isChecked()
                && ((EditText) again.findViewById(R.id.warning_price_up_et)).getText().length() > 0, Duration.ofSeconds(30));
        assertTrue(((CheckBox) again.findViewById(R.id.warning_up_cb)).isChecked());
        // Parsing compares the value as a number, so "1800" and "1800.0" both pass.
        assertEquals(1800.0, Double.parseDouble(((EditText) again.findViewById(R.id.warning_price_up_et)).getText().toString()), 1e-6);
    }

    /** Job 36: a warning the last day crosses is triggered at once; the set-up screen's history lists it. */
    @Test
    public void triggeredWarningIsListedInTheHistory() {
        servers.grantRights("test01", "hq", "hq_ggyj");
        Activity setUp = openWarningSetUp();
        ((CheckBox) setUp.findViewById(R.id.warning_order_cb)).setChecked(true);
        ((EditText) setUp.findViewById(R.id.order_value_et)).setText("1");        // 5-minute jump of 0.01 % with 10000 shares
        ((EditText) setUp.findViewById(R.id.order_new_price_et)).setText("0.01");
        setUp.findViewById(R.id.warning_submit_button).performClick();
        program.runUntil(setUp::isFinishing, Duration.ofSeconds(30));

        Activity again = openWarningSetUp();
        // The history is opened from the right-hand text of the base title bar, not from a view
        // inside the screen's content.
        again.findViewById(R.id.app_base_title_layout_id).findViewById(R.id.right_text_id).performClick();   // history
        program.run(Duration.ofSeconds(2));
        DhWaringListActivity list = (DhWaringListActivity) program.current();
        // Equal background and text colours would make the title invisible; the cast expects a
        // plain colour background.
        assertTrue("title unreadable", ((android.graphics.drawable.ColorDrawable) list.findViewById(R.id.title_root_layout_id).getBackground()).getColor()
                != ((TextView) list.findViewById(R.id.title_id)).getCurrentTextColor());
        // The list id comes from the R class of another package.
        RecyclerView rv = list.findViewById(com.dhuo.zgzbzn.R.id.rv_content);
        // Waits for a bound child view as well as adapter data, because getChildAt(0) needs a
        // laid-out row.
        program.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0, Duration.ofSeconds(30));
        // Only the warning set in this test is in the history, so the count is exactly 1.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("贵州茅台", ((TextView) rv.getChildAt(0).findViewById(R.id.warning_name_tv)).getText().toString());
        assertHistoryRowAndPush(rv.getChildAt(0));
    }

    /** The record carries its trigger type and time; the trigger's push fills WarnDialogActivity's template. */
    private void assertHistoryRowAndPush(View row) {
        assertEquals("已触发", ((TextView) row.findViewById(R.id.warning_trigger_tv)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.warning_time_tv)).getText().toString();
        // Only the first ten characters, the date as year/month/day with slashes, are compared
        // with today; anything after them is not checked.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), time.substring(0, 10));
        // The row's inner list shows the order condition in display order: the amount 1 as "1.0万"
        // and the change 0.01 as "0.01%".
        assertEquals(Arrays.asList("买入价达到", "1.0万", "最新价", "0.01%"), Views.texts(row.findViewById(R.id.warning_rv)));
        // The trigger also pushes a dialog; warnDialog returns null until it opens, so runUntil
        // polls it for up to 20 s.
        program.runUntil(() -> warnDialog() != null, Duration.ofSeconds(20));
        assertEquals("贵州茅台(600519)5分钟内急涨，涨速达到1.32%，成交额达到502931695.00元", Views.text(warnDialog(), R.id.warn_content_tv));
    }

    private Activity warnDialog() {
        // Returns the first WarnDialogActivity among the open activities, or null while none is
        // open.
        for (Activity a : program.activities) if (a instanceof WarnDialogActivity) return a;
        return null;
    }

    /** Without the hq_ggyj right the warning button opens nothing but the no-permission popup. */
    @Test
    public void warningButtonNeedsTheRight() {
        // Only hq is granted, without hq_ggyj.
        servers.grantRights("test01", "hq");
        MainActivity main = program.logIn("13800000001", "123456");
        StockDetailActivity.start(main, new BaseStock(1, "600519", "贵州茅台", "", "", 0), "test");
        program.run(Duration.ofSeconds(2));
        program.current().findViewById(R.id.early_warning_layout_id).performClick();
        program.run(Duration.ofSeconds(1));
        // The tap must start no new screen, so the detail stays current.
        assertTrue(program.current() instanceof StockDetailActivity);
        assertTrue(program.latestDialog() != null && program.latestDialog().isShowing());
    }

    private Activity openWarningSetUp() {
        StockDetailActivity detail = null;
        // If several details are open, the last one listed is kept.
        for (Activity a : program.activities) if (a instanceof StockDetailActivity) detail = (StockDetailActivity) a;
        // With no detail open, logs in and starts one for 600519 with market id 1.
        if (detail == null) {
            MainActivity main = program.logIn("13800000001", "123456");
            StockDetailActivity.start(main, new BaseStock(1, "600519", "贵州茅台", "", "", 0), "test");
            program.run(Duration.ofSeconds(2));
            detail = (StockDetailActivity) program.current();
        }
        detail.findViewById(R.id.early_warning_layout_id).performClick();
        program.run(Duration.ofSeconds(2));
        // Returns whatever is current after the tap, so callers cast it as they need.
        return program.current();
    }
}
