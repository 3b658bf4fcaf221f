/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: holds the data, the highlighted values, the marker, the legend and description,
 * and the viewport jobs that wait for the chart's size.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected boolean mTouchEnabled = true;
    protected boolean mDrawMarkers = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mLogEnabled = false;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    private String mNoDataText = "No chart data available.";
    private float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset, mExtraLeftOffset;
    protected float mMinOffset = Utils.convertDpToPixel(15f);
    protected final ArrayList<Runnable> mJobs = new ArrayList<>();
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    /** One legend row item: form colour and label. */
    protected static class LegendItem {
        final int color;
        final String label;

        LegendItem(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** Sets new data; clears the highlights; null shows the no-data text. */
    public void setData(T data) {
        // MPAndroidChart's setData also installs a default value formatter on the data sets that
        // need one; this stub sets no formatter.
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
            if (mLogEnabled) {
                Log.i("MPAndroidChart", "Data set: " + data.getDataSetCount() + " sets, " + data.getEntryCount() + " entries");
            }
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes ranges after the data was changed. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
    }

    protected abstract void calcMinMax();

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    /**
     * Doing nothing here differs from MPAndroidChart, whose chart lays out each child view over
     * the chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The chart has no child views.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // MPAndroidChart stores the dimensions only for sizes from 1 to 9999 pixels and calls
        // notifyDataSetChanged after queuing the jobs; this stub stores every size, recomputes no
        // data, and runs prepareViewPort before each queued job.
        mViewPortHandler.setChartDimens(w, h);
        if (w > 0 && h > 0) {
            for (final Runnable job : mJobs) {
                MAIN.post(() -> {
                    prepareViewPort();
                    job.run();
                });
            }
            mJobs.clear();
        }
    }

    /** Brings axis ranges, offsets and transformers up to date before values are mapped to pixels. */
    protected void prepareViewPort() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
        }
    }

    // ---- offsets

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    /** Offset in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    // ---- highlighting and markers

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Highlights a value (null clears), telling the listener if asked to. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
            high = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) {
                mSelectionListener.onValueSelected(e, high);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** The highlight for a touch at this pixel position, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // Always null in this stub, so no touch finds a value; MPAndroidChart asks the chart's
        // highlighter for the value nearest the point.
        return null;
    }

    /** Pixel position the marker of this highlight is drawn at. */
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) return;
        // Unlike MPAndroidChart, this loop does not skip entries beyond the current X animation
        // phase, so a marker can show for a value that has not yet been drawn.
        for (Highlight highlight : mIndicesToHighlight) {
            if (highlight == null) continue;
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) continue;
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        // MPAndroidChart's setMarker only stores the marker; linking a MarkerView to the chart
        // here is extra to this stub.
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarkerView() {
        return getMarker();
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    // ---- legend and description

    /** The legend rows: one per labelled data set. */
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (mData == null) return items;
        // Each data set gives one item with a single colour, whereas MPAndroidChart's legend lists
        // one form for each colour of a set.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label != null && !label.isEmpty()) items.add(new LegendItem(set.getColor(), label));
        }
        return items;
    }

    private float legendLineHeight() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), mLegend.getFormSize());
    }

    /** Rows of the legend when laid out horizontally across the given width. */
    private List<List<LegendItem>> legendRows(float width) {
        List<List<LegendItem>> rows = new ArrayList<>();
        List<LegendItem> row = new ArrayList<>();
        float used = 0f;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        for (LegendItem item : getLegendItems()) {
            float w = mLegend.getFormSize() + mLegend.getFormToTextSpace() + mLegendLabelPaint.measureText(item.label);
            // Rows always wrap at the given width here, while MPAndroidChart wraps a horizontal
            // legend only when word wrap is enabled on the Legend.
            if (!row.isEmpty() && (vertical || used + mLegend.getXEntrySpace() + w > width)) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0f;
            }
            used += (row.isEmpty() ? 0f : mLegend.getXEntrySpace()) + w;
            row.add(item);
        }
        if (!row.isEmpty()) rows.add(row);
        return rows;
    }

    /** Height the legend takes at the top or bottom, 0 when it takes none. */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) return 0f;
        int rows = legendRows(getWidth() - 2 * mLegend.getXOffset()).size();
        if (rows == 0) return 0f;
        return rows * legendLineHeight() + (rows - 1) * mLegend.getYEntrySpace() + mLegend.getYOffset() * 2;
    }

    protected void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        float available = getWidth() - 2 * mLegend.getXOffset();
        List<List<LegendItem>> rows = legendRows(available);
        if (rows.isEmpty()) return;
        float line = legendLineHeight();
        float total = rows.size() * line + (rows.size() - 1) * mLegend.getYEntrySpace();
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = mLegend.getYOffset();
                break;
            case CENTER:
                top = (getHeight() - total) / 2f;
                break;
            default:
                top = getHeight() - mLegend.getYOffset() - total;
                break;
        }
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        for (List<LegendItem> row : rows) {
            float width = 0f;
            for (int i = 0; i < row.size(); i++) {
                if (i > 0) width += mLegend.getXEntrySpace();
                width += mLegend.getFormSize() + mLegend.getFormToTextSpace() + mLegendLabelPaint.measureText(row.get(i).label);
            }
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case CENTER:
                    x = (getWidth() - width) / 2f;
                    break;
                case RIGHT:
                    x = getWidth() - mLegend.getXOffset() - width;
                    break;
                default:
                    x = mLegend.getXOffset();
                    break;
            }
            float centerY = top + line / 2f;
            for (LegendItem item : row) {
                float form = mLegend.getFormSize();
                mLegendFormPaint.setColor(item.color);
                // Every form is drawn as a filled square; the Legend's form setting, which in
                // MPAndroidChart can give circles, lines or no form, is not read.
                c.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mLegendFormPaint);
                x += form + mLegend.getFormToTextSpace();
                c.drawText(item.label, x, centerY - (fm.ascent + fm.descent) / 2f, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(item.label) + mLegend.getXEntrySpace();
            }
            top += line + mLegend.getYEntrySpace();
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) return;
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription.getText(), mViewPortHandler.contentRight() - mDescription.getXOffset(),
                mViewPortHandler.contentBottom() - mDescription.getYOffset(), mDescPaint);
    }

    // ---- viewport jobs

    /** Posts the job to the view if the chart has its size (it runs after the calls that come with it), else once it has. */
    public void addViewportJob(Runnable job) {
        // MPAndroidChart posts the job as it is; running prepareViewPort before the job is extra
        // to this stub.
        if (mViewPortHandler.hasChartDimens()) {
            post(() -> {
                prepareViewPort();
                job.run();
            });
        } else {
            mJobs.add(job);
        }
    }

    public void removeViewportJob(Runnable job) {
        mJobs.remove(job);
    }

    public void clearAllViewportJobs() {
        mJobs.clear();
    }

    public ArrayList<Runnable> getJobs() {
        return mJobs;
    }

    // ---- animation

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
        invalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    // ---- plain accessors

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXRange() {
        return mXAxis.mAxisRange;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
