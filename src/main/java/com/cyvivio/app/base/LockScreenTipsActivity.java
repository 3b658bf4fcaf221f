/*
 * Shows incoming message tips over the lock screen. start() packs a message type, title and
 * subtitle into extras and launches the activity in a new task. Window flags let it show and wake
 * the device while locked, and the wallpaper serves as its background. initData builds one row
 * from the launch extras, and onNewIntent appends a row for each later intent. A double tap within
 * 500 ms on the card asks to dismiss the keyguard and finishes.
 */
package com.cyvivio.app.base;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.service.GetuiIntentService;

import net.valvarex.toolkit.UIUtils;

public class LockScreenTipsActivity extends BaseActivity {
    private LinearLayout mLockScreenContentLayout;
    /**
     * Time of the pending first tap in epoch milliseconds, or 0 when no tap is pending.
     */
    private long mFirstClickTime = 0L;

    /**
     * These keys must match the ones createContentItemView reads. FLAG_ACTIVITY_NEW_TASK lets the
     * call work from a non-Activity context such as a service.
     */
    public static void start(Context context,
                             int msgType,
                             String title,
                             String subTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_type", msgType);
        bundle.putString("title", title);
        bundle.putString("subtitle", subTitle);

        Intent intent = new Intent(context, LockScreenTipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system wallpaper becomes the window background, so the tips card is drawn over it.
        WallpaperManager wm = WallpaperManager.getInstance(this);
        Drawable d = wm.getDrawable();
        getWindow().setBackgroundDrawable(d);
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();

        final Window window = getWindow();
        // Keeps the screen on, shows the window over the lock screen, asks to dismiss the keyguard
        // and turns the screen on.
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.addFlags(flags);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lock_screen_tips;
    }

    @Override
    protected void initView() {
        findViewById(R.id.lock_screen_close_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView mLockScreenIconView = (ImageView) findViewById(R.id.lock_screen_icon_id);
        TextView mLockScreenTitleView = (TextView) findViewById(R.id.lock_screen_title_id);
        // The icon and title are always the app's own, whatever the message.
        setupIconAndTitle(mLockScreenIconView, mLockScreenTitleView);

        mLockScreenContentLayout = (LinearLayout) findViewById(R.id.lock_screen_content_layout_id);
        // The content layout, its scroll view, the root and the enter button all feed the same
        // double-tap check, so taps on any of them count together.
        mLockScreenContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
        findViewById(R.id.lock_screen_content_layout_sv_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
        findViewById(R.id.lock_screen_root_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
        findViewById(R.id.lock_screen_enter_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
    }

    private void setupIconAndTitle(ImageView iconVew,
                                   TextView titleView) {
        titleView.setText(R.string.app_name);

        int icon = R.mipmap.ic_launcher_round;
        iconVew.setImageResource(icon);
    }

    @Override
    protected void initData() {
        // Cleared first so only the launch intent's message is shown; later intents arrive through
        // onNewIntent and add rows.
        mLockScreenContentLayout.removeAllViews();
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        createContentItemView(data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // Adds a row without clearing, so messages accumulate while the activity stays open.
        Bundle data = intent.getExtras();
        createContentItemView(data);
    }

    private void doubleClickEnter() {
        // Suppose the first tap comes at t=1000. A second tap at t=1400 gives 400 ≤ 500, so the
        // screen unlocks and the activity finishes. A second tap at t=1700 gives 700 and only
        // resets, so the next tap starts a new pair.
        if (mFirstClickTime == 0L) {
            // first click
            mFirstClickTime = System.currentTimeMillis();
        } else {
            // secondary click.
            // check pass or no pass.
            long v = System.currentTimeMillis() -  mFirstClickTime;
            if (v <= 500) {
                unlockScreen();
                jumpToMessageCenter();
                finish();
            }
            mFirstClickTime = 0L;
        }
    }

    /**
     * requestDismissKeyguard is called only when UIUtils.isAPILevelUp26() is true; otherwise only
     * the window flags apply. Any exception is logged and swallowed, so the caller still goes on
     * to finish.
     */
    private void unlockScreen() {
        try {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km == null) {
                return;
            }

            if (UIUtils.isAPILevelUp26()) {
                km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToMessageCenter() {
    }

    private void createContentItemView(Bundle data) {
        if (data == null) {
            return;
        }

        // A missing key gives null for the strings and 0 for the message type.
        String title = data.getString("title");
        String subTitle = data.getString("subtitle");
        int messageType = data.getInt("msg_type");

        LinearLayout layout = createMessageLine(messageType, title, subTitle);
        mLockScreenContentLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout createMessageLine(int msgType,
                                           String title,
                                           String subTitle) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Integer halving: if 8 dp is 24 px, padding4 is 12; if it is 21 px, padding4 is 10.
        final int padding8 = UIUtils.dp2px(this, 8);
        final int padding4 = padding8 / 2;
        TextView titleView = new TextView(this);
        String type = getMessageDescByType(msgType);
        titleView.setText("● "+type + " " + title);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(15);
        titleView.setLines(1);
        titleView.setPadding(padding8, padding4, padding8, padding4);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView subTitleView = new TextView(this);
        subTitleView.setText(subTitle);
        subTitleView.setTextColor(Color.GRAY);
        subTitleView.setTextSize(15);
        subTitleView.setMaxLines(2);
        // Double the left padding indents the subtitle under the title.
        subTitleView.setPadding(padding8 * 2, padding4, padding8, padding4);
        layout.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private String getMessageDescByType(int msgType) {
        // The label for the message type comes from GetuiIntentService, which shares it with the
        // push handling.
        return GetuiIntentService.getMessageDescByType(this, msgType);
    }
}
