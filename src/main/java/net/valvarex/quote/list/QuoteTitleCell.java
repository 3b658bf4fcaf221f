/*
 * A header cell for a quote list column: it inflates a layout with a title text and a sort icon,
 * and cycles a sort state when clicked. createCellView finds the views, attaches mClickListener,
 * calls onCreate, and then calls addListener. When sortType is not -1, addListener replaces the
 * click handler on the text and icon with one that advances sortCount and reports the new state
 * through onSort. sortCount is shared state: clicks advance it, while setSortCount, setSortUpDown
 * and setSortNone set it directly. Icon resources come from mSortImageReceiver if it is set,
 * otherwise from the built-in mipmaps. Listeners and the receiver must be set before
 * createCellView for them to apply at creation.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * TODO: 标题
 *
 */

public class QuoteTitleCell implements ViewCell{
    // 标题
    public final String mTitle;
    // 位置
    public final int index;
    // 排序类型
    public final int sortType;
    // 图标
    public ImageView mSortView;
    // TextView
    public TextView mTitleView;
    // layout
    public LinearLayout mTitleLayout;
    // 整个View
    public View mView;
    // 监听
    public OnTitleSortListener mListener;
    // 点击事件
    public View.OnClickListener mClickListener;
    // 排序图标提供者
    public OnSortImageReceiver mSortImageReceiver;

    /**
     * Supplies drawable resource ids for the none, up and down icons; when set, it replaces the
     * built-in mipmaps in all three state lookups.
     */
    public interface OnSortImageReceiver {
        int getSortNone();
        int getSortUp();
        int getSortDown();
    }

    /**
     * TODO: 排序
     */
    public interface OnTitleSortListener{
        int SORT_NONE = -1;
        /**
         * SORT_FLAG is one of SORT_NONE "N", SORT_UP "A" or SORT_DOWN "D"; sortType is the value
         * the cell was built with.
         */
        void onSort(QuoteTitleCell titleCell, String SORT_FLAG, int sortType);
        /**
         * Called after the views are found and the title is set, but before addListener, so any
         * click handler it sets on the text or icon is overwritten.
         */
        void onCreate(QuoteTitleCell titleCell, TextView titleView, ImageView imageView, String mTitle);
    }

    // 仅表示排序:无{默认}
    public static final String SORT_NONE = "N";
    // 升序
    public static final String SORT_UP = "A";
    // 降序
    public static final String SORT_DOWN = "D";

    // 点击次数
    public int sortCount = 0;
    /**
     * sortCount values: 0 is no sort, 1 is descending, 2 is ascending; a click moves 1 then 2 in
     * that order.
     */
    public static final int SORT_COUNT_NONE = 0;
    public static final int SORT_COUNT_DESC = 1;
    public static final int SORT_COUNT_ASC = 2;

    // 是否仅支持升序、降序 true:只支持降序、升序循环；false：降序，升序，无排序依次循环
    public boolean isOnlyUpDown = true;

    /**
     * An empty title with index -1 and sortType -1 gives a cell that never sorts and hides its
     * icon.
     */
    public QuoteTitleCell(){
        this("", -1, -1);
    }

    public QuoteTitleCell(String mTitle, int index, int sortType) {
        this.mTitle = mTitle;
        this.index = index;
        this.sortType = sortType;
    }

