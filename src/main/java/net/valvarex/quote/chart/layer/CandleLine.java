/*
 * Draws a scrolling window of candlestick bars and labels that window's highest and lowest price.
 * draw() walks dataList from drawPointIndex for at most showPointNums bars, maps each price to a y
 * pixel through the YMin..YMax range, and then adds the high/low labels in a second pass.
 * candleWidth is recomputed inside drawCandle, so calculateX, calculateDrawIndex, getCountByWidth
 * and the other coordinate helpers give the slot width of the last draw. Touch drags are passed to
 * moving; move(float, int) may fire scrollListener once near the start and then clamps
 * drawPointIndex. Drawing, moving and list get/set synchronize on this, so a list swap or a scroll
 * never interleaves with a frame.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.log.LogUtils;

/**
 * K线
 */

public class CandleLine extends BaseViewContainer {

    /**
     * The full series. Only the window from drawPointIndex to drawPointIndex + showPointNums - 1
     * is drawn, and setDataList replaces the list only with a non-empty one.
     */
    protected List<? extends CandleLineBean> dataList = new ArrayList<>();

    /**
     * One paint is shared by every candle; drawCandle resets its color and stroke width for each
     * bar, and the style persists from bar to bar unless a branch restores it.
     */
    private Paint candlePaint = null;

    /**
     * Used for both the high/low label text and its short leader line.
     */
    private Paint textPaint;

    //k线上升颜色
    private int upColor = ChartConfig.INSTANCE.getUpColor();
    //k线下降颜色
    private int downColor = ChartConfig.INSTANCE.getDownColor();
    //k线平盘颜色
    private int evenColor = ChartConfig.INSTANCE.getEvenColor();
    //k线宽度
    private float candleWidth = 0;

    //最高价，最低价文字的显示控制
    private boolean alreadyShowMax = false;
    /**
     * Both flags are cleared at the start of every draw, so each label appears at most once per
     * frame, at the first bar in the window that matches.
     */
    private boolean alreadyShowMin = false;

    private OnCandleLineScrollListener scrollListener;

    //是否滑动到了尾部
    private boolean isScrollEnd;

    /**
     * When true and fill mode is off, rising and flat bodies (open <= close) are outlined with
     * STROKE, and the previous style is restored afterwards.
     */
    private boolean isRedStroke = true;
    /**
     * Forces a FILL style for every body, taking precedence over isRedStroke and setFill.
     */
    private boolean isCandleLineFill = false;

    //最高价，最低价文字和线条的颜色
    private int maxMinColor = Color.parseColor("#666666");

    public CandleLine() {
        initPaint();
    }

    /**
     * Seeds the y range with fixed bounds before the first calculateData.
     */
    public CandleLine(float yMin, float yMax) {
        this.YMin = yMin;
        this.YMax = yMax;
        setCalculateDataExtremum(true);
        initPaint();
    }

    protected void initPaint() {
        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(getDefaultStrokeWidth());
        candlePaint.setColor(0xff000000);
        candlePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(getDefaultStrokeWidth());
        textPaint.setColor(maxMinColor);
        // Label text is 10sp, converted to pixels for the current display.
        textPaint.setTextSize(UIUtils.sp2px(AppContext.getInstance().getContext(),10));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!isShow) return;
            alreadyShowMax = false;
            alreadyShowMin = false;
            // The flags must be reset before the loops below, or a label drawn last frame would be
            // suppressed in this one.
            checkParameter();

