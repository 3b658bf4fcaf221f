/*
 * Keeps the visible window of a chart as a start index (drawPointIndex) and a point count
 * (showPointNums), and changes that window from pinch and scroll gestures. zoom tracks the spacing
 * of two fingers and calls zoomIn or zoomOut with one step per 10 px of change, then
 * calculateData. moving turns a horizontal scroll distance into a step count and hands it to move.
 * Subclasses supply getDataSize, move and calculateData, and pass the window on to the Coordinates
 * through notifyCoordinateChange.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class BaseViewContainer extends ViewContainer {
	// 边框粗细默认值
	public static final float DEFAULT_STROKE_WIDTH = 2.2f;
	/** 右边默认预留的点数 */
	public static final int MARGIN_RIGHT_SCALE = 7;
	/** 坐标系 */
	protected Coordinates coordinates = null;
	/** 右边多预留出7个点的位置（以7个点为基数，缩放成为原来的比例） */
	protected int marginRightScale = 7;

	protected int drawPointIndex = 0;// 移动图标的时候，确定图标的从第几个点开始绘制

	protected int showPointNums = 2;// 显示多少个点

	protected int minPointNums = 2; // 最小点数

	protected int defaultShowPointNums = 0;// 默认显示的点数

	/** 绘制画布组件 */
	private CanvasRenderHelper canvasRenderHelper;

	public static final int MIN_MOVE_DISTANCE = 5;
	/**
	 * Finger spacing at the last applied zoom step; ACTION_MOVE measures its change from this
	 * value.
	 */
	protected float distance = 0;
	/** 用于缩放 **/
	public static final int MIN_FINGER_DISTANCE = 10;
	/**
	 * Set when a second finger goes down and cleared on ACTION_UP; BrokenLine.move ignores all
	 * events while it is set.
	 */
	protected boolean isZooming = false;

	public void setCoordinate(Coordinates coordinate) {
		this.coordinates = coordinate;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public int getMarginRightScale() {
		return marginRightScale;
	}

	public void setMarginRightScale(int marginRightScale) {
		this.marginRightScale = marginRightScale;
	}

	/**
	 * 子类可以根据自己的显示原点个数进行计算缩放时增加或较少的个数
	 * 根据数据量适当调整缩放速度
	 */
	protected int getScaleShowNumberIncrement(int distance) {
		return getMultiples() * distance;
	}

	private int getMultiples() {
		// Integer division makes the step grow with the visible count: 299 or 599 points give 1*3
		// = 3, 600 gives 6, 900 gives 9.
		return Math.max((int) (showPointNums / 300), 1) * 3;
	}

	@Override
	public void setInjectionObject(InjectionObject injectionObject) {
		super.setInjectionObject(injectionObject);
		if (injectionObject != null) {
			setMarginRightScale(injectionObject.getMarginRightScale());
		}
	}

	private int getMoveScale(float scrollDistance) {
		// 默认3  2^n
		int multiples = getMultiples();
		// At the base multiple of 3 a scroll moves one point per 10 px; larger windows move
		// faster, e.g. a multiple of 6 gives 12.
		int moveScale  = multiples == 3 ? 1 : multiples * 2;
		// Example at multiple 3: a 35 px scroll gives 35 / 10 * 1 = 3 points, and anything under
		// 10 px still gives 1.
		return  Math.max((int) Math.abs(scrollDistance) / 10 * moveScale, 1);
	}

	/**
	 * 良性移动
	 * @param scrollDistance 偏移距离
	 */
	protected void moving(float scrollDistance) {
		int scale = getMoveScale(scrollDistance);

		// Scrolls shorter than MIN_MOVE_DISTANCE move nothing and skip recalculating the Y range.
		if (Math.abs(scrollDistance) >= MIN_MOVE_DISTANCE) {
			move(scrollDistance, scale);
			calculateData();
		}
	}

	@Override
	public void zoom(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				isZooming = true;
				// Starting spacing of the pinch; later moves compare against it.
				distance = spacing(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2) {
					float delta = spacing(event) - distance;
					if(Math.abs(delta) >= MIN_FINGER_DISTANCE) {

						// Each 10 px of spacing change is one step, e.g. a delta of -25 gives
						// zoomOut(2).
						int scale = Math.max((int) (Math.abs(delta)) / MIN_FINGER_DISTANCE, 1);
						// Re-anchors so the next move is measured from the current spacing, not
						// the start of the pinch.
						distance = spacing(event);
						if (delta < 0) {// 缩小
							zoomOut(scale);
						} else {// 放大
							zoomIn(scale);
						}
						calculateData();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				isZooming = false;
				break;
		}
	}

	/** 放大 */
	@Override
	public void zoomIn(int scale) {
		if (showPointNums > minPointNums) {
			// 保持右边界不变
			int xMaxIndex = calculateXMaxIndex();
			showPointNums -= getScaleShowNumberIncrement(scale);
			showPointNums = Math.max(showPointNums, minPointNums);
			drawPointIndex = xMaxIndex - showPointNums;
			if (getDataSize() != 0) {
				if (calculateXMaxIndex() > getDataSize()) {
					drawPointIndex -= getScaleDrawIndexIncrement(scale);
					if (calculateXMaxIndex() < getDataSize()) {
						drawPointIndex += (getDataSize() - calculateXMaxIndex());
					}
				}
			}
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
			showPointNums = minPointNums;
		}
	}

	/**
	 * 子类可以根据自己的数据量适当调整绘制索引递增程度
	 */
	protected int getScaleDrawIndexIncrement(int scale) {
		return 3 * scale;
	}

	/** 缩小 */
	@Override
	public void zoomOut(int scale) {
		// Widening stops at defaultShowPointNums; the start is clamped at 0, so near the left end
		// the right edge moves right instead of staying put.
		if (showPointNums < defaultShowPointNums) {
			// 保持右边界不变
			int xMaxIndex = calculateXMaxIndex();
			showPointNums += getScaleShowNumberIncrement(scale);
			showPointNums = Math.min(showPointNums, defaultShowPointNums);

			drawPointIndex = xMaxIndex - showPointNums;
            drawPointIndex = Math.max(drawPointIndex, 0);
        } else {
			showPointNums = defaultShowPointNums;
		}
	}

	/**
	 * 返回X坐标绘制的最大索引
	 */
	private int calculateXMaxIndex() {
		return showPointNums + drawPointIndex;
	}

	/** 求出两只手指间的距离 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) (Math.sqrt(x * x + y * y));
	}

	/**
	 * 设置最小点数
	 * 
	 * @param minPoint
	 */
	@Override
	public void setMinPointNumbers(int minPoint) {
		minPointNums = minPoint;
	}

	public int getMinPointNumbers() {
		return minPointNums;
	}

	public int getDrawPointIndex() {
		synchronized (this) {
			return drawPointIndex;
		}
	}

	/**
	 * 设置绘制点的坐标
	 */
	public void setDrawPointIndex(int drawPointIndex) {
		synchronized (this) {
			this.drawPointIndex = drawPointIndex;
		}
	}

	public void setDefaultShowPointNumbers(int maxDraw) {
		this.defaultShowPointNums = maxDraw;
	}

	@Override
	public void setShowPointNumber(int showPointNums) {
		this.showPointNums = showPointNums;
	}

	public int getDefaultShowPointNumbers() {
		return defaultShowPointNums;
	}

	public int getShowPointNums() {
		return showPointNums;
	}

	/**
	 * 通知坐标系改变画布参数
	 *
	 * @param canvas 如果需要拿到canvas坐标系，传入画布
	 */
	protected void notifyCoordinateChange(Canvas canvas, int drawPointIndex, int showPointNums) {
		// Does nothing until a Coordinates has been set.
		if (coordinates != null) {
			coordinates.setDrawPointIndex(drawPointIndex);
			coordinates.setShowPointNums(showPointNums);
		}
	}

	/**
	 * 设置实时画布组件
	 */
	public final void setCanvasRenderHelper(CanvasRenderHelper canvasRenderHelper) {
		this.canvasRenderHelper = canvasRenderHelper;
	}

	public final CanvasRenderHelper getCanvasRenderHelper() {
		return canvasRenderHelper;
	}

	/**
	 * 绘制实时画布组建
	 */
	public final void drawCanvasRenders(Canvas canvas) {
		if (canvasRenderHelper != null) {
			canvasRenderHelper.draw(canvas);
		}
	}

	/**
	 * 清空所有画布组件
	 */
	public final void clearCanvasRenders() {
		if (canvasRenderHelper != null) {
			canvasRenderHelper.removeAll();
		}
	}

	/**
	 * 设置粗细比例
	 */
	public float getStrokeWidthScale(float pxWidth) {
		float strokeWidth = getDefaultStrokeWidth();

		// One tenth of the per-point pixel width is used only when it beats the default, capped at
		// 3.0: width 25 gives 2.5, 40 gives 3.0, 15 gives the default 2.2.
		float width = pxWidth / 10;
		
		if (!(width <= strokeWidth)) {
			return Math.min(width, 3.0f);
		}
		
		return strokeWidth;
	}

	/**
	 * zoomIn uses this to keep the window's right edge inside the data.
	 */
	public abstract int getDataSize();

	protected float getDefaultStrokeWidth() {
		return DEFAULT_STROKE_WIDTH;
	}
}
