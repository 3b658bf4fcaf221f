/*
 * Wraps a ModelTransfer as a function, casting each transfer result to T.
 */
package net.valvarex.quote.sdk

class SymbolRankingByBlockTransfer<R, S, T> constructor(val modelTransfer: ModelTransfer<S, T>) : (S) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: S): T = modelTransfer.transfer(value) as T
}
