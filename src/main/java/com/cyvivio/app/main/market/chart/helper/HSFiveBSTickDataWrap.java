/*
 * Shows a five-level order book and the tick list in one layout, switching between them with a
 * ViewSwitcher driven by two radio buttons. inflate() builds the layout once and wires the
 * order-book text views. It also attaches a scroll listener that asks the base class for older
 * ticks when the list reaches its bottom. updateBSPriceVolumeData writes each quote's bid and ask
 * levels into those views and then fetches the latest ticks again, so it has effect only after
 * inflate().
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.adapter.TickAdapter;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.Tick;

/**
 * 五档和逐笔
 */
public class HSFiveBSTickDataWrap extends BSTickDataWrap {

    /**
     * Number of price levels per side; every view array and loop here is sized by it.
     */
    private static final int COUNT = 5;
    private final TextView[] mBuyPrices = new TextView[COUNT];
    private final TextView[] mBuyVolumes = new TextView[COUNT];
    private final TextView[] mSellPrices = new TextView[COUNT];

    private final TextView[] mSellVolumes = new TextView[COUNT];
    private ViewSwitcher mSwitcher;

    /**
     * Package-private, so instances are created from within this package.
     */
    HSFiveBSTickDataWrap(Context context, ViewGroup container, BaseStock stock) {
        super(context, container, stock);
    }

