/*
 * SAX handler that turns an indicator-definition XML document into a Group object graph.
 * startDocument creates the Group, and startElement creates an IndexGroup for each group2 and an
 * Index for each index element. defaultparam, param and line children are attached to the current
 * Index. endElement files the finished Index into its IndexGroup and the Group's id map, then adds
 * the IndexGroup to the Group. Element names are matched case-insensitively; display text such as
 * names, descriptions and help goes through script conversion, while ids, flags and times stay
 * raw.
 */
package net.valvarex.quote.chart.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import net.valvarex.toolkit.LanguageTransfer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {

	//转简繁体
	private final LanguageTransfer mTransfer;

	/**
	 * isTraditional selects TRANSFER_TOTW, otherwise TRANSFER_TOCN, for every converted attribute.
	 */
	public XMLContentHandler(boolean isTraditional) {
		mTransfer = isTraditional ? LanguageTransfer.TRANSFER_TOTW : LanguageTransfer.TRANSFER_TOCN;
	}

	public void release() {

	}

	/**
	 * Returns null until startDocument has run.
	 */
	public final Group getGroup() {
		return mGroup;
	}

	//将数据封装到集合对象中
	//流程说明 -> 所有的对象从Group(根对象)开始，其余的对象存储到Group对象的内部成员变量或集合中
	//从而构成对象图
	private Group mGroup;
	/**
	 * Tracks the current open index and group2 elements; only one of each is held, so a nested
	 * element of the same name replaces the outer one.
	 */
	private Index mIndex;
	private IndexGroup mIndexGroup;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		mGroup = new Group();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes att) {
		String tempName = localName.toLowerCase();
		// XMLDATA attributes are stored unconverted on the root Group.
		if ("XMLDATA".equalsIgnoreCase(localName)) {
			mGroup.version = att.getValue("version");
			mGroup.app = att.getValue("app");
			mGroup.data = att.getValue("data");
			mGroup.codetype = att.getValue("codetype");
		} else if ("group1".equals(tempName)) {
			mGroup.name = mTransfer.formatValue(att.getValue("name"));
		} else if ("group2".equals(tempName)) {
			IndexGroup newIndexGroup = new IndexGroup();
			newIndexGroup.indexList = new ArrayList<Index>();

			newIndexGroup.name = mTransfer.formatValue(att.getValue("name"));

			mIndexGroup = newIndexGroup;
		} else if ("index".equals(tempName)) {
			Index newIndex = new Index();

			newIndex.id = att.getValue("id");
			//转化后的id
			newIndex.idTW = mTransfer.formatValue(newIndex.id);

			newIndex.desc = mTransfer.formatValue(att.getValue("desc"));

			// An empty name or kind falls back to the raw id before conversion, so an index with
			// only id="X" gets name and kind formatValue("X").
			String nameTempStr = att.getValue("name");
			String kindTempStr = att.getValue("kind");
			if (TextUtils.isEmpty(nameTempStr)) {
				nameTempStr = newIndex.id;
			}
			if (TextUtils.isEmpty(kindTempStr)) {
				kindTempStr = newIndex.id;
			}
			newIndex.name = mTransfer.formatValue(nameTempStr);
			newIndex.kind = mTransfer.formatValue(kindTempStr);

			newIndex.flag = att.getValue("flag");
			newIndex.often = att.getValue("often");
			newIndex.password = att.getValue("password");
			newIndex.content = mTransfer.formatValue(att.getValue("content"));
			newIndex.help = mTransfer.formatValue(att.getValue("help"));
			newIndex.hotkey = att.getValue("hotkey");
			newIndex.paramhelp = mTransfer.formatValue(att.getValue("paramhelp"));
			newIndex.protectedStr = att.getValue("protectedStr");
			newIndex.time = att.getValue("time");
			newIndex.indexStockType = att.getValue("indexStockType");
			newIndex.effectiveTime = att.getValue("EffectiveTime");
			newIndex.xday = att.getValue("xday");
			newIndex.permitUser = att.getValue("permitUser");

			// 指标定义
			newIndex.defaultParamList = new ArrayList<DefaultParam>();
			newIndex.lineList = new ArrayList<Line>();
			newIndex.paramList = new ArrayList<Param>();

			mIndex = newIndex;

		} else if ("defaultparam".equals(tempName)) {
			DefaultParam param = new DefaultParam();
			param.name = att.getValue("name");
			param.desc = att.getValue("desc");
			param.max = att.getValue("max");
			param.min = att.getValue("min");
			param.defaultStr = att.getValue("default");

			// Children outside an open index are dropped, since the lists only exist after an
			// index start tag.
			if (null != mIndex && null != mIndex.defaultParamList) {
				mIndex.defaultParamList.add(param);
			}
		} else if ("param".equals(tempName)) {
			Param param = new Param();
			param.name = att.getValue("name");
			//转化后的desc
			param.desc = mTransfer.formatValue(att.getValue("desc"));
			param.max = att.getValue("max");
			param.min = att.getValue("min");
			param.defaultStr = att.getValue("default");//此处为默认参数值
			param.bshow = att.getValue("bshow");
			param.step = att.getValue("step");
			param.userclr = att.getValue("userclr");
			param.unit = mTransfer.formatValue(att.getValue("unit"));

			if (null != mIndex && null != mIndex.paramList) {
				mIndex.paramList.add(param);
			}
		} else if ("line".equals(tempName)) {
			Line line = new Line();

			line.y = att.getValue("y");

			if (null != mIndex && null != mIndex.lineList) {
				mIndex.lineList.add(line);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tempName = localName.toLowerCase();

		// An IndexGroup joins the Group only at its end tag, so list order follows the order in
		// which group2 elements close.
		if ("group2".equals(tempName)) {
			if (null != mIndexGroup) {
				mGroup.indexGroupList.add(mIndexGroup);
				mIndexGroup = null;
			}
		} else if ("index".equals(tempName)) {
			// An index closed outside any group2 is not recorded, and mIndex stays set until the
			// next index start. Inside a group2, the index is added to the group's list and to
			// mIndexMap, keyed by the raw, unconverted id.
			if (null != mIndexGroup) {
				mIndex.parentName = mIndexGroup.name;

				mIndexGroup.indexList.add(mIndex);

				mGroup.mIndexMap.put(mIndex.id, mIndex);

				mIndex = null;
			}
		}
	}
}
