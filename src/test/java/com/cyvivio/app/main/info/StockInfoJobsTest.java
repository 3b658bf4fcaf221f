/*
 * Checks that a stock's detail screen shows info tabs whose web view loads the servers' pages for
 * the stock on show. The test logs in, opens the detail on a two-stock list starting at 600519,
 * and waits until the brief page has loaded. It then clicks every tab and checks each loaded URL,
 * and moves to the second stock, 002594, where a fifth tab for the limit-up reason is expected
 * first. The infoOf helper looks up the tab fragment anew each time, because the fragment is
 * reached only through the pager's current page.
 */
package com.cyvivio.app.main.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockInfoJobsTest extends JobTest {

    @Test
    public void infoTabsLoadTheStockPagesOfTheServers() {
        MainActivity main = program.logIn("13800000001", "123456");
        List<BaseStock> list = new ArrayList<>();
        list.add(new BaseStock(1, "600519", "贵州茅台", "", "", 0));
        list.add(new BaseStock(1001, "002594", "比亚迪", "", "", 0));
        StockDetailActivity.start(main, null, list, 0, "test");
        String brief = servers.mainUrl() + "/h5/brief.html?code=600519";
        // The condition fetches the fragment again on every poll, because the activity and its
        // page may not exist yet; it passes only once the brief URL is the last one loaded.
        program.runUntil(() -> program.current() instanceof StockDetailActivity && infoOf((StockDetailActivity) program.current()) != null
                && brief.equals(shadowOf(infoOf((StockDetailActivity) program.current()).getWebView()).getLastLoadedUrl()), Duration.ofSeconds(20));
        StockDetailActivity detail = (StockDetailActivity) program.current();
        AStockWebInfoFragment info = infoOf(detail);
        assertNotNull("no info tabs", info);
        LinearLayout tabs = info.getHeaderLayout();
        String[] keys = {"brief", "announcement", "research", "finance"};      // 600519 never closed at its limit: no reason tab
        assertEquals(keys.length, tabs.getChildCount());
        assertEquals(brief, shadowOf(info.getWebView()).getLastLoadedUrl());
        // The tabs are clicked from last to first, so each click must load a page different from
        // the one already shown; clicking brief first would match even if the click did nothing.
        for (int i = keys.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            program.run(Duration.ofSeconds(1));
            assertEquals(servers.mainUrl() + "/h5/" + keys[i] + ".html?code=600519", shadowOf(info.getWebView()).getLastLoadedUrl());
        }
        // After this click the test expects the detail to show the list's next stock, 002594, with
        // its extra reason tab.
        detail.findViewById(R.id.right_icon_layout_id).performClick();             // 002594 closed at its limit: DH gives a reason
        String reason = servers.mainUrl() + "/h5/limitReason.html?source=app&code=002594";   // the app appends "&code=" to the page's query
        // The fragment is looked up again on each poll rather than reused, since the new stock's
        // tabs must reach five before the reason URL is checked.
        program.runUntil(() -> infoOf(detail) != null && infoOf(detail).getHeaderLayout().getChildCount() == 5
                && reason.equals(shadowOf(infoOf(detail).getWebView()).getLastLoadedUrl()), Duration.ofSeconds(20));
        info = infoOf(detail);
        assertNotNull("no info tabs", info);
        assertEquals(5, info.getHeaderLayout().getChildCount());
        assertEquals("涨停原因", ((TextView) info.getHeaderLayout().getChildAt(0)).getText().toString());
        assertEquals(reason, shadowOf(info.getWebView()).getLastLoadedUrl());
    }

    /** The info tabs of the stock the detail shows, null while there are none. */
    private static AStockWebInfoFragment infoOf(StockDetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.view_pager_id);
        // This returns null instead of failing, because runUntil polls before the pager or its
        // adapter exist.
        if (pager == null || pager.getAdapter() == null) return null;
        Fragment page = ((AbsCommonDetailAdapter<?>) pager.getAdapter()).getFragment(pager.getCurrentItem());
        // A page that is not yet added has no usable child fragments, so null is returned and
        // polling continues.
        if (page == null || !page.isAdded()) return null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof AStockWebInfoFragment) return (AStockWebInfoFragment) f;
        }
        return null;
    }
}
