package net.valvarex.quote.chart.layer

/**
 * 辅图所需的接口集合
 *
 * */
internal interface DefaultAssistInterface: SpaceMultipleProvider, DivideScaleHandler, BitmapResourceProvider,
    TypeCheckProvider, BrokenLineHandler
