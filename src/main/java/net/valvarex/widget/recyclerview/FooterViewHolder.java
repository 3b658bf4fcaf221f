/*
 * Builds the footer row of a list from a fixed layout, styles it once from a FooterColorAdapter,
 * then switches its text by load state. The constructor must finish before setLoadState, because
 * the no-more text and the continue-hint switch are copied from the adapter there.
 */
package net.valvarex.widget.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.widget.R;
import net.valvarex.widget.ext.WidgetExtKt;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public static final int LOADING = 1;
    public static final int COMPLETE = 2;
    public final TextView footerView;
    public int noMoreTextId = 0;
    public boolean isContinueHintEnable = true;

    public FooterViewHolder(Context context, FooterColorAdapter colorAdapter) {
        // Inflated with no parent, so layout params from the root of the XML are not applied.
        super(LayoutInflater.from(context).inflate(R.layout.dz_item_foot_list_no_more, null));
        if (colorAdapter == null) {
            // A null adapter falls back to default styling.
            colorAdapter = new FooterColorAdapter();
        }
        footerView = itemView.findViewById(R.id.recycler_footer_id);
        // A value of -1 keeps the layout's own background; the same sentinel is used for text size
        // below.
        if (colorAdapter.getFooterBackground() != -1) {
            itemView.findViewById(R.id.recycler_foot_root_layout_id).setBackgroundColor(colorAdapter.getFooterBackground());
        }
        footerView.setTextColor(colorAdapter.getFooterTextColor());
        if (colorAdapter.getFooterTextSize() != -1) {
            footerView.setTextSize(colorAdapter.getFooterTextSize());
        }
        // A value of 0 selects the built-in no-more string.
        noMoreTextId = colorAdapter.getNoMoreTextId() != 0 ? colorAdapter.getNoMoreTextId() : R.string.loading_no_more;
        isContinueHintEnable = colorAdapter.isContinueHintEnable();
        String typeFace = colorAdapter.getTypeFace();
        if (!TextUtils.isEmpty(typeFace)) {
            WidgetExtKt.inTypeFace(footerView, typeFace);
        }
        Integer viewHeightDp = colorAdapter.getViewHeightDp();
        if (viewHeightDp != null) {
            footerView.getLayoutParams().height = UIUtils.dp2px(context, viewHeightDp);
        }
    }

    public void setLoadState(int loadState) {
        if (LOADING == loadState) {
            footerView.setText(R.string.loading_more);
        } else if (COMPLETE == loadState) {
            footerView.setText(this.noMoreTextId);
        } else {
            if (!isContinueHintEnable) {
                footerView.setText("");
            } else {
                footerView.setText(R.string.loading_more_continue);
            }
        }
    }
}
