/*
 * Builds and holds the drawable child layers that render one chart indicator: broken and segment
 * lines, point lines, text, icons, spaced histogram bars and candle-style bars. Each kind has a
 * pool in a SparseArray, keyed by its position among lines of that kind. setIndexData hides and
 * empties every pooled layer, then walks the indicator's line descriptions and fills and shows one
 * pooled layer per drawable line. Shared settings such as range, decimals, point counts and the
 * zoom/move interface are pushed down to the children, and the Y range is read back from the
 * children that are shown. Optional providers and handlers add per-indicator styling when they are
 * set.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexCellBean;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.toolkit.NumberUtils;

/**
 * 曲线集合模型层。包含多种类型曲线，如点线图/普通折线图/分段折线图/Histogram柱线图/TraderLine股票线/文字/图标 等。
 *
 * 用于绘制指标的各条曲线
 */
public class CurveSet extends BaseViewContainer implements TypeCheckProvider {
	
	/**
	 * Shared empty list that resetLine hands to broken and text lines so they draw no points until
	 * filled again.
	 */
	private static final List<String> EMPTY_LIST = new ArrayList<String>(0);
	
	/** 初始化多种Map时默认的大小 */
	private static final int CACHE_COUNT = 5;
	/**
	 * Used only as the initial capacity of several pools; the constructor pre-fills just
	 * CACHE_COUNT entries per pool, and setIndexData grows a pool on demand.
	 */
	private static final int MAX_CACHE_COUNT = 8;
	private static final int MAX_STICK_LINE_COUNT = MAX_CACHE_COUNT;
	
	/** 大于等于该值的数据视为无效值 */
	private static final double INVALID_VALUE = 1.40737488355327E14;
	
	/** 最小显示数据的数量 */
	private int minPointNumbers = 30;
	
	/** 数值保留小数位数 */
	private int dec = -1;
	
	/**
	 * The five providers and handlers below are optional; every use checks for null and skips the
	 * step or falls back to a default.
	 */
	private SpaceMultipleProvider spaceMultipleProvider;
	private DivideScaleHandler divideScaleHandler;
	private BitmapResourceProvider bitmapResourceProvider;
	private TypeCheckProvider typeCheckProvider;
	private BrokenLineHandler brokenLineHandler;
	
	/**
	 * Pool keys run from 0 within each kind. The nth drawable line of a kind in one setIndexData
	 * call reuses the entry at key n.
	 */
	private final SparseArray<PointLine> pointLineMap = new SparseArray<PointLine>(CACHE_COUNT);
	private final SparseArray<BrokenLine> brokenLineMap = new SparseArray<BrokenLine>(MAX_CACHE_COUNT);
	/**
	 * Segment lines are not pre-created; entries appear only when an indicator has segment lines.
	 */
	private final SparseArray<BrokenLine> segmentLineMap = new SparseArray<BrokenLine>();
	private final SparseArray<TextLine> textLineMap = new SparseArray<TextLine>(MAX_CACHE_COUNT);
	private final SparseArray<Histogram> stickLineMap = new SparseArray<Histogram>(MAX_STICK_LINE_COUNT);
	private final SparseArray<TraderLine> stickLineMap2 = new SparseArray<TraderLine>(MAX_STICK_LINE_COUNT);
	private final SparseArray<IconLine> iconMap = new SparseArray<IconLine>(MAX_CACHE_COUNT);
	
	/**
	 * Kept so setup can give the same interface to layers created after it was set.
	 */
	private ViewContainer.ZoomAndMoveCalculateInterface calculateInterface;
	
	/**
	 * This and the next two fields keep the last value set, so setup can copy it onto layers
	 * created later.
	 */
	private int defaultShowPointNumbers;
	
	private int showPointNumber;
	
	private int drawPointIndex;
	
	public CurveSet() {
		super();
		
		PointLine pointline;
		BrokenLine brokenline;
		TextLine textline;
		IconLine iconLine;
		
		// Pre-builds five of each common layer. Each create helper also runs setup and attaches
		// the layer as a child, so every pooled layer exists as a hidden child from the start.
		for(int i=0; i<CACHE_COUNT; i++) {
			pointline = createPointLine();
			brokenline = createBrokenLine(false);
			textline = createTextLine();
			iconLine = createIconLine();
			
			pointLineMap.put(i, pointline);
			brokenLineMap.put(i, brokenline);
			textLineMap.put(i, textline);
			iconMap.put(i, iconLine);
		}
		
		Histogram stickLine;
		TraderLine stickLine2;
		// Histogram and TraderLine pools are filled in a separate loop of the same size.
		for(int i=0; i<CACHE_COUNT; i++) {
			stickLine = createStickLine();
			stickLine2 = createStickLine2();
			
			stickLineMap.put(i, stickLine);
			stickLineMap2.put(i, stickLine2);
		}
	}
	
