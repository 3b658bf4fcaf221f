/*
 * Crosshair marker for an MPAndroidChart bar chart whose entry x values index into a candle list.
 * For each highlight, refreshContent runs before draw and stores the candle's formatted date and
 * the entry's formatted y value in fields. draw then paints both as labels straight onto the
 * canvas, along with lines through the point across the whole chart. The layout's own text views
 * stay hidden.
 */
package com.cyvivio.app.main.market.dh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class MyMarkerView extends MarkerView {

    private final TextView tvDate;
    private final TextView tvCount;
    private List<CandleLine.CandleLineBean> amountList;
    private String value = "";
    private String date = "";

    private final String[] units ;
    private BarChart chart;

    public MyMarkerView(Context context, int layoutResource, List<CandleLine.CandleLineBean> amountList , BarChart chart) {
        super(context, layoutResource);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvCount = (TextView) findViewById(R.id.tv_count);
        this.amountList = amountList;
        this.chart = chart;
        units = context.getResources().getStringArray(R.array.number_unit);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is cast to int and used as a list index, so every x must be a valid
        // position in amountList. The candle's yyyyMMdd time is reformatted as yyyy/MM/dd.
        date = DateTimeUtils.formatDate(amountList.get((int)e.getX()).getTime("yyyyMMdd")+"","yyyyMMdd","yyyy/MM/dd");
        value = BUtils.formatVolumeToHk(0, e.getY()+"");
        tvCount.setText(value);
        // Both views are hidden because draw renders the value and date itself.
        tvDate.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        super.refreshContent(e, highlight);
    }

    /**
     * Centres the marker horizontally on the point and places it fully above it.
     */
    @Override
    public MPPointF getOffset() {
        //自定义偏移量
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Paint textPaint = new Paint();
        textPaint.setTextSize(UIUtils.sp2px(BUtils.getApp(),12));

        Paint backPaint = new Paint();
        backPaint.setColor(Color.parseColor("#E7E9F4"));
        backPaint.setStyle(Paint.Style.FILL);

        Paint linePaint = new Paint();
        textPaint.setColor(Color.parseColor("#0F1636"));
        linePaint.setColor(Color.parseColor("#A8A8B1"));

        linePaint.setStrokeWidth(1);
        // One vertical and one horizontal line run through the point across the full chart height
        // and width.
        canvas.drawLine(posX,0,posX,chart.getHeight(),linePaint);
        canvas.drawLine(0,posY,chart.getWidth(),posY,linePaint);

        LogUtils.DEBUG.i("十字线的x位置："+posX,"，Y位置："+posY
                +"，wight："+chart.getWidth()+"，height："+chart.getHeight());

        float textWidth = textPaint.measureText(value);
        float dateWidth = textPaint.measureText(date);
        int width = (int) textWidth + 10;
        int height = UIUtils.dp2px(getContext(), 19);

        Path path = new Path();
        path.reset();


        // The threshold is in raw pixels: for points left of 370 px the value box is placed at the
        // right edge of the chart, otherwise at the left edge.
        if(posX < 370){
            // Vertically the box spans from 8dp below posY to 11dp above it (19dp tall), with the
            // text baseline 4dp below posY. Its width is the text width plus 10 px.
            RectF rectF = new RectF(chart.getWidth()  - textWidth, posY+ UIUtils.dp2px(getContext(), 8), chart.getWidth()  - textWidth + width, posY -height + UIUtils.dp2px(getContext(), 8));
            path.addRoundRect(rectF, 5, 5, Path.Direction.CW);
            canvas.drawPath(path, backPaint);
            canvas.drawText(value, chart.getWidth()  - textWidth,posY + UIUtils.dp2px(getContext(), 4), textPaint);
        } else {
            RectF rectF = new RectF(0, posY+ UIUtils.dp2px(getContext(), 8), width,posY -height + UIUtils.dp2px(getContext(), 8));
            path.addRoundRect(rectF, 5, 5, Path.Direction.CW);
            canvas.drawPath(path, backPaint);
            canvas.drawText(value, UIUtils.dp2px(getContext(), 2),posY+ UIUtils.dp2px(getContext(), 4), textPaint );
        }

        Path path1 = new Path();
        path1.reset();
        int padding = UIUtils.dp2px(getContext(),10);
        // The date label sits near the top. Beyond 400 px it ends at the crosshair and extends
        // left; otherwise it starts at the crosshair and extends right.
        if(posX > 400){
            // Vertically the box runs from 20dp to -1dp (10dp padding minus the 19dp height plus
            // 8dp), and the text baseline is at 15dp.
            RectF rectF2 = new RectF(posX - dateWidth - UIUtils.dp2px(getContext(), 12), padding + UIUtils.dp2px(getContext(), 10), posX, padding - height + UIUtils.dp2px(getContext(), 8));
            path1.addRoundRect(rectF2, 5, 5, Path.Direction.CW);
            canvas.drawPath(path1, backPaint);
            canvas.drawText(date, posX - UIUtils.dp2px(getContext(), 6) - dateWidth, UIUtils.dp2px(getContext(), 15) , textPaint);
        }else{
            RectF rectF2 = new RectF(posX , padding + UIUtils.dp2px(getContext(), 10), posX + dateWidth + padding, padding - height + UIUtils.dp2px(getContext(), 8));
            path1.addRoundRect(rectF2, 5, 5, Path.Direction.CW);
            canvas.drawPath(path1, backPaint);
            canvas.drawText(date, posX + UIUtils.dp2px(getContext(), 6), UIUtils.dp2px(getContext(), 15), textPaint);
        }

        // The parent draw comes last, so the marker layout is drawn over the lines and labels.
        super.draw(canvas, posX, posY);
    }
}