    /**
     * Runs from createCellView after inflation, so the views exist; sortType -1 hides the icon and
     * keeps mClickListener on the icon and text.
     */
    private void addListener(Context context) {
        if(sortType != -1){
            AvoidDoubleClickListener clickListener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    // 响应排序
                    sortCount ++;
                    // Worked cycle with isOnlyUpDown true, starting at 0: clicks give 1, 2, then 3
                    // wraps to 1, so after the first click the state alternates between descending
                    // and ascending. With false the sequence is 1, 2, 0, which brings back the
                    // no-sort state.
                    if(isOnlyUpDown){
                        if(sortCount > SORT_COUNT_ASC)   // 继续循环
                            sortCount = SORT_COUNT_DESC;
                    }else{
                        if(sortCount > SORT_COUNT_ASC)   // 继续循环
                            sortCount = SORT_COUNT_NONE;
                    }
                    switch (sortCount){
                        case SORT_COUNT_DESC:   // 1 降序
                            mSortView.setImageResource(getSortDownImage());
                            // Without a listener the icon and sortCount still change; only the
                            // notification is skipped.
                            if(mListener == null) return;
                            mListener.onSort(QuoteTitleCell.this, SORT_DOWN, sortType);
                            break;
                        case SORT_COUNT_ASC:   // 2 升序
                            mSortView.setImageResource(getSortUpImage());
                            if(mListener == null) return;
                            mListener.onSort(QuoteTitleCell.this, SORT_UP, sortType);
                            break;
                        default:    // 0 None 无排序
                            mSortView.setImageResource(getSortNoneImage());
                            if(mListener == null) return;
                            mListener.onSort(QuoteTitleCell.this, SORT_NONE, sortType);
                            break;
                    }
                }
            };
            // The icon is shown only for sortable columns; the else branch hides it.
            if(mSortView != null){
                mSortView.setVisibility(View.VISIBLE);
                mSortView.setOnClickListener(clickListener);
            }
            if(mTitleView != null)
                mTitleView.setOnClickListener(clickListener);
        }else{
            if(mSortView != null){
                mSortView.setVisibility(View.GONE);
                mSortView.setOnClickListener(mClickListener);
            }
            if(mTitleView != null)
                mTitleView.setOnClickListener(mClickListener);
        }
    }

    /**
     * 获取降序排序图标
     */
    private int getSortDownImage(){
        if(mSortImageReceiver != null){
            return mSortImageReceiver.getSortDown();
        }
        // Built-in icon used when no receiver is set; the two lookups below follow the same rule.
        return R.mipmap.sort_down;
    }

    private int getSortNoneImage(){
        if(mSortImageReceiver != null){
            return mSortImageReceiver.getSortNone();
        }
        return R.mipmap.sort_none;
    }

    private int getSortUpImage(){
        if(mSortImageReceiver != null){
            return mSortImageReceiver.getSortUp();
        }
        return R.mipmap.sort_up;
    }

    // 设置Title Text字体大小
    public void setTextSize(float size){
        if(mTitleView != null){
            mTitleView.setTextSize(size);
        }
    }
    // 设置Title 字体颜色
    public void setTextColor(int color){
        if(mTitleView != null){
            mTitleView.setTextColor(color);
        }
    }

    public void setTitle(String title){
        if(mTitleView != null){
            // A null or empty title is ignored, so the previous text stays.
            if(!TextUtils.isEmpty(title)) mTitleView.setText(title);
        }
    }

    public void setTitleLayoutGravity(int gravity){
        if(mTitleLayout != null)
        mTitleLayout.setGravity(gravity);
    }

    public void setTitleLayoutPadding(int l, int t, int r, int b){
        if(mTitleLayout != null){
            // Passing -1 for any side keeps that side's current padding. Example: (10, -1, 10, -1)
            // changes only the horizontal padding.
            if(l == -1) l = mTitleLayout.getPaddingStart();
            if(t == -1) t = mTitleLayout.getPaddingTop();
            if(r == -1) r = mTitleLayout.getPaddingEnd();
            if(b == -1) b = mTitleLayout.getPaddingBottom();
            mTitleLayout.setPadding(l, t, r, b);
        }
    }

    // 设置标题Drawable
    public void setDrawable(Drawable drawable, int gravity){
        if(mTitleView != null){
            // Each call clears the other three compound drawables. Gravity.LEFT, RIGHT and any
            // other value fall to the default case, which places the drawable at the end.
            switch (gravity){
                case Gravity.BOTTOM:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                case Gravity.END:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
                case Gravity.START:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case Gravity.TOP:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                default:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
            }
        }

    }

    @Override
    public void createCellView(Context context) {
        // The layout is inflated with a null parent, so layout parameters on the XML root are not
        // applied until the view is added somewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.dz_item_stock_quote_title, null);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.quote_item_title_layout_id);
        mTitleView = (TextView) view.findViewById(R.id.title_id);
        mSortView = (ImageView) view.findViewById(R.id.sort_id);
        mTitleView.setText(mTitle);
        this.mView = view;
        // 点击设置

        mTitleLayout.setOnClickListener(mClickListener);
        mTitleView.setOnClickListener(mClickListener);
        mSortView.setOnClickListener(mClickListener);

        // mTitle here is the constructor value, not any text set later through setTitle.
        if(mListener != null) mListener.onCreate(QuoteTitleCell.this, mTitleView, mSortView, mTitle);
        // 添加点击排序事件
        addListener(context);
    }

    @Override
    public View getCellView() {
        return mView;
    }

    public int getIndex() {
        return index;
    }

    public int getSortType() {
        return sortType;
    }

    public String getTitle() {
        if(mTitleView != null){
            // Returns the shown text, which setTitle may have changed, rather than mTitle; it is
            // null before createCellView.
            return mTitleView.getText().toString();
        }
        return null;
    }

    public void setOnTitleSortListener(OnTitleSortListener titleSortListener){
        this.mListener = titleSortListener;
    }

    public View getView() {
        return mView;
    }

    /**
     * After creation this overwrites the sort handler that addListener put on the text and icon,
     * so on a sortable column later clicks no longer cycle the sort.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.mClickListener = listener;
        if(mTitleLayout != null){
            mTitleLayout.setOnClickListener(mClickListener);
        }
        if(mTitleView != null){
            mTitleView.setOnClickListener(mClickListener);
        }
        if(mSortView != null){
            mSortView.setOnClickListener(mClickListener);
        }
    }

    public void setOnSortImageReceiver(OnSortImageReceiver mSortImageReceiver){
        this.mSortImageReceiver = mSortImageReceiver;
    }

    public void setOnlyUpDown(boolean isOnlyUpDown){
        this.isOnlyUpDown = isOnlyUpDown;
    }

    public void setSortUpDown(int count){
        if(mSortView != null) {
            // A count of 0 selects ascending (2); any other value selects descending (1). Nothing
            // changes if the view is not created yet, and onSort is not called.
            sortCount = count == 0 ? SORT_COUNT_ASC : SORT_COUNT_DESC;
            mSortView.setImageResource(count == 0 ? getSortUpImage() : getSortDownImage());
        }
    }

    public void setSortDrawable(Drawable drawable, int w, int h){
        if(mSortView != null) {
            mSortView.setImageDrawable(drawable);
            mSortView.setVisibility(View.VISIBLE);
            // The size is applied only when both values are positive; otherwise the icon keeps its
            // current size.
            if(w > 0 && h > 0)
                UIUtils.setViewWidthHeight(mSortView, w, h);
        }
    }

    public void setSortNone(boolean isClear){
        // With isClear false only the icon is reset, so the next click continues from the old
        // sortCount. For example, from 1 it goes to 2, ascending.
        if(sortType != -1) {
            if(isClear) sortCount = SORT_COUNT_NONE;
            if(mSortView != null)
                mSortView.setImageResource(getSortNoneImage());
        }
    }

    /**
     * TODO:设置点击次数
     * @param count
     */
    public void setSortCount(int count){
        // Values outside 0 to 2 become 0. Example: setSortCount(5) stores 0 and shows the no-sort
        // icon.
        if(count > SORT_COUNT_ASC || count < SORT_COUNT_NONE){
            count = SORT_COUNT_NONE;
        }
        sortCount =count;
        if(mSortView != null){
            switch (count){
                case SORT_COUNT_DESC:// 1 降序
                    mSortView.setImageResource(getSortDownImage());
                    break;
                case SORT_COUNT_ASC:// 2 升序
                    mSortView.setImageResource(getSortUpImage());
                    break;
                default:
                    mSortView.setImageResource(getSortNoneImage());
                    break;
            }

        }
    }

    /**
     * A title cell takes no row data, so this does nothing.
     */
    @Override
    public void handlerCell(List<? extends DataCell> dataCells) {

    }
}
