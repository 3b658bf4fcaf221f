/*
 * Lets the user pick a white or black theme and save the choice. The stored setting is one int
 * code read through ThemeUtil, and check groups it as 3/4 white, 1/2 black and 5/6 neither.
 * initData loads the saved code into type, and each row click asks ThemeUtil.switchType for a new
 * code and repaints the icons. Save stores the code and posts SWITCH_THEME only if the code
 * changed, and it always closes the screen. The same code also carries the up/down colour choice
 * that UpDownSetActivity edits.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题设置
 */
public class ThemeSetActivity extends BaseActivity {


            /**
             * type holds the code being edited and is written to storage only on save.
             */
            ImageView ivWhite;
            ImageView ivBlack;
            View layoutWhite;
            View layoutBlack;
            int type;

    private Drawable mCbNormalDrawable;
    private Drawable mCbCheckedDrawable;

    @Override
    protected void initView() {
                layoutWhite = findViewById(R.id.layout_white);
                layoutBlack = findViewById(R.id.layout_black);
                ivWhite = (ImageView) findViewById(R.id.iv_white);
                ivBlack = (ImageView) findViewById(R.id.iv_black);
                mCbNormalDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_normal);
                mCbCheckedDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_checked);
                setCenterTitle(R.string.set_theme_title);
                setBtnBack();
                setClickListener();
                layoutBlack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        type = ThemeUtil.getThemeConfig(this);
        setTypeViewShow();
    }

    /**
     * For example, type 4 passes check(4, 0), so white is checked. A code outside 1–6 matches no
     * branch and leaves both icons unchanged.
     */
    private void setTypeViewShow() {
        if (check(type, 1)) {
            ivWhite.setImageDrawable(mCbNormalDrawable);
            ivBlack.setImageDrawable(mCbCheckedDrawable);
        } else if (check(type, 0)) {
            ivWhite.setImageDrawable(mCbCheckedDrawable);
            ivBlack.setImageDrawable(mCbNormalDrawable);
        }else if (check(type, 2)){
            ivWhite.setImageDrawable(mCbNormalDrawable);
            ivBlack.setImageDrawable(mCbNormalDrawable);
        }
    }

    private void switchType(View view) {
        if (view == layoutWhite) {
            // Target 0 means white and 1 means black, and the new code comes from ThemeUtil.
            type = ThemeUtil.switchType(0, type);
        } else if (view == layoutBlack) {
            type = ThemeUtil.switchType(1, type);
        }
    }

    private void setClickListener() {
        setBtnRight(R.string.btn_save, v -> {
            // The finally block closes the screen whether saving succeeds or throws, and the catch
            // block logs the exception.
            try {
                // Comparing with the stored code avoids a save and a theme event when nothing
                // changed.
                if (type != ThemeUtil.getThemeConfig(ThemeSetActivity.this)) {
                    ThemeUtil.putThemeConfig(ThemeSetActivity.this, type);
                    MessageEvent messageEvent = new MessageEvent(MessageEvent.SWITCH_THEME);
                    EventBus.getDefault().post(messageEvent);
                }
            } catch (Exception e) {
                LogUtils.ERROR.loge("切换简繁体异常",e);
            } finally {
                finish();
            }
        });
        layoutWhite.setOnClickListener(v -> {
            switchType(layoutWhite);
            setTypeViewShow();
        });
        layoutBlack.setOnClickListener(v -> {
            switchType(layoutBlack);
            setTypeViewShow();
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ThemeSetActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_theme_set;
    }

    /**
     * Maps a code to the theme row it checks. id 0 matches 3 or 4, id 1 matches 1 or 2, id 2
     * matches 5 or 6, and any other id returns false.
     */
    private boolean check(int type ,int id ) {
        // 白色主题
        if (id == 0) {
            return type == 4 || type == 3;
        // 黑色主题
        } else if (id == 1) {
            return type == 2 || type == 1;
        } else if (id == 2) {
            return type == 6 || type == 5;
        }
        return false;
    }
}
