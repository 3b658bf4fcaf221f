/*
 * Turns a string-array resource of column titles into display titles and, where an entry has a
 * "[index,sortType]" part, two int arrays that parallel the titles. getTitleIndex and
 * needTitleSort answer from those arrays and defer to the superclass only when the position is
 * outside them. createTitles runs parseTitles, so the arrays are filled only after titles are
 * created. It also tracks the horizontal-scroll state between start and stop callbacks, fixes row
 * height at 60dp, and works out the visible row range from two scroll offsets.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Context;
import android.view.View;

import com.cyvivio.app.widget.quote.StockQuoteFragment;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

public abstract class AbsBaseStockQuoteFragment<G> extends StockQuoteFragment<G> implements TitleCell.OnTitleSortListener, StockQuoteFragment.OnRequestListener {

    //是否处于左右滑动的状态
    private boolean isLeftRightScrolling = false;

    @Override
    protected void initChildData() {
    }

    @Override
    protected List<String> createTitles() {
        return parseTitles();
    }

    // ================= 标题列排序类型解析 start ======================
    protected int[] indexes;
    /**
     * indexes and sortTypes have one slot per resource entry, in the same order as the parsed
     * titles. A slot holds -1 when its entry had no usable bracket part.
     */
    protected int[] sortTypes;


    @Override
    protected int getTitleIndex(String title, int position) {
        // A position inside the array returns the stored value as is, including -1 for an unparsed
        // entry. Only an out-of-range position falls through to the superclass.
        if ((indexes != null) && (indexes.length > position) && (position >= 0)) {
            return indexes[position];
        } else {
            return super.getTitleIndex(title, position);
        }
    }

    @Override
    protected int needTitleSort(String title, int position) {
        // Uses the same bounds rule as getTitleIndex, but reads the sort type instead of the
        // column index.
        if ((sortTypes != null) && (sortTypes.length > position) && (position >= 0)) {
            return sortTypes[position];
        } else {
            return super.needTitleSort(title, position);
        }
    }

    /**
     * 解析传进来的标题栏的字符串，value可以是如下格式，分割逗号部分为排序类型，分割逗号之前部分为索引值
     * 8[0,1]涨跌
     * 8[1,0]总股本
     */
    private List<String> parseTitles() {


        //"8[0,1]涨跌"  value可以是如下格式，分割逗号部分为排序类型，分割逗号之前部分为索引值
        int titleRes = getTitleStringArrayId();
        // mActivity must already be set, because the resource is read through it.
        String[] stringArray = mActivity.getResources().getStringArray(titleRes);
        int size = stringArray.length;
        List<String> titles = new ArrayList<>(size);

        // The arrays are reallocated on every parse, so the values from an earlier title set are
        // discarded.
        indexes = new int[size];
        sortTypes = new int[size];
        //循环处理。
        String title;
        String sort;
        String index;
        int left;
        int comma;
        int right;
        for (int i = 0; i < size; i++) {
            title = stringArray[i];
            left = title.indexOf('[');
            right = title.indexOf(']');
            comma = title.indexOf(',');
            // The '[' , ',' and ']' found are the first of each in the string, and the comma must
            // lie between the brackets. For "8[0,1]涨跌", left=1, comma=3 and right=5, so index is
            // "0", sort is "1" and the title is "涨跌"; the leading "8" is dropped.
            if ((left != -1) && (right != -1) && (comma != -1) && (comma > left) && (comma < right)) {
                try {
                    index = title.substring(left + 1, comma);
                    sort = title.substring(comma + 1, right);
                    titles.add(title.substring(right + 1));


                    indexes[i] = NumberUtils.toInt(index.trim());
                    sortTypes[i] = NumberUtils.toInt(sort.trim());
                } catch (Exception e) {
                    //如果出错了，
                    titles.add(title);

                    // On failure the raw string, brackets included, becomes the title and both
                    // slots are marked -1.
                    indexes[i] = -1;
                    sortTypes[i] = -1;
                }
            } else {
                // An entry with no bracket part keeps its full text as the title.
                titles.add(title);

                indexes[i] = -1;
                sortTypes[i] = -1;
            }
        }

        return titles;
    }


    @Override
    protected void afterCreatingTitleCell(TitleCell titleCell, int index, int count) {
        //设置标题去掉上下箭头
        titleCell.setOnlyUpDown(true);
    }


    protected abstract int getTitleStringArrayId();


    public final String[] getTitleStringArray() {
        int stringArrayId = getTitleStringArrayId();
        Context context = getContext();
        return UIUtils.getStringArray(context.getResources(), stringArrayId);
    }

    @Override
    public void handleConvertItemView(View itemView, int position, G data, String tag, boolean isScrolling) {
        //什么都不做。让子类去做实现即可。
    }


    @Override
    public int getItemHeight() {
        // This fixed 60dp height is the row height used by calculateListQuoteFragmentTop and by
        // subclasses to count how many rows fit on screen.
        return BUtils.dp2px(60);
    }






    /**
     * Returns {offset, firstVisibleItem, endRow}. When scrollY is below mListViewScrollY, the gap
     * is added to the reserved 65dp, which shrinks the usable height. For example, with itemHeight
     * 180, scrollY 500 and mListViewScrollY 100, the offset is 400 and the first visible row is 2.
     */
    public final int[] calculateListQuoteFragmentTop(int scrollY, int mListViewScrollY) {
        boolean visible = scrollY >= mListViewScrollY;
        int itemHeight = getItemHeight();
        int baseHeight = UIUtils.dp2px(getContext(), 65.0F);
        int dist;
        if (!visible) {
            dist = (mListViewScrollY - scrollY);
            baseHeight += dist;
        }

        int height = BUtils.getHeight() - baseHeight;

        int visibleCount = height / itemHeight;
        int firstVisibleItem = 0;
        if (scrollY >= mListViewScrollY) {
            firstVisibleItem = (scrollY - mListViewScrollY) / itemHeight;
        }

        // The +1 counts a partly visible last row. The end is capped at getLineCount(), so it
        // never passes the loaded rows.
        return new int[]{scrollY - mListViewScrollY, firstVisibleItem, Math.min(visibleCount + firstVisibleItem + 1, getLineCount())};
    }


    //实现停止滚动的一些回调
    @Override
    public void startLeftRightScroll(int type) {
        super.startLeftRightScroll(type);
        // The flag is set after the superclass call. Subclasses read it through
        // isLeftRightScrolling to ignore updates during a horizontal scroll.
        isLeftRightScrolling = true;
    }

    @Override
    public void stopLeftRightScroll(int type) {
        super.stopLeftRightScroll(type);
        isLeftRightScrolling = false;
    }

    public final boolean isLeftRightScrolling() {
        return isLeftRightScrolling;
    }

}
