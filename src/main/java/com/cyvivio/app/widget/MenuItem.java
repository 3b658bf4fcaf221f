/*
 * Builds a tab-style menu entry entirely in code: an icon centered in a RelativeLayout with a
 * small red dot beside its top edge, and a name label below. The entry keeps a normal and a
 * selected color and icon, and setChecked switches between them. Every setter that changes colors
 * or icons calls setChecked with the current state, so the change shows at once. The red dot
 * starts hidden and is toggled by showRedPoint and clearRedPoint.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

public class MenuItem extends LinearLayout {

    private ImageView mIconView;
    private TextView mNameView;
    private TextView mRedPointView;

    /**
     * A fixed id lets the red dot's RIGHT_OF rule refer to the icon inside the RelativeLayout.
     */
    private static final int ID_ICON = 12345678;

    /**
     * As a color int, -1 is opaque white, which is what the label gets if setChecked runs before a
     * color setter.
     */
    private int normalColor = -1;
    private int selectedColor = -1;

    private int normalIconId = -1;
    private int selectedIconId = -1;

    private Drawable normalIcon = null;
    private Drawable selectedIcon = null;

    private boolean isChecked = false;
    /**
     * When true, the icon ids are theme attributes resolved to Drawables once in setImageResource.
     * When false, they are drawable resource ids loaded on every setChecked.
     */
    private boolean isAttrIcons = false;

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        RelativeLayout rlLayout = new RelativeLayout(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        rlLayout.setLayoutParams(layoutParams);

        ImageView iconView = new ImageView(context);
        iconView.setId(ID_ICON);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The dot aligns to the top of the parent while the icon is offset by this margin, so the
        // dot sits higher than the icon's top edge.
        lp.topMargin = UIUtils.dp2px(context,5);

        iconView.setLayoutParams(lp);

        TextView redCycleTv = new TextView(context);

        int circleSize = (int) UIUtils.getDimen(context, R.dimen.red_cycle_wh);

        RelativeLayout.LayoutParams cyclelp = new RelativeLayout.LayoutParams(circleSize, circleSize);

        cyclelp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cyclelp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);

        // RIGHT_OF places the dot just after the icon's right edge, and this margin adds space on
        // the dot's outer side.
        cyclelp.rightMargin = UIUtils.dp2px(context,3);

        redCycleTv.setBackgroundResource(R.drawable.shape_circle_red);
        redCycleTv.setLayoutParams(cyclelp);

        rlLayout.addView(iconView);
        rlLayout.addView(redCycleTv);

        TextView menuNameTv = new TextView(context);
        menuNameTv.setTextSize(14);
        menuNameTv.setTextColor(Color.parseColor("#333333"));
        // Placeholder label until setText is called.
        menuNameTv.setText(UIUtils.getString(context, R.string.none));
        menuNameTv.setGravity(Gravity.CENTER);

        LayoutParams textlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        textlp.topMargin = UIUtils.dp2px(context,3);

        menuNameTv.setLayoutParams(textlp);

        mIconView = iconView;
        mNameView = menuNameTv;
        mRedPointView = redCycleTv;
        // The dot is built up front but hidden; GONE means it takes no space until showRedPoint is
        // called.
        mRedPointView.setVisibility(GONE);

        addView(rlLayout);
        addView(menuNameTv);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MenuItem(Context context) {
        super(context);
        initView(context);
    }

    public void setTextColorResource(int normal, int selected) {
        Resources resources = getContext().getResources();
        // Resolves the two color resources to color values once, so later theme changes do not
        // update them.
        normalColor = resources.getColor(normal);
        selectedColor = resources.getColor(selected);
        setChecked(isChecked);
    }

    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        setChecked(isChecked);
    }

    /**
     * The size is in raw pixels, matching NavigationMenu, which passes a dimension already
     * converted to px.
     */
    public void setTextSizePixel(float size) {
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * normal and selected are read as theme attribute ids when isAttrIcons is true and as drawable
     * ids otherwise. Drawables are resolved now only in the attribute case.
     */
    public void setImageResource(boolean isAttrIcons, int normal, int selected) {
        this.isAttrIcons = isAttrIcons;
        this.normalIconId = normal;
        this.selectedIconId = selected;
        if (isAttrIcons) {
            this.normalIcon = UIUtils.getDrawableByAttr(getContext(), normal);
            this.selectedIcon = UIUtils.getDrawableByAttr(getContext(), selected);
        }
        setChecked(isChecked);
    }

    public void setText(String text) {
        mNameView.setText(text);
    }

    /**
     * Applies the icon and label color for the given state and remembers that state, so later
     * color or icon setters reapply it.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        if (checked) {
            if (isAttrIcons) {
                mIconView.setImageDrawable(selectedIcon);
            } else {
                mIconView.setImageResource(selectedIconId);
            }
            mNameView.setTextColor(selectedColor);
        } else {
            if (isAttrIcons) {
                mIconView.setImageDrawable(normalIcon);
            } else {
                mIconView.setImageResource(normalIconId);
            }
            mNameView.setTextColor(normalColor);
        }
    }

    public void setImageSize(int width, int height) {
        // The cast holds because initView gave the icon RelativeLayout.LayoutParams; reassigning
        // them makes the layout request a new pass.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mIconView.setLayoutParams(lp);
    }

    public void showRedPoint(){
        mRedPointView.setVisibility(VISIBLE);
    }

    public void clearRedPoint(){
        mRedPointView.setVisibility(GONE);
    }

    public ImageView getIconView() {
        return mIconView;
    }
}
