/*
 * Lists stocks to pick from: each row shows the name, code and market mark. Each stock's own
 * selected flag sets the selected state of its row and title. A click reports the stock and its
 * position to the listener set through setOnItemClickListener.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;
import com.cyvivio.databinding.ItemStocksChangeBinding;

import java.util.List;

/**
 * 横屏详情页"切换股票"弹窗的列表：名称、代码、市场角标，当前股票为选中态。
 */
public class StockChangeAdapter extends RecyclerView.Adapter<StockChangeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClicked(BaseStock stock, int position);
    }

    private final Context mContext;
    private final List<BaseStock> mList;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public StockChangeAdapter(Context context, List<BaseStock> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemStocksChangeBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BaseStock stock = mList.get(position);
        holder.binding.tvTitle.setText(stock.getCurrentName(mContext));
        holder.binding.tvCode.setText(stock.code);
        holder.binding.ivMark.setImageResource(BUtils.getMarkIcon(stock.getMark()));
        // Selection is read from the stock objects, so changing it takes an update of the list and
        // a rebind of the row.
        holder.binding.llContent.setSelected(stock.isSelected());
        holder.binding.tvTitle.setSelected(stock.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when clicked, because the bound position goes stale after
            // inserts or removals; a row being removed has NO_POSITION and is skipped.
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClicked(mList.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemStocksChangeBinding binding;

        Holder(ItemStocksChangeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
