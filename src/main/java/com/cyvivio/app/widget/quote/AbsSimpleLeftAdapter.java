/*
 * Base for the fixed left column of a quote list, which shows a name, a secondary title and an
 * exchange mark icon. Each row view is inflated from one layout by a helper object, and the helper
 * is exposed through getHelper. Subclasses only implement handleConvertItemView and can use the
 * helper to fill the row. When no colour attribute is set, the default text colour falls back to
 * the list title attribute.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;

public abstract class AbsSimpleLeftAdapter<T>
        extends LeftAdapter<T> {
    private SimpleLeftAdapterHelper mHelper = new SimpleLeftAdapterHelper();

    public AbsSimpleLeftAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    public int getDefaultItemColorAttr() {
        // A result of 0 means no colour attribute was set, so the theme's list title attribute is
        // used instead.
        int res = super.getDefaultItemColorAttr();
        if (res == 0) {
            return R.attr.quote_list_item_title;
        }
        return res;
    }

    @Override
    protected View createConvertItemView(LayoutInflater inflater) {
        return mHelper.getView(inflater);
    }

    @Override
    protected abstract boolean handleConvertItemView(LeftViewHold holder, T t);

    public final SimpleLeftAdapterHelper getHelper() {
        return mHelper;
    }

    public static class SimpleLeftAdapterHelper {
        public View getView(LayoutInflater inflater) {
            // A null root means the layout's own root layout params are not applied at inflate
            // time.
            return inflater.inflate(R.layout.item_stock_quote_left_content, null);
        }
        /**
         * Fills an inflated left row. It shows the exchange icon only when BUtils returns a
         * nonzero resource and otherwise collapses it. The code view is hidden when the secondary
         * title is null or empty. The title is fitted to nameTextSize. The method returns true in
         * every case.
         */
        public boolean handleItemView(View baseView, String title, String secondTitle, String exchange, float nameTextSize) {
            TextView tvTitleId = (TextView) baseView.findViewById(R.id.title_id);
            TextView tvCodeId = (TextView) baseView.findViewById(R.id.code_id);
            ImageView ivMarkId = (ImageView) baseView.findViewById(R.id.mark_id);

            // 设置左侧上下布局，标题和代码
            tvTitleId.setText(title);
            tvCodeId.setText(secondTitle);
            UIUtils.autoFitTextSize(tvCodeId);

            int iconResId = BUtils.getMarkIcon(exchange);
            if (iconResId != 0) {
                ivMarkId.setImageResource(iconResId);
                ivMarkId.setVisibility(View.VISIBLE);
            } else {
                ivMarkId.setVisibility(View.GONE);
            }

            // An empty second title collapses the code line, so the title is placed at the start
            // edge on its own.
            if (TextUtils.isEmpty(secondTitle)) {
                tvCodeId.setVisibility(View.GONE);
                tvTitleId.setGravity(Gravity.START);
            }else {
                tvCodeId.setVisibility(View.VISIBLE);
                tvCodeId.setGravity(Gravity.TOP|Gravity.START);
            }
            // 设置自适应字体大小
            UIUtils.autoFitTextSize(tvTitleId, nameTextSize);
            return true;
        }

        public boolean handleItemView(View baseView, String title, String secondTitle, String exchange) {
            // Uses a default name text size of 16.
            return handleItemView(baseView,title,secondTitle,exchange,16f);
        }
        /**
         * Applies the same four padding values to both the name view and the code view.
         */
        public void setNameCodePadding(View view,int start,int top,int end,int bottom){
            TextView tvTitleId = (TextView) view.findViewById(R.id.title_id);
            TextView tvCodeId = (TextView) view.findViewById(R.id.code_id);
            tvTitleId.setPadding(start,top,end,bottom);
            tvCodeId.setPadding(start,top,end,bottom);
        }
    }
}
