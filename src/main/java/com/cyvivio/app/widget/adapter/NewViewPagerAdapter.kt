/*
 * Keeps a list of items for a ViewPager and builds each page through the subclass's
 * createItemView, optionally caching page views by position. In looping mode the list is padded
 * with a copy of the last item in front and the first item at the end. AutoScrollHelper listens to
 * the pager: when scrolling goes idle, it jumps from a padded edge page to its real twin and
 * re-arms a timer that advances one page per interval. Page views are added and removed through
 * container.post, so those changes run after instantiateItem and destroyItem return. onDestroy and
 * normalReplace stop and drop the helper.
 */
package com.cyvivio.app.widget.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.valvarex.toolkit.log.LogUtils

abstract class NewViewPagerAdapter<T> : PagerAdapter() {

    //<editor-fold defaultstate="collapsed" desc="数据相关">
    //<editor-fold desc="数据来源">
    protected var mDataList: MutableList<T> = mutableListOf()

    /**
     * 会清空之前的数据，并在首尾添加循环翻页所需的条目
     *
     * @param list 最终结果的List
     */
    open fun replace(list: List<T>?) {
        // Looping mode: pads the list for wrap-around.
        replace(list, true)
    }

    /**
     * 会清空之前的数据
     *
     * @param list 最终结果的List
     */
    fun normalReplace(list: List<T>?) {
        // 不开启循环翻页
        replace(list, false)
        // Without padding, the helper's edge jumps would skip real pages, so auto-scrolling is
        // shut down here.
        autoScrollHelper?.stop()
        autoScrollHelper = null
    }

    /**
     * A null list leaves the data and the pages untouched. With isRecycle, [A,B,C] becomes
     * [C,A,B,C,A] (count 5). A single item gets no padding, so it does not loop.
     */
    private fun replace(list: List<T>?, isRecycle: Boolean) {
        if (list != null) {
            mDataList.clear()
            mDataList.addAll(list)
            if (isRecycle) {
                val size = list.size
                if (size > 1) {
                    //首部添加尾部数据
                    mDataList.add(0, list[size - 1])
                    //尾部添加首部数据
                    mDataList.add(list[0])
                }
            }
            // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
            // rebuild every page.
            notifyDataSetChanged()
        }
    }
    //</editor-fold>


    //<editor-fold desc="数据展示">
    override fun getCount(): Int {
        return mDataList.size
    }


