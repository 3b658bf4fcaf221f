/*
 * Forwards tick-data requests to a new QuotationPresenter and counts how many trailing ticks share
 * a given time. The constructor stores the view weakly and registers itself as the view's
 * presenter. Each request method hands ThreadUtils.requestSync a Runnable. That Runnable reads the
 * view again when it runs and passes the view to QuotationPresenter as the target for the result.
 * getSameSecondDataCount works on its own and reads no presenter state.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.lang.ref.WeakReference;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

/**
 *
 * 分笔
 */

public class TickSetPresenter implements BasePresenter {
    /**
     * 一次请求最多条数
     */
    public static final int EACH_COUNT = 100;
    public static final int EACH_COUNT2 = 250;
    public static final int EACH_COUNT3 = 350;

    /**
     * A weak reference, so this presenter does not keep the view reachable; every access has to
     * tolerate a cleared reference.
     */
    private final WeakReference<ITickSetView> mListener;

    public TickSetPresenter(ITickSetView view) {
        this.mListener = new WeakReference<>(view);
        // The reference is read into a local once, so the null check and the setPresenter call see
        // the same object.
        ITickSetView viewTmp = this.mListener.get();
        if(viewTmp != null){
            viewTmp.setPresenter(this);
        }
    }

    /**
     * 请求分笔
     */
    public void requestTickData(final SimpleStock stock, final int limit, final int margin){
        ThreadUtils.requestSync(new Runnable() {
            @Override
            public void run() {
                // A fresh QuotationPresenter is built for each request, so requests share no state
                // through it.
                QuotationPresenter p = new QuotationPresenter();
                // The view is read inside the Runnable rather than captured at call time, so a
                // view cleared before the task runs makes the request a no-op.
                ITickSetView view = mListener.get();
                if (view != null) {
                    p.requestTickData(stock, limit, margin, view);
                }
            }
        });
    }

    /**
     * 请求分笔
     */
    public void requestTickData(final SimpleStock stock, final String api, final int limit, final int result){
        ThreadUtils.requestSync(new Runnable() {
            @Override
            public void run() {
                QuotationPresenter p = new QuotationPresenter();
                ITickSetView view = mListener.get();
                if (view != null) {
                    p.requestTickData(stock, api, limit, result, view);
                }
            }
        });
    }

    /**
     * 加载更多分笔数据
     */
    public void requestMoreTickData(final SimpleStock stock, final String api, final int limit, final int result){
        ThreadUtils.requestSync(new Runnable() {
            @Override
            public void run() {
                QuotationPresenter p = new QuotationPresenter();
                ITickSetView view = mListener.get();
                if (view != null) {
                    p.requestMoreTickData(stock, api, limit, result, view);
                }
            }
        });
    }

    /**
     * 从末尾起获取与给定时间同一秒的条数
     */
    public int getSameSecondDataCount(List<Tick> tickData, String currentTime) {
        int count = 0;
        try {
            long secondTime = DateTimeUtils.getUnixTime(currentTime, "yyyy-M-d H:m:s", 1000L);
            // Walks backwards from the last tick and stops at the first mismatch, so only the
            // unbroken tail counts. For example, tail times 9:30:01, 9:30:02, 9:30:02 with
            // currentTime 9:30:02 give 2, and an empty list gives 0.
            for (int index = tickData.size() - 1; index >= 0; index--) {
                long tmpSt = DateTimeUtils.getUnixTime(tickData.get(index).time, "yyyy-M-d H:m:s", 1000L);
                LogUtils.DEBUG.d("TickSet", "secondTime=" + secondTime + ", tmpSt=" + tmpSt);
                if (tmpSt != secondTime) {
                    break;
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * The view type is both a BaseView bound to this presenter and an IUpdatable of TickSet, which
     * is the form QuotationPresenter receives.
     */
    public interface ITickSetView extends BaseView<TickSetPresenter>, IUpdatable<TickSet> {

    }
}
