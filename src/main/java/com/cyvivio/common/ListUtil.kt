/*
 * Groups list helpers for RecyclerView screens: feeding paged results into an adapter, pausing
 * Glide image loads while scrolling, loading cached images and comparing lists element by element.
 */
package com.cyvivio.common

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ListUtil {

    companion object {
        /**
         * Page 1 replaces the adapter contents and later pages are appended. A page shorter than
         * pageSize ends loading. With pageSize 20, a page of 15 items calls setLoadingEnd and
         * onNoMore, while 20 items turn load-more back on. A pageSize of 0 makes the range empty,
         * so load-more always stays on. onAdded always runs last, and a null adapter only skips
         * the adapter calls.
         */
        fun <T> setList(list: List<T>, adapterKt: AbsRecyclerAdapterKt<T>?,
                        pageSize: Int, pageNum: Int, onNoMore: () ->Unit, onAdded: () -> Unit) {
            if (pageNum == 1) {
                adapterKt?.setList(list)
            } else {
                adapterKt?.appendList(list)
            }
            val dataCount = list.size
            if (dataCount in 0 until pageSize) {
                adapterKt?.setLoadingEnd()
                onNoMore.invoke()
            } else {
                adapterKt?.setLoadingMore();
                adapterKt?.setLoadMoreEnable(true)
            }

            onAdded.invoke()
        }

        /**
         * Pauses image requests while the list is dragged or settling and resumes them once it is
         * idle; other states leave requests unchanged.
         */
        fun scrollGlidePause(context: Context, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> Glide.with(context).resumeRequests()
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(context).pauseRequests()
            }
        }

        /**
         * The default resource serves as both placeholder and error image; results are cached on
         * disk and in memory, cropped to fill the view and faded in over 100 ms.
         */
        fun loadImageWithGlideAndCache(context: Context, url: String?, imageView: ImageView, defaultResId: Int) {
            Glide.with(context).load(url).error(defaultResId).placeholder(defaultResId).transition(
                DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).centerCrop().into(imageView)
        }

        /**
         * 默认对比,逐个item
         */
        fun <T> isListEqual(list1: List<T>, list2: List<T>): Boolean {
            // Order matters: [1, 2] and [2, 1] are unequal, and elements are compared with equals.
            val ll1 = list1.toList()
            val ll2 = list2.toList()
            if (list1.size != list2.size) return false
            for (i in ll1.indices) {
                if (ll1[i] != ll2[i]) {
                    return false
                }
            }
            return true
        }

        /**
         * 通过list1,list2比较规则[condition],来判断两个列表是否相当
         */
        fun <T> isListEqual(list1: List<T>,
                            list2: List<T>,
                            condition : (T,T) -> Boolean): Boolean {
            val ll1 = list1.toList()
            val ll2 = list2.toList()
            if (list1.size != list2.size) return false
            for (i in ll1.indices) {
                if (condition(ll1[i], ll2[i])) {
                    return false
                }
            }
            return true
        }
    }

}
