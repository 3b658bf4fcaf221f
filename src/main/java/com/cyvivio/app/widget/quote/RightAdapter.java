/*
 * Base list adapter that builds each row as a horizontal strip of column views, one per title. It
 * fills them through a subclass hook, with IConvert as the fallback. Item size comes from the
 * IConvert when one is given, otherwise from defaults. createConvertView inflates the column views
 * and keeps them in a RightViewHold in title order. handleConvertView later walks the titles and
 * fills the view at the same index. getIndexByPosition maps a column to a field index through its
 * title and returns -1 without an IConvert.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cyvivio.R;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public abstract class RightAdapter<T> extends ContentAdapter<T> {
    private static final String TAG = "RightAdapter";
    /**
     * This may be null; title lookup then returns -1 and the fallback filler is skipped.
     */
    protected IConvert<T> mIConvert;

    public RightAdapter(Context context, IConvert<T> iConvert) {
        super(context);
        mIConvert = iConvert;
        setDefaultItemColorAttr(R.attr.quote_list_item_title);
        if (iConvert != null) {
            setItemSize(iConvert.getItemWidth(), iConvert.getItemHeight());
        } else {
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
        }
    }

    protected abstract View createConvertItemView(LayoutInflater inflater);

    protected abstract boolean handleConvertItemView(View itemView, int position, T t, String title);

    @Override
    protected ViewHold createViewHold() {
        return new RightViewHold();
    }


    @Override
    protected View createConvertView(ViewHold holder, T t) {
        int height = getItemHeight();
        int width = getItemWidth();
        LinearLayout layout = new LinearLayout(mContext);
        // A zero item height means no fixed height, so the row matches its parent; each column's
        // width and height follow the same zero rule.
        int layoutHeight = height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        layout.setOrientation(LinearLayout.HORIZONTAL);

        List<String> list = getTitleList();
        int size = list.size();
        RightViewHold rightViewHold = (RightViewHold) holder;
        for (int i = 0; i < size; i++) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = createConvertItemView(inflater);
            // Null item views are skipped, so itemViews can hold fewer entries than there are
            // titles.
            if (itemView != null) {
                //设置参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (width != 0) {
                    params.width = width;
                }
                if (height != 0) {
                    params.height = height;
                }
                itemView.setLayoutParams(params);
                layout.addView(itemView);
                rightViewHold.itemViews.add(itemView);
            }
        }

        // The holder travels with the row view as its tag.
        layout.setTag(holder);
        return layout;
    }

    @Override
    protected void handleConvertView(ViewHold holder, T t) {
        RightViewHold viewHold = (RightViewHold) holder;
        List<String> list = getTitleList();
        for (int i = 0, size = list.size(); i < size; i++) {
            try {
                View itemView = viewHold.itemViews.get(i);
                // A subclass returns true to claim the column; otherwise IConvert fills it, with
                // true as its last argument.
                boolean hasIntercept = handleConvertItemView(itemView, i, t, list.get(i));
                if (!hasIntercept) {
                    if (mIConvert != null) {
                        mIConvert.handleConvertItemView(itemView, i, t, list.get(i), true);
                    }
                }
            } catch (Exception e) {
                // An exception in one column, including an index past the end of itemViews, is
                // logged, and the remaining columns are still filled.
                LogUtils.DEBUG.d(TAG, "设值失败。", e);
            }
        }
        LogUtils.DEBUG.d(TAG, "handleConvertView() 更新数据");
    }

    public final int getIndexByTitle(String title) {
        if (mIConvert != null) {
            return mIConvert.getIndexByTitle(title);
        } else {
            return -1;
        }
    }

    /**
     * @param position
     * @return 缺省值：-1
     */
    protected int getIndexByPosition(int position) {
        // Lookup goes from position to title to index, so the index follows the title rather than
        // the column's place in the row.
        String title = findTitleBy(position);
        return getIndexByTitle(title);
    }

    static class RightViewHold extends ViewHold {
        /**
         * Column views are held in title order and read by position in handleConvertView.
         */
        List<View> itemViews = new ArrayList<>();
    }


}
