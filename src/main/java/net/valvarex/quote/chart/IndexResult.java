/*
 * Holds one indicator's computed output: the raw result arrays, the IndexCellBean lines that draw
 * them, a stored max/min pair, and the skill type and decimal setting. getLineHtmlText walks the
 * lines to build the coloured legend text for one bar. getMaxMin merges the range of each eligible
 * line, pads it slightly and may pin the minimum to zero by skill type. Lookups by line name go
 * through findIndexCellBy or a map built by createIndexCellMap.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;

public class IndexResult {
	/**
	 * 结果集
	 */
	public double[][] results;

	public List<IndexCellBean> lines;

	/**
	 * Decimal count taken from ChartConfig when the object is built; setDec overrides it.
	 */
	private int dec = ChartConfig.INSTANCE.getDec();

	private double max;
	private double min;

	private String skillType;

	/**
	 * Put before each line name in the legend text.
	 */
	private String prefix = "";
	
	/**
	 * 指标权限，默认有权限（可以使用该指标）
	 */
	public boolean hasPermission = true;

	public double getMax() {
		return max;
	}

	public void setMaxMin(double max, double min) {
		this.max = max;
		this.min = min;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMin() {
		return min;
	}

	public String getSkillType() {
		return skillType;
	}

	public void setSkillType(String skillType) {
		this.skillType = skillType;
	}

	/**
	 * 返回第一个结果数组的长度
	 */
	public int getSize() {
		// Any failure to read results[0], such as null results or an empty outer array, gives 0.
		try {
			return results[0].length;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public String getLineHtmlText(int index, int decimals) {
		final StringBuilder b = new StringBuilder();
		if (lines != null) {
			for (IndexCellBean bean : lines) {
				// Only line, stick, title and point types, plus Normal-kind lines with LType 3,
				// get a legend entry; lines with no name or with LTypeEx 16 are skipped next.
				if (!(bean.isLine() || bean.isStickLine() || bean.isDrawTitle() ||
						(IndexKind.Normal.getKind() == bean.getKind() &&
								(NumberUtils.toInt(bean.LType) == 3)) ||
						bean.isDrawPoint())) {
					continue;
				}
				if (bean.LName == null || "".equals(bean.LName.trim()) || bean.doNotDrawTitle()) {
					continue;
				}
				b.append("<font color=").append(bean.LColor).append(">");
				if (bean.LName != null && !"".equals(bean.LName.trim())) {
					b.append(prefix).append(bean.LName.toUpperCase()).append(":");
				}
				// 如果index超出范围，则使用最后的值
				int n = bean.getMaxIndex();
				// An empty series gives n = -1, so any index falls back to -1 and getValues
				// returns zeros.
				double[] temp = bean.getValues(index >= 0 && index <= n ? index : bean.getMaxIndex());
				// One series prints as a bare value; several print as (v1, v2, ...).
				if (temp.length == 1) {
					b.append(getPrice(temp[0], decimals));
				} else {
					b.append("(");
					for (int i = 0, len = temp.length; i < len; i++) {
						double price = temp[i];
						b.append(getPrice(price, decimals));
						if (i != len - 1) {
							b.append(", ");
						}
					}
					b.append(")");
				}
				b.append("</font>").append("  ");
			}
		}
		return b.toString();
	}

	private String getPrice(double price, int decimals) {
		// Values of one million or more use the compact NumberUtils.format2ChinaHK form; smaller
		// ones go through QuoteUtils.getPrice.
		if (price >= 1000000.0) {
			return NumberUtils.format2ChinaHK(price, decimals, true);
		}
		return QuoteUtils.getPrice(price, decimals);
	}
	
	public double[] getMaxMin(int beg, int end, boolean strict) {
		return getMaxMin(skillType,beg,end,strict);
	}

	public double[] getMaxMin(String style){
		// Gives the strict, whole-series range for a given style, using 100000 as the end index.
		return getMaxMin(style, 0, 100000, true);
	}

	private double[] getMaxMin(String style, int beg, int end, boolean strict) {
		if (lines == null || lines.isEmpty()) {
			return new double[] { -IndexCellBean.INVALID_VALUE, IndexCellBean.INVALID_VALUE };
		}
		// The sentinel start values survive only if no line qualifies, and then padding is skipped
		// because isValid fails.
		double max = -IndexCellBean.INVALID_VALUE;
		double min = IndexCellBean.INVALID_VALUE;
		for (IndexCellBean bean : lines) {
			if (bean.needCalculateMaxMin()) {
				final double[] mm = bean.getMaxMin(beg, end, strict);
				max = Math.max(max, mm[0]);
				min = Math.min(min, mm[1]);
			}
		}
		if (isValid(max)&&isValid(min)) {
			// Pads by about 0.05% of the span: a max of 10 and a min of 0 give a supplement of
			// 0.005, so the range becomes 10.005 to -0.005.
			final double supplement = Math.abs(max - min) * 0.0005000000237487257;
			if (max >= 0.0) {
				max += supplement;
			} else {
				max -= supplement;
			}
			if (min >= 0.0) {
				min -= supplement;
			} else {
				min -= Math.abs(supplement);
			}
		}

		// Skills in ChartConfig's min-zero list get a min of 0 even when no line contributed a
		// range.
		if (ChartConfig.INSTANCE.getMinZeroValueSkillList().contains(style)) {
			min = 0.0;
		}
		return new double[] { max, min };
	}

	private boolean isValid(double max) {
		return Math.abs(max) < IndexCellBean.INVALID_VALUE;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public IndexCellBean findIndexCellBy(String name) {
		if (this.lines != null && this.lines.size() > 0) {
			for (IndexCellBean item : this.lines) {
				// Returns the first line whose LName equals name, or null when none matches or
				// lines is null or empty.
				if (item.LName != null && item.LName.equals(name)) {
					return item;
				}

			}
		}
		return null;
	}

	/**
	 * 警告这里返回的map可能有空
	 */
	public HashMap<String, IndexCellBean> createIndexCellMap() {
		if (this.lines != null && this.lines.size() > 0) {
			final HashMap<String, IndexCellBean> map = new HashMap<>(this.lines.size());
			for (IndexCellBean bean : lines) {
				// Lines with a null or empty name are skipped, and a later line with the same
				// LName replaces an earlier one; with no lines the map is empty, never null.
				if (!TextUtils.isEmpty(bean.LName)) {
					map.put(bean.LName, bean);
				}
			}
			return map;
		}
		return new HashMap<>(0);

	}

	public int getDec() {
		return dec;
	}

	public void setDec(int dec) {
		this.dec = dec;
	}

}
