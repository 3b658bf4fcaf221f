/*
 * Draws a single horizontal dashed grey line across the view's full width at its vertical centre.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLineView(Context context, AttributeSet attr){
        super(context,attr);
        mPaint.setColor(Color.parseColor("#D9D8D8"));
        mPaint.setStrokeWidth(5);
        // Dashes and gaps are each 5 px along a 5 px thick stroke.
        PathEffect pe = new DashPathEffect(new float[]{5, 5}, 0);
        mPaint.setPathEffect(pe);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight()/2;
        canvas.drawLine(0, y, getWidth(), y, mPaint);
    }

}