    @Override
    public View inflate() {
        // Repeated calls return the first layout without inflating again.
        if (isInflated) {
            return mRootLayout;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with mParentView as root, so the layout is attached to the container;
        // LayoutInflater returns the root in that case, so the container itself is kept as
        // mRootLayout.
        View fiveDataLayout = inflater.inflate(R.layout.item_five_data_tick, mParentView);
        mRootLayout = fiveDataLayout;

        // Both sides are stored so that index i holds level i + 1; sell level 5 goes into the last
        // slot, matching mBuyPrices.
        mSellPrices[COUNT - 1] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_price5);
        mSellPrices[COUNT - 2] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_price4);
        mSellPrices[COUNT - 3] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_price3);
        mSellPrices[COUNT - 4] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_price2);
        mSellPrices[COUNT - 5] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_price1);

        mBuyPrices[0] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_price1);
        mBuyPrices[1] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_price2);
        mBuyPrices[2] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_price3);
        mBuyPrices[3] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_price4);
        mBuyPrices[4] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_price5);

        mSellVolumes[0] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_turnover1);
        mSellVolumes[1] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_turnover2);
        mSellVolumes[2] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_turnover3);
        mSellVolumes[3] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_turnover4);
        mSellVolumes[4] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_sell_turnover5);

        mBuyVolumes[0] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_turnover1);
        mBuyVolumes[1] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_turnover2);
        mBuyVolumes[2] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_turnover3);
        mBuyVolumes[3] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_turnover4);
        mBuyVolumes[4] = fiveDataLayout.findViewById(R.id.stock_detial_fund_chartview_buy_turnover5);

        RecyclerView tickDataList = fiveDataLayout.findViewById(R.id.stock_detail_tick_list_view_id);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        tickDataList.setLayoutManager(manager);
        tickDataList.setAdapter(mAdapter);
        tickDataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (HSFiveBSTickDataWrap.this.isSlideToBottom(recyclerView)) {
                    // Paging starts only at the bottom, with no page already in flight, and once
                    // the list holds at least the default 100 items, so a short first load never
                    // pages.
                    if (!isGettingMore() && mAdapter.getItemCount() >= getDefaultEachRequestCount()) {
                        synchronized (HSFiveBSTickDataWrap.class) {
                            // An empty adapter gives no last item and so no request.
                            Tick lastItem = mAdapter.getLastItem();
                            if (lastItem != null) {
                                requestMoreTickData(lastItem);
                            }
                        }
                    }
                }
            }
        });
        mSwitcher = fiveDataLayout.findViewById(R.id.stock_detail_five_data_tick_switcher_id);

        final RadioButton fiveDataRadioButton = fiveDataLayout.findViewById(R.id.stock_detail_fivedata_id);
        final RadioButton tickRadioButton = fiveDataLayout.findViewById(R.id.stock_detail_tick_id);

        // 点击时在五档和逐笔之间切换
        LinearLayout llLayout = fiveDataLayout.findViewById(R.id.ll_layout);
        // A tap on the header flips the checked radio button; the radio listeners below do the
        // actual switching.
        llLayout.setOnClickListener(v -> {
            if (mSwitcher.getDisplayedChild() == 0) {
                tickRadioButton.setChecked(true);
            } else {
                fiveDataRadioButton.setChecked(true);
            }
        });
        // Taps inside the tick list toggle the views the same way.
        mAdapter.adapterListenter = new TickAdapter.TickAdapterListenter() {
            @Override
            public void tickOnClickListner() {
                if (mSwitcher.getDisplayedChild() == 0) {
                    tickRadioButton.setChecked(true);
                } else {
                    fiveDataRadioButton.setChecked(true);
                }
            }
        };

        fiveDataRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mSwitcher.setDisplayedChild(0);
            }
        });

        tickRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mSwitcher.setDisplayedChild(1);
                // When the tick page is shown while the list is empty, the latest ticks are
                // fetched.
                if (mAdapter.getCount() == 0) {
                    requestTickData();
                }
            }
        });

        isInflated = true;

        // Posted so that the switcher has been measured; the switcher's height is then passed to
        // the adapter as the item height.
        mSwitcher.post(this::handleItemHeight);

        return fiveDataLayout;
    }

    protected void handleItemHeight() {
        int switchHeight = mSwitcher.getMeasuredHeight();
        mAdapter.setItemHeight(switchHeight);
    }

    @Override
    public void updateBSPriceVolumeData(Symbol symbol) {
        // Quotes that arrive before inflate() are ignored, since the view arrays are still empty
        // then.
        if (symbol != null && isInflated) {
            // Keeps the server time and the stock's time in step with the quote.
            setServerTime(symbol.time);
            mStock.time = symbol.time;
            final String[] buyPrices = symbol.getBuyPrices();
            final String[] sellPrices = symbol.getSellPrices();
            final String[] buyPriceVolumes = symbol.getBuyVolumes(mContext);
            final String[] sellPriceVolumes = symbol.getSellVolumes(mContext);

            final int[] buyPriceColor = symbol.getBuyColors(mContext);
            final int[] sellPriceColor = symbol.getSellColors(mContext);

            // Every quote array must hold at least COUNT entries; colors are applied to the price
            // columns only.
            for (int i = 0; i < COUNT; i++) {
                TextView tv = mBuyPrices[i];
                tv.setText(buyPrices[i]);
                TextView mVolume = mSellPrices[i];
                mVolume.setText(sellPrices[i]);
                TextView tv1 = mBuyVolumes[i];
                tv1.setText(buyPriceVolumes[i]);
                TextView mVolume1 = mSellVolumes[i];
                mVolume1.setText(sellPriceVolumes[i]);

                TextView tv2 = mBuyPrices[i];
                tv2.setTextColor(buyPriceColor[i]);
                TextView mVolume2 = mSellPrices[i];
                mVolume2.setTextColor(sellPriceColor[i]);
            }

            // The tick list follows the quote's decimal count. Afterwards the latest tick page is
            // fetched again, and it replaces the list unless a paging request is still marked in
            // progress.
            if (mAdapter != null) {
                mAdapter.setDec(symbol.getDec());
            }

            // 请求最新逐笔
            requestTickData();
        }
    }


    /**
     * Exposes the price views to classes in the same package; the arrays themselves are returned,
     * not copies.
     */
    final TextView[] getBuyPrices() {
        return mBuyPrices;
    }

    final TextView[] getSellPrices() {
        return mSellPrices;
    }
}
