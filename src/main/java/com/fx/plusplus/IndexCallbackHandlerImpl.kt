/*
 * Base handler whose callbacks accept everything and write nothing, plus helpers for subclasses
 * that build outputs.
 */
package com.fx.plusplus

import org.json.JSONObject

/**
 * All three overrides return true without touching out; subclasses override the ones they serve.
 */
open class IndexCallbackHandlerImpl : IndexCallbackHandler {

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean {
        return true
    }

    override fun <T> handleIndexCallback(
        indexName: String?,
        funcName: String,
        jsonParams: JSONObject,
        out: FXValue,
        klineList: List<T>
    ): Boolean {
        return true
    }

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean {
        return true
    }

    /**
     * Mutates the receiver in place, setting vt to 10 and storing the string's characters and
     * their count. For "ab" it sets long_char ['a','b'] and long_char_size 2, then returns the
     * same FXValue.
     */
    protected fun FXValue.toComposite(out: String): FXValue {
        val longChars = out.toCharArray()
        // 10 为复合类型
        vt = 10
        long_char = longChars
        long_char_size = longChars.size
        return this
    }

    /**
     * For example, createOutputJson("t", 5) yields {"proto_type":"t","unify_value":5}.
     */
    protected fun createOutputJson(protoType: String, unifyValue: Any): JSONObject {
        return JSONObject().apply {
            put("proto_type", protoType)
            put("unify_value", unifyValue)
        }
    }
}
