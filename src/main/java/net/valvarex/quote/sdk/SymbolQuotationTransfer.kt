package net.valvarex.quote.sdk

/**
 * Passes the value through to modelTransfer.
 */
class SymbolQuotationTransfer constructor(val modelTransfer: ModelTransfer) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = modelTransfer.transfer(value)
}
