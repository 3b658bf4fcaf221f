/*
 * A content generator that can also decide whether an index's content must be regenerated.
 */
package com.fx.provider

interface IndexContentGeneratorFactory : IndexContentGenerator {

    /**
     * 指标内容需要更新
     * @param indexName 指标名
     */
    fun needGenerateContent(
        oldContent: String?,
        indexName: String
    ): Boolean
}
