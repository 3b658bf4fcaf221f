/*
 * Shows an incoming push message as a banner window at the top of the screen and sends a tap to
 * the matching screen. Callers go through start, which packs the message type, notification id,
 * title, content, the parcelable push info and an optional serializable payload into intent
 * extras. readBundle copies these back into fields, and initView fills the views and starts the
 * timed display on the root layout. A tap opens the stock detail screen for the stock-alert types,
 * or a PDF or web page for the rest, then cancels the system notification and finishes. The
 * layout's end callback and the back key also finish it.
 */
package com.cyvivio.app.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.cyvivio.app.main.web.DJWebActivity;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.app.widget.TipsRelativeLayout;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 消息提示
 * 特别说明
 * 1.activity的启动，必须使用此类中提供的start方法来启动
 * 2.{@link Serializable obj} 当为ArrayList的时候，ArrayList 里元素实现{@link Serializable }
 */

public class TipsActivity extends BaseActivity implements View.OnClickListener, TipsRelativeLayout.AnimationEndCallback {
    private int msgType;
    private String title;
    private String subtitle;

    private TextView mTipTitleView;
    private TextView mTipSubtitleView;
    private TextView mTipTimeView;

    private int notificationId;
    private Serializable object;
    private GetuiPushInfo infoBean;

    /**
     * Starts this activity itself. For the stock-alert message types, object should be an
     * ArrayList of the stocks, because onClick casts it to ArrayList.
     */
    public static void start(Context context, int notifyWhat, GetuiPushInfo info, Serializable object) {
        start(context, notifyWhat, info, object, TipsActivity.class);
    }

    /**
     * Lets subclasses reuse the same extras with another activity class. info must not be null,
     * since its getters are called right away. FLAG_ACTIVITY_NEW_TASK lets the call work from a
     * context that is not an activity.
     */
    protected static void start(Context context, int notifyWhat, GetuiPushInfo info, Serializable object, Class activityClass) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_type", info.getInfoType());
        bundle.putInt("notify.what", notifyWhat);
        bundle.putSerializable("notify.object", object);
        bundle.putParcelable("notify.object2", info);
        bundle.putString("notify.title", info.getInfoTitle());
        bundle.putString("notify.subtitle", info.getInfoContent());
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turns the window into a full-width strip anchored top-left, 25dp down, with a height
        // that wraps its content. The activity then sits over the screen behind it instead of
        // filling the display.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams windowLayParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        windowLayParams.gravity = Gravity.START | Gravity.TOP;
        windowLayParams.x = 0;
        windowLayParams.y = BUtils.dp2px(25);
        windowLayParams.width =  WindowManager.LayoutParams.MATCH_PARENT;
        windowLayParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        getWindowManager().updateViewLayout(decorView, windowLayParams);


        // The transparent window and decor backgrounds leave only the tip layout itself visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

            // 触摸事件可传递到窗口外部
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    /**
     * On entry the popup uses the dialog-in animation while the screen behind stays shown; exit
     * mirrors this.
     */
    @Override
    protected int[] getStartInOutAnimation() {
        return new int[]{R.anim.dialog_activity_in, R.anim.activity_keep_show};
    }

    @Override
    protected int[] getFinishInOutAnimation() {
        return new int[]{R.anim.activity_keep_show, R.anim.dialog_activity_out};
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.popup_tips_layout;
    }

