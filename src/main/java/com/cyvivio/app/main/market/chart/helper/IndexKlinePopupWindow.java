/*
 * Popup that lists the two K-line weighting options, forward and none, with theme colours, a fixed
 * width and 11 sp text, shown next to a given view.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;

import net.valvarex.toolkit.UIUtils;

/**
 * K线图的主图下拉选择
 *
 */
public class IndexKlinePopupWindow extends ElementPopupWindow {

    public IndexKlinePopupWindow(Context context) {
        super(context);
        // Colours come from theme attributes, so the popup follows the current theme.
        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        // 调整宽度
        setPopupWidth(100);
        // 覆盖颜色
        setBackgroundColor(0);
        // 背景采用xml
        backgroundResId = R.drawable.layer_popup_bg;
    }

    @Override
    public void show(View locateView, String selectedText, OnItemSelectedCallback callback) {
        // The order of these texts must match getIds, so forward maps to chart_weight_forward and
        // none to chart_weight_none.
        String[] texts = new String[] {
                UIUtils.getString(getContext(), R.string.forward_weight),
                UIUtils.getString(getContext(), R.string.none_weight)
        };
        super.show(locateView, texts, selectedText, callback);
    }

    @Override
    protected int getMaxHeight() {
        return 90;
    }

    @Override
    public int[] getIds() {
        return new int[] { R.id.chart_weight_forward, R.id.chart_weight_none };
    }

    @Override
    protected int getTextSizeBy() {
        return 11;
    }

}
