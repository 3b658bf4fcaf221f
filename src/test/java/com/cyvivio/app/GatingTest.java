/*
 * Logs in as two seeded users of different levels and checks which fragment each bottom tab holds
 * and how a tap on a tab is gated. tab reads the fragment from the pager's adapter without any
 * tap, while tapTab clicks the navigation child and reports the pager's page afterwards, so a
 * refused tap shows as the page not moving.
 */
package com.cyvivio.app;

import static com.cyvivio.Views.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.main.market.dh.ui.SmartInvestmentSelectionFragment;
import com.cyvivio.app.main.market.feature.fragment.StrategyFragment;
import com.cyvivio.app.main.market.fragment.DhMarketFragment;
import com.cyvivio.app.main.market.master.fragment.MainMonitorWebFragment;
import com.cyvivio.app.main.user.fragment.UserFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** §4 of jobs.md: the bottom tabs follow the user level, and a tab without its right shows the no-permission popup. */
@RunWith(RobolectricTestRunner.class)
public class GatingTest extends JobTest {

    private static Fragment tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.nsv_main);
        // Asks the adapter for its fragment at position i, so the type check sees how the adapter
        // maps that position, whether or not the page was ever shown.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    private int tapTab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(i).performClick();
        // One second on the main looper lets the click's work and any popup come up before the
        // page is read.
        program.run(Duration.ofSeconds(1));
        return ((ViewPager) main.findViewById(R.id.nsv_main)).getCurrentItem();
    }

    private static boolean permissionPopupShowing() {
        PopupWindow popup = latestPopup();
        // Only a popup holding the permissions button counts, so another popup that is showing
        // does not pass the check.
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.permissions_button) != null;
    }

    /** test02 (level 10) gets the tabs of levels below 20: strategy picking (ltmx) at 2, smart selection at 3. */
    @Test
    public void levelBelow20Tabs() {
        MainActivity main = program.logIn("13800000002", "123456");
        assertTrue(tab(main, 1) instanceof DhMarketFragment);
        assertTrue(tab(main, 2) instanceof StrategyFragment);
        assertTrue(tab(main, 3) instanceof SmartInvestmentSelectionFragment);
        assertTrue(tab(main, 4) instanceof UserFragment);
    }

    /** test01 (level 20) gets the main-force monitor at 3; 行情 (hq) and 我的 (wd) open only with their rights. */
    @Test
    public void tabRightsOfLevel20() {
        // Granted before login so the login's rights include wd; hq is not granted, so tab 1 stays
        // closed.
        servers.grantRights("test01", "wd");
        MainActivity main = program.logIn("13800000001", "123456");
        assertTrue(tab(main, 2) instanceof SmartInvestmentSelectionFragment);
        assertTrue(tab(main, 3) instanceof MainMonitorWebFragment);

        // The refused tap leaves the pager on page 0.
        assertEquals(0, tapTab(main, 1));
        assertTrue("no-permission popup", permissionPopupShowing());
        // Dismissed so the check after tab 4 sees only what that tap brought.
        latestPopup().dismiss();

        assertEquals(4, tapTab(main, 4));
        assertTrue(!permissionPopupShowing());
    }
}