            synchronized (this) {
                int dataSize = dataList.size();
                // The loop stops at showPointNums bars or at the end of the data. E.g. with 50
                // items, drawPointIndex 40 and showPointNums 20, only i = 0..9 are drawn.
                for (int i = 0; i < showPointNums && i < dataSize && drawPointIndex + i < dataSize; i++) {

                    CandleLineBean nextPoint = dataList.get(drawPointIndex + i);
                    //绘制K线
                    drawCandle(nextPoint, i, canvas);
                }

                // Labels run in a separate pass after all candles so their text and lines sit on
                // top of the bars.
                if (needDrawMaxMinPrice()) {
                    //绘制该屏最高价和最低价文字和线条
                    for (int i = 0; i < showPointNums && i < dataSize && (drawPointIndex + i) < dataSize; i++) {
                        CandleLineBean nextPoint = dataList.get(drawPointIndex + i);
                        drawHighLowPrice(nextPoint, i, canvas);
                    }
                }

                notifyCoordinateChange(canvas, drawPointIndex, showPointNums);

                drawCanvasRenders(canvas);
            }

        } catch (Exception e) {
            // Any exception is logged and the rest of the frame is abandoned, so a bad item cannot
            // crash the view.
            LogUtils.ERROR.e(getClass().getSimpleName(), "K线绘制异常>>"+e.toString(), e);
        }
    }

    /**
     * 绘制单个K线
     */
    private void drawCandle(CandleLineBean point, int index, Canvas canvas) {
        // A bar with all four prices at zero is skipped and its slot stays empty.
        if (point.closePrice == 0 && point.openPrice == 0 && point.heightPrice == 0 && point.lowPrice == 0)
            return;
        // open holds the higher and close the lower of the two body prices
        float open = Math.max(point.closePrice, point.openPrice);
        float close = Math.min(point.closePrice, point.openPrice);
        float high = point.heightPrice;
        float low = point.lowPrice;
        // Canvas y grows downward, so the high gets the smallest y and yOpen (higher body price)
        // lies above yClose.
        float yHigh = calculateY(high);
        float yOpen = calculateY(open);
        float yClose = calculateY(close);
        float yLow = calculateY(low);


        // Slot width is the coordinate width split evenly, e.g. 600 px / 60 points = 10 px. Other
        // helpers read this field later.
        candleWidth = getNewCoordinateWidth() / showPointNums;
        if (point.openPrice < point.closePrice) {
            //收盘大于开盘，此时为红色（上涨）
            candlePaint.setColor(upColor);
        } else if (point.openPrice > point.closePrice) {
            //收盘小于开盘，此时为绿色（下跌）
            candlePaint.setColor(downColor);
        } else { //如果开盘与收盘的价格相等，则根据昨收的价格来显示颜色

            // On a flat bar the color comes from the comparison with yesterdayPrice, and a tie
            // there still uses upColor.
            if (point.closePrice > point.yesterdayPrice) { //收盘于昨收比较，如果收盘大于昨收则为红色
                candlePaint.setColor(upColor);
            } else if (point.closePrice < point.yesterdayPrice) {  //收盘小于昨收则为绿色
                candlePaint.setColor(downColor);
            } else //收盘等于昨收，这里设置为红色
                candlePaint.setColor(upColor);
        }

        candlePaint.setStrokeWidth(getStrokeWidthScale(candleWidth));
        // Each side of the slot is inset by getSpaceWhileDrawing(). E.g. width 14 gives a gap of
        // 2, so index 3 spans 44..54 before paddingStart is added.
        float leftStart = candleWidth * (index) + getSpaceWhileDrawing();  //左侧留空
        leftStart += paddingStart;

        float rightEnd = candleWidth * (index + 1) - getSpaceWhileDrawing();  //右侧留空
        rightEnd += paddingStart;

        // A body is drawn as a rectangle only when it is more than 1 px tall. Otherwise a
        // horizontal line at yOpen marks the open/close level.
        if (yClose != yOpen && Math.abs(yClose - yOpen) > 1) {
            Rect rectf = new Rect();
            // The +0.5f rounds the body edges to the nearest pixel, not down.
            rectf.set((int) (leftStart), (int) (yOpen + 0.5f), (int) (rightEnd), (int) (yClose + 0.5f));
            if (isCandleLineFill) {
                candlePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rectf, candlePaint);
            } else if (point.openPrice <= point.closePrice && isRedStroke) {
                Paint.Style oldStyle = candlePaint.getStyle();
                candlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectf, candlePaint);
                candlePaint.setStyle(oldStyle);
            } else {
                canvas.drawRect(rectf, candlePaint);
            }
        } else
            canvas.drawLine(leftStart, yOpen, rightEnd, yOpen, candlePaint);

        // x is the slot center less a quarter of the stroke width, the same value calculateX
        // gives.
        float x = calculateX(index);

        // The wicks are drawn as two segments that stop at the body edges, so they do not cross a
        // hollow body.
        if (needDrawMaxMinLine()) {
            canvas.drawLine(x, yHigh, x, yOpen, candlePaint);
            canvas.drawLine(x, yClose, x, yLow, candlePaint);
        }

    }

    private void drawHighLowPrice(CandleLineBean point, int index, Canvas canvas) {
        float x = candleWidth * (index) + candleWidth / 2 + paddingStart
                - candlePaint.getStrokeWidth() / 4;   //直线有宽度		//当前时刻的X坐标
        // Same mapping as calculateY, written out inline.
        float highY = getRealCoordinateHeight() * (1 - ((point.heightPrice - YMin) / (YMax - YMin)));        //最高价的Y坐标
        float lowY = getRealCoordinateHeight() * (1 - ((point.lowPrice - YMin) / (YMax - YMin)));            //最低价的Y坐标

        // Bars in the right half put their label to the left of the point. E.g. with 60 slots,
        // index 31 and above go left and index 30 goes right.
        boolean isRightToLeft = index > showPointNums / 2;     //是否从右往左

        // Prices are compared as formatted strings, so matching is at display precision: with 2
        // decimals, 10.004 and 10.001 both read "10.00".
        String highTextTmp = NumberUtils.format(point.heightPrice, getDec(), true);
        String lowTextTmp = NumberUtils.format(point.lowPrice, getDec(), true);
        String maxValue = NumberUtils.format(getMaxDataValue(), getDec(), true);
        String minValue = NumberUtils.format(getMinDataValue(), getDec(), true);



        // Only the first bar in the window whose high matches the extreme reported by
        // getMaxDataValue gets the label.
        if (highTextTmp.equals(maxValue) && !alreadyShowMax) {
            drawHighLowPrice(canvas, highTextTmp, isRightToLeft, x, highY);
            alreadyShowMax = true;
        }

        if (lowTextTmp.equals(minValue) && !alreadyShowMin) {
            drawHighLowPrice(canvas, lowTextTmp, isRightToLeft, x, lowY);
            alreadyShowMin = true;
        }
    }

    /**
     * Linear mapping: YMax goes to 0 and YMin to the bottom. E.g. YMin 10, YMax 20, height 200:
     * price 15 maps to y 100.
     */
    public float calculateY(float price) {
        return getRealCoordinateHeight() * (1 - ((price - YMin) / (YMax - YMin)));
    }

    /**
     * The index is relative to the window, not to dataList.
     */
    public float calculateX(int index) {
        return candleWidth * (index) + candleWidth / 2 + paddingStart - candlePaint.getStrokeWidth() / 4;
    }

    /**
     * Inverse of calculateY: with the same numbers, y 100 gives back 15.
     */
    protected float calculatePrice(float y) {
        return YMax - (YMax - YMin) * (y / getRealCoordinateHeight());
    }

    /**
     * This rounds x / candleWidth to the nearest integer. With width 10 and no padding, x 14 gives
     * (14 + 5) / 10 = 1 and x 16 gives 2. The result is window-relative.
     */
    public int calculateDrawIndex(float x) {
        float xx = x - paddingStart;
        return (int) ((xx + candleWidth / 2) / candleWidth);
    }

    /**
     * Takes an absolute dataList index and subtracts drawPointIndex slots, so bars left of the
     * window get negative x.
     */
    public float calculateXByDrawIndex(int index) {
        return index * candleWidth + paddingStart + candlePaint.getStrokeWidth() / 4 + candleWidth / 2
                - drawPointIndex * candleWidth;
    }

    /**
     * Returns the absolute start, the end clamped to the list size, and the bars from start - 1 up
     * to end - 1. E.g. drawPointIndex 100, width 10, x 20..50: start 102, end 105, and the list
     * holds items 101..104.
     */
    public Triple<Integer, Integer, List<? extends CandleLineBean>> getDataListByStartEndX(float startX, float endX) {
        int start = calculateDrawIndex(startX) + drawPointIndex;
        int end = calculateDrawIndex(endX) + drawPointIndex;
        if (end > dataList.size()) {
            end = dataList.size();
        }
        List<CandleLineBean> result = new ArrayList<>();
        for (int i = start - 1; i < end; i++) {
            // Indices outside the list are skipped, so near either edge the list can be shorter
            // than end - start + 1.
            if (i < dataList.size() && i >= 0) {
                result.add(dataList.get(i));
            }
        }

        return new Triple<>(start, end, result);
    }

    public float getSpaceWhileDrawing() {
        // The per-side gap is a seventh of the slot width but at least 1.5 px. Width 7 gives 1.5
        // and width 14 gives 2.
        return Math.max(candleWidth / 7, 1.5f);
    }

    private void drawHighLowPrice(Canvas canvas, String text, boolean isRightToLeft, float x, float y) {
        float width = textPaint.measureText(text);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        textPaint.getFontMetrics(fm);
        // The color is set on every label, so setMaxMinColor takes effect without rebuilding the
        // paint.
        textPaint.setColor(maxMinColor);

        // Shifting the baseline by half the ascent centers the text on y. The clamp below keeps
        // the text from rising above the top edge.
        float fontHeightOffset = Math.abs(fm.ascent) / 2;
        float textBaseY = y + fontHeightOffset;
        if (textBaseY < Math.abs(fm.ascent)) {
            textBaseY = Math.abs(fm.ascent);
        }

        if (isRightToLeft) { //最大的点在一屏的右边
            // The leader line is 30 px and the text ends where the line starts.
            float startX = x - 30;
            canvas.drawLine(startX, y, x, y, textPaint); //直线
            canvas.drawText(text, startX - width, textBaseY, textPaint);    //文字
        } else {
            float startX = x + 30;
            if (textBaseY == Math.abs(fm.ascent)) {  //文字贴近顶部时显示在轴中，则调整
                // E.g. x 40 gives startX 70, which is pushed to 100, so the line stretches from 40
                // to 100.
                if (startX < 100) {
                    startX = 100;
                }
            }
            canvas.drawLine(startX, y, x, y, textPaint); //直线
            canvas.drawText(text, startX, textBaseY, textPaint);    //文字
        }

    }


    public void setFill(boolean isFill) {
        if (isFill) {
            // This changes the shared paint directly. Fill mode and the isRedStroke branch in
            // drawCandle can still override it per bar.
            candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            candlePaint.setStyle(Paint.Style.STROKE);
        }
    }

    //设置上涨时是否采取空心模式
    public void setRedStroke(boolean isRedStroke) {
        this.isRedStroke = isRedStroke;
    }

    public void setCandleLineFill(boolean candleLineFill) {
        isCandleLineFill = candleLineFill;
    }

    /**
     * The argument order is up, even, down, which differs from the field order below.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public void calculateData() {
        // A supplied calculator wins: its first element becomes YMax and its second YMin. A null
        // or short array leaves the range unchanged.
        if (mZoomAndMoveCalculateInterface != null) {
            float[] price = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
            if(price != null && price.length >= 2) {
                YMax = price[0];
                YMin = price[1];
            }
        } else {
            if (dataList.size() > drawPointIndex) {
                // Otherwise the axis labels from CUtils give the range: the first label is the
                // maximum and the last is the minimum.
                List<String> textList = CUtils.getYLeftValues(dataList, drawPointIndex, showPointNums, getCoordinates().getLatitudeNums(), getDec());

                if (!textList.isEmpty()) {
                    YMax = NumberUtils.toFloat(textList.get(0));
                    YMin = NumberUtils.toFloat(textList.get(textList.size() - 1));
                }
            }
        }
    }

    /**
     * Holds the last touch position. It is updated on every ACTION_MOVE, so each move passes only
     * the delta since the previous event.
     */
    private final PointF moveDownPointF = new PointF();

    @Override
    public void move(MotionEvent event) {
        // Drags are ignored while a zoom is in progress.
        if (isZooming) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // E.g. down at x 300 and move to 280 gives addX 20; a positive value means the
                // finger moved left.
                float addX = moveDownPointF.x - event.getX();
                moving(addX);
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            }
        }
    }

    public interface OnCandleLineScrollListener {
        //滑动至数据尽头
        void scrollEnd();
    }

    public void setOnCandleLineScrollListener(OnCandleLineScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Clearing the flag lets scrollEnd fire again on the next drag toward the start.
     */
    public void setScrollEnd(boolean scrollEnd) {
        isScrollEnd = scrollEnd;
    }

    /**
     * scrollEnd is only called at a moment when mInterval.beyond() returns true.
     */
    private final DelayInterval mInterval = new DelayInterval(1500);

    @Override
    public void move(float addX, int addPointNums) {
        synchronized (this) {
            // Dragging toward older data (addX < 0) within 10 bars of the start, with at least
            // defaultShowPointNums items loaded, notifies the listener. isScrollEnd then latches
            // until setScrollEnd(false).
            if (!isScrollEnd && scrollListener != null) {
                if (addX < 0 && drawPointIndex <= 10 && dataList.size() >= defaultShowPointNums) {
                    if (mInterval.beyond()) {
                        scrollListener.scrollEnd();
                        isScrollEnd = true;
                    }
                }
            }
            doMoving(addX, addPointNums);

        }
    }


    private void doMoving(float addX, int addPointNums) {
        int size = dataList != null ? dataList.size() : 0;
        if (addX > 0) {
            // The upper bound lets the last bar stop marginRightScale slots from the right edge.
            // E.g. 200 items, 60 shown and a margin of 5 give a maximum start of 145. The index
            // never goes below 0, and addX 0 leaves it unchanged.
            final int tmp = size - showPointNums + getMarginRightScale();
            drawPointIndex = Math.max(Math.min(drawPointIndex + addPointNums, tmp), 0);
        } else if (addX < 0) {
            drawPointIndex = Math.max(drawPointIndex - addPointNums, 0);
        }
    }

    /**
     * 设置上涨颜色
     */
    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    /**
     * 平颜色
     */
    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    /**
     * 设置下跌颜色
     */
    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    /**
     * Returns the live list held by the layer, not a copy.
     */
    public synchronized List<? extends CandleLineBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    public synchronized void setDataList(List<? extends CandleLineBean> dataList) {
        // A null or empty list is ignored and the previous data stays on screen.
        if (dataList != null && dataList.size() > 0)
            this.dataList = dataList;
    }

    @Override
    public float getPxWidth() {
        return candleWidth;
    }

    public void setDashPathEffect(boolean isDash) {
        if (isDash) {
            // Dashes of 5 px on and 5 px off apply to bodies and wicks alike.
            candlePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));  //虚线
        } else {
            candlePaint.setPathEffect(null);
        }
    }

    public void setMaxMinColor(int colorMaxMin) {
        this.maxMinColor = colorMaxMin;
    }

    /**
     * 是否正在缩放
     */
    public boolean isZooming() {
        return isZooming;
    }

    public float getLastLineX() {
        // Gives x of the last slot before the right margin. E.g. 60 slots with a margin of 5 gives
        // calculateX(54).
        return calculateX(showPointNums - marginRightScale - 1);
    }

    public float getLastLineXByLessThanScreen(){
        int dataSize = getDataSize();
        int lastIndex = dataSize - 1;
        // When the data holds fewer bars than the window, x is taken at the last item's own index.
        // E.g. 30 items and 60 slots give calculateX(29).
        if(lastIndex < showPointNums){
            return calculateX(lastIndex);
        }else{
            return getLastLineX();
        }
    }

    /**
     * number of candles that fit in the given width
     * @param width width in px
     * @return count
     */
    public int getCountByWidth(float width){
        // E.g. width 101, stroke 4 and slot 10 give (101 - 1) / 10 = 10.
        return (int) ((width - candlePaint.getStrokeWidth() / 4)/ candleWidth);
    }

    /**
     *
     * @return half of k line
     */
    public float getCandleHalfWidth(){
        return candleWidth / 2+ candlePaint.getStrokeWidth() / 4;
    }

    /**
     * Subclasses return false here to skip the wicks.
     */
    protected boolean needDrawMaxMinLine() {
        return true;
    }

    /**
     * Subclasses return false here to skip the high/low labels.
     */
    protected boolean needDrawMaxMinPrice() {
        return true;
    }

    public static class CandleLineBean implements Serializable, KeyMark {


        //index in list,
        private int index = -1;

        //最高价
        private float heightPrice = 0;
        //最低价
        private float lowPrice = 0;
        //开盘价
        private float openPrice = 0;
        //收盘价
        private float closePrice = 0;
        //交易量
        private float volume = 0;
        //交易额
        private float amount = 0;
        //时间戳
        private long timeMills = 0;

        private String time;
        //昨收的价格
        private float yesterdayPrice = 0;

        /**
         * Passed as the format argument to NumberUtils.format in getValue.
         */
        private int type = 0;

        //颜色字符串
        private String colorString;

        //换手率
        @SerializedName("turnover_rate")
        private double turnoverRate;
        //流通股本
        @SerializedName("circ_share")
        private double circShare;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getYesterdayPrice() {
            return yesterdayPrice;
        }

        public void setYesterdayPrice(float yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getColorString() {
            return colorString;
        }

        public void setColorString(String colorString) {
            this.colorString = colorString;
        }

        public double getTurnoverRate() {
            return turnoverRate;
        }

        public void setTurnoverRate(double turnoverRate) {
            this.turnoverRate = turnoverRate;
        }

        public double getCircShare() {
            return circShare;
        }

        public void setCircShare(double circShare) {
            this.circShare = circShare;
        }

        @Override
        public String toString() {
            // Falls back to the default Object form while time is null.
            return time == null ? super.toString() : time;
        }

        /**
         * Creates a new formatter on each call. An empty or null pattern falls back to
         * year-month-day, and the output uses the device's default time zone.
         */
        public String getTime(String pattern) {
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd";
            }

            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            return sdf.format(new Date(timeMills));
        }

        @Override
        public String getKey() {
            // A null time yields a key starting with "null=".
            return time + "=" + timeMills;
        }

        public void copy(CandleLineBean bean) {
            if (bean != null) {
                // All four prices take the source's close, so the copy is a flat bar at that
                // level; index, time, timeMills, yesterdayPrice and colorString are not copied.
                heightPrice = lowPrice = closePrice = openPrice = bean.getClosePrice();
                type = bean.getType();
                amount = bean.getAmount();
                volume = bean.getVolume();
                circShare = bean.getCircShare();
                turnoverRate = bean.getTurnoverRate();
            }
        }


        public String getShowString() {
            // Field order is time, open, close, high, low and yesterday, then volume and amount in
            // parentheses.
            return "[" + time + ", " + getValue(openPrice) + ", " + getValue(closePrice)
                    + ", " + getValue(heightPrice) + ", " + getValue(lowPrice) + ", " + getValue(yesterdayPrice)
                    + " (" + getValue(volume) + ", " + getValue(amount) +")]";
        }

        private String getValue(double value) {
            // A NaN value prints as "-" instead of going to the number formatter.
            if (Double.isNaN(value)) {
                return "-";
            } else {
                return NumberUtils.format(value, type, true);
            }
        }
    }
}
