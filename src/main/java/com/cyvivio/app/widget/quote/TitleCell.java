/*
 * A sortable column header that inflates a title and a sort icon; when its sortType is not
 * SORT_NONE, a click on either one steps a sort state and reports it. Clicks go through
 * AvoidDoubleClickListener, advance sortCount, swap the icon and call the listener with "N" and
 * -1, or with "D" or "A" and sortType. isOnlyUpDown is read at click time, so setOnlyUpDown
 * changes the cycle for later clicks. setSortCount sets the state and icon without notifying
 * anyone.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

public class TitleCell {

    public static final int SORT_COUNT_NONE = 0;
    public static final int SORT_COUNT_DESC = 1;
    public static final int SORT_COUNT_ASC = 2;

    private Context mContext;
    private TextView mTitleView;
    private ImageView mSortView;
    private View mView;

    private int index;
    private boolean isShow = true;
    /**
     * Current sort state, from 0 to 2; each click adds one and wraps once it goes past
     * SORT_COUNT_ASC.
     */
    private int sortCount = SORT_COUNT_NONE;
    private int sortType;
    private OnTitleSortListener mListener;
    private boolean isOnlyUpDown = true;

    /**
     * sortType is handed back to the listener as ledType. Click handling is wired only here, so
     * whether the cell sorts is fixed for its life.
     */
    TitleCell(Context context, String title, int index, int sortType) {
        mContext = context;
        this.index = index;
        this.sortType = sortType;
        inflate(title);
    }

    private void inflate(String title) {
        // Inflated with no parent, so layout attributes on the XML root do not become layout
        // params here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stock_quote_title, null);
        TextView title_id = (TextView) view.findViewById(R.id.title_id);
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            title_id.setText(title);
        }
        mView = view;
        mTitleView = title_id;
        mSortView = (ImageView) view.findViewById(R.id.sort_id);

        addListener();
    }

    private void addListener() {
        if (sortType != OnTitleSortListener.SORT_NONE) {
            AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View view) {
                    sortCount++;

                    // In up/down-only mode the states run 0, 1, 2, 1, 2 and never return to none.
                    // Otherwise they run 0, 1, 2, 0, and the none state reports "N" with -1.
                    if (isOnlyUpDown) {//只有向上和向下的排序
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_DESC;
                        }
                    } else {
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_NONE;
                        }
                    }

                    switch (sortCount) {
                        case SORT_COUNT_NONE:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_none));

                            if (mListener != null){
                                mListener.onSort(TitleCell.this, "N", -1);
                            }
                            break;
                        case SORT_COUNT_DESC:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_up));

                            if (mListener != null){
                                mListener.onSort(TitleCell.this, "D", sortType);
                            }
                            break;
                        case SORT_COUNT_ASC:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_down));

                            if (mListener != null){
                                mListener.onSort(TitleCell.this, "A", sortType);
                            }
                            break;
                    }
                }
            };
            mSortView.setVisibility(View.VISIBLE);
            mSortView.setOnClickListener(listener);
            mTitleView.setOnClickListener(listener);
        } else {
            // Unsortable cells hide the icon and clear both click listeners.
            mSortView.setVisibility(View.GONE);
            mSortView.setOnClickListener(null);
            mTitleView.setOnClickListener(null);
        }
    }

    public void autoFitTextSize() {//自适应title字体大小
        UIUtils.autoFitTextSize(mTitleView);
    }

    public void setTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public View getView() {
        return mView;
    }

    public void setOnTitleSortListener(OnTitleSortListener l) {
        mListener = l;
    }

    public interface OnTitleSortListener {
        int SORT_NONE = -1;
        void onSort(TitleCell titleView , String sort, int ledType);
    }

    public void setSortCount(int count) {
        // Out-of-range values are stored as 0. The switch below uses the raw count but falls to
        // default, so 5 stores 0 and shows sort_none. The listener is not called.
        sortCount = (count >=0 && count <=2 ) ? count : 0;
        if (mSortView != null) {
            switch (count) {
                case SORT_COUNT_DESC:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_down));
                    break;
                case SORT_COUNT_ASC:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_up));
                    break;
                case SORT_COUNT_NONE:
                default:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_none));
                    break;
            }
        }
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public void setTitle(String title) {
        // As in inflate, a null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    public int getIndex() {
        return index;
    }

    public int getSortType() {
        return sortType;
    }

    public void setOnlyUpDown(boolean onlyUpDown) {
        isOnlyUpDown = onlyUpDown;
    }
}
