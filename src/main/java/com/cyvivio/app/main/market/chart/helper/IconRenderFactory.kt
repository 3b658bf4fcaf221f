/*
 * Builds icon signal renders for a chart container from a list of types and gives each the
 * container and the factory's tier height. Each one is then checked against a CanvasRenderHelper:
 * if the helper reports it as constant, the render already registered there is used instead, and
 * otherwise the new render is registered. The result keeps the input order.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context

import com.cyvivio.app.main.market.chart.widget.render.AbsIconSignalRender
import com.cyvivio.app.main.market.chart.widget.render.AiStockSelectedSignalRender
import com.cyvivio.app.main.market.chart.widget.render.DragonTigerStockSignalRender
import com.cyvivio.app.main.market.chart.widget.render.IconRender
import com.cyvivio.app.main.market.chart.widget.render.SelectedMasterStockSignalRender
import com.cyvivio.app.main.market.chart.widget.render.SmartInvestmentSelectionSignalRender
import com.cyvivio.app.main.market.chart.widget.render.StageSelectedSignalRender
import com.cyvivio.app.main.market.chart.widget.render.TotalDragonSelectedSignalRender

import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.CanvasRenderHelper

/**
 * mTierHeight is copied onto every render this factory creates.
 */
class IconRenderFactory(
    private val context: Context,
    private val mTierHeight: Int
) {

    fun handlerIconRenders(
        types: List<IconRenderType>,
        line: BaseViewContainer,
        canvasRenderHelper: CanvasRenderHelper
    ): List<IconRender> {
        return mutableListOf<IconRender>().apply {
            types.forEach {
                val createIconRender = createIconRender(it, line)
                // If the helper has no registered render for a constant one, that type is skipped,
                // so the result can be shorter than types.
                if (canvasRenderHelper.isConstant(createIconRender)) {
                    // Reuse the render already registered with the helper
                    val render = canvasRenderHelper.getRenderByCanvasRender(createIconRender)
                        ?: return@forEach

                    add(render as IconRender)
                } else {
                    // A new render is registered with the helper before it is returned, so the
                    // helper and the result list hold the same instance.
                    canvasRenderHelper.add(createIconRender)
                    add(createIconRender)
                }
            }
        }
    }

    private fun createIconRender(
        renderType: IconRenderType,
        line: BaseViewContainer
    ): IconRender {
        // The when covers every IconRenderType with no else branch, so a new enum entry will not
        // compile until it gets a branch here.
        val iconRender: AbsIconSignalRender<*> = when (renderType) {
            IconRenderType.MASTER_SELECTED -> {
                SelectedMasterStockSignalRender(context)
            }
            IconRenderType.AI_STOCK_SELECTED -> {
                AiStockSelectedSignalRender(context)
            }
            IconRenderType.TOTAL_DRAGON -> {
                TotalDragonSelectedSignalRender(context)
            }
            IconRenderType.STAGE_SELECT -> {
                StageSelectedSignalRender(context)
            }
            IconRenderType.SMART_INVESTMENT_SELECT -> {
                SmartInvestmentSelectionSignalRender(context)
            }
            IconRenderType.DRAGON_TIGER_STOCK -> {
                DragonTigerStockSignalRender(context)
            }
        }
        // The render is configured here, before it is returned to handlerIconRenders and checked
        // with isConstant.
        iconRender.also {
            it.setViewContainer(line)
            it.tierHeight = mTierHeight
        }

        return iconRender
    }
}
