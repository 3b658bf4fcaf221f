/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line data and bar data shown in one chart. The data sets of both are listed together for the value
 * ranges; a highlight names the part by its data index (0 line, then bar, counting only parts set).
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** The parts that are set, line data first. */
    public List<ChartData<? extends IDataSet<? extends Entry>>> getAllData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        return all;
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        if (mLineData != null) mDataSets.addAll(mLineData.getDataSets());
        if (mBarData != null) mDataSets.addAll(mBarData.getDataSets());
        super.calcMinMax();
    }

    public ChartData<? extends IDataSet<? extends Entry>> getDataByIndex(int index) {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = getAllData();
        if (index < 0 || index >= all.size()) return null;
        return all.get(index);
    }

    public IDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        ChartData<? extends IDataSet<? extends Entry>> data = getDataByIndex(highlight.getDataIndex());
        if (data == null) return null;
        return data.getDataSetByIndex(highlight.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IDataSet<? extends Entry> set = getDataSetByHighlight(highlight);
        if (set == null) return null;
        // With no entry of matching y, this gives the first entry at that x, where the library
        // gives null.
        return set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
