/*
 * Generator that returns the given content unchanged and ignores the index name.
 */
package com.fx.provider

internal object EmptyIndexContentGenerator : IndexContentGenerator {

    override fun create(
        indexName: String?,
        indexContent: String
    ): String {
        return indexContent
    }

}
