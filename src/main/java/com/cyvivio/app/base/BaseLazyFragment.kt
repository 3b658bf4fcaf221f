/*
 * Defers a subclass's lazyLoad until the fragment is shown, unless the "lazyLoad" argument is
 * false, in which case initData schedules it at once. Every load goes through startLoadTask, which
 * cancels any pending run before posting, so repeated triggers collapse into one. Shows after init
 * post with no delay; other loads wait getDelayTime().
 */
package com.cyvivio.app.base

import android.os.Bundle

/**
 * 懒加载Fragment
 * 滑动切换再加载
 */
abstract class BaseLazyFragment : BaseFragment() {

    /**
     * 是否懒加载(显示时再加载),默认懒加载
     */
    var isLazyLoad = true

    /**
     * This becomes true after the first run of lazyLoad.
     */
    var isLazyInit = false

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null && bundle.containsKey("lazyLoad")) {
            isLazyLoad = bundle.getBoolean("lazyLoad")
        }
    }

    /**
     * 子类获取数据入口
     */
    protected abstract fun lazyLoad()

    override fun initData() {
        if (!isLazyLoad){
            startLoadTask()//一开始就加载
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // This skips loading when the fragment is not attached.
        if (!isAdded) {
            return
        }

        if (isInitDone) {
            loadOnShown()
        } else {
            startLoadTask()
        }
    }

    open fun loadOnShown() {
        startLoadTask(0)
    }

    /**
     * 过滤多余的重复加载
     */
    private fun startLoadTask(delayTime: Long = getDelayTime()) {
        cancel(lazyLoadTask)
        post(lazyLoadTask, delayTime)
    }

    private val lazyLoadTask = Runnable {
        lazyLoad()
        isLazyInit = true
    }

    open fun getDelayTime(): Long = 300
}
