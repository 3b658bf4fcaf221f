package com.cyvivio.app.main.market.indexcapturedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.market.dh.LimitUpJobsTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** Job 55: the index capture-dragon page (flag 8600). */
@RunWith(RobolectricTestRunner.class)
public class CaptureDragonJobsTest {

    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();
    private final LimitUpJobsTest.DataSet data = LimitUpJobsTest.DataSet.read();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        program.close();
        servers.stop();
        // the run's timers still call the servers until the next test's Application starts; their errors must not
        // reach the program's crash handler, which would end the JVM
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
    }

    /** Job 55: flag 8600 shows the index panel from the data set (上证指数 close, rising/falling stocks) and, with both rights, the position and style panels. */
    @Test
    public void indexCaptureDragon() {
        servers.grantRights("test01", "zb1_dpql", "zb1_cwpz", "zb1_scfgph");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8600, null);
        program.run(Duration.ofSeconds(1));
        Activity page = program.current();
        waitFor(() -> !"".equals(text(page, R.id.tv_up_number)) && "上证指数".equals(text(page, R.id.name)), 40);
        int last = data.days.size() - 1;
        assertEquals("大盘擒龙", text(page, R.id.tv_center_title));
        assertEquals("上证指数", text(page, R.id.name));
        assertEquals("3043.44", text(page, R.id.mkt_value));
        assertEquals(String.valueOf(data.count(c -> data.rise(c, last) > 0)), text(page, R.id.tv_up_number));
        assertEquals(String.valueOf(data.count(c -> data.rise(c, last) < 0)), text(page, R.id.tv_down_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.position_configuration_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_position_config_cover).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_market_style_cover).getVisibility());
    }

    /** Gates of job 55: without zb1_cwpz / zb1_scfgph covers hide the panels; without zb1_dpql the page does not open. */
    @Test
    public void captureDragonRights() {
        servers.grantRights("test01", "zb1_dpql");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8600, null);
        program.run(Duration.ofSeconds(3));
        Activity page = program.current();
        assertTrue(page instanceof BaseFragmentActivity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_position_config_cover).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_market_style_cover).getVisibility());
    }

    private void waitFor(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) program.run(Duration.ofMillis(500));
    }

    private static String text(Activity page, int id) {
        View v = page.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
