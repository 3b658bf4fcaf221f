/*
 * Fans one chart gesture out to every drawable part of the bound main chart and its sub charts. A
 * zoom or move MotionEvent, or one fling step from a Scroller, becomes a list of Runnables.
 * process runs that list on a shared two-thread pool and blocks the calling thread on a
 * CountDownLatch until each task has finished. It then calls onNext on that same thread.
 * bindChartView must run first; until then each entry point returns without calling onNext.
 */
package com.cyvivio.app.main.market.chart.utils

import android.view.MotionEvent
import android.widget.Scroller
import com.cyvivio.app.main.market.chart.helper.SubChartViewHelper
import com.cyvivio.common.Constant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import net.valvarex.quote.chart.view.ChartViewItem

class ZoomMoveProcessor {

    /**
     * At most two tasks run at once; the rest wait in the pool queue.
     */
    private val totalThreads = 2

    // 线程池
    private val executorService: ExecutorService = Executors.newFixedThreadPool(totalThreads)

    /**
     * 主图
     */
    private var mainChartViewItem: ChartViewItem? = null

    /**
     * 副图
     */
    private var subChartViewHelper: SubChartViewHelper? = null

    fun bindChartView(
        mainChartViewItem: ChartViewItem,
        subChartViewHelper: SubChartViewHelper
    ) {
        this.mainChartViewItem = mainChartViewItem
        this.subChartViewHelper = subChartViewHelper
    }

    /**
     * Two workers take tasks concurrently, so list order does not fix the order in which the
     * charts update.
     */
    private fun process(executes: List<Runnable>, onNext: () -> Unit) {
        // 使用countDownLatch.await()进行主线程的阻塞来达到多线程结束之后回到主线程
        // 当子线程的数量达到你先预设的值时就停止主线程阻塞去执行后面的代码
        var countDownLatch: CountDownLatch
        try {
            // One count per task; an empty list gives a zero count, so await returns at once.
            countDownLatch = CountDownLatch(executes.size)
            executes.onEach { execute ->
                try {
                    this.executorService.execute {
                        try {
                            execute.run()
                        } finally {
                            // Counts down whether run returns normally or throws.
                            countDownLatch.countDown()
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    // The pool could not take this task, so it runs on the calling thread.
                    try {
                        execute.run()
                    } finally {
                        countDownLatch.countDown()
                    }
                    e.printStackTrace()
                }
            }
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            // If the pool fails with OutOfMemoryError, it is shut down and the full list runs in
            // order on the calling thread.
            shutdown()
            executes.onEach {
                it.run()
            }
            e.printStackTrace()
        }
        // Runs on the calling thread once the wait ends, whether by completion, interrupt or the
        // fallback run.
        onNext.invoke()
    }

    fun processZoomEvent(
        event: MotionEvent,
        onNext: () -> Unit
    ) {
        val mainChartViewItem = this.mainChartViewItem ?: return
        val subChartViewHelper = this.subChartViewHelper ?: return
        // Order is main children, main cross line, then each sub chart's cross line and children,
        // all given the same event.
        val executes = ArrayList<Runnable>()
        // 主图
        mainChartViewItem.getChartViewImp().children.let {
            it.forEach { viewContainer ->
                executes.add(Runnable { viewContainer.zoom(event) })
            }
        }
        mainChartViewItem.crossLine.let {
            val crossLineExecute = Runnable { it.zoom(event) }
            executes.add(crossLineExecute)
        }

        // 副图
        subChartViewHelper.getChartViews().let {
            it.forEach { subChartViewItem ->
                subChartViewItem.crossLine.let {
                    val crossLineExecute = Runnable { it.zoom(event) }
                    executes.add(crossLineExecute)
                }
                subChartViewItem.getChartViewImp().children.let {
                    it.forEach { viewContainer ->
                        executes.add(Runnable { viewContainer.zoom(event) })
                    }
                }
            }
        }
        process(executes, onNext)
    }

    fun processMoveEvent(
        event: MotionEvent,
        onNext: () -> Unit
    ) {
        val mainChartViewItem = this.mainChartViewItem ?: return
        val subChartViewHelper = this.subChartViewHelper ?: return
        // Unlike zoom, move reaches only the view containers, not the cross lines.
        val executes = ArrayList<Runnable>()
        // 主图
        mainChartViewItem.getChartViewImp().children.let {
            it.forEach { viewContainer ->
                executes.add(Runnable { viewContainer.move(event) })
            }
        }
        // 副图
        subChartViewHelper.getChartViews().let {
            it.forEach { subChartViewItem ->
                subChartViewItem.getChartViewImp().children.let {
                    it.forEach { viewContainer ->
                        executes.add(Runnable { viewContainer.move(event) })
                    }
                }
            }
        }
        process(executes, onNext)
    }

    /**
     * scroller: Scroller
     * 惯性速度 scrollDistance: Float
     * 是否横屏 isLandscape: Boolean
     */
    fun computeScroll(
        scroller: Scroller,
        scrollDistance: Float,
        isLandscape: Boolean,
        onNext: () -> Unit
    ) {
        val mainChartViewItem = this.mainChartViewItem ?: return
        val subChartViewHelper = this.subChartViewHelper ?: return
        val executes = ArrayList<Runnable>()
        // Once the scroller has no more offset to compute, nothing runs, not even onNext.
        if (scroller.computeScrollOffset()) {
            val mScrollX = scroller.currX.toFloat()
            if (scrollDistance > 0) {
                // Velocity 300 against distance 1000 gives 10 * (1 - 0.3) = 7. Velocity equal to
                // distance gives 0, and a larger velocity gives a negative value.
                val i = (10 * (1 - abs(
                    scroller.currVelocity / scrollDistance
                ))).toInt()
                executes.add(Runnable {
                    mainChartViewItem.move(mScrollX, i)
                })
                subChartViewHelper.getChartViews().forEach {
                    executes.add(Runnable {
                        it.move(mScrollX, i)
                    })
                }
            } else {
                // Without a positive distance the value is fixed: 3 in landscape, 2 in portrait.
                val i = if (isLandscape) 3 else 2
                executes.add(Runnable {
                    mainChartViewItem.move(mScrollX, i)
                })
                subChartViewHelper.getChartViews().forEach {
                    executes.add(Runnable {
                        it.move(mScrollX, i)
                    })
                }
            }
            // Can be true on the call that consumed the final offset, since computeScrollOffset
            // ran just before.
            if (scroller.isFinished) {
                // 开启推送
                Constant.doNotReceiveKlinePushing(false)
            }
            process(executes, onNext)
        }
    }

    /**
     * After this the pool takes no new tasks.
     */
    fun shutdown() {
        executorService.shutdown()
    }
}
