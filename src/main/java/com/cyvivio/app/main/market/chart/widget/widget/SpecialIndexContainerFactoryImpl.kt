/*
 * Supplies the chart library with cross-line index containers chosen by skill type. The one
 * literal label maps to HotspotChangeIndexContainer, and every other string, including an empty
 * one, falls back to DefaultIndexCrossLineView. A new container is built on every call.
 */
package com.cyvivio.app.main.market.chart.widget.widget

import android.content.Context
import net.valvarex.quote.chart.view.AbsSpecialIndexContainer
import net.valvarex.quote.chart.view.DefaultIndexCrossLineView
import net.valvarex.quote.chart.view.SpecialIndexContainerFactory

class SpecialIndexContainerFactoryImpl : SpecialIndexContainerFactory {
    //可以创建多个不同的热点类型对应的 指标
    override fun createSpecialIndexCrossLineView(context: Context, skillType: String): AbsSpecialIndexContainer {
        return when (skillType) {
            "风口轮动" ->{
                HotspotChangeIndexContainer(context)
            }
            else -> {
                DefaultIndexCrossLineView()
            }
        }
    }

}
