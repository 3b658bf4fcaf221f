/*
 * Robolectric tests that drive the logged-in app through its settings pages and check what each
 * page shows and saves. Each test logs in through the shared program driver and may configure the
 * fake servers first. The open and tapToPage helpers move to a page and return the new current
 * activity. Pages load from the servers asynchronously, so the tests wait with runUntil before
 * reading rows, and after saving they reopen the page or read the account's preferences. Global
 * switches the tests change are reset in finally blocks, so a failure does not leak into later
 * tests.
 */
package com.cyvivio.app.main.user;

import static com.cyvivio.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.userset.activity.ThemeSetActivity;
import com.cyvivio.app.main.userset.activity.UpDownSetActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;
import net.valvarex.quote.chart.view.IndexConst;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40, 41, 43–47: message settings, push switch, system settings, mode / stage / smart-selection settings, theme and up/down colour (job 48 is in WebJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends JobTest {

    /**
     * Starts a BaseFragmentActivity with the given flag from the main page and returns it once it
     * is in front. The flag picks which settings page is shown.
     */
    private BaseFragmentActivity open(MainActivity main, int flag) {
        BaseFragmentActivity.Companion.start(main, flag, null);
        // Starting is asynchronous, so the helper waits until the front activity is no longer
        // main; without this wait, current() could still return main.
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        // Two more seconds let the new page settle before the caller reads its views.
        program.run(Duration.ofSeconds(2));
        return (BaseFragmentActivity) program.current();
    }

    /** Job 40: the switches come from customer/getCusClientConfig; a switch turned off is saved on leaving and read back. */
    @Test
    public void messageSettingsSaveTheSwitches() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity page = open(main, 82000);
        RecyclerView list = page.findViewById(R.id.rv_content);
        // Rows exist only after the server config arrives and the list lays them out; a non-null
        // child at index 1 means at least two rows are bound.
        program.runUntil(() -> list.getChildAt(1) != null, Duration.ofSeconds(20));
        assertEquals(5, list.getAdapter().getItemCount());
        CheckBox warn = list.getChildAt(1).findViewById(R.id.cb_message);
        assertTrue(warn.isChecked());
        // Unchecks the second row's switch; nothing is saved yet, because saving happens when the
        // page is left.
        warn.performClick();
        // Pressing back is what saves the changed switches, so the page must be left before it is
        // reopened.
        page.findViewById(R.id.btn_back).performClick();
        program.run(Duration.ofSeconds(2));

        // A fresh page reads the settings back, so its state reflects what was saved and not the
        // first page's in-memory views.
        RecyclerView again = open(main, 82000).findViewById(R.id.rv_content);
        program.runUntil(() -> again.getChildAt(1) != null, Duration.ofSeconds(20));
        assertFalse(((CheckBox) again.getChildAt(1).findViewById(R.id.cb_message)).isChecked());
        // Row 0 stays checked, which shows that only the clicked switch changed.
        assertTrue(((CheckBox) again.getChildAt(0).findViewById(R.id.cb_message)).isChecked());
    }

    /** Job 40 in examine mode: the course row is titled 栏目消息 and shows and saves the same switch. */
    @Test
    public void messageSettingsCourseRowInExamineMode() {
        // Marking the running version as under review puts the app in examine mode, which changes
        // the course row's title.
        servers.putUnderReview(AppManager.INSTANCE.getChannel(), "1.24.1");
        MainActivity main = program.logIn("13800000001", "123456");
        RecyclerView list = open(main, 82000).findViewById(R.id.rv_content);
        // Waits for three bound rows, since the course row is at index 2.
        program.runUntil(() -> list.getChildAt(2) != null, Duration.ofSeconds(20));
        assertEquals(main.getString(R.string.course_message_examine), text(list.getChildAt(2), R.id.tv_name));
        CheckBox course = list.getChildAt(2).findViewById(R.id.cb_message);
        assertTrue(course.isChecked());
        course.performClick();
        // The page returned by open was not kept, so the front activity is used to press back and
        // save.
        program.current().findViewById(R.id.btn_back).performClick();
        program.run(Duration.ofSeconds(2));

        RecyclerView again = open(main, 82000).findViewById(R.id.rv_content);
        program.runUntil(() -> again.getChildAt(2) != null, Duration.ofSeconds(20));
        assertFalse(((CheckBox) again.getChildAt(2).findViewById(R.id.cb_message)).isChecked());
    }

    /**
     * Taps a row on the given page and returns whatever activity is in front two seconds later, so
     * the cast holds only if that row opens a BaseFragmentActivity.
     */
    private BaseFragmentActivity tapToPage(Activity from, int rowId) {
        from.findViewById(rowId).performClick();
        program.run(Duration.ofSeconds(2));
        return (BaseFragmentActivity) program.current();
    }

    /**
     * Reads a value saved for the logged-in account, or null if it has not been written yet; the
     * tests poll this until it is non-null.
     */
    private String saved(String key) {
        // The preference file is named key + "_" + account and the value is stored under key, so
        // saved("stage_manage") reads key "stage_manage" from file "stage_manage_<account>".
        return program.app.getSharedPreferences(key + "_" + AccountUtil.getAccount(program.app), Context.MODE_PRIVATE).getString(key, null);
    }

    /** Job 41: in examine mode (the running version is under review) settings show the push switch; turning it off stops pushes. */
    @Test
    public void pushSwitchInExamineMode() {
        servers.putUnderReview(AppManager.INSTANCE.getChannel(), "1.24.1");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity settings = open(main, 80000);
        // In examine mode the push row is visible; the system settings test checks that it is GONE
        // otherwise.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.push_layout).getVisibility());
        CheckBox push = settings.findViewById(R.id.cb_push);
        assertTrue(push.isChecked());
        // The push flag is a static field, so it is reset in finally even when the assertion
        // fails, letting later tests start with pushes agreed.
        try {
            push.performClick();
            assertFalse(GetuiIntentService.isAgreeReceivePush);
        } finally {
            GetuiIntentService.isAgreeReceivePush = true;
        }
    }

    /**
     * Job 43: system settings check for an update (a newer published version opens the upgrade dialog), clear the cache
     * (files and search history gone) and 查看权益 refreshes the rights with the package name shown.
     */
    @Test
    public void systemSettingsUpdateCacheAndRights() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        // A newer published version makes the update check report a new version; rights are
        // granted on the server but not yet fetched.
        servers.publishVersion("1.30.0");
        servers.grantRights("test01", "hq");
        // The local permission is still 0 here, so the later 1 can only come from the rights
        // refresh.
        assertEquals(0, SubscribeUtils.getFunPermission(main, "hq"));
        BaseFragmentActivity settings = open(main, 80000);
        assertEquals(View.GONE, settings.findViewById(R.id.push_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.privacy_agreement_layout).getVisibility());   // not the TENCENT channel
        assertEquals(View.GONE, settings.findViewById(R.id.test_index_layout).getVisibility());          // release build
        // The update check runs after the page opens, so the test waits for the arrow text to
        // change before tapping.
        program.runUntil(() -> main.getString(R.string.dialog_find_new_version).equals(text(settings, R.id.tv_check_update_arrow)),
                Duration.ofSeconds(20));
        assertEquals(main.getString(R.string.dialog_find_new_version), text(settings, R.id.tv_check_update_arrow));
        settings.findViewById(R.id.check_update_layout).performClick();
        program.run(Duration.ofSeconds(1));
        // The tap should open an UpdateDialog; it is dismissed so the clear-cache dialog becomes
        // the latest one.
        Dialog upgrade = program.latestDialog();
        assertTrue(upgrade instanceof UpdateDialog && upgrade.isShowing());
        upgrade.dismiss();

        // A file in the cache directory and a search-history entry are planted so that clearing
        // has something to remove.
        File junk = new File(main.getCacheDir(), "junk.tmp");
        Files.write(junk.toPath(), new byte[]{1});
        main.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("h", "600519").commit();
        settings.findViewById(R.id.clear_cache_layout).performClick();
        program.run(Duration.ofMillis(500));
        // Clearing asks for confirmation first, so nothing is deleted until the dialog's confirm
        // button is pressed.
        program.latestDialog().findViewById(R.id.confirm).performClick();
        program.run(Duration.ofSeconds(1));
        assertFalse(junk.exists());
        assertFalse(main.getSharedPreferences("search_history", Context.MODE_PRIVATE).contains("h"));
        assertEquals(main.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.version_permissions_layout).performClick();
        // The permission and the version name can update at different moments, so the test waits
        // for both together.
        program.runUntil(() -> SubscribeUtils.getFunPermission(main, "hq") == 1 && "基础版".equals(text(settings, R.id.tv_version_name)),
                Duration.ofSeconds(20));
        assertEquals(1, SubscribeUtils.getFunPermission(main, "hq"));
        assertEquals("基础版", text(settings, R.id.tv_version_name));
    }

    /** Job 44: settings → software mode lists the server's modes; picking 短线 (DX) switches the mode on the server and turns V mode on. */
    @Test
    public void switchSoftwareModeToDx() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity settings = open(main, 80000);
        BaseFragmentActivity modes = tapToPage(settings, R.id.mode_settings_layout);
        RecyclerView list = modes.findViewById(R.id.rv_content);
        program.runUntil(() -> list.getChildAt(1) != null, Duration.ofSeconds(20));
        // The server's mode list has two entries, and the second is the DX mode.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("短线模式", text(list.getChildAt(1), R.id.tv_name));
        try {
            list.getChildAt(1).performClick();
            // Picking the mode calls the server, then turns V mode on and sets RESULT_OK on the
            // modes page; the test waits for both.
            program.runUntil(() -> AppManager.INSTANCE.isVMode() && shadowOf(modes).getResultCode() == Activity.RESULT_OK,
                    Duration.ofSeconds(20));
            assertTrue(AppManager.INSTANCE.isVMode());
            assertEquals(Activity.RESULT_OK, shadowOf(modes).getResultCode());
        } finally {
            // V mode lives on the AppManager singleton, so it is switched back off for the tests
            // that follow.
            AppManager.INSTANCE.setVMode(false);
        }
    }

    /** Job 45: stage-judgment settings list the server's stage types; the picked ones are saved for the account. */
    @Test
    public void stageJudgmentSettingsSaveSelection() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity page = tapToPage(open(main, 80000), R.id.stage_judgment_settings_layout);
        RecyclerView list = page.findViewById(R.id.rv_content);
        program.runUntil(() -> list.getChildAt(1) != null, Duration.ofSeconds(20));
        assertEquals(3, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("情绪阶段", second.getText().toString());
        // Tapping the title toggles that stage type's selection; confirm then saves it and closes
        // the page.
        second.performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        // Finishing and saving may land at different times, so the test waits for both.
        program.runUntil(() -> page.isFinishing() && saved("stage_manage") != null, Duration.ofSeconds(20));
        assertTrue(page.isFinishing());
        String json = saved("stage_manage");
        assertNotNull(json);
        // Passing json as the message prints the saved value if the check fails; the check
        // requires the tapped type and excludes "大盘阶段", so only the tapped selection was saved.
        assertTrue(json, json.contains("情绪阶段") && !json.contains("大盘阶段"));
    }

    /** Job 46: smart-selection settings list the server's strategy types; the picked one is saved for the account. */
    @Test
    public void smartSelectionSettingsSaveSelection() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity page = tapToPage(open(main, 80000), R.id.smart_selection_settings_layout);
        RecyclerView list = page.findViewById(R.id.rv_content);
        program.runUntil(() -> list.getChildAt(1) != null, Duration.ofSeconds(20));
        // At least two strategy types must be listed for the wait on row 1 to end.
        assertTrue(list.getAdapter().getItemCount() > 1);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        String name = first.getText().toString();
        // The first row's name is read before tapping, so the test can find that name in the saved
        // value.
        first.performClick();
        page.findViewById(R.id.tv_confirm).performClick();
        program.runUntil(() -> page.isFinishing() && saved("wisdom_select_type") != null, Duration.ofSeconds(20));
        assertTrue(page.isFinishing());
        String json = saved("wisdom_select_type");
        assertNotNull(json);
        assertTrue(json, json.contains(name) && !name.isEmpty());
    }

    /**
     * Job 47: the first start sets white with red up; the theme page switches to black and the up/down page to green-up,
     * each saved and applied by restarting the main page. (The first-run InitConfigDialog of MainActivity does not show: the
     * launcher has already cleared the same first-run flag.)
     */
    @Test
    public void themeAndUpDownColour() {
        MainActivity main = program.logIn("13800000001", "123456");
        // A first login leaves the white theme with red up as the saved config.
        assertEquals(ThemeUtil.THEME_WHITE_RED, ThemeUtil.getThemeConfig(main));

        // The theme page is started on top of the current main page, and saving it should restart
        // main.
        ThemeSetActivity.startActivity(program.current());
        program.run(Duration.ofSeconds(1));
        Activity theme = program.current();
        theme.findViewById(R.id.layout_black).performClick();
        theme.findViewById(R.id.btn_right).performClick();
        program.run(Duration.ofSeconds(2));
        // Saving finishes the theme page and the old main page, and main is then recreated; only
        // the background changes, so red up is kept.
        assertTrue(theme.isFinishing() && main.isFinishing());
        assertTrue(ThemeUtil.isBlackTheme(main) && ThemeUtil.isRedColorUp(main));
        // the old main page ends after the new one came up; the indicator group it leaves is the new page's
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The old main page is driven through pause, stop and destroy by hand, after the new main
        // page is already up.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnDestroy(main);
        assertNotNull(IndexConst.USER_GROUP.get());

        // The up/down page is started from the restarted main page.
        UpDownSetActivity.startActivity(program.current());
        program.run(Duration.ofSeconds(1));
        Activity upDown = program.current();
        upDown.findViewById(R.id.layout_up_green).performClick();
        upDown.findViewById(R.id.btn_right).performClick();
        program.run(Duration.ofSeconds(2));
        // The saved config combines the black theme from the first step with green up, so the
        // up/down page keeps the theme.
        assertEquals(ThemeUtil.THEME_BLACK_GREEN, ThemeUtil.getThemeConfig(main));
        // After the up/down save, a main page is in front again, restarted to apply the colours.
        assertTrue(program.current() instanceof MainActivity);
    }
}
