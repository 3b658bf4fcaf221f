/*
 * Combines kline data access and per-index data access in one provider type.
 */
package net.valvarex.quote.chart

import com.fx.plusplus.KlineDataProvider

interface IndexKlineDataProvider : KlineDataProvider, IndexDataProvider
