/*
 * Shows a table inside a vertical ScrollView: a left column of labels and a right block of cells
 * inside a SyncHorizontalScrollView, with left and right arrow frames overlaid on the header.
 * fillContents treats each inner list as a row and stacks the rows vertically, while
 * fillContentsVertical treats each inner list as a column and lays the columns side by side. Both
 * fill paths reuse existing child views by index, create views only for extra items, and hide
 * surplus views with GONE, so the child counts never shrink. After filling, a delayed resize()
 * sets every left label and its matching right cell to the same fixed height. The color setters
 * only store values, which the next fill applies.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote.OnScrollChangeListener2;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Cell width is a third of the view's width, so three columns fit on screen: the label column and
 * two right-hand cells.
 */
public class TableScrollView extends ScrollView {

    /**
     * Inflated layout root; inflate() attaches it to this view, and its background is set to the
     * parent color on each fill.
     */
    private View mRootView;
    /**
     * Holds one TextView per label, stacked vertically; index 0 is the corner cell.
     */
    private LinearLayout mLeftContainer;
    /**
     * Holds horizontal row layouts in mode 0 and vertical column layouts in mode 1.
     */
    private LinearLayout mRightContainer;
    /**
     * Overlay whose size is set after layout to two cells wide and one minimum row high.
     */
    private View mArrowLayout;
    private FrameLayout mArrowLeft;
    private FrameLayout mArrowRight;

    /**
     * Color shown in the gaps left by the 1dp cell margins, applied to the root view on each fill.
     */
    private int mItemParentBackgroundColor;
    private int mItemBackgroundColor;
    private int mItemColor;
    private int mFirstRowItemBackgroundColor;
    private int mFirstRowItemColor;
    private int mFirstColItemBackgroundColor;
    private int mFirstColItemColor;
    private int mFirstItemBackgroundColor;
    private int mFirstItemColor;
    private int mHighlightBackgroundColor;
    private int mHighlightTextColor;

    /**
     * Count of right-hand cells per row in mode 0, or of columns in mode 1; drives arrow
     * visibility while scrolling.
     */
    private int mRightCount = 0;
    /**
     * 0 after fillContents, 1 after fillContentsVertical; it records which kind of child layouts
     * the right container holds.
     */
    private int mode = 0;

    /**
     * When false, onTouchEvent swallows touches, so this view does not scroll.
     */
    private boolean scroll = true;

    public TableScrollView(Context context) {
        super(context);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so all fields and listeners are ready before any fill call.
     */
    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_table_scroll_view, this);
        mLeftContainer = mRootView.findViewById(R.id.left_container_layout_id);
        mRightContainer = mRootView.findViewById(R.id.right_container_layout_id);
        mArrowLayout = mRootView.findViewById(R.id.table_arrow_layout_id);
        mArrowLeft = mRootView.findViewById(R.id.table_left_image_id);
        mArrowRight = mRootView.findViewById(R.id.table_right_image_id);
        // Only the listener below needs this scroller, so it is kept as a local variable rather
        // than a field.
        SyncHorizontalScrollView scrollView = mRootView.findViewById(
                R.id.table_left_right_scroll_id);
        // Defaults give white cells with gray text and a distinct highlight; call the setters
        // before a fill to change them.
        mItemParentBackgroundColor = Color.parseColor("#F4F4F4");
        mItemBackgroundColor = Color.WHITE;
        mFirstRowItemBackgroundColor = Color.WHITE;
        mFirstColItemBackgroundColor = Color.WHITE;
        mFirstItemBackgroundColor = Color.WHITE;
        mItemColor = Color.GRAY;
        mFirstRowItemColor = Color.GRAY;
        mFirstColItemColor = Color.GRAY;
        mFirstItemColor = Color.GRAY;
        mHighlightTextColor = Color.BLACK;
        mHighlightBackgroundColor = Color.parseColor("#C4E1FF");

