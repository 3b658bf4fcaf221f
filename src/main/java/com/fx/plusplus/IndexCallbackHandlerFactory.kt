/*
 * Produces the IndexCallbackHandler for an index, chosen either by numeric funId or by function
 * name, together with market and code; null means no handler.
 */
package com.fx.plusplus

interface IndexCallbackHandlerFactory {

    fun createCallbackHandler(indexName: String?, funId: Int, marketId: Int?, code: String?): IndexCallbackHandler?

    fun createCallbackHandler(indexName: String?, funcName: String?, marketId: Int?, code: String?): IndexCallbackHandler?
}
