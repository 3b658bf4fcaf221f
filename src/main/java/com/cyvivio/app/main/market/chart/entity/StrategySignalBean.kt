/*
 * Groups one date's strategy signals into buy ("B") and sell ("S") lists sorted by price and
 * derives that day's chart marker from them. arrangeGroups must be called first; until then every
 * getter sees empty lists and reports no signal.
 */
package com.cyvivio.app.main.market.chart.entity

data class StrategySignalBean(
    var date: String? = "",
    var signals: MutableList<SignalBean>? = null
) {
    private val mBSignals = mutableListOf<SignalBean>()
    private val mSSignals = mutableListOf<SignalBean>()

    /**
     * Other types are dropped; ascending price order puts the lowest buy at index 0 and the
     * highest sell last.
     */
    fun arrangeGroups() {
        //  分组
        signals?.forEach {
            if (it.type == "B"){
                mBSignals.add(it)
            }else if (it.type == "S"){
                mSSignals.add(it)
            }
        }

        //  排序
        //  按照价格从小到大排序

        if(mBSignals.size > 1)
            mBSignals.sortBy { it.price }

        if (mSSignals.size > 1)
            mSSignals.sortBy { it.price }

    }

    /**
     * Falls back from the buy time to the sell time to the bean's own date.
     */
    val kLineDayDate: String
        get() {
            val date = when{
                mBSignals.isNotEmpty() -> mBSignals[0].time
                mSSignals.isNotEmpty() -> mSSignals.last().time
                else -> date
            }
            return date.orEmpty()
        }

    val klineDayBuyDate:String get() = if (mBSignals.isNotEmpty()) mBSignals[0].time.orEmpty() else ""

    val klineDaySellDate:String get() = if(mSSignals.isNotEmpty()) mSSignals.last().time.orEmpty() else ""

    /**
     * 1：卖
     * 0：买
     * 2：买卖
     */
    val klineDayType:Int get() {
        val buy = mBSignals.isNotEmpty()
        val sell = mSSignals.isNotEmpty()
        // -1 means both lists are empty.
        return when{
            buy && !sell -> 0
            !buy && sell -> 1
            buy && sell -> 2
            else -> -1
        }
    }

    val kineDayBuyPrice:Float get() = when(klineDayType){
        0,2 -> mBSignals[0].price ?: Float.NaN
        else -> Float.NaN
    }

    val klineDaySellPrice:Float get() = when(klineDayType){
        1,2 -> mSSignals.last().price ?: Float.NaN
        else -> Float.NaN
    }

    /**
     * Type 2 yields no word.
     */
    val klineWord:String get() = when(klineDayType){
        0 -> mBSignals[0].marketingWord.orEmpty()
        1 -> mSSignals.last().marketingWord.orEmpty()
        else -> ""
    }


}
