/*
 * Joins RenderTier and RenderDate so one type supplies both tier and date.
 */
package com.cyvivio.app.main.market.chart.widget.render

interface RenderTotalInterface : RenderTier, RenderDate
