package com.cyvivio.app.main.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.info.fragment.AStockWebInfoFragment;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.adapter.AbsCommonDetailAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

@RunWith(RobolectricTestRunner.class)
public class StockInfoJobsTest {
    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();

    @Before public void startServers() throws Exception { servers = ReplacementServers.start(); program.useServer(servers.mainUrl()); }
    @After public void stopServers() { servers.stop(); }

    @Test
    public void infoTabsLoadTheStockPagesOfTheServers() {
        MainActivity main = program.logIn("13800000001", "123456");
        List<BaseStock> list = new ArrayList<>();
        list.add(new BaseStock(1, "600519", "贵州茅台", "", "", 0));
        list.add(new BaseStock(1001, "002594", "比亚迪", "", "", 0));
        StockDetailActivity.start(main, null, list, 0, "test");
        program.run(Duration.ofSeconds(3));
        StockDetailActivity detail = (StockDetailActivity) program.current();
        AStockWebInfoFragment info = infoOf(detail);
        LinearLayout tabs = info.getHeaderLayout();
        String[] keys = {"brief", "announcement", "research", "finance"};      // 600519 never closed at its limit: no reason tab
        assertEquals(keys.length, tabs.getChildCount());
        assertEquals(servers.mainUrl() + "/h5/brief.html?code=600519", shadowOf(info.getWebView()).getLastLoadedUrl());
        for (int i = keys.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            program.run(Duration.ofSeconds(1));
            assertEquals(servers.mainUrl() + "/h5/" + keys[i] + ".html?code=600519", shadowOf(info.getWebView()).getLastLoadedUrl());
        }
        detail.findViewById(R.id.right_icon_layout_id).performClick();             // 002594 closed at its limit: DH gives a reason
        program.run(Duration.ofSeconds(3));
        info = infoOf(detail);
        assertEquals(5, info.getHeaderLayout().getChildCount());
        assertEquals("涨停原因", ((TextView) info.getHeaderLayout().getChildAt(0)).getText().toString());
        assertEquals(servers.mainUrl() + "/h5/limitReason.html&code=002594", shadowOf(info.getWebView()).getLastLoadedUrl());
    }

    private static AStockWebInfoFragment infoOf(StockDetailActivity detail) {
        ViewPager pager = detail.findViewById(R.id.view_pager_id);
        Fragment page = ((AbsCommonDetailAdapter<?>) pager.getAdapter()).getFragment(pager.getCurrentItem());
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof AStockWebInfoFragment) return (AStockWebInfoFragment) f;
        }
        throw new AssertionError("no info tabs");
    }
}
