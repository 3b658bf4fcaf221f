/*
 * Paging footer that shows one line of text for the current load state and passes clicks to the
 * retry lambda. The lambda receives true only in the error state and false for loading and not
 * loading, so the caller can decide whether to reload.
 */
package com.cyvivio.app.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R

class FooterAdapter(private val retry: (Boolean) -> Unit) : LoadStateAdapter<FooterAdapter.LoadStateViewHolder>() {

    class LoadStateViewHolder(
        view: View,
        private val retry: (Boolean) -> Unit       // 将retry 回调接口传入LoadStateViewHolder
    ) : RecyclerView.ViewHolder(view) {
        // 定义成员变量，尽量减少findViewById 的次数
        private var footerView: TextView = view.findViewById(R.id.footer_id)

        /**
         * Sets both the text and the click listener on each bind, replacing the listener from the
         * previous state.
         */
        fun bindState(loadState: LoadState) {
            when(loadState) {
                is LoadState.NotLoading -> {
                    footerView.setText(R.string.loading_more_end)
                    footerView.setOnClickListener {
                        // 重试逻辑
                        retry.invoke(false)
                    }
                }
                is LoadState.Loading -> {
                    footerView.setText(R.string.loading_more)
                    footerView.setOnClickListener {
                        // 重试逻辑
                        retry.invoke(false)
                    }
                }
                is LoadState.Error -> {
                    // Only this branch passes true, marking the click as a retry after a failure.
                    footerView.setText(R.string.loading_error_click_try_again)
                    footerView.setOnClickListener {
                        // 重试逻辑
                        retry.invoke(true)
                    }
                }
            }
        }

    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // loadState： 当前的加载状态
        holder.bindState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        // Inflates with the parent's context and does not attach the view, as RecyclerView adds it
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_foot_list_no_more, parent, false)
        return LoadStateViewHolder(view, retry)
    }

}
