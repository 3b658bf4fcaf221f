/*
 * Binds search result rows in a RecyclerView. Each SearchBean becomes a row showing its name, a
 * code with the current search key highlighted, an optional market mark icon and an add or remove
 * watchlist button. The owner fills the list through setData, sets the key through setSearchText
 * and supplies two click listeners. Bound rows hand the holder, the bean and its adapter position
 * back to those listeners, and the watchlist and navigation work is left to the caller.
 */
package com.cyvivio.app.main.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.StringUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * 搜索适配器
 */

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder>{

    private final Context context;
    private final List<SearchBean> data;
    private OnItemClickListener<SearchBean> addOptionalListener;
    private OnItemClickListener<SearchBean> itemClickListener;
    private String searchKey = "";

    /**
     * A null list is replaced with a new empty ArrayList, so data is never null after
     * construction; a non-null list is kept by reference, not copied.
     */
    public SearchAdapter(Context context, List<SearchBean> data) {
        this.context = context;
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
    }

    public void setData(List<SearchBean> data){
        if(data == null){
            return;
        }
        // Contents are replaced in place with no notify call, so the caller must refresh the
        // RecyclerView afterwards; a null argument leaves the current rows untouched.
        this.data.clear();
        this.data.addAll(data);
    }

    public void setAddOptionalListener(OnItemClickListener<SearchBean> listener){
        this.addOptionalListener = listener;
    }

    public void setItemClickListener(OnItemClickListener<SearchBean> listener){
        this.itemClickListener = listener;
    }

    public void setSearchText(String searchKey){
        this.searchKey = searchKey;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The holder's adapter position is used rather than the position parameter, and both click
        // lambdas capture this index, so listeners get the position the row had when it was bound.
        final int index = holder.getAdapterPosition();
        final SearchBean data = this.data.get(index);
        String code = data.code;
        if(Stocks.isFutures(data.market)&&!TextUtils.isEmpty(data.tradeCode)){
            // 期货有交易代码时显示交易代码
            code = data.tradeCode;
        }
        holder.tvName.setText(TransferUtils.transferName(context, data));
        holder.tvCode.setText(code);
        StringUtils.highLightText(holder.tvCode, searchKey, UIUtils.getColor(context, R.color.search_hint));
        int markRes = BUtils.getMarkIcon(Stocks.getMarkString(data.market));
        // Visibility is set in both branches because holders are reused; without the GONE branch,
        // a recycled row with mark id 0 could keep a previous row's icon.
        if (markRes != 0) {
            holder.ivMark.setImageResource(markRes);
            holder.ivMark.setVisibility(View.VISIBLE);
        } else {
            holder.ivMark.setVisibility(View.GONE);
        }
        // A bean already in the watchlist shows the remove drawable and any other bean shows the
        // add drawable, both resolved from theme attributes.
        if(data.isAddOptional){
            holder.btnAdd.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_remove_stock_iv));
        }else{
            holder.btnAdd.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.optional_add_stock_iv));
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; with none set, the tap does nothing.
        holder.btnAdd.setOnClickListener(v -> {
            if(addOptionalListener != null){
                addOptionalListener.onItemClick(holder, data, index);
            }
        });

        // Row taps go through AvoidDoubleClickListener built with 600 before itemClickListener is
        // called, while the add button has no such filter.
        holder.itemView.setOnClickListener(new AvoidDoubleClickListener(600) {
            @Override
            public void onAvoidDoubleClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(holder, data, index);
                }
            }
        });
    }

    /**
     * Returns the live backing list, so the caller's changes are seen by the adapter without
     * another setData.
     */
    public List<SearchBean> getList(){
        return this.data;
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvName;
        private final TextView tvCode;
        private final ImageView btnAdd;
        private final ImageView ivMark;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            ivMark = itemView.findViewById(R.id.iv_mark);
            btnAdd = itemView.findViewById(R.id.btn_add);
        }
    }
}
