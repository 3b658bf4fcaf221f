/*
 * Builds and shows a dropdown list of text or icon items in a PopupWindow anchored to a view. A
 * show method inflates the popup layout, creates the window at the configured dp width, and hands
 * the items to an initLayout overload. That overload adds one TextView per name plus divider
 * views, marks the entries of the current selection, and wires item taps to the callback followed
 * by dismissal. The protected get… and doSomething… methods are hooks that subclasses override to
 * change sizes, ids, grouping, backgrounds and placement. Setters must be called before show,
 * because each show call reads the fields while it builds the window.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.AbsCustomCanvas;
import com.cyvivio.app.widget.CustomBgLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * app内通用的popupwindow
 *
 */

public class ElementPopupWindow {

    private final Context mContext;
    //弹出框的宽度，单位dp
    protected int popupWidth = 100;
    //弹出框的高度
    protected int popupHeight = 0;
    //弹出框相对于右边的位置
    private int marginRight = 0;
    //Item的个数
    protected int mSize = 0;
    //弹出框背景色
    protected int backgroundColor = 0xff333333;
    //默认的文字颜色
    protected int defaultTextColor = 0xffffffff;
    //选中时候的文字颜色
    protected int selectedTextColor = 0xffffffff;
    //选中项的背景色
    protected int selectedBgColor = 0x333333;
    //间隔颜色
    protected int divideColor = 0xffffffff;
    //item名称显示的位置
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    //直接指定背景图
    protected int backgroundResId = 0;

    /**
     * Only stores the context; all styling comes from the field defaults and the setters, which
     * are read when show runs.
     */
    public ElementPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * Shows a text-only list. name is the current selection and may hold several names separated
     * by '|'; each item whose text equals one of them gets the selected colors. The popup is
     * placed by showAsDropDown with the x offset from calculateXY.
     */
    public void show(final View anchorView, String[] names, String name, final ElementPopupWindow.OnItemSelectedCallback callback) {
        // Overwritten on every call, so one instance can be reused for lists of different lengths.
        mSize = names.length;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popCommonView = inflater.inflate(R.layout.popup_minutes, null);
        // Width is popupWidth converted from dp to px; height comes from getPopupHeight, which is
        // WRAP_CONTENT unless overridden.
        final PopupWindow popupWindow = new PopupWindow(popCommonView, UIUtils.dp2px(mContext, popupWidth), getPopupHeight());

        initLayout(popCommonView, names, name, popupWindow, callback);

        // Focusable plus outside-touchable lets a tap outside the window or the back key close the
        // popup, which then runs the dismiss listener below.
        popupWindow.setFocusable(true);
        // getPopupWindowColor returns 0 by default, a fully transparent ColorDrawable, so only the
        // layout's own drawn background is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getPopupWindowColor()));
        popupWindow.setOutsideTouchable(true);
        // Item taps, the bottom view and outside taps all end in dismiss, so callback.onDismiss
        // runs after onItemClicked whenever an item was tapped.
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Set before calculateXY so an overriding calculateXY can read the current size through
        // getRealPopupHeight. Example: 4 items at the default 35 dp on a density-3 screen give 4 *
        // 105 = 420 px.
        popupHeight = mSize * getItemHeight();
        // A subclass may return null here; the offsets then stay 0 and the popup drops straight
        // below the anchor's left edge.
        Point coors = calculateXY(mContext);
        int xPos = 0;
        int yPos = 0;
        if (coors != null) {
            xPos = coors.x;
            yPos = coors.y;
        }
        show(popupWindow, anchorView, xPos, yPos);
    }

