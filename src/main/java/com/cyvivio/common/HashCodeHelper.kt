/*
 * Keeps a bounded, insertion-ordered list of page hash-code strings and closes pages that drop out
 * of it or are named in a finish broadcast. Once the list holds maxSize items, add removes and
 * returns the oldest entry. The activity overload passes that entry to finishActivityByHashCode.
 * doOnReceive finishes the receiving activity when the broadcast's "what" extra parses to its
 * hashCode.
 */
package com.cyvivio.common

import android.content.Intent
import android.text.TextUtils
import com.cyvivio.app.base.BaseActivity
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

class HashCodeHelper(maxSize: Int) {
    var maxSize: Int = 0
    private val hashCodeList: MutableList<String> = ArrayList()

    init {
        this.maxSize = maxSize
    }

    @Synchronized
    fun add(hashCode: String): String? {
        var more: String? = null
        // A maxSize of zero or less turns off eviction, so the list then grows without limit and
        // add returns null.
        if (hashCodeList.size == maxSize && maxSize > 0) {
            more = hashCodeList.removeAt(0)
        }
        hashCodeList.add(hashCode)
        return more
    }

    fun add(hashCode: String, activity: BaseActivity?) {
        val more = add(hashCode)
        //当前打开页面数超出maxSize
        if (activity != null) {
            activity.finishActivityByHashCode(more)
        }
    }

    @Synchronized
    fun remove(hashCode: String): Boolean {
        return hashCodeList.remove(hashCode)
    }

    fun doOnReceive(activity: BaseActivity, intent: Intent) {
        if (TextUtils.equals(intent.action, "action.FINISH_ACTIVITY_WITH_HASHCODE")) {
            val finishHashCode = intent.getStringExtra("what")
            val hashCodeInt = NumberUtils.toInt(finishHashCode)
            if (hashCodeInt == activity.hashCode()) { //正好与当前界面相匹配，结束该Acivity
                activity.finish()
                LogUtils.DEBUG.d("HashCodeHelper", "删除当前页面的hashCode=$finishHashCode")
            }
        }
    }
}