    /**
     * 根据位置获取对应的数据条目
     *
     * @param position 当前页码
     * @return 当前页码对应的数据条目
     */
    fun getItem(position: Int): T {
        return mDataList[position]
    }
    //</editor-fold>
    //</editor-fold>


    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as the key object.
        return view === o
    }

    override fun getItemPosition(`object`: Any): Int {
        // Treats every page as gone on each data change, so notifyDataSetChanged always rebuilds
        // all pages.
        return POSITION_NONE
    }


    //<editor-fold defaultstate="collapsed" desc="核心(ItemView绘制)">
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView: View
        if (needViewCache()) {
            // The cache is keyed by adapter position. A hit reuses the view and rebinds it through
            // doUpdateItemView.
            val cacheView = mViewCacheMap[position]
            if (cacheView != null) {
                // The cached view may still sit in its old parent. The detach is posted so it is
                // queued ahead of the addView posted below.
                if ((cacheView.parent) is ViewGroup) {
                    cacheView.post {
                        (cacheView.parent as? ViewGroup)?.removeView(cacheView)
                    }
                }
                doUpdateItemView(cacheView, position)
                itemView = cacheView
            } else {
                itemView = createItemView(position)
                mViewCacheMap[position] = itemView
            }
        } else {
            itemView = createItemView(position)
        }
        // The add is deferred. If the view still has a parent, IllegalStateException is caught,
        // and the view is detached and added again. IllegalArgumentException is only logged.
        container.post {
            try {
                container.addView(itemView)
            } catch (e: IllegalStateException) {
                (itemView.parent as? ViewGroup)?.removeView(itemView)
                container.addView(itemView)
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The removal is deferred. Dropping the cache entry means the next instantiate at this
        // position creates a fresh view.
        container.post {
            try {
                container.removeView(`object` as View)
                mViewCacheMap.remove(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="自动轮播组件">
    var autoScrollHelper: AutoScrollHelper? = null

    /** [autoScrollHelper] set as a call. */
    @JvmName("setAutoScrollHelperOf")
    fun setAutoScrollHelper(helper: AutoScrollHelper?) {
        // The JVM name differs so it does not clash with the property's generated setter.
        autoScrollHelper = helper
    }

    /**
     * 设置轮播时间
     *
     * @param time 单位为毫秒，默认为5秒
     */
    fun setIntervalTime(time: Long) {
        autoScrollHelper?.setIntervalTime(time)
    }


    /**
     * name tags log lines. onPageChangeListener receives every forwarded pager event. With
     * autoScroll false, startAutoScroll only stops the timer.
     */
    class AutoScrollHelper(var name: String, private var viewPager: ViewPager?, var onPageChangeListener: ViewPager.OnPageChangeListener? = null, val autoScroll: Boolean = true) {

        /**
         * Updated by onPageSelected, and read to decide edge jumps and whether to advance.
         */
        private var currentPosition = 0

        /**
         * Gates the debug log calls.
         */
        private var isDebug = false

        /**
         * handler对象
         */
        var handler: Handler? = Handler(Looper.getMainLooper())

        /**
         * 轮播间隔时间,单位毫秒
         */
        private var intervalTime: Long = 5000


        init {
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    onPageChangeListener?.onPageScrollStateChanged(state)
                    // Only once the pager is idle is it safe to jump from a padded edge and
                    // restart the timer.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        checkPosition(currentPosition)
                        if (autoScroll) {
                            startAutoScroll()
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Any scroll, including the timer's own animated step, cancels pending steps.
                    // The timer restarts only at idle.
                    stopAutoScroll()
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    onPageChangeListener?.onPageSelected(position)
                }
            })
        }


        //<editor-fold desc="轮播处理">
        /**
         * 判断当前的是否是第一个和最后一个,如果是第一个就切换到倒数第二个<br>
         * 如果是最后一个，就切换到第二个
         *
         * @param currentPosition 当前的viewPager的位置
         */
        private fun checkPosition(currentPosition: Int?): Boolean {
            // Returns false when it jumped, so the caller does not also advance. With count 5,
            // page 0 jumps to 3 (C) and page 4 jumps to 1 (A), both without animation.
            try {
                val adapter = viewPager?.adapter
                @Suppress("SENSELESS_COMPARISON")
                if (currentPosition != null && currentPosition == 0) {
                    if (adapter != null) {
                        viewPager?.setCurrentItem(adapter.count - 2, false)
                    }
                    return false
                } else if (adapter != null && currentPosition != null && currentPosition == adapter.count - 1) {
                    viewPager?.setCurrentItem(1, false)
                    return false
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
                return false
            }
            return true
        }

        fun setIntervalTime(intervalTime: Long) {
            this.intervalTime = intervalTime
        }

        fun startAutoScroll() {
            if (!autoScroll) {
                if (isDebug) {
                    LogUtils.DEBUG.e(name, "autoScroll=$autoScroll, 停止轮播")
                }
                stopAutoScroll()
                return
            }
            // Schedules the first step after intervalTime. Earlier callbacks are not removed here.
            handler?.postDelayed({ getRunnable() }, intervalTime)
        }

        fun stopAutoScroll() {
            if (isDebug) {
                LogUtils.DEBUG.d("$name 停止轮播")
            }
            // Clears every pending callback on this handler, not just the step.
            handler?.removeCallbacksAndMessages(null)
        }


        /**
         * 执行一次轮播，并按间隔时间安排下一次
         */
        fun getRunnable() {
            try {
                val adapter = viewPager?.adapter
                // Advances only when there are at least two pages and no edge jump was needed. The
                // target page is computed now, before the posted animated scroll runs.
                if (adapter != null && adapter.count > 1 && checkPosition(currentPosition)) {
                    var position = viewPager?.currentItem ?: 0
                    position++
                    viewPager?.post{
                        try {
                            viewPager?.setCurrentItem(position, true)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isDebug) {
                LogUtils.DEBUG.d(name, "正在执行轮播")
            }
            // Reschedules itself whatever happened above, so the loop runs until stopAutoScroll or
            // stop.
            handler?.postDelayed({ getRunnable() }, intervalTime)
        }
        //</editor-fold>

        fun stop() {
            //停止轮播
            stopAutoScroll()
            //释放handler
            handler?.removeCallbacksAndMessages(null)
            //移除监听
            onPageChangeListener?.let {
                viewPager?.removeOnPageChangeListener(it)
            }
            onPageChangeListener = null
            //移除所有View
            viewPager?.removeAllViews()
            // After this the helper cannot run again, since both the pager and the handler are
            // gone.
            viewPager = null
            handler = null
        }
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="cache">
    /**
     * 是否启用cache
     */
    protected open fun needViewCache(): Boolean {
        // Caching is off by default. Subclasses override this to turn it on.
        return false
    }

    /**
     * Entries are added when a page is created and removed in destroyItem's posted block.
     */
    private var mViewCacheMap: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns a snapshot of the cached views, or an empty list when caching is off.
     */
    fun getCacheViewList(): List<View> {
        return if (needViewCache()) {
            mutableListOf<View>().also { views ->
                mViewCacheMap.forEach {
                    views.add(it.value)
                }
            }
        } else {
            emptyList()
        }
    }



    /**
     * 创建ItemView
     *
     * @param position 页码
     * @return 一个ItemView
     */
    protected abstract fun createItemView(position: Int): View


    /**
     * Rebind hook, called only when a cached view is reused. It does nothing by default.
     */
    protected open fun doUpdateItemView(view: View, position: Int) {

    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="工具">
    /**
     * 唯一页码转换，在首部和尾部添加额外的页面辅助左右翻页时，查找数据集合对应位置
     *
     * @param position 当前页码
     * @return 数据集合中对应的位置
     */
    fun getSourcePagerNumberBy(position: Int): Int {
        // Maps a padded page to its source index. With count 5 (source [A,B,C]): 0→2, 1→0, 2→1,
        // 3→2, 4→0. When count is 1 or less, the position is returned unchanged.
        var sourcePosition = position
        val count = count
        if (count > 1) {
            if (sourcePosition == count - 1 || sourcePosition == 1) {
                sourcePosition = 0
            } else if (sourcePosition == 0) {
                sourcePosition = count - 3
            } else {
                --sourcePosition
            }
        }
        return sourcePosition
    }


    /**
     * 启动自动轮播功能
     */
    fun startAutoScroll() {
        // Does nothing when no helper is set.
        autoScrollHelper?.startAutoScroll()
    }

    /**
     * 停止自动轮播功能
     */
    fun stopAutoScroll() {
        autoScrollHelper?.stopAutoScroll()
    }


    /**
     * 释放资源
     */
    fun onDestroy() {
        // Stops the timer, detaches the pager, and drops the helper, so auto-scrolling needs a new
        // helper afterwards.
        autoScrollHelper?.stop()
        autoScrollHelper = null
    }
    //</editor-fold>
}
