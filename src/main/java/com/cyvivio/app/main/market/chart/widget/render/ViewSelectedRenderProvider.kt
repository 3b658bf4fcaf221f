/*
 * Type that setDataList casts each input item to before copying it.
 */
package com.cyvivio.app.main.market.chart.widget.render

interface ViewSelectedRenderProvider : RenderTotalInterface, ViewSelectedProvider
