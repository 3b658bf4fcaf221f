/*
 * Holds one default parameter of an index formula (name, description, range and default, all as
 * strings). toXmlString writes it as a self-closing defaultparam element through Node's checkNull,
 * and copy makes the field-by-field duplicate that Index.copy uses.
 */
package net.valvarex.quote.chart.entity;

import java.io.Serializable;

public class DefaultParam extends Node implements Serializable {
	public String name;
	public String desc; // 参数说明
	public String min; // 参数的最小值
	public String max;
	public String defaultStr;// 参数的默认值
	@Override
	public String toXmlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<defaultparam name=\"").append(checkNull(name)).append("\" desc=\"").append(checkNull(desc)).append("\" ");
		sb.append("min=\"").append(checkNull(min)).append("\" ");
		sb.append("max=\"").append(checkNull(max)).append("\" ");
		// The field defaultStr is written under the attribute name default.
		sb.append("default=\"").append(checkNull(defaultStr)).append("\" ");
		sb.append("/>");
		return sb.toString();
	}
	public DefaultParam copy(){
		DefaultParam obj = new DefaultParam();
		obj.name = this.name;
		obj.desc = this.desc;
		obj.min = this.min;
		obj.max = this.max;
		obj.defaultStr = this.defaultStr;
		return obj;
	}
}
