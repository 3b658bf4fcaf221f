/*
 * Renders a list of unusual sector-change records as rows, each with an HTML message and two cards
 * showing the sector's and a stock's rates. getView fills a recycled row from the record at that
 * position and picks colours and icons from theme attributes. The data list is copied in the
 * constructor and replaced as a whole by updateDataList, which also refreshes the list view.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvivio.R;
import com.cyvivio.app.main.api.entity.HsBlockUnusualChange;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class HSBlockChangeAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<HsBlockUnusualChange> mDataList;
    private OnItemSelectedListener<HsBlockUnusualChange> mOnItemSelectedListener;

    static class ViewHolder{
        CardView cv_change_stock_left, cv_change_stock_right;
        TextView tv_change_msg, tv_block_name, tv_block_rise, tv_stock_name, tv_stock_rise;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing.
     */
    public HSBlockChangeAdapter(Context context, List<HsBlockUnusualChange> changeList){
        this.mContext = context;
        if(changeList == null){
            this.mDataList = new ArrayList<>(0);
        }else {
            this.mDataList = new ArrayList<>(changeList.size());
            this.mDataList.addAll(changeList);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<HsBlockUnusualChange> mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public HsBlockUnusualChange getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView == null){
            // A new row is inflated only when there is none to recycle; its ViewHolder goes into
            // the tag so later calls reuse the looked-up views.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hs_block_change, null);
            viewHolder = new ViewHolder();

            viewHolder.cv_change_stock_left = convertView.findViewById(R.id.cv_change_stock_left);
            viewHolder.cv_change_stock_right = convertView.findViewById(R.id.cv_change_stock_right);
            viewHolder.tv_change_msg = convertView.findViewById(R.id.tv_change_msg);

            viewHolder.tv_block_name = convertView.findViewById(R.id.tv_block_name);
            viewHolder.tv_block_rise = convertView.findViewById(R.id.tv_block_rise);
            viewHolder.tv_stock_name = convertView.findViewById(R.id.tv_stock_name);
            viewHolder.tv_stock_rise = convertView.findViewById(R.id.tv_stock_rise);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final HsBlockUnusualChange curChange = mDataList.get(position);

        // Up and down colours become hex strings for the HTML font tags below; both are looked up
        // on every getView call.
        String hexUpColor = ChartUtils.toStringColor(BUtils.getColorByAttr(mContext, R.attr.up_color));
        String hexDownColor = ChartUtils.toStringColor(BUtils.getColorByAttr(mContext, R.attr.down_color));

        // A null or zero block id gives the no-data state: a fixed message, no icon, and the
        // no-data background and text colours on both cards. The name and rise texts are not set
        // in this branch.
        if(curChange.getBlock_id() == null || curChange.getBlock_id() == 0){
            viewHolder.tv_change_msg.setText(mContext.getString(R.string.hs_block_change_no_data));
            viewHolder.tv_change_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null);

            viewHolder.cv_change_stock_left.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                    R.attr.market_hs_block_change_stock_no_data_bg));
            viewHolder.cv_change_stock_right.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                    R.attr.market_hs_block_change_stock_no_data_bg));

            viewHolder.tv_block_rise.setTextColor(UIUtils.getColorByAttr(mContext,
                    R.attr.market_hs_block_change_stock_no_data_text_color));
            viewHolder.tv_stock_rise.setTextColor(UIUtils.getColorByAttr(mContext,
                    R.attr.market_hs_block_change_stock_no_data_text_color));
        }else {
            // tri_time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "HH:mm", with the GMT
            // handling left to DateTimeUtils.
            String timeStr = DateTimeUtils.formatDateWithGMT(curChange.getTri_time(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            // Only tri_type 1 takes the up message, colour and icon; every other value uses the
            // down branch. The HTML is the time, the message string formatted with the block name,
            // tri_value as a signed percent with two decimals inside a coloured font tag, then
            // "!".
            if(curChange.getTri_type() == 1){
                viewHolder.tv_change_msg.setText(UIUtils.fromHtml(timeStr + " " + String.format(
                        mContext.getString(R.string.hs_block_change_up_msg), curChange.getBlock_name()) +
                        "<font color=" + hexUpColor + ">" + QuoteUtils.getPercentWithSign(curChange.getTri_value(), 2) + "</font>!"));
                viewHolder.tv_change_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        UIUtils.getDrawableByAttr(mContext, R.attr.market_hs_block_change_up), null, null, null);
            }else {
                viewHolder.tv_change_msg.setText(UIUtils.fromHtml(timeStr + " " + String.format(
                        mContext.getString(R.string.hs_block_change_down_msg), curChange.getBlock_name()) +
                        "<font color=" + hexDownColor + ">" + QuoteUtils.getPercentWithSign(curChange.getTri_value(), 2) + "</font>!"));
                viewHolder.tv_change_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        UIUtils.getDrawableByAttr(mContext, R.attr.market_hs_block_change_down), null, null, null);
            }

            // NaN or a non-negative rate keeps the normal card background, and only a negative
            // rate switches to the fall background. For example, block_rr -1.2 gives the fall
            // background and 0 gives the normal one.
            if(Double.isNaN(curChange.getBlock_rr()) || curChange.getBlock_rr() >= 0){
                viewHolder.cv_change_stock_left.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                        R.attr.market_hs_block_change_stock_bg));
            }else {
                viewHolder.cv_change_stock_left.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                        R.attr.market_hs_block_change_stock_fall_bg));
            }

            if(Double.isNaN(curChange.getStock_rr()) || curChange.getStock_rr() >= 0){
                viewHolder.cv_change_stock_right.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                        R.attr.market_hs_block_change_stock_bg));
            }else {
                viewHolder.cv_change_stock_right.setBackgroundColor(UIUtils.getColorByAttr(mContext,
                        R.attr.market_hs_block_change_stock_fall_bg));
            }

            viewHolder.tv_block_name.setText(curChange.getBlock_name());
            viewHolder.tv_block_rise.setText(QuoteUtils.getPercentWithSign(curChange.getBlock_rr(), 2));
            // The text colour comes from BUtils.getColor, given the rate and the
            // strategy_ai_list_other_text attribute.
            viewHolder.tv_block_rise.setTextColor(BUtils.getColor(mContext, curChange.getBlock_rr(),
                    R.attr.strategy_ai_list_other_text));

            viewHolder.tv_stock_name.setText(curChange.getStock_name());
            viewHolder.tv_stock_rise.setText(QuoteUtils.getPercentWithSign(curChange.getStock_rr(), 2));
            viewHolder.tv_stock_rise.setTextColor(BUtils.getColor(mContext, curChange.getStock_rr(),
                    R.attr.strategy_ai_list_other_text));
        }

        return convertView;
    }

    /**
     * Returns the adapter's own list; changes made through it are shown only after
     * notifyDataSetChanged.
     */
    public final List<HsBlockUnusualChange> getDataList(){
        return mDataList;
    }

    /**
     * A null list is ignored and the current rows stay. Any other list, an empty one included,
     * replaces the contents and refreshes the view.
     */
    public void updateDataList(List<HsBlockUnusualChange> changeList){
        if(changeList != null){
            mDataList.clear();
            mDataList.addAll(changeList);
            this.notifyDataSetChanged();
        }
    }
}
