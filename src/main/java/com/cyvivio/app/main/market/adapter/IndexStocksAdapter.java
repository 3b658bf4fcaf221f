/*
 * Shows a RecyclerView list of stocks with name, code, price and signed change percent, plus a
 * trailing "load more" row that is marked by marketId -1. update installs a new list and appends
 * that tail entry. Row taps go to an optional OnItemSelectedListener with the entry and its
 * position.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexStocksAdapter extends RecyclerView.Adapter<IndexStocksAdapter.IndexStocksViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemSelectedListener<BaseStock> mListener;
    /**
     * Null until the first accepted update, after which it is the caller's own list object, not a
     * copy.
     */
    private List<BaseStock> mList;

    public IndexStocksAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public IndexStocksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_market_hot_stk, parent, false);
        return new IndexStocksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexStocksViewHolder holder, int position) {
        // The click lambda below captures this entry and pos at bind time, so a tap reports the
        // row as it was bound.
        final int pos = holder.getAdapterPosition();
        final BaseStock ts = mList.get(pos);
        // marketId 为 -1 表示末尾的“加载更多”项
        if (ts.marketId == -1) {
            holder.nameView.setText("");
            holder.codeView.setText("");
            holder.changePctView.setText("");
            // The load-more row changes the price text size and colour; the normal branch sets
            // both again, so a recycled row does not keep them.
            holder.priceView.setText(R.string.click_load_more);
            holder.priceView.setTextColor(BUtils.getColorByAttr(mContext,
                    R.attr.quote_list_loading));
            holder.priceView.setTextSize(16f);
        } else {
            // Decimal places for prices depend on the market id.
            int dec = Stocks.getDecByMarket(ts.marketId);

            holder.nameView.setText(TextUtils.isEmpty(ts.name)
                    ? "--" : ts.name);

            holder.codeView.setText(TextUtils.isEmpty(ts.code)
                    ? "--" : ts.code);

            holder.priceView.setTextSize(18);

            // A zero or NaN price falls back to lastClose. For example, price 0 and lastClose 8.5
            // shows 8.5 with the market's decimals, and a NaN lastClose shows "--".
            if (Double.isNaN(ts.price) || ts.price == 0) {
                holder.priceView.setText(Double.isNaN(ts.lastClose)
                        ? "--" : NumberUtils.format(ts.lastClose, dec, true));
            } else {
                holder.priceView.setText(NumberUtils.format(ts.price, dec, true));
            }

            double chPct = ts.getChangePct();
            holder.changePctView.setText(Double.isNaN(chPct)
                    ? "--" : NumberUtils.formatPercentWithSign(chPct, 2));

            // One colour, chosen from the change percent, is applied to both the price and the
            // change text.
            int color = BUtils.getColor(mContext, chPct, R.attr.quote_list_item_title);
            holder.priceView.setTextColor(color);
            holder.changePctView.setTextColor(color);
        }

        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemSelected(holder.itemView, ts, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports 0 before any update, when mList is still null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null or empty list is ignored. Otherwise the adapter keeps the reference and appends
     * BaseStock.createEmpty() to the caller's list, so passing the same list twice adds two tail
     * entries.
     */
    public void update(List<BaseStock> list) {
        if (list != null && list.size() > 0) {
            mList = list;
            list.add(BaseStock.createEmpty());
            notifyDataSetChanged();
        }
    }

    public List<BaseStock> getList() {
        return mList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> listener) {
        mListener = listener;
    }

    static class IndexStocksViewHolder extends RecyclerView.ViewHolder {
        TextView priceView, nameView, codeView, changePctView;

        IndexStocksViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.stock_name_id);
            codeView = itemView.findViewById(R.id.stock_code_id);
            priceView = itemView.findViewById(R.id.stk_price);
            changePctView = itemView.findViewById(R.id.stk_change_pct);
        }
    }
}
