/*
 * Builds an indicator formula script for the 风口轮动 index from cached hotspot-change records, and
 * passes every other index name along a chain of generators. create checks the name; on a match it
 * reads the cached list, groups it by analyzeHotspotChangeData, and emits three formula statements
 * per group, cycling through three colors. HotspotChangeHandler reuses the same grouping to find
 * one group by name, so the "id_name" key format is shared by both classes.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.fx.provider.EmptyIndexContentGenerator
import com.fx.provider.IndexContentGenerator
import net.valvarex.toolkit.log.LogUtils

/**
 * 风口轮动指标内容生成器
 */
class HotspotChangeContentCreator @JvmOverloads constructor(
    private val nextGenerator: IndexContentGenerator? = null
) : IndexContentGenerator {

    override fun create(indexName: String?, indexContent: String): String {
        return if ("风口轮动" == indexName) {
            val list = IndexCacheUtils.getHotspotChangeList()
            createContent(list)
        } else {
            // With no next generator in the chain, EmptyIndexContentGenerator produces the result
            // for names this class does not handle.
            nextGenerator?.create(indexName, indexContent) ?: EmptyIndexContentGenerator.create(indexName, indexContent)
        }
    }

    private fun createContent(list: List<HotspotChange>): String {
        var content = ""
        var sb: StringBuilder
        // mutableMapOf keeps insertion order, so groups come out in the order their first record
        // appears in the list, and that order decides each group's color.
        val map = analyzeHotspotChangeData(list)
        var index = 0
        for (key in map.keys) {
            // Drops the id and the first underscore, for example "12_AI_chip" becomes "AI_chip".
            val name = key.substring(key.indexOf('_') + 1)
            val temName = "${name}2"
            val color = getColorBy(index)
            sb = StringBuilder(content)
            // For a group X at index 0 the three appends yield "X:APPVALUE('X',
            // 0),COLORBLUE,NOTITLE;X2:=APPVALUE('X', 1);DRAWTEXT(X2>0, X2, 'X'),COLORBLUE;", so
            // the label appears only where X2 is positive.
            content = sb.append(name).append(":APPVALUE('").append(name)
                .append("', 0),$color,NOTITLE;").toString()
            sb = StringBuilder(content)
            content = sb.append(temName).append(":=APPVALUE('").append(name).append("', 1)")
                .append(";").toString()
            sb = StringBuilder(content)
            content = sb.append("DRAWTEXT($temName>0, $temName, '$name'),$color;").toString()
            index++
        }
        return content
    }

    private fun getColorBy(index: Int): String {
        // Indexes 0, 3, 6 get blue, 1, 4, 7 orange and 2, 5, 8 gray.
        return when (index % 3) {
            0 -> {
                "COLORBLUE"
            }
            1 -> {
                "COLORORANGE"
            }
            else -> {
                "COLOR888888"
            }
        }
    }

    companion object {

        /**
         * oldContent is only logged; the result depends on the index name alone.
         */
        @JvmStatic
        fun needGenerateContent(oldContent: String?, indexName: String): Boolean {
            LogUtils.DEBUG.d("HotspotChange", "风口轮动，旧指标公式：$oldContent")
            return "风口轮动" == indexName
        }

        /**
         * Groups records under "id_name" keys, keeping their input order inside each group; an
         * empty list gives an empty map.
         */
        fun analyzeHotspotChangeData(list: List<HotspotChange>): Map<String, List<HotspotChange>> {
            val map = mutableMapOf<String, MutableList<HotspotChange>>()
            list.forEach {
                var name = "${it.id}_${it.name}"
                val tempList: MutableList<HotspotChange>
                if (map.containsKey(name)) {
                    tempList = map[name]!!
                } else {
                    tempList = mutableListOf()
                    map[name] = tempList
                }
                tempList.add(it)
            }
            return map
        }
    }
}
