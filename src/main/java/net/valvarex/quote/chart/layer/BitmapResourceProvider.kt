/*
 * Contract for resolving the bitmap resource id of an IconLine and for processing its data from an
 * IndexCellBean and skill type. Every argument may be null.
 */
package net.valvarex.quote.chart.layer

import net.valvarex.quote.chart.IndexCellBean

internal interface BitmapResourceProvider {

    /**
     * 获取IconLine线的图片资源
     * */
    fun getBitmapResource(tag: IconLine?, bean: IndexCellBean?, skillType: String?): Int

    /**
     * 处理IconLine线
     * */
    fun handleIconLineMessage(bean: IndexCellBean?, tag: IconLine?, skillType: String?)
}
