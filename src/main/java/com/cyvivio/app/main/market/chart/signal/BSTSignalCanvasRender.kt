/*
 * Marker type letting signal renderers act as canvas renderers.
 */
package com.cyvivio.app.main.market.chart.signal

import net.valvarex.quote.chart.layer.CanvasRender

interface BSTSignalCanvasRender: CanvasRender
