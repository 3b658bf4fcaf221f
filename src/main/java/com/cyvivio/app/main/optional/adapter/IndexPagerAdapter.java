/*
 * Turns a SparseArray of stock lists into ViewPager pages. Each page is a vertical LinearLayout
 * whose first child is a StockIndexLayout, with a PagerIndicator below it when there is more than
 * one page. setMap installs the data and makes the adapter its own card-click listener, and a
 * click opens the detail screen with the cards of every page. updateQuotePushing merges pushed
 * quotes into the shared BaseStock models, then refreshes the live pages on the main thread.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged rebuilds every page,
 * which is how setMap and clearPrice take effect.
 */
package com.cyvivio.app.main.optional.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.PagerIndicator;
import com.cyvivio.app.widget.StockIndexLayout;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 类功能描述: ViewPager小窗口
 */
public class IndexPagerAdapter extends PagerAdapter implements OnItemSelectedListener<BaseStock> {

    /**
     * Used only as a per-page estimate when sizing the flattened lists, which grow if a page holds
     * more.
     */
    public static final int pageIndexCount = 3;
    private final Context mContext;
    private final Handler mHandler;

    /**
     * A value of -1 means createItem uses the default indicator heights of 6dp and 4dp.
     */
    private int rectCirCleHeight = -1;
    private int rectRoundHeight = -1;

    /**
     * Stays true until the next setMap, so every page rebuilt in the meantime shows cleared
     * prices.
     */
    private boolean needClearPrice = false;

    public IndexPagerAdapter(Context context) {
        mContext = context;
        // A main-looper handler, so updateQuotePushing can be called from any thread while the
        // view work runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setMap(final SparseArray<List<BaseStock>> map) {
        final int size = map.size();
        mMap = map;
        mPagers = new LinearLayout[size];
        needClearPrice = false;
        // Replaces any listener set earlier, so a custom listener must be set after setMap. Each
        // page reads the listener when it is created.
        setOnItemSelectedListener(this);

        notifyDataSetChanged();
    }

    public void clearPrice(){
        needClearPrice = true;
        notifyDataSetChanged();
    }

    private SparseArray<List<BaseStock>> mMap;
    private OnItemSelectedListener<BaseStock> mOnItemSelectedListener;

    private LinearLayout[] mPagers;

    @Override
    public int getCount() {
        return mMap == null ? 0 : mMap.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItem(position);
        container.addView(view);
        mPagers[position] = (LinearLayout) view;
        return view;
    }

    private View createItem(int position) {
        LinearLayout llRoot = new LinearLayout(mContext);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setGravity(Gravity.CENTER_HORIZONTAL);

        StockIndexLayout stockIndexLayout = new StockIndexLayout(mContext, false, 14.0F);
        llRoot.addView(stockIndexLayout);
        stockIndexLayout.setOnItemSelectedListener(mOnItemSelectedListener);

        if (getPageCount() > 1) {
            PagerIndicator indicator = new PagerIndicator(mContext, getPageCount(), position, 1);

            // The heights are read when a page is created, so the setters take effect on the next
            // rebuild.
            int CirCleHeight = getRectCirCleHeight() == -1 ?  UIUtils.dp2px(mContext, 6.0F) : getRectCirCleHeight();
            indicator.setRectCirCleHeight(CirCleHeight);
            int RoundHeight = getRectRoundHeight() == -1 ? UIUtils.dp2px(mContext, 4.0F) : getRectRoundHeight();
            indicator.setRectRoundHeight(RoundHeight);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = UIUtils.dp2px(mContext, 10.0F);
            lp.bottomMargin = UIUtils.dp2px(mContext, 5.0F);
            indicator.setLayoutParams(lp);
            llRoot.addView(indicator);
        }

        // A subclass hook that runs after the indicator is added and before the data is bound.
        initStockIndexLayout(stockIndexLayout);

        List<BaseStock> stocks = getItem(position);
        if (stocks != null) {
            // Writes NaN into the shared models, so the data itself is cleared, not only the view.
            if (needClearPrice){
                for (BaseStock stock : stocks){
                    if (stock != null){
                        stock.price = Double.NaN;
                        stock.lastClose = Double.NaN;
                    }
                }
            }
            stockIndexLayout.updateView(stocks);
        }
        return llRoot;
    }

    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    protected void initStockIndexLayout(final StockIndexLayout rootLayout) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 得到一页的索引实体对象
     */
    public List<BaseStock> getItem(final int position) {
        // Page positions are used as SparseArray keys, so the map must be keyed 0 to size-1, and a
        // missing key gives null.
        return mMap != null && mMap.size() > position ? mMap.get(position) : null;
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener<BaseStock> l) {
        mOnItemSelectedListener = l;
    }

    /**
     * 更新行情推送
     */
    public void updateQuotePushing(final List<Symbol> push, final int definition) {
        /*
            集中更新指数卡片
         */
        final int size = getPageCount();
        final List<BaseStock> list = new ArrayList<>(size * pageIndexCount);
        for (int i = 0; i < size; i++) {
            // Every page position must have a list, because addAll throws NullPointerException on
            // a null page.
            list.addAll(getItem(i));
        }

        // Symbols are looked up by BaseStock.getKey(). A model is updated only when a symbol
        // matches it and its market needs quotes.
        Map<String, Symbol> map = TransferUtils.newCopyPush(push);
        Symbol symbol;
        boolean needQuote;
        for (BaseStock model : list) {
            needQuote = SubscribeUtils.needQuote(mContext, model.marketId);
            symbol = map.get(model.getKey());
            if (symbol != null && needQuote) {
                model.copyPush(symbol);
            }
        }

        // Model updates run on the calling thread. View updates are posted to the main looper, and
        // page slots that are still null are skipped.
        mHandler.post(() -> {
            try {
                final int count = mPagers.length;
                for (int i = 0; i < count; i++) {
                    // 更新
                    if (mPagers[i] == null) {
                        continue;
                    }
                    // Index 0 is the StockIndexLayout, because createItem adds it first.
                    View v = mPagers[i].getChildAt(0);
                    ((StockIndexLayout) v).updateViewPushing(getItem(i));
                }
            } catch (Exception e) {
                // A failure during the view refresh is only logged, and the models already hold
                // the pushed values.
                LogUtils.DEBUG.e("行情错：" + e.getMessage());
            }
        });
    }

    private int getPageCount() {
        return getCount();
    }

    @Override
    public void onItemSelected(final View view, final BaseStock model, final int position) {
        final int size = getCount();
        final List<BaseStock> list = new ArrayList<>(size * pageIndexCount);
        for (int i = 0; i < size; i++) {
            list.addAll(getItem(i));
        }
        // Flattening in page order makes index the card's position across all pages. With two
        // pages of three stocks, the second card of the second page gives index 4.
        int index = list.indexOf(model);
        StockDetailActivity.start(mContext, new Bundle(), list, index < list.size() ? index : 0, "IndexPager");
    }

    public int getRectCirCleHeight() {
        return rectCirCleHeight;
    }

    public void setRectCirCleHeight(int rectCirCleHeight) {
        this.rectCirCleHeight = rectCirCleHeight;
    }

    public int getRectRoundHeight() {
        return rectRoundHeight;
    }

    public void setRectRoundHeight(int rectRoundHeight) {
        this.rectRoundHeight = rectRoundHeight;
    }

    public LinearLayout[] getPagers() {
        return mPagers;
    }

}