    /**
     * The body is left empty, so whatever the base class does here is skipped for this popup.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void readBundle(Bundle extras) {
        // With null extras the fields keep their current values. Missing int keys read as 0.
        if(extras != null) {
            msgType = extras.getInt("msg_type");
            notificationId = extras.getInt("notify.what");
            title = extras.getString("notify.title");
            subtitle = extras.getString("notify.subtitle");
            object = extras.getSerializable("notify.object");
            infoBean = extras.getParcelable("notify.object2");
        }
    }

    @Override
    protected void initView() {
        TipsRelativeLayout rootLayout = findViewById(R.id.pop_root_layout);
        mTipTitleView = findViewById(R.id.title_id);
        mTipSubtitleView = findViewById(R.id.sub_title_id);
        mTipTimeView = findViewById(R.id.tv_time_id);
        ImageView headerImgView = findViewById(R.id.iv_head_icon);

        headerImgView.setImageResource(R.mipmap.ic_launcher_round);
        setTipsContent();

        headerImgView.setOnClickListener(this);
        mTipTitleView.setOnClickListener(this);
        mTipSubtitleView.setOnClickListener(this);
        // Registers this activity as the end callback, so onAnimationEnd finishes the popup once
        // the layout reports that it has ended. The value 3000 is passed as the show time.
        rootLayout.setAnimationEnabled(false);
        rootLayout.setOnClickListener(this);
        rootLayout.setTitleHeight(UIUtils.dp2px(this, 25));
        rootLayout.setAnimationEnd(this);
        rootLayout.setShowTime(3000);
        rootLayout.showTips();

        // Touches on the title and subtitle are forwarded to the root layout's handler, so a
        // gesture that starts on the text still reaches the layout. The handler's return value
        // decides whether the touch is consumed.
        View.OnTouchListener onTouchListener = (v, event) -> rootLayout.handleTouchEvent(event);
        mTipTitleView.setOnTouchListener(onTouchListener);
        mTipSubtitleView.setOnTouchListener(onTouchListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // 消息跳转详情
        if(msgType == 200
                || msgType == 2001
                || msgType == 2003
                || msgType == 2002) {//股票预警
            // A payload that is not an ArrayList throws ClassCastException here. It is caught and
            // logged, and the notification is still cancelled and the popup finished.
            try{
                ArrayList stockModels = (ArrayList) object;
                StockDetailActivity.start(TipsActivity.this, new Bundle(), stockModels, 0, "Notification");
            }catch (Exception ex) {
                LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", ex);
            }
        } else {
            // For types that GetuiIntentService marks as using the app URL, the app URL is tried
            // first. If the chosen URL is empty, it falls back to the web URL, and if that is
            // empty too, to the message-center page on the account's H5 server. Example: an
            // app-URL type with an empty app URL and a set web URL opens the web URL.
            String url = GetuiIntentService.isSpecialType2UsingAppUrl(infoBean.getInfoType()) ? infoBean.getInfoURLApp() : infoBean.getInfoURL();
            if(TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(infoBean.getInfoURL())) {
                    url = AccountUtil.getH5ServerUrl(this) + "/message-center.html";
                } else {
                    url = infoBean.getInfoURL();
                }
            }

            if (!handleAppEvent(infoBean)) {
                // URLs that PdfActivity recognises open in the PDF viewer under the push title, or
                // under a fixed title when the push title is empty. Every other URL opens in the
                // web activity under the news-center title.
                if (PdfActivity.Companion.isPdfUrl(url)) {
                    String title = TextUtils.isEmpty(infoBean.getInfoTitle()) ? "霸财早参" : infoBean.getInfoTitle();
                    PdfActivity.Companion.start(this, url, title, 0);
                } else {
                    DJWebActivity.Companion.start(this, url, getString(R.string.news_home_center_title));
                }
            }
        }

        NotificationManager mNotifyManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // -1 means there is no notification to cancel. Any other id is cancelled, including 0 read
        // from missing extras.
        if (mNotifyManager != null && notificationId != -1) {
            mNotifyManager.cancel(notificationId);
        }
        finish();
    }

    /**
     * 特殊处理app内部其他操作，如果已经处理，则返回true
     */
    private boolean handleAppEvent (GetuiPushInfo bean) {
        bean.getInfoType();
        return false;
    }


    private Bundle createNotifyBundle(GetuiPushInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("notify.id", notificationId);
        bundle.putInt("notify.type", info.getInfoType());
        bundle.putString("notify.title", info.getInfoTitle());
        bundle.putString("notify.subtitle", info.getInfoContent());
        bundle.putString("notify.url", info.getInfoURL());
        return bundle;
    }

    @Override
    public void onAnimationEnd() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and closes the popup; other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTipsContent() {
        mTipTitleView.setText(title);
        mTipSubtitleView.setText(subtitle);
        // Shows the time at which the popup is filled in, not a time carried by the push.
        mTipTimeView.setText(DateTimeUtils.formatImWithoutYear.format(new Date(System.currentTimeMillis())));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the running instance when another push targets it: the extras are read again and
        // the texts and time are refreshed.
        super.onNewIntent(intent);
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            readBundle(bundle);
            setTipsContent();
        }
    }
}
