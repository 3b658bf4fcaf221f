/* Stand-in for the MPAndroidChart v3.1.0 API (com.github.mikephil.charting), written from the app's own calls: a plain chart. */
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Pans the chart so that an x value lies on the left edge of the content. Instances are pooled. */
public class MoveViewJob extends ViewPortJob {
    private static final ObjectPool<MoveViewJob> pool =
            new ObjectPool<>(2, () -> new MoveViewJob(null, 0f, 0f, null, null));

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                          Transformer trans, View v) {
        MoveViewJob job = pool.get();
        job.mViewPortHandler = viewPortHandler;
        job.xValue = xValue;
        job.yValue = yValue;
        job.mTrans = trans;
        job.view = v;
        return job;
    }

    public static void recycleInstance(MoveViewJob instance) {
        instance.view = null;
        instance.mTrans = null;
        instance.mViewPortHandler = null;
        pool.recycle(instance);
    }

    public MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer trans, View v) {
        super(viewPortHandler, xValue, yValue, trans, v);
    }

    @Override
    public void run() {
        if (mViewPortHandler != null && mTrans != null) {
            // Only x moves the view; the library also moves the y value to the top edge.
            float px = mTrans.xValueToPixel(xValue);
            mViewPortHandler.setTransX(mViewPortHandler.getTransX() - (px - mViewPortHandler.contentLeft()));
            if (view != null) view.invalidate();
        }
        recycleInstance(this);
    }
}
