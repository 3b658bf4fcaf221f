/*
 * Portrait K-line crosshair box that adds no behaviour to CrossLineKlineHelper and only passes the
 * context up.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;

/**
 * 竖屏K线图的十字线信息框(与通用的K线十字线框相同的布局与数据)。
 */
public class PortraitCrossLineKlineHelper extends CrossLineKlineHelper {

    public PortraitCrossLineKlineHelper(Context context) {
        super(context);
    }
}
