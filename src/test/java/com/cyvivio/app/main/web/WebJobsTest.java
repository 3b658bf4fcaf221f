package com.cyvivio.app.main.web;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.bigmarketlive.activity.DhBigMarketLiveActivity;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import net.valvarex.webs.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 65, 66 and 48: an H5 page in DJWebActivity, the native actions its page asks for through the JS bridge, the H5 font size. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends JobTest {

    /** Opens the H5 page of a key of the staticAddress maps in DJWebActivity and returns its web view. */
    private BridgeWebView openH5(MainActivity main, String key) {
        String url = AppManager.INSTANCE.getH5Url(key);
        assertNotNull(url);
        DJWebActivity.Companion.start(main, url, "文字直播");
        program.run(Duration.ofSeconds(2));
        BridgeWebView web = find(program.current().getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull("the page has a web view", web);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);   // the page has loaded: the bridge script goes in
        return web;
    }

    /** What a page does: WebViewJavascriptBridge.callHandler("executeNative", command, callback) through the native interface. */
    private static String callNative(ProgramDriver program, BridgeWebView web, String command) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("__BridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        JSONObject msg = new JSONObject().put("handlerName", "executeNative").put("data", command).put("callbackId", "js_1");
        post.invoke(bridge, msg.toString());
        program.run(Duration.ofSeconds(1));
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Job 65: an H5 entry opens in DJWebActivity, which loads the page address from the staticAddress maps. */
    @Test
    public void h5PageOpensInApp() {
        MainActivity main = program.logIn("13800000001", "123456");
        BridgeWebView web = openH5(main, "textLive");
        assertTrue(program.current() instanceof net.valvarex.webs.ui.WebActivity);
        assertEquals(servers.mainUrl() + "/h5/textLive.html?source=app", shadowOf(web).getLastLoadedUrl());
    }

    /** Job 66: the page asks for the rights list and the trade days, for the service line's numbers, opens a stock's K-line page and the market live page. */
    @Test
    public void h5DrivesNativeActions() throws Exception {
        servers.grantRights("test01", "hq", "gg_dpzb");
        MainActivity main = program.logIn("13800000001", "123456");
        BridgeWebView web = openH5(main, "textLive");

        String reply = callNative(program, web, "{\"command\":\"msg\",\"content\":\"getAuthority\"}");
        assertNotNull(reply);
        assertTrue(reply, reply.contains("js_1") && reply.contains("gg_dpzb") && reply.contains("hq"));
        reply = callNative(program, web, "{\"command\":\"msg\",\"content\":\"getTradeDate\"}");   // answered on a weekend and before the close too
        List<Integer> days = DataSet.read().days;
        assertTrue(reply, reply.contains(String.valueOf(days.get(days.size() - 1))));

        callNative(program, web, "{\"command\":\"msg\",\"content\":\"makeACall\",\"params\":{\"tel\":\"95555\"}}");
        PopupWindow calls = latestPopup();   // the service line's number list, at any screen density
        assertTrue("call list shows", calls != null && calls.isShowing()
                && calls.getContentView().findViewById(R.id.call_popup_cancel_id) != null);
        // a tap on the number opens the dialer with it, with or without the call permission
        RecyclerView numbers = calls.getContentView().findViewById(R.id.call_phone_layout_id);
        numbers.getChildAt(0).performClick();
        program.run(Duration.ofMillis(500));
        Intent dial = program.outside.get(program.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95555", dial.getDataString());
        calls.dismiss();

        callNative(program, web, "{\"command\":\"msg\",\"content\":\"goToKline\",\"params\":{\"market\":1,\"code\":\"600519\"}}");
        assertTrue(program.current() instanceof StockDetailActivity);

        callNative(program, web, "{\"command\":\"msg\",\"content\":\"goToMarketLive\"}");
        assertTrue(String.valueOf(program.current()), program.current() instanceof DhBigMarketLiveActivity);
    }

    /** Job 48: the page opens the font-size panel; a size picked there is saved and handed back to the page. */
    @Test
    public void h5FontSizeIsSavedAndApplied() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        BridgeWebView web = openH5(main, "textLive");
        callNative(program, web, "{\"command\":\"view\",\"content\":\"openFontConfiguration\"}");
        PopupWindow panel = latestPopup();
        assertTrue("font panel shows", panel != null && panel.isShowing());
        SeekBar size = panel.getContentView().findViewById(R.id.sb_font_size);
        assertEquals(ThemeUtil.getFontSize(main), size.getProgress());
        size.setProgress(3);
        program.run(Duration.ofMillis(500));
        assertEquals(3, ThemeUtil.getFontSize(main));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("updateUserConfiguration"));
    }
}
