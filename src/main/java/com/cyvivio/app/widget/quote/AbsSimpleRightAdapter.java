/*
 * Base for right-hand quote columns in which each column cell is inflated from a plain text
 * layout. Subclasses fill each cell in handleConvertItemView, given the column index and title.
 * They can call the helper's handleItemView to set the cell text. Like the left adapter, the
 * default text colour falls back to the list title attribute when the inherited value is 0.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;

public abstract class AbsSimpleRightAdapter<T>
        extends RightAdapter<T> {
    private SimpleRightAdapterHelper mHelper = new SimpleRightAdapterHelper();

    public AbsSimpleRightAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    protected abstract boolean handleConvertItemView(View baseView, int columnIndex, T t, String columnTitle);

    @Override
    protected View createConvertItemView(LayoutInflater inflater) {
        return mHelper.getView(inflater);
    }

    @Override
    public int getDefaultItemColorAttr() {
        int res = super.getDefaultItemColorAttr();
        if (res == 0) {
            return R.attr.quote_list_item_title;
        }
        return res;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public final SimpleRightAdapterHelper getHelper() {
        return mHelper;
    }

    public static class SimpleRightAdapterHelper {
        public View getView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.item_stock_quote_right_content, null);
        }
        /**
         * Sets only the cell's title text and returns false in every case.
         */
        public boolean handleItemView(View baseView, String itemTitle) {
            ((TextView) baseView.findViewById(R.id.title_id)).setText(itemTitle);
            return false;
        }
    }
}