	private PointLine createPointLine() {
		PointLine pointline = new PointLine();
		pointline.setLineColor(Color.RED);
		
		pointline.setLineStrokeWidth(getDefaultStrokeWidth());
		setup(pointline);
		addChildren(pointline);
		return pointline;
	}
	
	private BrokenLine createBrokenLine(boolean isSegmentLine) {
		BrokenLine brokenline;
		if(isSegmentLine) {
			brokenline = new SegmentLine();
		}
		else {
			brokenline = new BrokenLine();
		}
		brokenline.setFill(false);
		brokenline.setLineColor(parseColor("#d79e15"));
		setup(brokenline);
		addChildren(brokenline);
		return brokenline;
	}
	
	private TextLine createTextLine() {
		TextLine textline = new TextLine();
		textline.setTextValue("");
		textline.setLineStrokeWidth(getDefaultStrokeWidth());
		setup(textline);
		addChildren(textline);
		return textline;
	}
	
	private Histogram createStickLine() {
		Histogram stickLine = new Histogram();
		stickLine.setFill(true);
		stickLine.setColor(Color.RED, Color.RED, Color.RED);
		setup(stickLine);
		addChildren(stickLine);
		return stickLine;
	}
	
	private TraderLine createStickLine2() {
		TraderLine stickLine2 = new TraderLine();
		stickLine2.setFill(true);
		stickLine2.setUpColor(Color.parseColor("#ffff00"));
		stickLine2.setEvenColor(Color.parseColor("#ffff00"));
		stickLine2.setDownColor(Color.parseColor("#0000ff"));
		setup(stickLine2);
		addChildren(stickLine2);
		return stickLine2;
	}
	
	private IconLine createIconLine() {
		IconLine iconLine = new IconLine();
		iconLine.setTextValue("");
		iconLine.setLineStrokeWidth(getDefaultStrokeWidth());
		setup(iconLine);
		addChildren(iconLine);
		return iconLine;
	}
	
	/**
	 * Copies the container's current settings onto each new layer, so a layer made partway through
	 * setIndexData matches the existing ones. Every layer leaves here hidden; only the
	 * setIndexData path shows it.
	 */
	private void setup(BaseViewContainer ...containers) {
		if(containers == null) {
			return;
		}
		for(BaseViewContainer c: containers) {
			if(c == null) {
				continue;
			}
			if(calculateInterface != null) {
				c.setZoomAndMoveCalculateInterface(calculateInterface);
			}
			
			// -1 means no decimal count has been set yet, so the child keeps its own default.
			if(dec != -1) {
				c.setDec(dec);
			}
			// getYMax and getYMin are overridden below to fold in shown children, so a new layer
			// receives the combined range rather than only this container's own field.
			c.setYMax(getYMax());
			c.setYMin(getYMin());
			c.setMaxDataValue(getMaxDataValue());
			c.setMinDataValue(getMinDataValue());

			c.setDefaultShowPointNumbers(this.defaultShowPointNumbers);

			c.setDrawPointIndex(drawPointIndex);
			c.setShow(false);
			c.setMinPointNumbers(minPointNumbers);
			c.setShowPointNumber(showPointNumber);
			c.setCalculateDataExtremum(isCalculateDataExtremum);
			c.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
		}
	}
	
	/**
	 * 解析颜色字符串，支持"0x"/"0X"/"#"前缀，无法解析时返回默认的灰色。
	 */
	private int parseColor(String color) {
		// Hex prefixes become '#'. Input that is null or empty, still has no '#', or is rejected
		// by Color.parseColor falls through to the gray default.
		try {
			if(!TextUtils.isEmpty(color)) {
				if(color.startsWith("0x")) {
					color = color.replace("0x", "#");
				}
				else if(color.startsWith("0X")) {
					color = color.replace("0X", "#");
				}
				if(color.startsWith("#")) {
					// Examples: "0xFF112233" becomes "#FF112233" (9 chars, kept as is). An 8-char
					// "#A1B2C3D" keeps its last 6 digits. "0x00FF112233" becomes "#00FF112233" (11
					// chars) and is cut to "#FF112233", its last 8 digits.
					if(color.length() == 8) {
						color = "#" + color.substring(color.length() - 6);
					}
					else if(color.length() > 9) {
						color = "#" + color.substring(color.length() - 8);
					}
				}
				if(color.startsWith("#")) {
					return Color.parseColor(color);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return Color.parseColor("#666666");
	}
	
	@Override
	public void setShow(boolean show) {
		super.setShow(show);
	}
	
	@Override
	public void move(MotionEvent event) {
		// The container moves first, then every child, shown or hidden, so hidden layers stay in
		// step when they are shown again.
		super.move(event);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.move(event);
		}
		
		if (mOnCoordinateChangeListener != null) {
			// The listener receives the raw YMax and YMin fields, not the child-inclusive values
			// from getYMax and getYMin.
			mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
		}
	}
	
	@Override
	public void move(float x, int direction) {
		super.move(x, direction);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.move(x, direction);
		}
		
		if (mOnCoordinateChangeListener != null) {
			mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
		}
	}
	
	@Override
	public void zoom(MotionEvent event) {
		// Zoom is passed only to the children here, and no super call is made. zoomIn and zoomOut
		// below follow the same pattern.
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.zoom(event);
		}

		if (mOnCoordinateChangeListener != null) {
			mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
		}
	}
	
