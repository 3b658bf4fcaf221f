/*
 * Portrait intraday crosshair box that adds no behaviour to CrossLineTrendHelper and only passes
 * the context up.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;

/**
 * 竖屏分时图的十字线信息框(与通用的分时十字线框相同的布局与数据)。
 */
public class PortraitCrossLineTrendHelper extends CrossLineTrendHelper {

    public PortraitCrossLineTrendHelper(Context context) {
        super(context);
    }
}
