package com.cyvivio.app.main.optional.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.common.Constant;

import net.valvarex.toolkit.UIUtils;

/**
 * A themed popup list for picking a watchlist title option, built on ElementPopupWindow. The
 * constructor reads background, normal text, selected text and divider colors from theme
 * attributes. calculateXY shifts the popup left by a third of its width, and show picks one of two
 * string arrays depending on Constant.needShownHSMarketUI before handing them to the base show.
 */
public class ChangeIndexPopupWindow extends ElementPopupWindow {
    public ChangeIndexPopupWindow(Context context) {
        super(context);

        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
    }

    @Override
    protected Point calculateXY(Context context) {
        // popupWidth is treated as dp and converted to pixels; for example, 300px gives an offset
        // of x = -100, y = 0.
        int size = UIUtils.dp2px(context, popupWidth);
        return new Point(-size / 3, 0);
    }

    @Override
    public void show(View anchor, String selected, OnItemSelectedCallback callback) {
        String[] array = getContext().getResources().getStringArray(
                Constant.needShownHSMarketUI() ?
                        R.array.optional_title_popup_names :
                        R.array.optional_title_popup_names2);
        show(anchor, array, selected, callback);
    }
}
