/*
 * Base for quote list fragments whose column titles come from a string-array resource.
 * createTitles parses each entry and fills title-keyed maps of column index and sort type. The
 * title lookups use these maps only after createTitles has run, and otherwise fall back to the
 * parent's defaults. Subclasses supply the array id and the request head tag. The class also
 * tracks horizontal scrolling and works out which rows are on screen for a given vertical scroll.
 */
package com.cyvivio.app.main.market.dh.ui;

import android.util.Pair;
import android.view.View;

import com.cyvivio.app.widget.quote.StockQuoteFragment;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 标题可配置的行情列表Fragment基类
 */
public abstract class DhBaseStockQuoteFragment<G> extends StockQuoteFragment<G> implements TitleCell.OnTitleSortListener
        ,StockQuoteFragment.OnRequestListener{

    /**
     * 是否左右滑动
     */
    private boolean isLeftRightScrolling = false;

    @Override
    protected List<String> createTitles() {
        return parseTitles();
    }

    /**
     * 标题排序列表
     */
    protected Map<String, Integer> sortTypes;
    /**
     * 标题索引列表
     */
    protected Map<String, Integer> indexes;

    /**
     * 根据标题获取position
     */
    @Override
    protected int getTitleIndex(String title, int defaultIndex) {
        // A title missing from the map yields null, and unboxing it throws; the catch then lets
        // the parent's default index apply.
        try {
            if(indexes != null) {
                return indexes.get(title);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTitleIndex(title, defaultIndex);
    }

    @Override
    protected boolean needFirstTitleSortHead() {
        return true;
    }

    @Override
    protected int needTitleSort(String title, int defaultType) {
        // Same fallback as getTitleIndex: an unset map or an unknown title returns the parent's
        // default sort type.
        try {
            if(sortTypes != null) {
                return sortTypes.get(title);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return super.needTitleSort(title, defaultType);
    }

    /**
     * 解析标题
     */
    private List<String> parseTitles() {
        int id = getTitleStringArrayId();
        String[] arrays = this.mActivity.getResources().getStringArray(id);
        int size = arrays.length;
        List<String> titles = new ArrayList<String>(size);
        // Both maps are rebuilt on every parse, so titles from an earlier parse are dropped.
        indexes = new HashMap<>();
        sortTypes = new HashMap<>();
        for(String str : arrays) {
            int sOpenIndex = str.indexOf('[');
            int sClosedIndex = str.indexOf(']');
            int sCommaIndex = str.indexOf(',');
            // An entry counts as configured only when the first '[' comes before the first ',',
            // which comes before the first ']'. Any other entry is used verbatim as a title.
            if(sOpenIndex == -1 || sClosedIndex == -1 || sCommaIndex == -1 || sCommaIndex <= sOpenIndex || sCommaIndex >= sClosedIndex){
                //未找到关键字，表示不使用协议，配置标题为默认值。
                titles.add(str);
            } else {
                try{
                    // For example, "[3,1]Change" gives the title "Change", index 3 and sort type
                    // 1; any text before '[' is dropped.
                    String index = str.substring(sOpenIndex + 1,sCommaIndex);
                    String sort = str.substring(sCommaIndex + 1,sClosedIndex);
                    String title = str.substring(sClosedIndex + 1);
                    titles.add(title);
                    indexes.put(title, NumberUtils.toInt(index.trim()));
                    sortTypes.put(title, NumberUtils.toInt(sort.trim()));
                }catch(Exception e){
                    //索引标记错误配置或字符串格式解析异常，尝试做一下容错，将整行填充作为标题
                    titles.add(str);
                }
            }
        }
        return titles;
    }

    @Override
    protected void initChildData() {

    }

    /**
     * 获取title string array id
     * @return   resource id
     */
    protected abstract int getTitleStringArrayId();

    /**
     * 获取请求数据Head
     * @return  请求头
     */
    protected abstract String getHeadTagString();

    @Override
    protected String getHeadTag() {
        return getHeadTagString();
    }

    @Override
    public void handleConvertItemView(View view, int position, G data, String head, boolean needUpdate) {

    }

    @Override
    protected void afterCreatingTitleCell(TitleCell view, int position, int index) {
        view.setOnlyUpDown(true);
    }

    /**
     * ListCell的高度
     */
    @Override
    public int getItemHeight() {
        return BUtils.dp2px(52);
    }

    @Override
    public void startLeftRightScroll(int scrollX) {
        super.startLeftRightScroll(scrollX);
        // The flag is set only after the parent has handled the scroll start, and cleared after it
        // handles the stop.
        this.isLeftRightScrolling = true;
    }

    @Override
    public void stopLeftRightScroll(int scrollX) {
        super.stopLeftRightScroll(scrollX);
        this.isLeftRightScrolling = false;
    }

    public final boolean isLeftRightScrolling() {
        return isLeftRightScrolling;
    }

    /**
     * 计算ListQuoteFragment Top 位置
     */
    public final int[] calculateListQuoteFragmentTop(int scrollY,int maxScrollY) {
        boolean isBigScrollY = scrollY >= maxScrollY;
        int height = getItemHeight();
        int navHeight = UIUtils.dp2px(getContext(),65);
        int baseScrollY = navHeight;
        // While scrollY is below maxScrollY, the part not yet scrolled is added to the 65dp offset
        // before counting the rows that fit on screen.
        if(!isBigScrollY) {
            baseScrollY = navHeight + maxScrollY - scrollY;
        }
        int count = (BUtils.getHeight() - baseScrollY) / height;
        int position = 0;
        // The first visible row moves only once scrollY passes maxScrollY.
        if(scrollY >= maxScrollY) {
            position = (scrollY - maxScrollY) / height;
        }
        // Returns the list offset, the first row and the end row. For example, 156px rows, a 195px
        // offset, a 1920px screen, maxScrollY 600 and scrollY 912 give count 11, position 2 and an
        // end of min(14, line count).
        return new int[]{(scrollY - maxScrollY), position,Math.min(position + count + 1,getLineCount())};
    }

    public Pair<Integer, Integer> getVisibleView() {
        return new Pair<>(firstVisiblePosition, this.visibleCount);
    }
}
