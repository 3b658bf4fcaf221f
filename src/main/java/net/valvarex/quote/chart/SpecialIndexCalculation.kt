/*
 * Turns three parallel result series into string lists after cleaning out oversized values. create
 * fills a new instance at once and logs and swallows an out-of-bounds error, so short input gives
 * partly filled lists. getMacdList reads the third list back as MacdBean items.
 */
package net.valvarex.quote.chart

import android.util.Log
import net.valvarex.quote.chart.layer.MacdHistogram.MacdBean
import net.valvarex.toolkit.NumberUtils

class SpecialIndexCalculation {
    val firstList = ArrayList<String>()
    val secondList = ArrayList<String>()
    val thirdList = ArrayList<String>()

    companion object {
        fun create(indexName: String?, results: Array<DoubleArray>?): SpecialIndexCalculation {
            return SpecialIndexCalculation().apply {
                try {
                    calculateIndexBy(indexName, results)
                } catch (e: ArrayIndexOutOfBoundsException) {
                    Log.e("SpecialIndexCalculation", "计算MACD/KDJ/RSI指标异常，原因是：$e")
                }
            }
        }
    }

    fun calculateIndexBy(indexName: String?, results: Array<DoubleArray>?) {
        Log.d("IndexCalculateResult", "calculateIndexBy($indexName)")
        firstList.clear()
        secondList.clear()
        thirdList.clear()
        if (null == results) {
            return
        }
        // The length comes from results[0], so at least three rows are needed, each at least that
        // long; an empty or ragged array throws here.
        val length = results[0].size
        for (i in 0 until length) {
            // A value above 100000 is treated as invalid. At index 0 it becomes 0, and later it
            // copies the already cleaned previous value, so [5, 200000, 300000] becomes [5, 5, 5].
            // The input array is changed in place.
            if ((i == 0) && (results[0][i] > 100000.0)) {
                results[0][i] = 0.0
            } else if ((i > 0) && (results[0][i] > 100000.0)) {
                results[0][i] = results[0][i - 1]
            }
            if ((i == 0) && (results[1][i] > 100000.0)) {
                results[1][i] = 0.0
            } else if ((i > 0) && (results[1][i] > 100000.0)) {
                results[1][i] = results[1][i - 1]
            }
            if ((i == 0) && (results[2][i] > 100000.0)) {
                results[2][i] = 0.0
            } else if ((i > 0) && (results[2][i] > 100000.0)) {
                results[2][i] = results[2][i - 1]
            }
            firstList.add("" + results[0][i]!!)
            secondList.add("" + results[1][i]!!)
            // The third row goes through Float, so its text has float precision, while the first
            // two keep their Double text.
            thirdList.add(results[2][i].toFloat().toString())
        }

    }

    fun getMacdList(): List<MacdBean> {
        return transferMacdBean(thirdList)
    }

    private fun transferMacdBean(macdStrList: List<String>?): List<MacdBean> {
        val list = ArrayList<MacdBean>()
        if (macdStrList != null) {
            for (str in macdStrList) {
                list.add(MacdBean(NumberUtils.toFloat(str)!!.toFloat()))
            }
        }
        return list
    }

}