	@Override
	public void zoomIn(int step) {
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.zoomIn(step);
		}

		if (mOnCoordinateChangeListener != null) {
			mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
		}
	}
	
	@Override
	public void zoomOut(int step) {
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.zoomOut(step);
		}

		if (mOnCoordinateChangeListener != null) {
			mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
		}
	}

	@Override
	public void setYMax(float v) {
		// The same value goes to every child, hidden ones included, so all layers share one scale.
		super.setYMax(v);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setYMax(v);
		}
	}
	
	@Override
	public void setYMin(float v) {
		super.setYMin(v);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setYMin(v);
		}
	}
	
	/**
	 * 获取曲线坐标系的最大值：自身的最大值与所有显示中的子曲线的最大值中的较大者。
	 * @return float
	 */
	@Override
	public float getYMax() {
		// Takes the larger of this container's own max and each shown child's max. Example: own
		// 10, shown children 12 and 8, hidden child 50, result 12.
		float yMax = super.getYMax();

		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while (iter.hasNext()) {
			ViewContainer item = iter.next();
			if (item.isShow()) {
				yMax = Math.max(yMax, item.getYMax());
			}
		}
		
		return yMax;
	}
	
	@Override
	public float getYMin() {
		// Mirror of getYMax: the smallest of the own min and the shown children's mins.
		float yMin = super.getYMin();
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while (iter.hasNext()) {
			ViewContainer item = iter.next();
			if (item.isShow()) {
				yMin = Math.min(yMin, item.getYMin());
			}
		}
		
		return yMin;
	}
	
	@Override
	public void setZoomAndMoveCalculateInterface(ViewContainer.ZoomAndMoveCalculateInterface calculateInterface) {
		super.setZoomAndMoveCalculateInterface(calculateInterface);
		
		// Stored as well as forwarded, so setup can attach it to layers created later.
		this.calculateInterface = calculateInterface;
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setZoomAndMoveCalculateInterface(calculateInterface);
		}
	}
	
	@Override
	public void setMinDataValue(float v) {
		super.setMinDataValue(v);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setMinDataValue(v);
		}
	}
	
	@Override
	public void setMaxDataValue(float v) {
		super.setMaxDataValue(v);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setMaxDataValue(v);
		}
	}
	
	@Override
	public void setShowPointNumber(final int showPointNumber) {
		super.setShowPointNumber(showPointNumber);
		// Stored so setup copies it to new layers. setDrawIconData and setDrawPointData treat 0 as
		// unset.
		this.showPointNumber = showPointNumber;
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setShowPointNumber(showPointNumber);
		}
	}
	
	@Override
	public void setDec(int dec) {
		super.setDec(dec);
		
		// Stored so setup can tell whether a decimal count was ever given (-1 means not).
		this.dec = dec;
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			item.setDec(dec);
		}
	}
	
	@Override
	public void setDefaultShowPointNumbers(final int defaultShowPointNumbers) {
		// Reaches only the pooled layers, not all children, and does not call super. The stored
		// value is also what getDefaultShowPointNumbers returns.
		this.defaultShowPointNumbers = defaultShowPointNumbers;
		setDefaultShowPointNumbers(pointLineMap, defaultShowPointNumbers);
		setDefaultShowPointNumbers(segmentLineMap, defaultShowPointNumbers);
		setDefaultShowPointNumbers(brokenLineMap, defaultShowPointNumbers);
		setDefaultShowPointNumbers(textLineMap, defaultShowPointNumbers);
		setDefaultShowPointNumbers(stickLineMap, defaultShowPointNumbers);
		setDefaultShowPointNumbers(stickLineMap2, defaultShowPointNumbers);
		setDefaultShowPointNumbers(iconMap, defaultShowPointNumbers);
	}
	
	private void setDefaultShowPointNumbers(final SparseArray<? extends BaseViewContainer> map, final int defaultShowPointNumbers) {
		// Walks the pool by its actual keys, so it stays correct after pools grow past their
		// initial five entries.
		final int[] keys = CUtils.keys(map);
		for(int i: keys) {
			BaseViewContainer container = map.get(i);
			if(container != null) {
				container.setDefaultShowPointNumbers(defaultShowPointNumbers);
			}
		}
	}
	
	@Override
	public int getDataSize() {
		// The container holds no data of its own; the data lives in the child layers.
		return 0;
	}
	
	@Override
	public int getDefaultShowPointNumbers() {
		return this.defaultShowPointNumbers;
	}
	
	@Override
	public void calculateData() {
		// Hidden layers are skipped, so only lines filled by the last setIndexData recalculate.
		super.calculateData();
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			ViewContainer item = iter.next();
			if(item.isShow()) {
				item.calculateData();
			}
		}
	}
	
	@Override
	public void setDrawPointIndex(final int drawPointIndex) {
		// Stored and pushed to every pool, histogram and TraderLine pools included. No super call
		// is made.
		this.drawPointIndex = drawPointIndex;
		setDrawPointIndex(pointLineMap, drawPointIndex);
		setDrawPointIndex(segmentLineMap, drawPointIndex);
		setDrawPointIndex(brokenLineMap, drawPointIndex);
		setDrawPointIndex(textLineMap, drawPointIndex);
		setDrawPointIndex(iconMap, drawPointIndex);
		
		setDrawPointIndex(stickLineMap, drawPointIndex);
		setDrawPointIndex(stickLineMap2, drawPointIndex);
	}

	@Override
	public int getDrawPointIndex() {
		return drawPointIndex;
	}
	
	private void setDrawPointIndex(final SparseArray<? extends BaseViewContainer> map, final int drawPointIndex) {
		final int[] keys = CUtils.keys(map);
		for(int i: keys) {
			BaseViewContainer container = map.get(i);
			if(container != null) {
				container.setDrawPointIndex(drawPointIndex);
			}
		}
	}
	
	/**
	 * Only notifies the listener with the own YMax/YMin fields; it does not redraw anything
	 * itself.
	 */
	public void postInvalidate() {
		if(mOnCoordinateChangeListener != null) {
			mOnCoordinateChangeListener.onCoordinateChanged(this.YMax, this.YMin);
		}
	}
	
	/**
	 * Rebuilds the visible layers for one indicator from its computed series and line
	 * descriptions. data[i] pairs with lines.get(i). Any exception is printed and swallowed, so a
	 * failure partway leaves the layers filled so far attached and shown.
	 */
	public void setIndexData(IndexResult indexResult, String indexName) {
		try {
			double[][] data = indexResult.results;
			List<IndexCellBean> xmlBeans = indexResult.lines;
			if(data == null || xmlBeans == null) return;
			// Only the first min entries are used when the two lists differ in length. Example: 4
			// series and 3 descriptions draw at most 3 lines.
			int min = Math.min(data.length, xmlBeans.size());
			
			// Hide and empty every pooled layer first, so layers left over from a previous, longer
			// indicator draw nothing.
			resetLines();
			// 移除全部绘图对象
			removeAll();
			
			BrokenLine brokenLine;
			PointLine pointLine;
			TextLine textLine;
			IconLine iconLine;
			
			int iLineBrokenCount = 0; //普通折线的数量
			int iLineSegmentCount = 0; //分段折线的数量
			int iLineIconCount = 0; //icon类型的指标数量
			int iLinePointCount = 0; //drawpoint类型的指标数量
			int iLineTextCount = 0; //text类型的指标数量
			int iStickCount = 0; //有间隔的stick类型的指标数量
			int iStickCount2 = 0; //股票线类型的stick指标数量
			IndexCellBean bean;
			// Each kind has its own counter, so the second text line reuses textLineMap key 1 even
			// if ten broken lines come before it.
			for (int i = 0; i < min; i++) {
				bean = xmlBeans.get(i);
				bean.indexName = indexName;
				// Skipped descriptions do not advance any counter.
				if(bean.doNotDrawLine()) {
					// 不需要绘制的线直接跳过
					continue;
				}
				
				if(bean.isLine()) {
					final boolean isSegmentLine = bean.isSegmentLine();
					// Segment and plain broken lines have separate counters and pools; the flag
					// also picks which class a new pooled layer is built from.
					brokenLine = createBrokenLine(isSegmentLine, isSegmentLine? iLineSegmentCount: iLineBrokenCount, 
							isSegmentLine? segmentLineMap : brokenLineMap);
					if(isSegmentLine) {
						iLineSegmentCount++;
					}
					else {
						iLineBrokenCount++;
					}
					final double[] data0 = data[i];
					// Invalid values are zeroed in the data list and listed in the break list. A
					// series with none gives a null break list.
					setBrokenLineData(bean, brokenLine, transferDouble(data0), createBreakList(data0), indexName);
					
					addChildren(brokenLine);
				}
				else if(bean.isText()) {
					// Grows the text pool on demand when an indicator has more text lines than are
					// pooled.
					textLine = textLineMap.get(iLineTextCount);
					if(textLine == null) {
						textLine = createTextLine();
						textLineMap.put(iLineTextCount, textLine);
					}
					iLineTextCount++;
					
					textLine.setShow(true);
					textLine.setDataList(transferDouble(data[i]));
					// Text stroke width is scaled by the bean's thick, unlike broken lines, which
					// scale only when thick exceeds 1.
					textLine.setLineStrokeWidth(getDefaultStrokeWidth() * bean.getThick());
					textLine.setLineColor(this.parseColor(bean.LColor));
					textLine.setTextValue(bean.EData);
					
					addChildren(textLine);
				}
				else if(bean.isStickLine()) {
					// 柱状图
					if(bean.isStickLineHasSpace()) {
						// 有间隔的
						addChildren(setStickLineData(bean, iStickCount, indexName));
						// Stick bars take their numbers from bean.values1/values2, not data[i].
						// Spaced histograms and candle-style bars count separately, so each pool
						// is indexed from 0.
						iStickCount++;
					}
					else {
						// 股票线
						addChildren(setStickLineData2(bean, iStickCount2));
						iStickCount2++;
					}
				}
				else if(bean.isIcon()) {
					// icon是单点指标
					iconLine = setDrawIconData(bean, iLineIconCount++, data[i], indexName);
					// Icon and point counters are post-incremented in the call, so the first icon
					// uses key 0.
					addChildren(iconLine);
				}
				else if(bean.isDrawPoint()) {
					// 点线图
					pointLine = setDrawPointData(bean, iLinePointCount++, data[i]);
					addChildren(pointLine);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private BrokenLine createBrokenLine(final boolean isSegmentLine, final int key, final SparseArray<BrokenLine> lineMap) {
		// Returns the pooled line at key, or creates, pools and returns a new one of the requested
		// class.
		BrokenLine brokenLine = lineMap.get(key);
		if(brokenLine == null) {
			brokenLine = createBrokenLine(isSegmentLine);
			lineMap.put(key, brokenLine);
		}
		
		return brokenLine;
	}
	
	private void setBrokenLineData(IndexCellBean bean, BrokenLine brokenLine, List<String> list, List<Integer> breakList, String indexName) {
		handleBrokenLineMessage(bean, brokenLine, indexName);
		// A thick of 1 or less leaves the stroke width as it already was on this pooled line.
		if(bean.getThick() > 1) brokenLine.setLineStrokeWidth(getDefaultStrokeWidth() * bean.getThick());
		brokenLine.setDataList(list);
		// The handler runs before data, width and colour are set, so the bean's LColor colour set
		// after it takes effect over any colour the handler set.
		brokenLine.setBreakIndex(breakList);
		brokenLine.setShow(true);
		brokenLine.setLineColor(this.parseColor(bean.LColor));
	}

	protected void handleBrokenLineMessage(final IndexCellBean bean, final BrokenLine brokenLine, final String indexName) {
		if(brokenLineHandler != null) {
			brokenLineHandler.handleBrokenLineMessage(bean, brokenLine, indexName);
		}
	}

	/**
	 * 对icon线的操作
	 * 
	 * @param iLineIconCount icon线的顺序
	 * @param data icon线的数据值
	 * @param indexName 指标的名称
	 * @return 设置好数据的icon线
	 */
	private IconLine setDrawIconData(IndexCellBean bean, int iLineIconCount, double[] data, String indexName) {
		// Same reuse-or-create rule as the other pools, keyed by the icon's position among icon
		// lines.
		IconLine line = iconMap.get(iLineIconCount);
		if(line == null) {
			line = createIconLine();
			iconMap.put(iLineIconCount, line);
		}
		
		handleIconLineMessage(bean, line, indexName);
		List<String> list = transferDouble(data);
		line.setShow(true);
		// Falls back to the default count when no explicit show count has been set (0).
		line.setShowPointNumber(this.showPointNumber == 0 ? this.defaultShowPointNumbers : this.showPointNumber);
		// -1 means no bitmap; the layer's existing bitmap is then left unchanged.
		if(getBitmapResource(line, bean, indexName) != -1) {
			line.setBitmap(BitmapFactory.decodeResource(ChartConfig.INSTANCE.getApplicationContext().getResources(), getBitmapResource(line, bean, indexName)));
		}
		line.setDataList(list);
		line.setLineStrokeWidth(getDefaultStrokeWidth() * bean.getThick());
		line.setCalculateDataExtremum(isCalculateDataExtremum);
		line.setLineColor(this.parseColor(bean.LColor));
		return line;
	}

	protected void handleIconLineMessage(IndexCellBean bean, IconLine line, String indexName) {
		if(bitmapResourceProvider != null) {
			bitmapResourceProvider.handleIconLineMessage(bean, line, indexName);
		}
	}
	
	
	/**
	 * 对单点线的操作
	 * 
	 * @param iLinePointCount 单点线的顺序
	 * @param data 单点线的数据值
	 * @return 设置好数据的单点线
	 */
	private PointLine setDrawPointData(IndexCellBean bean, int iLinePointCount, double[] data) {
		PointLine pointLine = pointLineMap.get(iLinePointCount);
		if(pointLine == null) {
			pointLine = createPointLine();
			pointLineMap.put(iLinePointCount, pointLine);
		}
		List<String> list = transferDouble(data);
		pointLine.setShow(true);
		
		pointLine.setShowPointNumber(this.showPointNumber == 0 ? this.defaultShowPointNumbers : this.showPointNumber);
		
		pointLine.setDataList(list);
		// Point strokes are twice the default width times thick. Example: thick 1 gives 2x the
		// default width.
		pointLine.setLineStrokeWidth(getDefaultStrokeWidth() * 2 * bean.getThick());
		pointLine.setCalculateDataExtremum(isCalculateDataExtremum);
		pointLine.setLineColor(this.parseColor(bean.LColor));
		// Uses bean.indexName, which setIndexData has just set to the current indicator's name.
		setPointLineDivideScale(pointLine, bean.indexName);
		return pointLine;
	}
	
	private void setPointLineDivideScale(PointLine pointLine, String indexName) {
		if(divideScaleHandler != null) {
			divideScaleHandler.handlePointLineDivideScale(pointLine, indexName);
		}
	}
	
	/**
	 * 提供IconLine图标资源。
	 * 
	 * @param iconLine IconLine
	 * @return 图标资源id，-1表示没有图标资源
	 */
	protected int getBitmapResource(IconLine iconLine, IndexCellBean bean, String indexName) {
		// Returns -1 when no provider is set, which setDrawIconData reads as "no icon".
		if(bitmapResourceProvider != null) {
			return bitmapResourceProvider.getBitmapResource(iconLine, bean, indexName);
		}
		else {
			return -1;
		}
	}
	
	private Histogram setStickLineData(IndexCellBean bean, int iStickCount, String indexName) {
		Histogram stickLine = stickLineMap.get(iStickCount);
		if(stickLine == null) {
			stickLine = createStickLine();
			stickLineMap.put(iStickCount, stickLine);
		}
		
		final int color = parseColor(bean.LColor);
		// The handler runs before the colour is applied, so the three bar colours always end up as
		// the parsed LColor.
		handleHistogramMessage(bean, stickLine, indexName);
		stickLine.setColor(color, color, color);
		stickLine.setShow(true);
		stickLine.setFill(bean.isStickLineFill());
		
		// 根据STYLE设置柱子之间的空隙
		try {
			// Any failure here, whether no style entry, no provider or a provider error, lands in
			// the catch and picks the fallback spacing.
			final String style = bean.handleStyleData()[0];
			final float spaceMultiple = getSpaceMultipleBy(bean.indexName, style);
			stickLine.setSpaceMultiple(spaceMultiple);
		}
		catch(Exception e) {
			// Fallback spacing is 2 for thick stick lines and 0 otherwise.
			if(bean.isThickStickLine()) {
				stickLine.setSpaceMultiple(2f);
			}
			else {
				stickLine.setSpaceMultiple(0);
			}
		}
		
		stickLine.setDashPathEffect(bean.isStickLineDash());
		stickLine.setTurnover(bean.isStickLineVol());
		stickLine.setNeedDrawGradient(bean.isGradient());

		List<Histogram.HistogramBean> histogramBeans = createHistogramData(bean, color);
		stickLine.setDataList(histogramBeans);
		return stickLine;
	}
	
	private float getSpaceMultipleBy(String indexName, String style) {
		if(spaceMultipleProvider == null) {
			// Thrown on purpose so setStickLineData's catch applies the default spacing when no
			// provider is set.
			throw new IllegalStateException("指标[" + indexName + "]不需要特殊设置间隙。");
		}
		
		return spaceMultipleProvider.getSpaceMultipleBy(indexName, style);
	}
	
	protected void handleHistogramMessage(IndexCellBean bean, Histogram stickLine, String indexName) {
		if(brokenLineHandler != null) {
			brokenLineHandler.handleHistogramMessage(bean, stickLine, indexName);
		}
	}

	private TraderLine setStickLineData2(IndexCellBean bean, int iStickCount) {
		TraderLine stickLine2 = stickLineMap2.get(iStickCount);
		if(stickLine2 == null) {
			stickLine2 = createStickLine2();
			stickLineMap2.put(iStickCount, stickLine2);
		}
		
		final int color = parseColor(bean.LColor);
		stickLine2.setShow(true);
		stickLine2.setColor(color, color, color);
		stickLine2.setDashPathEffect(bean.isStickLineDash());
		stickLine2.setFill(bean.isStickLineFill());
		stickLine2.setDataList(createTraderLineCandleData(bean));
		return stickLine2;
	}
	
	private List<Histogram.HistogramBean> createHistogramData(IndexCellBean bean, final int color) {
		// A null values1 gives an empty bar list. Otherwise one bar is made per values1 entry.
		double[] data = bean.values1;
		if(data != null) {
			final int count = data.length;
			double[] data2 = bean.values2;
			int valueNum = NumberUtils.toInt(bean.ValueNum);
			// The bar spans values1 to values2 only when ValueNum is at least 2; otherwise it
			// spans 0 to values1.
			boolean isTwoValues = valueNum >= 2;
			final List<Histogram.HistogramBean> list = new ArrayList<Histogram.HistogramBean>(count);
			double[] isUp = null;
			int[] colors = null;
			
			boolean isVol = bean.isStickLineVol();
			if(isVol) {
				// 如果是VOL，只需要一个值就可以了
				isTwoValues = false;
				
				// VOL指标的颜色和它的K线的颜色是一样的。
				CandleLineConnector connector = ChartConfig.INSTANCE.getCandleConnector().get();
				// Up flags and colours come from the candle connector, so volume bars match the
				// candles at the same index. Without a connector they keep the defaults.
				if(connector != null) {
					CandleLineConnector.Connector conn = connector.getConnector();
					if(conn != null) {
						isUp = conn.isUps;
						colors = conn.colors;
					}
				}
			}
			
			double max;
			double min;
			// These start as the line colour and -1 and carry over between iterations, so a bar
			// past the end of the connector arrays reuses the last value found.
			int color2 = color;
			double isUp2 = -1;
			
			// Invalid values become 0. Example: values1 {5, 2e14}, ValueNum 1 gives bars 0..5 and
			// 0..0.
			for(int i=0; i<count; i++) {
				max = data[i];
				min = 0;
				if(isTwoValues) {
					min = data2[i];
					if(min >= INVALID_VALUE) {
						min = 0;
					}
				}
				
				if(max >= INVALID_VALUE) {
					max = 0;
				}
				
				if(isVol) {
					if(colors != null && i < colors.length) {
						color2 = colors[i];
					}
					
					if(isUp != null && i < isUp.length) {
						isUp2 = isUp[i];
					}
				}
				
				// Top and bottom are ordered whatever the input order. Example: values1 3, values2
				// 7 gives ex 7, in 3.
				float ex = (float)Math.max(max, min);
				float in = (float)Math.min(max, min);
				list.add(new Histogram.HistogramBean(isUp2, color2, ex, in, bean.EData, bean.indexName));
			} // end for
			return list;
		}

		return new ArrayList<Histogram.HistogramBean>(0);
	}
	
	private List<TraderLine.CandleLineBean> createTraderLineCandleData(IndexCellBean bean) {
		final int valueNum = NumberUtils.toInt(bean.ValueNum);
		// Candle bars need two series; anything less gives an empty list and no bars.
		if(valueNum < 2 || bean.values1 == null || bean.values2 == null) {
			return new ArrayList<TraderLine.CandleLineBean>(0);
		}
		
		double[] data1 = bean.values1;
		double[] data2 = bean.values2;
		int count = Math.min(data1.length, data2.length);
		List<TraderLine.CandleLineBean> list = new ArrayList<TraderLine.CandleLineBean>(count);
		for(int i=0; i<count; i++) {
			double max = data1[i];
			double min = data2[i];
			
			TraderLine.CandleLineBean d = new TraderLine.CandleLineBean();
			list.add(d);

			// A missing value in either series gives a flat zero candle at that index, keeping the
			// indices aligned with the data.
			if((max >= INVALID_VALUE)
					|| (min >= INVALID_VALUE)) {
				d.setOpenPrice(0f);
				d.setClosePrice(0f);
				d.setLowPrice(0f);
				d.setHeightPrice(0f);
				continue;
			}

			// Equal ends are widened by 1/500 of the value, so the bar has visible height.
			// Example: 10 and 10 become 10.02 and 10. A value of 0 stays flat.
			if(max == min) {
				max += max / 500;
			}

			float p1 = (float)Math.max(max, min);
			float p2 = (float)Math.min(max, min);

			// Open and low are the smaller end, and close and high are the larger, so each bar is
			// drawn from bottom to top.
			d.setOpenPrice(p2);
			d.setClosePrice(p1);
			d.setHeightPrice(p1);
			d.setLowPrice(p2);
		}
		return list;
	}
	
	/**
	 * Every pool, including ones grown beyond their first entries, is emptied and hidden before
	 * new data is set.
	 */
	private void resetLines() {
		resetLine(brokenLineMap);
		resetLine(segmentLineMap);
		resetLine(pointLineMap);
		resetLine(textLineMap);
		resetLine(iconMap);
		resetLine(stickLineMap);
		resetLine(stickLineMap2);
	}

	private void resetLine(SparseArray<? extends ViewContainer> map) {
		int[] keys = CUtils.keys(map);
		for(int i: keys) {
			ViewContainer c = map.get(i);
			if(c != null) {
				// Data is cleared only for layers that match one of these four class checks; every
				// other pooled layer is just hidden.
				if(c instanceof BrokenLine) {
					((BrokenLine)c).setDataList(EMPTY_LIST);
				}
				else if(c instanceof TextLine) {
					((TextLine)c).setDataList(EMPTY_LIST);
				}
				else if(c instanceof Histogram) {
					((Histogram)c).setDataList(new ArrayList<Histogram.HistogramBean>(0));
				}
				else if(c instanceof CandleLine) {
					((CandleLine)c).setDataList(new ArrayList<>(0));
				}
				// Hiding also removes the layer from getYMax/getYMin and calculateData until it is
				// shown again.
				c.setShow(false);
			}
		}
	}
	
	/**
	 * Converts a series to the string list the layers take. A null array throws. Example: {1.5,
	 * 2e14} becomes ["1.5", "0.0"].
	 */
	public List<String> transferDouble(double[] values) {
		List<String> data = new ArrayList<String>(values.length);
		for (double value : values) {
			// Invalid values are zeroed here. createBreakList records the same positions for
			// broken lines.
			if (value >= INVALID_VALUE) {
				value = 0;
			}

			// data列表中保存了当前线的所有数据值
			data.add(String.valueOf(value));
		}
		return data;
	}
	
	/**
	 * Collects the indices of invalid values. Example: {1, 2e14, 3} gives [1].
	 */
	private List<Integer> createBreakList(double[] data0) {
		List<Integer> breakIndex = new ArrayList<Integer>(data0.length);
		int count = data0.length;
		double value;
		for(int i=0; i<count; i++) {
			value = data0[i];
			if(value >= INVALID_VALUE) {
				breakIndex.add(i);
			}
		}
		
		// Returns null rather than an empty list when every value is valid.
		return breakIndex.size() == 0 ? null : breakIndex;
	}
	
	@Override
	public void setMinPointNumbers(int minPointNumbers) {
		// Stored for setup and pushed to all current children, without calling super.
		this.minPointNumbers = minPointNumbers;
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			iter.next().setMinPointNumbers(minPointNumbers);
		}
	}
	
	@Override
	public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
		// Forwarded to every child. setDrawIconData and setDrawPointData also read the inherited
		// flag when filling lines.
		super.setCalculateDataExtremum(isCalculateDataExtremum);
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			iter.next().setCalculateDataExtremum(isCalculateDataExtremum);
		}
	}
	
	@Override
	public void setInjectionObject(InjectionObject injectionObject) {
		super.setInjectionObject(injectionObject);
		
		Iterator<ViewContainer> iter = getChildrenList().iterator();
		while(iter.hasNext()) {
			iter.next().setInjectionObject(injectionObject);
		}
	}
	
	public void setSpaceMultipleProvider(SpaceMultipleProvider spaceMultipleProvider) {
		this.spaceMultipleProvider = spaceMultipleProvider;
	}
	
	public void setDivideScaleHandler(DivideScaleHandler divideScaleHandler) {
		this.divideScaleHandler = divideScaleHandler;
	}
	
	public void setBitmapResourceProvider(BitmapResourceProvider bitmapResourceProvider) {
		this.bitmapResourceProvider = bitmapResourceProvider;
	}
	
	public void setTypeCheckProvider(TypeCheckProvider typeCheckProvider) {
		this.typeCheckProvider = typeCheckProvider;
	}
	
	/**
	 * Final, so the answer always comes from the provider set through setTypeCheckProvider, or
	 * false when none is set.
	 */
	@Override
	public final boolean isFrontOfKlineBy(String indexName) {
		if(typeCheckProvider != null) {
			return typeCheckProvider.isFrontOfKlineBy(indexName);
		}
		
		return false;
	}
	
	public void setBrokenLineHandler(BrokenLineHandler brokenLineHandler) {
		this.brokenLineHandler = brokenLineHandler;
	}
	
// end of [Class CurveSet]
}