    /**
     * Same flow as the text-only show, but items can carry icons: resId gives one drawable per
     * name, selectedResId optionally replaces it for the item equal to name, and needAttr says
     * whether those ints are theme attributes rather than drawable ids. Both arrays must be at
     * least as long as names.
     */
    public void show(final View anchorView, String[] names, String name, int[] resId,
                     int[] selectedResId, boolean needAttr, final ElementPopupWindow.OnItemSelectedCallback callback) {
        mSize = names.length;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popCommonView = inflater.inflate(R.layout.popup_minutes, null);
        final PopupWindow popupWindow = new PopupWindow(popCommonView, UIUtils.dp2px(mContext, popupWidth), getPopupHeight());

        initLayout(popCommonView, names, name, resId, selectedResId, needAttr, popupWindow, callback);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getPopupWindowColor()));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        popupHeight = mSize * getItemHeight();
        Point coors = calculateXY(mContext);
        int xPos = 0;
        int yPos = 0;
        if (coors != null) {
            xPos = coors.x;
            yPos = coors.y;
        }
        show(popupWindow, anchorView, xPos, yPos);
    }

    /**
     * Like the first show but skips calculateXY and drops the popup at zero offset, directly under
     * the anchor's left edge.
     */
    public void showAsDown(final View anchorView, String[] names, String name, final ElementPopupWindow.OnItemSelectedCallback callback) {
        mSize = names.length;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popCommonView = inflater.inflate(R.layout.popup_minutes, null);
        final PopupWindow popupWindow = new PopupWindow(popCommonView, UIUtils.dp2px(mContext, popupWidth), getPopupHeight());

        initLayout(popCommonView, names, name, popupWindow, callback);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getPopupWindowColor()));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onDismiss();
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        popupHeight = mSize * getItemHeight();
        show(popupWindow, anchorView, 0, 0);
    }

    /**
     * Single placement point for every show variant; a subclass overrides it to place the window
     * another way.
     */
    protected void show(PopupWindow popupWindow, View anchorView, int xPos, int yPos) {
        popupWindow.showAsDropDown(anchorView, xPos, yPos);
    }

    /**
     * Throws unless a subclass overrides it; the base class has no list of names for this
     * signature.
     */
    public void show(final View anchorView, String name, final ElementPopupWindow.OnItemSelectedCallback callback) {
        throw new UnsupportedOperationException("子类必须实现此方法");
    }

    /**
     * Returns an x offset that puts the popup's right edge marginRight dp short of the screen's
     * right edge, as if the anchor sat at screen x 0, since showAsDropDown adds offsets to the
     * anchor's left. Example: a 1080 px screen at density 3, popupWidth 100 dp and marginRight 0
     * give 1080 - 300 - 0 = 780.
     */
    protected Point calculateXY(Context context) {
        int rightLimit = context.getResources().getDisplayMetrics().widthPixels;
        int paddingRight = rightLimit - UIUtils.dp2px(context, popupWidth) + 0 - UIUtils.dp2px(context, marginRight);
        return new Point(paddingRight, 0);
    }

    /**
     * Fills the text-only list; the item list it builds lives on only inside the click listener's
     * closure.
     */
    private void initLayout(View popCommonView, String[] names, String name, PopupWindow popupWindow,
                            ElementPopupWindow.OnItemSelectedCallback callback) {
        CustomBgLinearLayout rootLayout = popCommonView.findViewById(R.id.root_layout_id);
        final List<TextView> mItemViews = new ArrayList<>(names.length);
        int[] ids = getIds();
        int[] groupIndex = getGroupIndex();
        int gIndex = 0;
        for (int i = 0, size = names.length; i < size; i++) {
            TextView textView = createTextView(mContext, names[i]);
            // When getIds returns an array, item i takes ids[i], falling back to i itself when the
            // array is shorter than names.
            if (ids != null) {
                textView.setId(ids.length > i ? ids[i] : i);
            }

            // The tag is the item's index, so stateChanged can tell apart items with equal text.
            textView.setTag(i);
            rootLayout.addView(textView);
            // groupIndex lists item positions to put a divider after and must be ascending,
            // because one cursor walks it and advances only on a match. Example: {1, 3} with five
            // items gives dividers after items 1 and 3, while {3, 1} gives only the one after item
            // 3.
            if (groupIndex != null) {
                if (gIndex < groupIndex.length && groupIndex[gIndex] == i) {
                    View divideView = createDivideView(mContext);
                    rootLayout.addView(divideView);
                    gIndex++;
                }
            } else {
                //分割线
                if (i != size - 1) {
                    // Without grouping, a divider goes between each pair of neighbouring items,
                    // none after the last.
                    View divideView = createDivideView(mContext);
                    rootLayout.addView(divideView);
                }
            }

            mItemViews.add(textView);
        }

        // On a tap the callback gets the item's text, text colors are updated, then the popup is
        // dismissed, which in turn fires callback.onDismiss.
        View.OnClickListener listener = v -> {
            TextView itemView = (TextView) v;
            if (callback != null) {
                callback.onItemClicked(v, itemView.getText().toString());
            }

            stateChanged(mItemViews, itemView);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        };

        //判断是否选中，已选中修改颜色和背景
        String[] names_ = null;
        // The pipe is escaped because split takes a regular expression. Example: 'A|C' marks items
        // A and C; empty parts, as in 'A||C', are skipped below.
        if (!TextUtils.isEmpty(name)) {
            names_ = name.split("\\|");
        }

        // Every item is first reset to the default colors, then switched to the selected ones if
        // it matches.
        for (TextView itemView : mItemViews) {
            itemView.setOnClickListener(listener);
            itemView.setTextColor(defaultTextColor);
            itemView.setBackgroundColor(backgroundColor);
            String tag = itemView.getText().toString();
            boolean equals = false;
            if (names_ != null) {
                for (String s : names_) {
                    if (!TextUtils.isEmpty(s) && s.equals(tag)) {
                        equals = true;
                        break;
                    }
                }
                if (equals) {
                    itemView.setTextColor(selectedTextColor);
                    itemView.setBackgroundColor(selectedBgColor);
                }
            } else {
                // Reached only when name is null or empty, because splitting a non-empty string
                // yields at least one part, so no item is selected on this branch.
                if (!TextUtils.isEmpty(name) && name.equals(tag)) {
                    equals = true;
                }
                if (equals) {
                    itemView.setTextColor(selectedTextColor);
                    itemView.setBackgroundColor(selectedBgColor);
                }
            }
        }
        //底层视图
        View bottomView = popCommonView.findViewById(R.id.bottom_view_id);
        // Taps on the bottom view close the popup without calling onItemClicked.
        bottomView.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // The hooks run after the items exist, so overrides can restyle the finished list.
        doSomethingBy(rootLayout);
        doSomethingByBottomView(bottomView);

        // Installed after the hooks, so the drawn canvas is set even when doSomethingBy applied
        // backgroundResId.
        rootLayout.setAbsCustomCanvas(createCustomCanvas());

        // A positive getMaxHeight, in dp, caps the popup's height. The check is posted so it runs
        // once the view has been measured, since measured height is 0 while it is still being
        // built. Example: 200 dp at density 3 is 600 px, so content measuring 700 px is clamped to
        // 600.
        final int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            popCommonView.post(() -> {
                int height = popCommonView.getMeasuredHeight();
                if (height >= UIUtils.dp2px(mContext, maxHeight)) {
                    ViewGroup.LayoutParams layoutParams = popCommonView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = UIUtils.dp2px(mContext, maxHeight);
                        popCommonView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * Icon-capable variant. When resId is non-null the items get no text, so the text-based
     * highlighting below matches nothing and the selected state shows only through selectedResId;
     * the callback receives the tag, which is the name.
     */
    private void initLayout(View popCommonView, String[] names, String name, int[] resId, int[] selectedResId,
                            boolean needAttr, PopupWindow popupWindow, ElementPopupWindow.OnItemSelectedCallback callback) {
        CustomBgLinearLayout rootLayout = popCommonView.findViewById(R.id.root_layout_id);
        final List<TextView> mItemViews = new ArrayList<>(names.length);
        int[] ids = getIds();
        int[] groupIndex = getGroupIndex();
        int gIndex = 0;
        for (int i = 0, size = names.length; i < size; i++) {
            TextView textView = createTextView(mContext, names[i], resId != null);
            if (ids != null) {
                textView.setId(ids.length > i ? ids[i] : i);
            }
            // Items with equal names share a tag, so stateChanged highlights them together.
            textView.setTag(names[i]);
            if (resId != null) {
                int res;
                // The selected icon is chosen by exact equality with name, not by the '|' split
                // used for colors.
                if(selectedResId == null){
                    res = resId[i];
                } else {
                    if(TextUtils.equals(names[i], name)) {
                        res = selectedResId[i];
                    } else {
                        res = resId[i];
                    }
                }

                Drawable drawable;
                // With needAttr, res is a theme attribute resolved through the context; otherwise
                // it is a drawable id.
                if (needAttr) {
                    drawable = UIUtils.getDrawableByAttr(getContext(), res);
                } else {
                    drawable = UIUtils.getDrawable(getContext(), res);
                }
                if (drawable != null) {
                    // Bounds are set explicitly because setCompoundDrawables draws with the bounds
                    // already on the drawable; the icon becomes a 24 dp square on the start side.
                    int padding = UIUtils.dp2px(mContext, 24);
                    drawable.setBounds(0, 0, padding, padding);
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // Hook runs before the item is added to the layout.
            onInitItem(textView, i);
            rootLayout.addView(textView);

            if (groupIndex != null) {
                if (gIndex < groupIndex.length && groupIndex[gIndex] == i) {
                    View divideView = createDivideView(mContext);
                    rootLayout.addView(divideView);
                    gIndex++;
                }
            } else {
                //分割线
                if (i != size - 1) {
                    View divideView = createDivideView(mContext);
                    rootLayout.addView(divideView);
                }
            }

            mItemViews.add(textView);
        }

        View.OnClickListener listener = v -> {
            TextView itemView = (TextView) v;
            if (callback != null) {
                callback.onItemClicked(v, itemView.getTag().toString());
            }

            stateChanged(mItemViews, itemView);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        };

        //判断是否选中
        String[] names_ = null;
        if (!TextUtils.isEmpty(name)) {
            names_ = name.split("\\|");
        }

        for (TextView itemView : mItemViews) {
            itemView.setOnClickListener(listener);
            itemView.setBackgroundColor(backgroundColor);
            itemView.setTextColor(defaultTextColor);
            String tag = itemView.getText().toString();
            if (names_ != null) {
                boolean equals = false;
                for (String s : names_) {
                    if (!TextUtils.isEmpty(s) && s.equals(tag)) {
                        equals = true;
                        break;
                    }
                }
                if (equals) {
                    itemView.setTextColor(selectedTextColor);
                    itemView.setBackgroundColor(selectedBgColor);
                }
            } else {
                if (!TextUtils.isEmpty(name) && name.equals(tag)) {
                    itemView.setBackgroundColor(selectedBgColor);
                    itemView.setTextColor(selectedTextColor);
                }
            }
        }

        //底层视图
        View bottomView = popCommonView.findViewById(R.id.bottom_view_id);
        bottomView.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        doSomethingBy(rootLayout);
        doSomethingByBottomView(bottomView);
        // Unlike the text-only variant, this path also calls doSomethingByRootView and does not
        // reinstall the custom canvas after the hooks.
        doSomethingByRootView(popCommonView);

        final int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            popCommonView.post(() -> {
                int height = popCommonView.getMeasuredHeight();
                if (height >= UIUtils.dp2px(mContext, maxHeight)) {
                    ViewGroup.LayoutParams layoutParams = popCommonView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = UIUtils.dp2px(mContext, maxHeight);
                        popCommonView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * Default background: the bubble shape of MinutesBackground in backgroundColor.
     */
    protected AbsCustomCanvas<?> createCustomCanvas() {
        return new MinutesBackground(backgroundColor);
    }

    protected void doSomethingByBottomView(View bottomView){
    }

    protected void doSomethingByRootView(View parent){
    }

    /**
     * A non-zero backgroundResId takes the place of the drawn canvas.
     */
    protected void doSomethingBy(CustomBgLinearLayout rootLayout) {
        if (backgroundResId != 0) {
            rootLayout.setBackgroundResource(backgroundResId);
        } else {
            rootLayout.setAbsCustomCanvas(createCustomCanvas());
        }
    }

    /**
     * null means a divider between every pair of items; see initLayout.
     */
    protected int[] getGroupIndex() {
        return null;
    }

    public interface OnItemSelectedCallback {
        void onItemClicked(View view, String s);

        void onDismiss();
    }

    protected int getPopupWindowColor() {
        return 0;
    }

    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    //角的起始位置
    protected int getAngleStartX(int width, int paddingLeft1) {
        // Integer arithmetic. Example: width 300 px and left padding 10 px put the pointer's tip
        // at 300 - 60 - 10 = 230 px.
        return width - width / 5 - paddingLeft1;
    }

    /**
     * 0 or less turns off the height cap in initLayout.
     */
    protected int getMaxHeight() {
        return 0;
    }


    /**
     * Only text colors change; backgrounds set in initLayout are left as they were.
     */
    private void stateChanged(List<TextView> mItemViews, TextView itemView) {
        for (TextView txtView : mItemViews) {
            // Matching by tag works for both initLayout variants: index tags in one, name tags in
            // the other.
            if (txtView.getTag() != null && txtView.getTag().equals(itemView.getTag())) {
                txtView.setTextColor(selectedTextColor);
            } else {
                txtView.setTextColor(defaultTextColor);
            }
        }
    }

    /**
     * Each item spans the full width at getItemHeight pixels, with getPadding on all sides and
     * text size getTextSizeBy in sp.
     */
    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight());
        textView.setLayoutParams(params);
        final int padding = getPadding();
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(defaultTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeBy());
        textView.setText(text);
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * The boolean only decides whether text is set: true, passed when icons are given, leaves the
     * item without text.
     */
    private TextView createTextView(Context context, String text, boolean needAttr) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight());
        textView.setLayoutParams(params);
        final int padding = getPadding();
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(defaultTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeBy());
        textView.setGravity(gravity);
        if (!needAttr) {
            textView.setText(text);
        }
        return textView;
    }

    private View createDivideView(Context context) {
        return new View(context);
    }

    /**
     * Returns pixels; used both for each item's layout height and for popupHeight.
     */
    protected int getItemHeight() {
        return UIUtils.dp2px(mContext, 35);
    }

    protected int getPadding() {
        return UIUtils.dp2px(mContext, 8);
    }

    protected int getRealPopupHeight() {
        return popupHeight;
    }

    /**
     * Both width setters store the same value; it is treated as dp when the window is created and
     * in calculateXY.
     */
    public void setPopupWidthDp(int width) {
        popupWidth = width;
    }

    public void setPopupWidth(int width) {
        popupWidth = width;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }


    public void setSelectedBackgroundColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }


    public void setDivideColor(int divideColor) {
        this.divideColor = divideColor;
    }

    /**
     * Read as dp in calculateXY.
     */
    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    protected int getTextSizeBy() {
        return 13;
    }

    public final Context getContext() {
        return mContext;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * null leaves view ids unset; see initLayout for arrays shorter than names.
     */
    public int[] getIds() {
        return null;
    }

    protected void onInitItem(TextView item, int position) {
    }

    /**
     * Fills the whole view with the color passed in, with no shape.
     */
    public static class ColorBackground extends AbsCustomCanvas<String> {

        public ColorBackground(int color) {
            super("");
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String data) {
            canvas.drawColor(mColor);
        }
    }

    public static class WhiteBackground extends AbsCustomCanvas<String> {

        public WhiteBackground() {
            super("");
            setColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String data) {
            canvas.drawColor(mColor);
        }
    }


    /**
     * Inner rather than static so draw can call the instance's overridable getAngleStartX.
     */
    private class MinutesBackground extends AbsCustomCanvas<String> {


        private MinutesBackground(int backgroundColor) {
            super("");
            setColor(backgroundColor);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String data) {
            // Draws a speech bubble: a rounded rectangle starting angleHeight below the top, plus
            // a triangle whose tip touches y 0 at getAngleStartX and whose base, angleWidth wide,
            // sits on the rectangle's top edge. Left and right padding stay undrawn; top and
            // bottom padding do not.
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            Context context = view.getContext();
            final int radius = UIUtils.dp2px(context, 5);
            final int angleHeight = UIUtils.dp2px(context, 6);
            final int angleWidth = UIUtils.dp2px(context, 8);
            int paddingLeft1 = view.getPaddingLeft();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mColor);
            RectF rectF = new RectF(view.getPaddingLeft(), angleHeight, width - view.getPaddingRight(), height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            Path path = new Path();
            int angleStartX = ElementPopupWindow.this.getAngleStartX(width, paddingLeft1);
            path.moveTo(angleStartX, 0);
            path.lineTo(angleStartX - angleWidth / 2, angleHeight);
            path.lineTo(angleStartX + angleWidth / 2, angleHeight);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
