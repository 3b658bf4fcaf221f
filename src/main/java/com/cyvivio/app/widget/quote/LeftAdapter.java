/*
 * An adapter for the fixed first column of a quote table, built on ContentAdapter. The constructor
 * takes the column width and row height from the converter. createConvertView inflates a row
 * through the subclass, sizes it as a list row, and stores it in a LeftViewHold that it sets as
 * the view's tag. handleConvertView then passes that holder to the subclass for filling.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * The left (first, fixed) column of a quote table: one view per row, filled by
 * {@link #handleConvertItemView}.
 */
public abstract class LeftAdapter<T> extends ContentAdapter<T> {

    protected IConvert<T> mIConvert;

    public LeftAdapter(Context context, IConvert<T> convert) {
        super(context);
        mIConvert = convert;
        // With a null converter, no item size is set here.
        if (convert != null) {
            setItemSize(convert.getFirstColumnWidth(), convert.getItemHeight());
        }
    }

    protected abstract View createConvertItemView(LayoutInflater inflater);

    /**
     * @return whether the row was handled
     */
    protected abstract boolean handleConvertItemView(LeftViewHold holder, T t);

    @Override
    protected ViewHold createViewHold() {
        return new LeftViewHold();
    }

    @Override
    protected View createConvertView(ViewHold holder, T t) {
        View itemView = createConvertItemView(LayoutInflater.from(mContext));
        if (itemView == null) {
            return null;
        }
        // A row height of 0 means wrap content. Otherwise each row gets the full width and the
        // fixed height.
        int height = getItemHeight();
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
        ((LeftViewHold) holder).itemView = itemView;
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    protected void handleConvertView(ViewHold holder, T t) {
        handleConvertItemView((LeftViewHold) holder, t);
    }

    public static class LeftViewHold extends ViewHold {
        /** 行视图 */
        public View itemView;
    }
}
