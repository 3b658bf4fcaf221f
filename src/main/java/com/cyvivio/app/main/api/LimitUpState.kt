/*
 * Splits a packed decimal limit-up code once in init into a day mark, board counts and broken
 * days, then formats them into display tags and a level key. Input 0 or -1 leaves every count at 0
 * and dayMark at -1. In that case isToday and isYesterday both return false, the nullable tag
 * getters return null, and getNBlock returns "none".
 */
package com.cyvivio.app.main.api

/**
 * 涨停状态
 *
 * @param limitUpState 0或-1为未涨停；百万位：1为今日，0为昨日；
 *      十万位、万位：连板数；
 *      千位、百位：非连续涨停板数；
 *      十位、个位：99减去断板天数。
 */
class LimitUpState(private val limitUpState: Int) {

    companion object {

        const val N_1 = "lim_up_1"

        const val N_2 = "lim_up_2"

        const val N_3 = "lim_up_3"

        const val N_4 = "lim_up_4"

        const val N_TOP = "lim_up_top"
    }

    var continuousBoards: Int = 0
        private set

    var discontinuousBoards: Int = 0
        private set

    var brokenDays: Int = 0
        private set

    private var dayMark: Int = -1

    var totalBoards: Int = 0
        private set

    var totalDays: Int = 0
        private set

    init {
        parse()
    }

    private fun parse() {
        if (limitUpState == 0 || limitUpState == -1) {
            return
        }
        // Any value below 1000000 counts as yesterday; for example, 20395 gives dayMark 0.
        dayMark = if (limitUpState < 1000000) 0 else 1
        // Example: 1020395 gives continuousBoards 2, discontinuousBoards 3, and brokenDays 99 - 95
        // = 4, so totalBoards is 5 and totalDays is 9.
        continuousBoards = limitUpState.rem(1000000).div(10000)
        discontinuousBoards = limitUpState.rem(10000).div(100)
        brokenDays = 99 - limitUpState.rem(100)
        totalBoards = continuousBoards + discontinuousBoards
        // totalDays adds the broken days on top of the boards, so it is never smaller than
        // totalBoards for a valid code.
        totalDays = continuousBoards + discontinuousBoards + brokenDays
    }

    /**
     * 是否为首板
     */
    fun isFirstBoard(): Boolean {
        return continuousBoards == 1
    }

    fun isYesterday(): Boolean {
        return dayMark == 0
    }

    fun isToday(): Boolean {
        return dayMark == 1
    }

    override fun toString(): String {
        // For 1020395 this yields "1020395=9天5板 2连板"; the 昨 prefix appears only when dayMark is 0.
        return "${this.limitUpState}=${if (isYesterday()) "昨" else ""}${totalDays}天${totalBoards}板 ${if (isFirstBoard()) "首板" else "${continuousBoards}连板"}"
    }

    fun getPromotion(): String? {
        // Returns a text only when there are non-consecutive boards; for example, 1020395 gives
        // "9天5板".
        return if (totalDays == 0 || discontinuousBoards == 0) {
            null
        } else {
            "${if (isYesterday()) "昨" else ""}${totalDays}天${totalBoards}板"
        }
    }

    fun getContinuousTag(): String? {
        return if (continuousBoards == 0) {
            null
        } else {
            "${if (isYesterday()) "昨" else ""}${if (isFirstBoard()) "首板" else "${continuousBoards}连板"}"
        }
    }

    fun getTag(): String? {
        // Prefers the consecutive-board tag and falls back to the days/boards summary only when
        // there are no consecutive boards but some boards in total.
        return if (continuousBoards != 0) {
            "${if (isYesterday()) "昨" else ""}${if (isFirstBoard()) "首板" else "${continuousBoards}连板"}"
        } else if (totalBoards != 0) {
            "${if (isYesterday()) "昨" else ""}${totalDays}天${totalBoards}板"
        } else {
            null
        }
    }

    fun getNBlock(): String {
        // Counts of 5 or more fall to N_TOP.
        return when(continuousBoards) {
            1 -> N_1
            2 -> N_2
            3 -> N_3
            4 -> N_4
            0 -> "none"
            else -> N_TOP
        }
    }
}
