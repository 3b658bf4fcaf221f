/*
 * Describes one index formula, with all of its attributes kept as strings, plus its parameters,
 * display lines and default parameters. copy builds an Index whose lists hold per-element copies.
 * toXmlString writes an index element carrying the attributes, content and help, followed by child
 * defaultparam, param and line elements. getTitle and getTitle2 build display titles from the name
 * and the parameters' default values, each truncated to an int.
 */
package net.valvarex.quote.chart.entity;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;

public class Index extends Node {
	public String parentName; // 父节点name
	public boolean isMainSkillType() {
		// flag is read as a long, and bit 0x00100000 marks a main index. For example, flag
		// "1048576" sets that bit and "1" does not.
		return (NumberUtils.toLong(flag) & 0x00100000L) != 0;
	}

	public String id = ""; // 内部ID号
	public String desc; // 公式说明

	public String name;
	public String kind; // 公式类型(KIND)

	public String password; // 公式加密密码(PASSWD)

	public String hotkey; // 快捷键(HOTKEY)

	public String flag; // 功能标志(FLAG)

	public String content; // 公式内容(CONTENT)

	public String help; // 帮助信息(HELP)

	public String often; // 是否为常用公式(OFTEN)

	public String paramhelp; // 参数帮助信息(PARAMHELP)

	public String time;

	public String protectedStr; // 受保护公式(PROTECTED)

	public String indexStockType; // 指标股票品种属性

	public String xday; // xday属性
	public String effectiveTime;

	public String permitUser;

	public String idTW; // 繁体标识符

	public List<Param> paramList; // param属性：指标参数
	public List<Line> lineList; // line属性：显示线
	public List<DefaultParam> defaultParamList; // 默认参数
	
	/**
	 * String fields are shared with the source. Each non-null list is rebuilt from element copies,
	 * and a null list stays null in the copy.
	 */
	public Index copy(){
		Index obj = new Index();
		obj.parentName = this.parentName;
		obj.id = this.id;
		obj.desc = this.desc;
		obj.name = this.name;
		obj.kind = this.kind;
		obj.password = this.password;
		obj.hotkey = this.hotkey;
		obj.flag = this.flag;
		obj.content = this.content;
		obj.help = this.help;
		obj.paramhelp = this.paramhelp;
		obj.time = this.time;
		obj.often = this.often;
		obj.protectedStr = this.protectedStr;
		obj.indexStockType = this.indexStockType;
		obj.effectiveTime = this.effectiveTime;
		obj.xday = this.xday;
		obj.permitUser = this.permitUser;
		if (this.paramList != null) {
			obj.paramList = new ArrayList<Param>(this.paramList.size());
			for (Param param : this.paramList) {
				obj.paramList.add(param.copy());
			}
		}
		if (this.lineList != null) {
			obj.lineList = new ArrayList<Line>(this.lineList.size());
			for (Line line : this.lineList) {
				obj.lineList.add(line.copy());
			}
		}
		if (this.defaultParamList != null) {
			obj.defaultParamList = new ArrayList<DefaultParam>(this.defaultParamList.size());
			for (DefaultParam entity : this.defaultParamList) {
				obj.defaultParamList.add(entity.copy());
			}
		}
		return obj;
	}

	@Override
	public String toXmlString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<index ")
				.append(checkNull("id", id))
				.append(checkNull("desc", desc))
				.append(checkNull("name", name))
				.append(checkNull("kind", kind))
				.append(checkNull("password", password))
				.append(checkNull("hotkey", hotkey))
				.append(checkNull("flag", flag))
				.append(checkNull("paramhelp", paramhelp))
				.append(checkNull("time", time))
				.append(checkNull("often", often))
				.append(checkNull("protected", protectedStr))
				.append(checkNull("indexStockType", indexStockType))
				.append(checkNull("EffectiveTime", effectiveTime))
				.append(checkNull("permitUser", permitUser));
		// content and help pass through Node's changeGtLt before being written as attribute
		// values, and content is also trimmed.
		sb.append(" content=\"").append(changeGtLt(content).trim()).append("\" ");
		sb.append(" help=\"").append(changeGtLt(help)).append("\"");
		sb.append(" >");

		// Children are written in a fixed order: default parameters, then parameters, then lines.
		sb.append(toXmlString(defaultParamList));
		sb.append(toXmlString(paramList));
		sb.append(toXmlString(lineList));
		sb.append("</index>");
		return sb.toString();
	}

	public String getTitle() {
		return name + getParamString();
	}

	/***
	 * 获取参数字符串"(参数1,参数2,...)"
	 */
	private String getParamString() {
		// Each default is parsed as a double and then truncated to an int. For example, defaults
		// "5" and "10.7" give "(5,10)". With no parameters the result is an empty string, so
		// getTitle is just the name.
		StringBuilder sb = new StringBuilder();
		if (hasParams()) {
			sb.append("(");
			int count = paramList.size();
			for (int j = 0; j < count; j++) {
				sb.append((int) NumberUtils.toDouble(paramList.get(j).defaultStr));
				if (j != count - 1) {
					sb.append(",");
				}
			}
			sb.append(")");
		}
		return sb.toString();
	}

	/**
	 * Appends a single parameter's truncated default to the name; for example, name X with
	 * parameter 0 defaulting to "5" gives "X5". A missing parameter gives an empty string.
	 */
	public String getTitle2(int paramIDX) {
		int defaultParam = getParamBy(paramIDX);
		if (defaultParam != Integer.MAX_VALUE) {
			return name + defaultParam;
		}
		return "";
	}

	/**
	 * Integer.MAX_VALUE stands for "no such parameter", and getTitle2 checks for exactly that
	 * value.
	 */
	private int getParamBy(int index) {
		if (hasParams() && index >= 0 && index < paramList.size()) {
			return (int) NumberUtils.toDouble(paramList.get(index).defaultStr);
		} else {
			return Integer.MAX_VALUE;
		}
	}

	public boolean hasParams() {
		return (null != paramList) && (paramList.size() > 0);
	}

	/**
	 * Only the exact string "1" counts; null or any other value gives false.
	 */
	public boolean isOften() {
		return "1".equals(often);
	}
}
