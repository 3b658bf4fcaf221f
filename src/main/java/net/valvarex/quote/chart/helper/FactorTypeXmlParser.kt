/*
 * Reads the raw XML resource special_factor_map with a pull parser and groups each factor element,
 * as its name and integer value_type, under the list tag most recently opened before it. A list
 * start tag only switches the current key, and each factor tag appends to that key's list. Parse
 * and I/O errors are printed, and the map built so far is returned.
 */
package net.valvarex.quote.chart.helper

import android.content.Context
import android.util.Xml
import net.valvarex.quote.chart.R
import net.valvarex.quote.chart.helper.entity.FactorTypeEntity
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * 功能描述: 指标字段类型XML文件解析器
 */
class FactorTypeXmlParser(private val context: Context) {

    fun parseXml(): Map<String, MutableList<FactorTypeEntity>> {
        val factorTypeListMap: MutableMap<String, MutableList<FactorTypeEntity>> = mutableMapOf()
        val xmlPullParser = Xml.newPullParser()
        try {
            val inputStream = context.resources.openRawResource(R.raw.special_factor_map)
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            xmlPullParser.setInput(inputStream, null)
            var eventType = xmlPullParser.eventType
            var currentKey = ""
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val name = xmlPullParser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> if (name != null) {
                        when (name) {
                            INDEX_FACTOR_LIST -> currentKey = INDEX_FACTOR_LIST
                            STOCK_FACTOR_LIST -> currentKey = STOCK_FACTOR_LIST
                            BLOCK_FACTOR_LIST -> currentKey = BLOCK_FACTOR_LIST
                            MARKET_FACTOR_LIST -> currentKey = MARKET_FACTOR_LIST
                            "factor" -> {
                                val factorName = xmlPullParser.getAttributeValue(null, "name")
                                val factorValueTypeStr = xmlPullParser.getAttributeValue(null, "value_type")
                                // value_type must be an integer string, since a
                                // NumberFormatException is not among the caught exceptions and
                                // leaves the method.
                                val factorValueType = factorValueTypeStr.toInt()
                                val factorTypeEntity = FactorTypeEntity(factorName, factorValueType)
                                // getOrPut creates a key's list on its first factor, so a list tag
                                // with no factor inside never shows up in the result.
                                factorTypeListMap.getOrPut(currentKey) { mutableListOf() }.add(factorTypeEntity)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
                // End tags and text are skipped, so a closing list tag does not reset currentKey;
                // later factors stay under the last opened list.
                eventType = xmlPullParser.next()
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // After a caught error this map holds only the factors read before the failure.
        return factorTypeListMap
    }

    companion object {

        /**
         * These tag names also serve as the keys of the returned map.
         */
        const val INDEX_FACTOR_LIST = "index_ft_list"
        const val STOCK_FACTOR_LIST = "stk_ft_list"
        const val BLOCK_FACTOR_LIST = "block_ft_list"
        const val MARKET_FACTOR_LIST = "mkt_ft_list"
    }
}
