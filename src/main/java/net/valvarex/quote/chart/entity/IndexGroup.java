/*
 * Named group of Index entries, written as a group2 element whose children come from Node's list
 * helper applied to indexList.
 */
package net.valvarex.quote.chart.entity;

import java.util.List;

/**
 * 存放指标分组信息
 */
public class IndexGroup extends Node {
    public String name; // 分组名
    public List<Index> indexList;

    @Override
    public String toXmlString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<group2 name=\"")
                .append(checkNull(name))
                .append("\">");
        sb.append(toXmlString(indexList));
        sb.append("</group2>");
        return sb.toString();
    }
}
