/*
 * Same contract as AbsSimpleRightAdapter, but each column cell is inflated from a separate layout
 * file. Its helper only inflates the view and has no fill method, so subclasses must find and fill
 * the cell's child views themselves in handleConvertItemView. Ids are reported stable, and the
 * default text colour falls back to the list title attribute when the inherited value is 0.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvivio.R;

public abstract class AbsSimpleRightLayoutAdapter<T>
        extends RightAdapter<T> {
    private final SimpleRightAdapterHelper mHelper = new SimpleRightAdapterHelper();

    public AbsSimpleRightLayoutAdapter(Context context, IConvert<T> convert) {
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
            // The root is null, so attachToRoot false changes nothing and the caller attaches the
            // view.
            return inflater.inflate(R.layout.item_stock_quote_right_content_layout, null, false);
        }
    }
}
