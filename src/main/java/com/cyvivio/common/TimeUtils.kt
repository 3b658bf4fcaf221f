/*
 * Times a named span of work. collect starts a timer for a tag, and flush reports the milliseconds
 * since that start to an optional callback and the log, then forgets the tag. Both methods
 * synchronize on the object, so threads can time different tags through the shared map. Flushing a
 * tag that was never collected does nothing.
 */
package com.cyvivio.common

import net.valvarex.toolkit.log.LogUtils

object TimeUtils {

    private val taskMap = mutableMapOf<String, Task>()

    @Synchronized
    fun collect(tag: String) {
        val task = taskMap[tag]
        if (null != task) {
            // Collecting a tag that is already live restarts its timer; it does not add to the
            // earlier time.
            task.collect()
        } else {
            val newTask = Task(tag)
            newTask.collect()
            taskMap[tag] = newTask
        }
    }

    @Synchronized
    fun flush(tag: String = "task", callback: TaskResultCallback? = null) {
        val task: Task? = taskMap[tag]
        task?.flush(callback)
        // Removing the tag means the next collect starts a fresh Task.
        taskMap.remove(tag)
    }


    class Task(
            private val tag: String = "",
            private var startTime: Long = System.currentTimeMillis()) {

        fun collect() {
            startTime = System.currentTimeMillis()
        }

        fun flush(callback: TaskResultCallback? = null) {
            val elapsedTime: Long = System.currentTimeMillis() - startTime
            callback?.onElapsedTime(tag, elapsedTime)
            LogUtils.ERROR.v(
                "TimeUtils\$Task",
                "'$tag'实际耗时：${elapsedTime}ms"
            )
        }
    }

    interface TaskResultCallback {
        fun onElapsedTime(tag: String, elapsedTime: Long)
    }

}