        // Posted to run after the current layout pass, when getMeasuredWidth may be known; if it
        // is still 0, getItemWidth falls back to the screen width.
        this.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        mArrowLayout.getLayoutParams();
                lp.width = getItemWidth() * 2;
                lp.height = getItemMinHeight();
                mArrowLayout.setLayoutParams(lp);
            }
        });

        // Toggles the arrows from the horizontal offset l. Within 10px of the left edge, the left
        // arrow hides and the right arrow shows only if there are more than two right cells.
        scrollView.setOnScrollChangeListener2(new OnScrollChangeListener2() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if ((l - 10) <= 0) {
                    mArrowLeft.setVisibility(View.INVISIBLE);
                    if (mRightCount > 2) {
                        mArrowRight.setVisibility(View.VISIBLE);
                    } else {
                        mArrowRight.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mArrowLeft.setVisibility(View.VISIBLE);
                    // Offset at which the last cells are in view. For example, width 1080 gives
                    // cells of 360px; with mRightCount 5, show is 360*3 = 1080, so the right arrow
                    // stays visible while l < 1080.
                    int show = getItemWidth() * (mRightCount - 2);
                    if (l < show) {
                        mArrowRight.setVisibility(View.VISIBLE);
                    } else {
                        mArrowRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Stores the colors only; existing views keep their old colors until the next fill.
     */
    public void setColors(int contentBgColor, int itemBgColor, int itemTextColor) {
        mItemParentBackgroundColor = contentBgColor;
        mItemBackgroundColor = itemBgColor;
        mItemColor = itemTextColor;
    }

    public void setFirstItemTextColor(int bgColor, int textColor) {
        mFirstItemBackgroundColor = bgColor;
        mFirstItemColor = textColor;
    }

    public void setFirstColumnTextColor(int bgColor, int textColor) {
        mFirstColItemBackgroundColor = bgColor;
        mFirstColItemColor = textColor;
    }

    public void setHighlightColor(int bgColor, int textColor) {
        mHighlightBackgroundColor = bgColor;
        mHighlightTextColor = textColor;
    }

    /**
     * Also paints the arrow frames in the header color so they blend with the first row.
     */
    public void setFirstRowBackground(int color, int textColor) {
        mFirstRowItemBackgroundColor = color;
        mFirstRowItemColor = textColor;
        if (null != mArrowLeft) {
            mArrowLeft.setBackgroundColor(color);
        }
        if (null != mArrowRight) {
            mArrowRight.setBackgroundColor(color);
        }
    }

    /**
     * Row mode: each inner list of rightData is one row of cells, paired by index with
     * leftFaceList. A null or empty list on either side returns early and leaves the previous
     * content shown.
     */
    public void fillContents(List<ItemData> leftFaceList, List<List<ItemData>> rightData) {
        if (leftFaceList == null || leftFaceList.size() == 0) {
            return;
        }

        if (rightData == null || rightData.size() == 0) {
            return;
        }

        // Column layouts from mode 1 cannot be reused as rows, so they are removed when switching
        // modes.
        if (mode == 1) {
            mRightContainer.removeAllViews();
        }

        if (rightData.size() > 0) {
            List<ItemData> items = rightData.get(0);
            // The first row's size sets mRightCount; a null first row gives 0 and hides the right
            // arrow.
            mRightCount = items != null ? items.size() : 0;
            if (items != null && items.size() > 2) {
                mArrowRight.setVisibility(View.VISIBLE);
            } else {
                mArrowRight.setVisibility(View.INVISIBLE);
            }
        } else {
            mArrowRight.setVisibility(View.INVISIBLE);
        }
        // Content starts scrolled to the left, so the left arrow begins hidden.
        mArrowLeft.setVisibility(View.INVISIBLE);
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        mRightContainer.setOrientation(LinearLayout.VERTICAL);
        mode = 0;
        updateLeftContainer(leftFaceList);
        updateRightContainer(rightData);
        // Delayed so the new children have been measured before heights are made equal.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resize(0);
            }
        }, 500);
    }

    /**
     * Column mode: each inner list of rightData is one column whose cells line up by index with
     * summaryList entries. Empty input returns early, as in fillContents.
     */
    public void fillContentsVertical(List<ItemData> summaryList, List<List<ItemData>> rightData) {
        if (summaryList == null || summaryList.size() == 0) {
            return;
        }

        if (rightData == null || rightData.size() == 0) {
            return;
        }

        // Row layouts from mode 0 are removed before columns are built in their place.
        if (mode == 0) {
            mRightContainer.removeAllViews();
        }
        // Here the arrow logic counts columns, because each column is one cell wide.
        mRightCount = rightData.size();
        if (rightData.size() > 2) {
            mArrowRight.setVisibility(View.VISIBLE);
        } else {
            mArrowRight.setVisibility(View.INVISIBLE);
        }
        mArrowLeft.setVisibility(View.INVISIBLE);
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        // Columns sit side by side, so the right container becomes horizontal and the sync
        // scroller scrolls across them.
        mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
        mode = 1;
        updateLeftContainer(summaryList);
        updateRightContainerVertical(rightData);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resize(1);
            }
        }, 200);
    }

    /**
     * pos 0 pairs left label i with right row i, for the smaller of the two child counts. pos 1
     * pairs left label i with the i-th cell of every column, skipping columns with fewer cells.
     */
    private void resize(int pos) {
        int leftSize, rowSize;
        if (pos == 0) {
            leftSize = mLeftContainer.getChildCount();
            rowSize = mRightContainer.getChildCount();
            leftSize = Math.min(leftSize, rowSize);
        } else {
            leftSize = mLeftContainer.getChildCount();
        }
        int height = BUtils.dp2px(1);
        for (int i = 0; i < leftSize; i++) {
            View leftFirstView = mLeftContainer.getChildAt(i);
            int leftHeight = leftFirstView.getMeasuredHeight();
            if (pos == 0) {
                View rightView = mRightContainer.getChildAt(i);
                resetItemHeight(rightView, leftFirstView, leftHeight, height);
            } else {
                for (int j = 0; j < mRightContainer.getChildCount(); j++) {
                    LinearLayout colItemLayout = (LinearLayout) mRightContainer.getChildAt(j);
                    if (i < colItemLayout.getChildCount()) {
                        View v1 = colItemLayout.getChildAt(i);
                        resetItemHeight(v1, leftFirstView, leftHeight, 0);
                    }
                }
            }
        }
    }

    /**
     * Sets both views' LayoutParams height to getItemMinHeight(), which is 50dp. Both views must
     * use LinearLayout.LayoutParams, otherwise the cast throws.
     */
    private void resetItemHeight(View v1, View v2, int leftHeight, int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v1.getLayoutParams();
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) v2.getLayoutParams();
        if (lp != null) {
            lp.height = getItemMinHeight();
            v1.setLayoutParams(lp);
        }
        if (lp1 != null) {
            lp1.height = getItemMinHeight();
            v2.setLayoutParams(lp1);
        }
    }

    /**
     * Index 0 gets the corner colors. Other labels get highlight colors when isMarked is nonzero,
     * else the first-column colors. Any exception, such as a non-TextView child, is logged and
     * ends the update early.
     */
    private void updateLeftContainer(List<ItemData> leftFaceList) {
        try {
            int faceSize = 0;
            int count = mLeftContainer.getChildCount();
            for (ItemData item : leftFaceList) {
                TextView tv;
                // Reuse existing TextViews in order, and create new ones only past the current
                // child count.
                if (faceSize < count) {
                    tv = (TextView) mLeftContainer.getChildAt(faceSize);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(UIUtils.fromHtml(item.getFormatValue(getContext())));
                } else {
                    tv = createLeftItem(getContext(), item);
                    mLeftContainer.addView(tv);
                }
                if (faceSize == 0) {
                    tv.setTextColor(mFirstItemColor);
                    tv.setBackgroundColor(mFirstItemBackgroundColor);
                } else {
                    if (item.isMarked != 0) {
                        tv.setTextColor(mHighlightTextColor);
                        tv.setBackgroundColor(mHighlightBackgroundColor);
                    } else {
                        tv.setTextColor(mFirstColItemColor);
                        tv.setBackgroundColor(mFirstColItemBackgroundColor);
                    }
                }
                faceSize++;
            }
            // Surplus labels from an earlier, longer list are hidden with GONE rather than
            // removed, so they can be reused later.
            count = mLeftContainer.getChildCount();
            if (faceSize < count) {
                for (int i = faceSize; i < count; i++) {
                    mLeftContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("设置左侧首列内容异常：" + e.toString());
        }
    }

    /**
     * Row mode: rows are reused or created in order and surplus rows are hidden. Errors are
     * logged, and rows processed before an error keep their new content.
     */
    private void updateRightContainer(List<List<ItemData>> rightData) {
        try {
            int faceSize = 0;
            int count = mRightContainer.getChildCount();
            for (List<ItemData> item : rightData) {
                LinearLayout rightItemLayout;
                if (faceSize < count) {
                    rightItemLayout = (LinearLayout) mRightContainer.getChildAt(faceSize);
                    rightItemLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams rowLp =
                            (LinearLayout.LayoutParams) rightItemLayout.getLayoutParams();
                    // A reused row is resized to its new cell count. For example, 4 cells at 360px
                    // give a width of 1440px.
                    rowLp.width = getItemWidth() * item.size();
                    rightItemLayout.setLayoutParams(rowLp);
                    // Reused rows are refreshed in place, and first-row coloring is reapplied
                    // here.
                    updateRightRowLayout(rightItemLayout, item, 0);
                } else {
                    rightItemLayout = createRightItemLayout(getContext(), item, 0, faceSize);
                    mRightContainer.addView(rightItemLayout);
                }
                faceSize++;
            }
            count = mRightContainer.getChildCount();
            if (faceSize < count) {
                for (int i = faceSize; i < count; i++) {
                    mRightContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("设置右侧列内容异常：" + e.toString());
        }
    }

    /**
     * orientation is 0 (HORIZONTAL) for row mode and 1 (VERTICAL) for column mode. The header test
     * checks the row's index in the container in row mode, and the cell index within the column in
     * column mode. Highlight colors take precedence over header colors.
     */
    private void updateRightRowLayout(LinearLayout parent, List<ItemData> item, int orientation) {
        int faceSize;
        int childrenCount;
        faceSize = 0;
        childrenCount = parent.getChildCount();
        TextView textView;
        for (ItemData cell : item) {
            if (faceSize < childrenCount) {
                textView = (TextView) parent.getChildAt(faceSize);
                textView.setVisibility(View.VISIBLE);
                String value = cell.getFormatValue(getContext());
                textView.setText(TextUtils.isEmpty(value) ? "--" : UIUtils.fromHtml(value));
            } else {
                textView = createRightItem(getContext(), cell, orientation);
                parent.addView(textView);
            }
            // Reused cells get highlight, first-row or normal colors, as at creation.
            if (cell.isMarked != 0) {
                textView.setTextColor(mHighlightTextColor);
                textView.setBackgroundColor(mHighlightBackgroundColor);
            } else if (orientation == LinearLayout.HORIZONTAL
                    ? mRightContainer.indexOfChild(parent) == 0 : faceSize == 0) {
                textView.setTextColor(mFirstRowItemColor);
                textView.setBackgroundColor(mFirstRowItemBackgroundColor);
            } else {
                textView.setTextColor(mItemColor);
                textView.setBackgroundColor(mItemBackgroundColor);
            }
            faceSize++;
        }
        // Cells beyond the new item count are hidden, so a shorter row keeps its width but shows
        // fewer cells.
        childrenCount = parent.getChildCount();
        if (faceSize < childrenCount) {
            for (int j = faceSize; j < childrenCount; j++) {
                parent.getChildAt(j).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Column mode: each column is reused or created at index faceSize, and surplus columns are
     * hidden. Exceptions are printed rather than logged.
     */
    private void updateRightContainerVertical(List<List<ItemData>> rightData) {
        try {
            mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
            mode = 1;
            int faceSize = 0;
            int count = mRightContainer.getChildCount();
            for (List<ItemData> item : rightData) {
                LinearLayout rightItemLayout;
                if (faceSize < count) {
                    rightItemLayout = (LinearLayout) mRightContainer.getChildAt(faceSize);
                    rightItemLayout.setVisibility(View.VISIBLE);
                    updateRightRowLayout(rightItemLayout, item, 1);
                } else {
                    rightItemLayout = createRightItemLayout(getContext(), item, 1, faceSize);
                    mRightContainer.addView(rightItemLayout);
                }
                faceSize++;
            }
            count = mRightContainer.getChildCount();
            if (faceSize < count) {
                for (int i = faceSize; i < count; i++) {
                    mRightContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label cells are one cell wide with wrapping height, and their text is aligned to the start.
     * The 1dp top margin leaves a gap between labels.
     */
    private TextView createLeftItem(Context context, ItemData item) {
        TextView textView = createTextView(context, item.getFormatValue(getContext()));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = BUtils.dp2px(1);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Row mode builds a horizontal layout whose width is cells times cell width and whose height
     * is 50dp. Column mode builds a vertical layout one cell wide that fills the height. faceSize
     * is the row's index and faceChildSize is the cell's index, and each picks header cells in its
     * own mode.
     */
    private LinearLayout createRightItemLayout(Context context, List<ItemData> item,
                                               int orientation, int faceSize) {
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(orientation);
        LinearLayout.LayoutParams layout_param;
        if (orientation == LinearLayout.HORIZONTAL) {
            layout_param = new LinearLayout.LayoutParams(
                    getItemWidth() * item.size(), getItemMinHeight());
            layout_param.topMargin = BUtils.dp2px(1);
        } else {
            layout_param = new LinearLayout.LayoutParams(getItemWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        itemLayout.setLayoutParams(layout_param);
        int faceChildSize = 0;
        for (ItemData cell : item) {
            TextView tv = createRightItem(context, cell, orientation);
            if (orientation == LinearLayout.VERTICAL) {
                if (faceChildSize == 0) {
                    tv.setBackgroundColor(mFirstRowItemBackgroundColor);
                    tv.setTextColor(mFirstRowItemColor);
                }
            } else {
                if (faceSize == 0) {
                    tv.setBackgroundColor(mFirstRowItemBackgroundColor);
                    tv.setTextColor(mFirstRowItemColor);
                }
            }
            // Applied after the header colors, so a marked header cell shows the highlight colors.
            if (cell.isMarked != 0) {
                tv.setBackgroundColor(mHighlightBackgroundColor);
                tv.setTextColor(mHighlightTextColor);
            }
            itemLayout.addView(tv);
            faceChildSize++;
        }
        return itemLayout;
    }

    /**
     * Values are aligned to the end. In row mode a 1dp left margin separates adjacent cells, and
     * both modes use a 1dp top margin.
     */
    private TextView createRightItem(Context context, ItemData item, int orientation) {
        TextView textView = createTextView(context, item.getFormatValue(getContext()));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        if (orientation == LinearLayout.HORIZONTAL) {
            lp.topMargin = BUtils.dp2px(1);
            lp.leftMargin = BUtils.dp2px(1);
        } else {
            lp.topMargin = BUtils.dp2px(1);
        }
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Empty data shows "--"; other data is parsed as HTML so the colored rate markup renders. The
     * text size of 13 is in sp, the TextView default unit.
     */
    private TextView createTextView(Context context, String data) {
        TextView textView = new TextView(context);
        textView.setText(TextUtils.isEmpty(data) ? "--" : UIUtils.fromHtml(data));
        textView.setTextSize(13);
        textView.setTextColor(mItemColor);
        textView.setBackgroundColor(mItemBackgroundColor);
        textView.setPadding(BUtils.dp2px(5), 0, BUtils.dp2px(5), 0);
        textView.setMinHeight(getItemMinHeight());
        return textView;
    }

    /**
     * Fixed 50dp height, used as every cell's minimum height and as the height resize() sets.
     */
    private int getItemMinHeight() {
        return BUtils.dp2px(50);
    }

    /**
     * One third of the measured width; before measurement it uses the screen width, e.g. 1080px
     * gives 360px per cell.
     */
    private int getItemWidth() {
        int width = getMeasuredWidth();
        if (width == 0) {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return width / 3;
    }

    public void setScrollEnabled(boolean scroll) {
        this.scroll = scroll;
    }

    /**
     * When scrolling is disabled, returning true consumes the event without passing it to
     * ScrollView, so no scroll happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scroll) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * One cell value with an optional percentage rate and a highlight flag; instances come only
     * from the create factories.
     */
    public static final class ItemData {
        final String valueRate;
        /**
         * Nonzero means the cell is drawn with the highlight colors.
         */
        final int isMarked;

        public final String value;

        private ItemData(String value, String rate, int isMarked) {
            this.isMarked = isMarked;
            // An empty rate or the literal text "null" becomes "", so getFormatValueRate returns
            // "" for it.
            this.valueRate = TextUtils.isEmpty(rate) || "null".equals(rate) ? "" : rate;
            this.value = value;
        }

        /**
         * Builds HTML: the value (or "--"), two non-breaking spaces, then the rate inside a font
         * tag. The tag's color comes from BUtils.getColor, given the rate as a double and the
         * up_color attribute. With an empty rate the font tag is empty.
         */
        String getFormatValue(Context context) {
            String value = this.value;
            if (TextUtils.isEmpty(value)) {
                value = "--";
            }
            int color = BUtils.getColor(context, NumberUtils.toDouble(this.valueRate), R.attr.up_color);
            return value + "&nbsp;&nbsp;" +
                    "<font color='" + UIUtils.toStringColor(color) + "'>" +
                    getFormatValueRate() + "</font>";
        }

        /**
         * Uses NumberUtils.format with arguments 2 and true, then appends a percent sign.
         */
        private String getFormatValueRate() {
            if (!TextUtils.isEmpty(valueRate) && !"null".equals(valueRate)) {
                return NumberUtils.format(valueRate, 2, true) + "%";
            }
            return "";
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ItemData) {
                ItemData item = (ItemData) obj;
                String itemValue = item.value;
                // Equality compares only value, ignoring rate and mark. An item whose value is
                // empty never equals anything, even itself.
                return !TextUtils.isEmpty(itemValue) && itemValue.equals(this.value);
            }
            // Non-ItemData objects fall back to Object identity, which is always false here.
            return super.equals(obj);
        }

        public static ItemData create(String value, String rate, int isMarked) {
            return new ItemData(value, rate, isMarked);
        }

        /**
         * Convenience factory for a cell without a rate, so no percentage is shown.
         */
        public static ItemData create(String value, int isMarked) {
            return new ItemData(value, "", isMarked);
        }
    }
}
