/*
 * Lists stocks as rows of name, code and market mark, with each stock's selected flag driving the
 * selected state of its row. A clicked row's stock and position go to the onItemClick function
 * given at construction.
 */
package com.cyvivio.app.main.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemStocksChangeBinding

/**
 * 横屏详情页本地搜索栏下的股票列表(左右切换的同一份列表)，点击即切换到该股票。
 */
class StocksChangeAdapter(
    private val context: Context,
    private val list: List<BaseStock>,
    private val onItemClick: (BaseStock, Int) -> Unit
) : RecyclerView.Adapter<StocksChangeAdapter.Holder>() {

    class Holder(val binding: ItemStocksChangeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemStocksChangeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stock = list[position]
        holder.binding.tvTitle.text = stock.getCurrentName(context)
        holder.binding.tvCode.text = stock.code
        holder.binding.ivMark.setImageResource(BUtils.getMarkIcon(stock.mark))
        holder.binding.llContent.isSelected = stock.isSelected
        holder.binding.tvTitle.isSelected = stock.isSelected
        holder.itemView.setOnClickListener {
            // The position is read when clicked rather than when bound, so it stays right after
            // the list shifts; rows with NO_POSITION are ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(list[pos], pos)
            }
        }
    }

    /**
     * The list reference is kept rather than copied, so rows follow changes to it once the adapter
     * is notified.
     */
    override fun getItemCount(): Int = list.size
}
