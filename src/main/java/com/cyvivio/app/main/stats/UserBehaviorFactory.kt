/*
 * Builds every UserBehavior as a StatisticsUserBehavior. The two-argument overload passes no timer
 * listener, so each record's description stays "--".
 */
package com.cyvivio.app.main.stats

import android.content.Context

/**
 * Desc 用户行为插桩
 */
object UserBehaviorFactory {

    fun create(context: Context, behaviorType: UserBehaviorType): UserBehavior {
        return create(context, behaviorType, null)
    }

    fun create(
        context: Context,
        behaviorType: UserBehaviorType,
        onTimeCounterListener: OnTimeCounterListener? = null
    ): UserBehavior {
        return StatisticsUserBehavior(context, behaviorType, onTimeCounterListener)
    }
}
