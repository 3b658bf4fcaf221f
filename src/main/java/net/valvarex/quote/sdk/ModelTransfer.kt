/*
 * Converts an old model S into a new T, possibly null.
 */
package net.valvarex.quote.sdk

/**
 * 新旧数据模型转换
 */
interface ModelTransfer<S, T> {
    fun transfer(oldDataModel: S): T?
}
