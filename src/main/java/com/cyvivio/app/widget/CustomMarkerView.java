/*
 * Chart marker for an MPAndroidChart CombinedChart that, on a highlighted point, draws a crosshair
 * across the whole chart plus two rounded labels: the value beside the horizontal line and the
 * date along the top. refreshContent turns the entry's x into an index into the EmotionIndex list
 * to build the date string and formats the y value; draw then paints those stored strings. The
 * inflated layout's text views are hidden, so the visible labels come only from the canvas
 * drawing.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.api.entity.EmotionIndex;
import com.cyvivio.common.BUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 自定义标识view
 */
public class CustomMarkerView extends MarkerView {
    /**
     * Written by refreshContent and read by draw and getDate, so they hold the strings of the last
     * refreshed entry.
     */
    private String value = "";
    private String date = "";
    private List<EmotionIndex> amountList;
    private CombinedChart chart;
    private TextView tvDate;
    private TextView tvCount;

    public CustomMarkerView(Context context, int layoutResource, List<EmotionIndex> trend_benefits_list, CombinedChart combinedChart) {
        super(context, layoutResource);
        tvDate = findViewById(R.id.tv_date);
        tvCount = findViewById(R.id.tv_count);
        this.amountList = trend_benefits_list;
        this.chart = combinedChart;
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) throws IndexOutOfBoundsException {
        // The entry's x must be a valid index into amountList, or get throws; the trade day is
        // reformatted from yyyyMMdd to yyyy/MM/dd.
        date = DateTimeUtils.formatDate("" + amountList.get((int) e.getX()).getTrade_day(), "yyyyMMdd", "yyyy/MM/dd");
        value = BUtils.formatVolumeToHk(2, "" + e.getY());
        tvCount.setText(value);
        // Both layout text views are hidden, leaving the canvas labels drawn below as the marker's
        // visible content.
        tvDate.setVisibility(GONE);
        tvCount.setVisibility(GONE);
        LogUtils.DEBUG.e("refreshContent", "value" + value + ", date" + date);
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and places it above it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    //展示自定义 markview的图形
    @Override
    public void draw(Canvas canvas, float pointX, float pointY) {
        //十字线部分

        Paint paint = new Paint();
        paint.setTextSize(UIUtils.sp2px(BUtils.getApp(),12));
        Paint paintRect = new Paint();
        paintRect.setColor(Color.parseColor("#E7E9F4"));
        paintRect.setStyle(Paint.Style.FILL);
        Paint paintLine = new Paint();
        paint.setColor(Color.parseColor("#0F1636"));

        paintLine.setColor(Color.parseColor("#A8A8B1"));
        paintLine.setStrokeWidth(1);

        // Vertical and horizontal lines through the point, each spanning the full chart size.
        canvas.drawLine(pointX, 0, pointX, chart.getHeight(), paintLine);
        canvas.drawLine(0,pointY, chart.getWidth(),pointY,paintLine);
        LogUtils.DEBUG.i("十字线的x位置："+pointX,"，Y位置："+pointY+"，wight："+chart.getWidth()+"，height："+chart.getHeight());
        float valueText = paint.measureText(value);
        float dateText = paint.measureText(date);
        // Label box is the value text width plus 10 px wide and 19 dp tall.
        int wightR = (int) valueText + 10;
        int heightR = UIUtils.dp2px(getContext(), 19);

        //画左右侧值的框框
        Path path = new Path();
        path.reset();
        // Points left of 370 px get the value label at the chart's right edge, others at the left
        // edge; the box spans from 11 dp above to 8 dp below the horizontal line, with text
        // baseline 4 dp below it.
        if (pointX < 370) {
            float left = chart.getWidth() - valueText;
            RectF rectF = new RectF(left,
                    pointY + UIUtils.dp2px(getContext(), 8),
                    left + wightR,
                    pointY - heightR + UIUtils.dp2px(getContext(), 8));
            path.addRoundRect(rectF, 5, 5, Path.Direction.CW);
            canvas.drawPath(path, paintRect);
            canvas.drawText(value,
                    left,
                    pointY + UIUtils.dp2px(getContext(), 4),
                    paint);

        } else {
            RectF rectF = new RectF(0, pointY + UIUtils.dp2px(getContext(), 8), wightR, pointY - heightR + UIUtils.dp2px(getContext(), 8));
            path.addRoundRect(rectF, 5, 5, Path.Direction.CW);
            canvas.drawPath(path, paintRect);
            canvas.drawText(value,
                    UIUtils.dp2px(getContext(), 2),
                    pointY + UIUtils.dp2px(getContext(), 4),
                    paint);
        }

        //顶部日期框框
        Path pathDate = new Path();
        pathDate.reset();
        int padding = UIUtils.dp2px(getContext(), 10);
        // Right of 400 px the date box ends at the vertical line and extends left; otherwise it
        // starts at the line and extends right. Its top edge sits near the chart top and the text
        // baseline is 15 dp down.
        if (pointX > 400) {
            RectF rectFDate = new RectF(pointX - dateText - UIUtils.dp2px(getContext(), 12),
                    padding + UIUtils.dp2px(getContext(), 10),
                    pointX,
                    padding - heightR + UIUtils.dp2px(getContext(), 10 - 2));
            pathDate.addRoundRect(rectFDate, 5, 5, Path.Direction.CW);
            canvas.drawPath(pathDate, paintRect);
            canvas.drawText(date,
                    pointX - UIUtils.dp2px(getContext(), 6) - dateText,
                    UIUtils.dp2px(getContext(), 15),
                    paint);

        } else {
            RectF rectFDate = new RectF(pointX,
                    padding + UIUtils.dp2px(getContext(), 10),
                    dateText + pointX + padding,
                    padding - heightR + UIUtils.dp2px(getContext(), 10 - 2));
            pathDate.addRoundRect(rectFDate, 5, 5, Path.Direction.CW);
            canvas.drawPath(pathDate, paintRect);

            canvas.drawText(date,
                    UIUtils.dp2px(getContext(), 6) + pointX,
                    UIUtils.dp2px(getContext(), 15),
                    paint);

        }

        // Lets the base marker draw its layout, whose text views are hidden.
        super.draw(canvas, pointX, pointY);
    }

    public String getDate() {
        return date;
    }
}
