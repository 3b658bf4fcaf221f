/*
 * Popup that lists the minute periods from the minute_titles string array, either beside or below
 * a given view, with theme text and divider colours and 11 sp text.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;

/**
 * 分钟选择图
 *
 */
public class IndexMinutePopupWindow extends ElementPopupWindow {

    public IndexMinutePopupWindow(Context context) {
        super(context);
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
    }

    @Override
    public void show(View locateView, String selectedText, OnItemSelectedCallback callback) {
        // Both show methods read the same array, so the popup lists the same entries whichever way
        // it opens.
        super.show(locateView, getContext().getResources().getStringArray(R.array.minute_titles), selectedText, callback);
    }

    public void showAsDown(View locate, String selected, OnItemSelectedCallback callback){
        super.showAsDown(locate, getContext().getResources().getStringArray(R.array.minute_titles), selected, callback);
    }

    @Override
    protected int getTextSizeBy() {
        return 11;
    }
}
