/*
 * Maps a factor name within a named factor list to the FactorType used for its values. The lists
 * are parsed from XML through FactorTypeXmlParser on first use and cached in a process-wide map.
 * clearCache forces the next lookup to parse again.
 */
package com.fx

import android.content.Context
import net.valvarex.quote.chart.helper.FactorType
import net.valvarex.quote.chart.helper.FactorTypeXmlParser
import net.valvarex.quote.chart.helper.entity.FactorTypeEntity

object TechIndexConfig {

    var indexLibraryVersion: String = "index2.0.3"

    /**
     * Keyed by list name. It is filled only by getIndexCallbackFactorType and emptied by
     * clearCache.
     */
    private val indexCallbackFactorMap: MutableMap<String, List<FactorTypeEntity>> by lazy {
        mutableMapOf()
    }

    fun getIndexCallbackFactorType(context: Context, listName: String, factorName: String): FactorType {
        // The map is only ever empty before the first parse or after clearCache, unless the parse
        // itself yields no lists, in which case every call parses again.
        if (indexCallbackFactorMap.isEmpty()) {
            val parser = FactorTypeXmlParser(context)
            indexCallbackFactorMap.putAll(parser.parseXml())
        }
        val factorList = indexCallbackFactorMap[listName]
        if (factorList.isNullOrEmpty()) {
            return FactorType.TIME_VALUE
        } else {
            val factorType = factorList.firstOrNull { it.name == factorName }
            // valueType 1 gives DOUBLE and 2 gives STRING. Any other value gives TIME_VALUE, and
            // so does a factor name with no match (for example "x" absent from the list makes
            // factorType null).
            return when (factorType?.valueType) {
                1 -> {
                    FactorType.DOUBLE
                }
                2 -> {
                    FactorType.STRING
                }
                else -> {
                    FactorType.TIME_VALUE
                }
            }
        }
    }

    fun clearCache() {
        indexCallbackFactorMap.clear()
    }
}
