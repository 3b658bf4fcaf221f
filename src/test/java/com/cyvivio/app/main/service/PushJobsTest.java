/*
 * Checks that pushes reach the app and open the matching dialog activity. push builds the JSON
 * payload with infoType, title, content and exdata, sends it through servers.sendNotification to
 * the customer's socket, and runs until the current activity changes.
 * priceWarningPushFillsTheDialog instead posts a warning message over HTTP to the gateway and
 * waits for the dialog it causes. grant adds a right both on the server and in the local rights
 * cache, so the next push sees it without a refresh.
 */
package com.cyvivio.app.main.service;

import static com.cyvivio.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.dialog.activity.BSTSignalDialogActivity;
import com.cyvivio.app.main.dialog.activity.DiskReminderDialogActivity;
import com.cyvivio.app.main.dialog.activity.SystemDialogActivity;
import com.cyvivio.app.main.dialog.activity.WarnDialogActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.test.TestPushManagerActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 37 and 38: pushes sent over the notification WebSocket reach NotificationHandler and open the right dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends JobTest {

    /** Job 37: a warning push (200) opens WarnDialogActivity, its button the stock; a signal push (5001) needs hq_clxhtcts. */
    @Test
    public void warningAndSignalPushesOpenTheirDialogs() throws Exception {
        program.logIn("13800000001", "123456");
        // The customer id stored at login addresses the pushes sent below.
        int customer = AccountUtil.getCustomerId(program.app);

        Activity warn = push(customer, 200, "价格预警", "贵州茅台触发预警",
                new JSONObject().put("smallMarket", 1).put("code", "600519").toString());
        assertEquals(WarnDialogActivity.class, warn.getClass());
        assertEquals("价格预警", text(warn, R.id.warn_title_tv));
        warn.findViewById(R.id.warn_button).performClick();
        // Idling the main looper runs work the click posted before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them, so the detail is
        // checked through its intent.
        Intent detail = shadowOf(warn).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The button also stores the stock first in Constant.STOCKS_CACHE.
        assertEquals("600519", Constant.STOCKS_CACHE.get().get(0).code);
        assertTrue(warn.isFinishing());

        // The signal's exdata names the stock under stockCode, not code.
        String signal = new JSONObject().put("smallMarket", 1).put("stockCode", "600519").toString();
        Activity before = push(customer, 5001, "买卖信号", "贵州茅台出现信号", signal);
        // If nothing opens, push returns after its 20 s wait with the unchanged current activity;
        // the check only rules out the signal dialog.
        assertFalse("no signal dialog without hq_clxhtcts", before instanceof BSTSignalDialogActivity);

        grant("hq_clxhtcts");
        // The same push, sent again after grant, must now open the signal dialog.
        assertEquals(BSTSignalDialogActivity.class, push(customer, 5001, "买卖信号", "贵州茅台出现信号", signal).getClass());
    }

    /** Job 37: a price warning the last day crosses (set on the gateway, mf 111) pushes the template WarnDialogActivity fills with price and change. */
    @Test
    public void priceWarningPushFillsTheDialog() throws Exception {
        program.logIn("13800000001", "123456");
        int customer = AccountUtil.getCustomerId(program.app);
        Activity before = program.current();
        // An mf 111, sf 1 message whose body turns on an upper price warning at 1700 for 600519 on
        // exchange 0 for this customer.
        String warning = new JSONObject().put("mf", 111).put("sf", 1).put("body", new JSONObject().put("customer_id", customer)
                .put("exchange_id", 0).put("code", "600519").put("price_up_enable", true).put("price_up", 1700)).toString();
        // The gateway's reply is not checked; the dialog that follows is the evidence.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + servers.gatewayPort()))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(warning)).build(), HttpResponse.BodyHandlers.ofString());
        program.runUntil(() -> program.current() != before, Duration.ofSeconds(20));
        Activity warn = program.current();
        assertEquals(WarnDialogActivity.class, warn.getClass());
        List<Double> closes = DataSet.read().closes("1", "600519");
        // The last two closes of market "1" give the expected price and change; prev 100 and now
        // 102 would give 2.00.
        double now = closes.get(closes.size() - 1), prev = closes.get(closes.size() - 2);
        // The latest price is formatted with %s, so a double prints as Java shows it, for example
        // "1700.0", while the change keeps two decimals.
        assertEquals(String.format("贵州茅台(600519)股价涨到1700，最新价%s，涨跌幅%.2f%%", now, (now - prev) / prev * 100), text(warn, R.id.warn_content_tv));
    }

    /** Job 38: a system push opens SystemDialogActivity, an after-market reminder (5002) DiskReminderDialogActivity; so does a system message sent from the test screen T2. */
    @Test
    public void systemAndReminderPushesOpenTheirDialogs() throws Exception {
        program.logIn("13800000001", "123456");
        int customer = AccountUtil.getCustomerId(program.app);

        Activity system = push(customer, 1001, "系统消息", "服务升级", "");
        assertEquals(SystemDialogActivity.class, system.getClass());
        // The dialog wraps the content in 【】.
        assertEquals("【服务升级】", text(system, R.id.warn_content_tv));

        assertEquals(DiskReminderDialogActivity.class, push(customer, 5002, "盘后提醒", "今日复盘", "").getClass());

        // the test screen T2 sends a system message to the customer through the main server: it answers that one was queued
        TestPushManagerActivity.start(program.current());
        program.runUntil(() -> program.current() instanceof TestPushManagerActivity, Duration.ofSeconds(10));
        Activity t2 = program.current();
        ((Spinner) t2.findViewById(R.id.spinner_type_id)).setSelection(1);
        ((EditText) t2.findViewById(R.id.et_user_id)).setText(String.valueOf(customer));
        ((EditText) t2.findViewById(R.id.et_title_id)).setText("系统消息");
        ((EditText) t2.findViewById(R.id.et_content_id)).setText("模拟推送");
        t2.findViewById(R.id.btn_submit_id).performClick();
        // Waits for both the confirming toast and the dialog replacing T2, since the push arrives
        // after the reply.
        program.runUntil(() -> "已成功模拟推送".equals(ShadowToast.getTextOfLatestToast()) && program.current() != t2, Duration.ofSeconds(20));
        assertEquals("已成功模拟推送", ShadowToast.getTextOfLatestToast());
        assertEquals(SystemDialogActivity.class, program.current().getClass());
        assertEquals("【模拟推送】", text(program.current(), R.id.warn_content_tv));
    }

    /** Grants a right on the server and puts it in the program's rights cache, as a rights refresh does. */
    private void grant(String code) {
        // The server side of the right, for pushes checked there.
        servers.grantRights("test01", code);
        SubscribeConfigBean.FunBean fun = new SubscribeConfigBean.FunBean();
        fun.setProductCode(code);
        SubscribeConfigBean rights = new SubscribeConfigBean();
        rights.setFun(Collections.singletonList(fun));
        // Clearing first leaves the cache holding only this one right.
        AccountUtil.getSubscribeCache().clear();
        AccountUtil.putSubscribeConfig(program.app, rights);
    }

    /** Sends a push and lets the program run until it opens an activity (at most 20 s); returns the current activity. */
    private Activity push(int customer, int type, String title, String content, String exdata) throws Exception {
        Activity before = program.current();
        String trans = new JSONObject().put("infoType", type).put("infoTitle", title).put("infoContent", content)
                .put("infoExdata", exdata).put("jobId", "job" + type).toString();
        // A count of 0 or less means no socket took the push, and the test fails with that
        // message.
        assertTrue("notification socket connected", servers.sendNotification(customer, title, content, 0, trans) > 0);
        // Any change of the current activity ends the wait, so callers check its class themselves.
        program.runUntil(() -> program.current() != before, Duration.ofSeconds(20));
        return program.current();
    }
}
