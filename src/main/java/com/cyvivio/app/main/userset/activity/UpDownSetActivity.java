/*
 * Lets the user choose whether rising values show in red or green, stored in the same int config
 * code as the theme. Odd codes 1, 3 and 5 mean red, and even codes 2, 4 and 6 mean green.
 * switchType only moves between the two codes of one pair (1/2, 3/4, 5/6), which keeps the theme
 * part unchanged. Save writes the code and posts SWITCH_THEME only when it differs from the stored
 * code, then closes the screen.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 涨跌颜色设置
 */
public class UpDownSetActivity extends BaseActivity {


            /**
             * type is the working copy of the config code and is persisted only on save.
             */
            ImageView ivUpRed;
            ImageView ivUpGreen;
            View layoutUpRed;
            View layoutUpGreen;
            int type;

    private Drawable mCbNormalDrawable;
    private Drawable mCbCheckedDrawable;

    @Override
    protected void initView() {
        layoutUpRed = findViewById(R.id.layout_up_red);
        layoutUpGreen = findViewById(R.id.layout_up_green);
        ivUpRed = (ImageView) findViewById(R.id.iv_up_red);
        ivUpGreen = (ImageView) findViewById(R.id.iv_up_green);
        mCbNormalDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_normal);
        mCbCheckedDrawable = UIUtils.getDrawableByAttr(this, R.attr.set_check_box_checked);
        setCenterTitle(R.string.set_up_down_color_title);
        setBtnBack();
        setClickListener();

        TextView tvRed = (TextView) findViewById(R.id.tv_up_red);
        TextView tvGreen = (TextView) findViewById(R.id.tv_up_green);
        // The two row labels are styled by BUtils.setUpDownColor.
        BUtils.setUpDownColor(tvRed,tvGreen);
    }

    @Override
    protected void initData() {
        type = ThemeUtil.getThemeConfig(this);
        setTypeViewShow();
    }

    private void setTypeViewShow() {
        // For example, type 4 is even, so the green row is checked. Codes outside 1–6 leave both
        // icons unchanged.
        if (type == 1 || type == 3 || type == 5) {
            ivUpRed.setImageDrawable(mCbCheckedDrawable);
            ivUpGreen.setImageDrawable(mCbNormalDrawable);
        } else if (type == 2 || type == 4 || type == 6){
            ivUpRed.setImageDrawable(mCbNormalDrawable);
            ivUpGreen.setImageDrawable(mCbCheckedDrawable);
        }
    }

    /**
     * Example: with type 4, tapping the red row gives 3. Tapping red again keeps 3, because only
     * even codes change. Codes outside 1–6 never change here.
     */
    private void switchType(View view) {
        if (view == layoutUpRed) {
            if (type == 2) {
                type = 1;
            } else if (type == 4) {
                type = 3;
            } else if (type == 6) {
                type = 5;
            }
        } else if (view == layoutUpGreen) {
            if (type == 1) {
                type = 2;
            } else if (type == 3) {
                type = 4;
            } else if (type == 5) {
                type = 6;
            }
        }
    }

    private void setClickListener() {
        setBtnRight(R.string.btn_save, v -> {
            // Skips the save and the event when the code equals the stored value.
            if (type != ThemeUtil.getThemeConfig(this)) {
                ThemeUtil.putThemeConfig(this, type);
                MessageEvent messageEvent = new MessageEvent(MessageEvent.SWITCH_THEME);
                EventBus.getDefault().post(messageEvent);
            }
            finish();
        });
        layoutUpRed.setOnClickListener(v -> {
            switchType(layoutUpRed);
            setTypeViewShow();
        });
        layoutUpGreen.setOnClickListener(v -> {
            switchType(layoutUpGreen);
            setTypeViewShow();
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UpDownSetActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_up_down_set;
    }
}
