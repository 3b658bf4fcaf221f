/*
 * Contract for producing text content for a named index from its existing content.
 */
package com.fx.provider

interface IndexContentGenerator {
    /**
     * 默认生成空内容
     */
    fun create(indexName: String?, indexContent: String = ""): String
}
