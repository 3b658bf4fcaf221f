/*
 * Supplies indicator content generation by delegating both calls to HotspotChangeContentCreator.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.chart.handler.HotspotChangeContentCreator
import com.fx.provider.EmptyIndexContentGenerator
import com.fx.provider.IndexContentGeneratorFactory

class IndexContentGeneratorFactoryImpl : IndexContentGeneratorFactory {
    /**
     * indexContent is ignored; the result depends only on indexName, which is passed to a creator
     * wrapping EmptyIndexContentGenerator.
     */
    override fun create(indexName: String?, indexContent: String): String =
            HotspotChangeContentCreator(EmptyIndexContentGenerator).create(indexName)

    override fun needGenerateContent(oldContent: String?, indexName: String): Boolean =
            HotspotChangeContentCreator.needGenerateContent(oldContent, indexName)

}
