/*
 * Extends Index with a group name; create builds a TrendIndex from an existing Index.
 */
package com.cyvivio.common.database.entity;

import java.util.ArrayList;

import net.valvarex.quote.chart.entity.Index;

public class TrendIndex extends Index {


    public String groupName;


    /**
     * Copies each listed field by assignment and leaves groupName null. The three lists are always
     * new, non-null ArrayLists: when the source list is null or empty the copy is empty, otherwise
     * it holds the same elements. Adding to or removing from the copies therefore does not change
     * the source lists, though the elements themselves are shared. A null index throws on its
     * first field read.
     */
    public static TrendIndex create(Index index){
        TrendIndex trendIndex = new TrendIndex();

        trendIndex.parentName = index.parentName;
        trendIndex.id = index.id;
        trendIndex.idTW = index.idTW;
        trendIndex.desc = index.desc;
        trendIndex.name = index.name;
        trendIndex.kind = index.kind;
        trendIndex.password = index.password;
        trendIndex.hotkey = index.hotkey;
        trendIndex.flag = index.flag;
        trendIndex.content = index.content;
        trendIndex.help = index.help;
        trendIndex.paramhelp = index.paramhelp;
        trendIndex.time = index.time;
        trendIndex.often = index.often;
        trendIndex.protectedStr = index.protectedStr;
        trendIndex.indexStockType = index.indexStockType;
        trendIndex.effectiveTime = index.effectiveTime;
        trendIndex.xday = index.xday;
        trendIndex.permitUser = index.permitUser;

        trendIndex.defaultParamList = new ArrayList<>();
        trendIndex.lineList = new ArrayList<>();
        trendIndex.paramList = new ArrayList<>();

        if(index.defaultParamList != null && !index.defaultParamList.isEmpty()) {
            trendIndex.defaultParamList.addAll(index.defaultParamList);
        }
        if(index.lineList != null && !index.lineList.isEmpty()){
            trendIndex.lineList.addAll(index.lineList);
        }
        if(index.paramList != null && !index.paramList.isEmpty()){
            trendIndex.paramList.addAll(index.paramList);
        }
        return trendIndex;
    }
}
