package com.cyvivio.app.main.stats

/**
 * Desc 用户行为
 */
interface UserBehavior {

    /**
     * 开始记录用户行为
     */
    fun start()


    /**
     * 结束记录用户行为
     */
    fun finish()


    /**
     * 统计
     */
    fun statistics()

    /**
     * 统计
     */
    fun statistics(userData: UserData?)
}
