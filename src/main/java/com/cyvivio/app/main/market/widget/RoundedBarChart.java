/*
 * Extends MPAndroidChart's BarChart and puts a CornerPathEffect on its renderer's render paint, so
 * bar shapes are drawn with rounded corners. The radius is 3dp by default, and setCornerRadius
 * replaces the effect.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

import net.valvarex.toolkit.UIUtils;

public class RoundedBarChart extends BarChart {

    private CornerPathEffect cornerPathEffect;

    public RoundedBarChart(Context context) {
        super(context);
        initPathEffect();
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPathEffect();
    }

    public RoundedBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPathEffect();
    }

    /**
     * 初始化圆角矩形属性
     */
    private void initPathEffect(){
        cornerPathEffect = new CornerPathEffect(UIUtils.dp2px(getContext(), 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(cornerPathEffect != null){
            // The effect is put on the paint before every super.onDraw, so a radius set through
            // setCornerRadius is used from the next draw on.
            mRenderer.getPaintRender().setPathEffect(cornerPathEffect);
        }

        super.onDraw(canvas);
    }

    /**
     * 设置圆角大小
     * @param radius 大小
     */
    public void setCornerRadius(float radius){
        // Only the effect is replaced here and no redraw is requested; the new radius shows on the
        // next draw pass.
        cornerPathEffect = new CornerPathEffect(radius);
    }

}
