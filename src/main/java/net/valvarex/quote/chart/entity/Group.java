/*
 * Root of the index formula tree: file-level attributes, a list of IndexGroup, and a map from
 * index ID to Index. toXmlString writes an XML declaration, an XMLDATA element with those
 * attributes, a single group1 element named by name, and then each group's XML through Node's list
 * helper.
 */
package net.valvarex.quote.chart.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group extends Node {
	public String version; // 版本号
	public String app; // 用于区分app的掩码
	public String data; // 日期
	public String codetype; // 适用证券品种掩码
	public String name;
	public List<IndexGroup> indexGroupList = new ArrayList<IndexGroup>();

	/** indexID/Index */
	public Map<String, Index> mIndexMap = new HashMap<String, Index>();

	/**
	 * Finds only entries that were put into mIndexMap; nothing in this class fills it from
	 * indexGroupList.
	 */
	public Index findIndexBy(String indexID) {
		return mIndexMap.get(indexID);
	}

	@Override
	public String toXmlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
				.append("<XMLDATA version=\"").append(checkNull(version))
				.append("\" ");
		sb.append("app=\"").append(checkNull(app)).append("\" ");
		sb.append("data=\"").append(checkNull(data)).append("\" ");
		sb.append("codetype=\"").append(checkNull(codetype)).append("\">");
		sb.append("<group1 name=\"").append(checkNull(name)).append("\">");
		sb.append(toXmlString(indexGroupList));
		sb.append("</group1></XMLDATA>");
		return sb.toString();
	}
}
