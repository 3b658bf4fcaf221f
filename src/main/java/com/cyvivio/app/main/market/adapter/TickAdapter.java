/*
 * Lists trade ticks in a RecyclerView as rows of time, price and volume. The display mode is read
 * when each row holder is created, to decide which view holds price and which holds volume, and
 * again at bind time for the flag text and volume alignment. Data enters through update,
 * replaceAll, addAll or append; addAll also trims trailing ticks from other days for non-futures
 * markets. Row height comes from setItemHeight or a 17dp default, and it grows to fit the text.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class TickAdapter extends RecyclerView.Adapter<TickAdapter.TickViewHolder> {

    private final Context mContext;
    private List<Tick> mList;
    private int dec;
    private int marketId;
    private int mode;
    private float textSize;
    /**
     * Copied into each holder when it is created, so a listener set later reaches only holders
     * created afterwards.
     */
    public TickAdapterListenter adapterListenter;

    /**
     * Mode values: 2 swaps the price and volume views and aligns volume to the start, 3 adds the
     * flag text after the time, and the default is 0.
     */
    public static final int HK_TELETEXT_TICK = 2;
    public static final int HK_LAND_FIVE_DATA_TICK = 3;
    private static final int FIVE_DATA_TICK = 0;

    /**
     * Upper bound on list size that append enforces.
     */
    private static final int MAX_COUNT = 100000;

    public TickAdapter(Context ctx, int dec){
        this(ctx, dec, 0);
    }

    public TickAdapter(Context ctx, int dec, int mode) {
        this.mContext = ctx;
        this.mList = new ArrayList<>(10);
        this.dec = dec;
        this.mode = mode;
        setTextSize(10f);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    @Override
    public TickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.item_tick, parent, false);
        // The holder reads mode here to wire its views. Changing the mode later affects only
        // holders created after the change.
        TickViewHolder viewHolder = new TickViewHolder(itemView,mode);
        viewHolder.adapterListenter = adapterListenter;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TickViewHolder holder, int position) {
        Tick tick = getItem(position);

        // The default row height is 17dp, or one tenth of itemHeight when set (itemHeight 300
        // gives 30px). It is raised to the text paint height if that is larger, and it is applied
        // even when the tick is null.
        int defaultHeight = UIUtils.dp2px(mContext, 17);
        if (itemHeight != 0) {
            defaultHeight = itemHeight / 10;
        }
        // This overrides the 13 or 10 sp from the holder constructor with textSize, which starts
        // at 10.
        holder.mTimeView.setTextSize(textSize);
        holder.mPriceView.setTextSize(textSize);
        holder.mVolumeView.setTextSize(textSize);

        Paint paint = holder.mTimeView.getPaint();
        final float h = UIUtils.getPaintHeight(paint);
        if (h > defaultHeight) {
            defaultHeight = (int) h;
        }

        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = defaultHeight;
        holder.itemView.setLayoutParams(layoutParams);
        if (tick == null) {
            return;
        }
        // flag 1 maps to 1, flag 2 to -1 and anything else to 0. The value is negated before
        // BUtils.getColor, so flag 1 passes -1 and flag 2 passes 1.
        int type = 0;
        if (tick.flag == 1) {
            type = 1;
        } else if (tick.flag == 2) {
            type = -1;
        }
        int downColor = BUtils.getColor(mContext, -type);
        // tick.time is shifted by the market's timezone hours converted to milliseconds (hours ×
        // 3600 × 1000), then formatted as HH:mm.
        String t = DateTimeUtils.convertToDate(DateTimeUtils.getTime(tick.time, MarketUtils.getTimeZone(mContext, marketId) * 3600 * 1000), "HH:mm");
        String buyOrSell = "";
        if (mode == HK_TELETEXT_TICK) {
            buyOrSell = " " + tick.getFlagString();
        }else if(mode == HK_LAND_FIVE_DATA_TICK){
            buyOrSell = " " + tick.getFlagString();
        }
        holder.mTimeView.setText(new SpannableStringBuilder(t + buyOrSell));
        holder.mTimeView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_tick_value));
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mContext, marketId);
        // The volume is converted to the market's display unit, and getVolumeDec chooses its
        // decimal places.
        double vol = QuoteUtils.getVolume(tick.volume, showVolumeUnit);
        String volume = QuoteUtils.getAmount(vol, getVolumeDec(vol, dec), true, null);
        holder.mVolumeView.setText(volume);
        if (mode == HK_TELETEXT_TICK) {
            holder.mVolumeView.setGravity(Gravity.START | Gravity.CENTER);
        } else {
            holder.mVolumeView.setGravity(Gravity.END | Gravity.CENTER);
        }
        holder.mVolumeView.setTextColor(downColor);
        holder.mPriceView.setText(QuoteUtils.getPrice(tick.price, dec));
        UIUtils.autoFitTextSize(holder.mVolumeView);
        UIUtils.autoFitTextSize(holder.mPriceView);
        UIUtils.autoFitTextSize(holder.mTimeView);
    }

    /**
     * Returns decShow only when the value is at least 10000, otherwise 0. For example, 9500 gets 0
     * decimals and 25000 with decShow 2 gets 2. The parameter dec holds the volume, not a decimal
     * count.
     */
    private int getVolumeDec(double dec, int decShow) {
        int decVolume = 0;
        if (dec >= 10000) {
            decVolume = decShow;
        }
        return decVolume;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Tick getItem(int pos){
        if(mList.size() > pos && pos >= 0){
            return mList.get(pos);
        }
        return null;
    }

    public void setMarketId(int id){
        this.marketId = id;
    }

    /**
     * A null or empty list is ignored, and the current ticks stay.
     */
    public void update(List<Tick> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Older ticks are put at the front. Past MAX_COUNT, only the first 100000 are kept, which
     * drops the oldest entries at the tail. The tail is removed from mList itself.
     */
    public void append(List<Tick> moreData) {
        mList.addAll(0, moreData);
        if (mList.size() > MAX_COUNT) {
            // For example, 99,990 held plus 20 appended gives 100,010, and the last 10 are
            // cleared.
            mList.subList(MAX_COUNT, mList.size()).clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without an empty check or day filtering, so an empty list clears the
     * adapter.
     */
    public void replaceAll(List<Tick> moreData) {
        mList.clear();
        mList.addAll(0, moreData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents; for non-futures markets, filterTickData then trims the tail.
     */
    public void addAll(List<Tick> moreData) {
        mList.clear();
        mList.addAll(moreData);
        if(!Stocks.isFutures(marketId)){
            filterTickData();
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the day of the first tick's serverTime and removes ticks from the end while their day
     * differs, stopping at the first match from the end. Other-day ticks earlier in the list stay:
     * days [D2, D2, D1, D1] become [D2, D2]. On an exception it logs, and any removals already
     * made stay.
     */
    private void filterTickData() {
        List<Tick> list = mList;
        try {
            if (list.size() > 0) {
                String lastTickTime = ChartUtils.getDayOnly(list.get(0).serverTime);
                while (list.size() > 0) {
                    String redundantTime = ChartUtils.getDayOnly(list.get(list.size() - 1).serverTime);
                    if (lastTickTime.equals(redundantTime)) {
                        break;
                    }
                    list.remove(list.size() - 1);
                    LogUtils.DEBUG.d("tick","过滤这个时间：" + redundantTime);
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d("tick","执行分明明细过滤失败。", e);
        }
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
    public int getCount(){
        return mList.size();
    }

    /**
     * getItem already checks bounds, so an empty list gives null here.
     */
    public Tick getLastItem(){
        try {
            return getItem(getCount() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public List<Tick> getList() {
        return mList;
    }

    public void notifyPartialDataChanged(int start, int count){
        notifyItemRangeChanged(start, count);
    }

    /**
     * 0 means unset, and bind then uses the 17dp default.
     */
    private int itemHeight;  //高度

    static class TickViewHolder extends RecyclerView.ViewHolder{
        TextView mTimeView, mPriceView, mVolumeView;
        LinearLayout ll_tick;
        public TickAdapterListenter adapterListenter;
        TickViewHolder(View itemView,int mode) {
            super(itemView);
            mTimeView = itemView.findViewById(R.id.time_id);
            ll_tick = itemView.findViewById(R.id.ll_tick);
            if (mode == HK_TELETEXT_TICK) {
                mPriceView = itemView.findViewById(R.id.volume_id);
                mVolumeView = itemView.findViewById(R.id.price_id);
                mTimeView.setTextSize(13);
                mPriceView.setTextSize(13);
                mVolumeView.setTextSize(13);
            }else{
                mPriceView = itemView.findViewById(R.id.price_id);
                mVolumeView = itemView.findViewById(R.id.volume_id);
                mTimeView.setTextSize(10);
                mPriceView.setTextSize(10);
                mVolumeView.setTextSize(10);
            }

            mTimeView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.market_stock_detail_tick_title));
            mPriceView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.down_color));
            mVolumeView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.market_stock_detail_tick_value));

            ll_tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListenter != null) {
                        adapterListenter.tickOnClickListner();
                    }
                }
            });
        }
    }

    /**
     * Called when a row's ll_tick container is tapped.
     */
    public interface TickAdapterListenter {
        void tickOnClickListner();
    }

}
