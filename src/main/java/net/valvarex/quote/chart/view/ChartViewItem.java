/*
 * Shows one indicator chart as a FrameLayout that stacks a placeholder title, a horizontal title
 * row, a ChartViewImp chart, a loading label and, optionally, a cover view on top. The
 * constructors build these views first and then create a CurveSet that is added to the chart.
 * setIndexData pushes the visible range and data into both the CurveSet and the chart's CrossLine,
 * then posts a title update for the last visible point. Title text comes from getSkillName,
 * getSkillTitle and a special-title handler. Switching between loading and chart, and fitting the
 * chart's top margin to the measured title row, are posted to the view's message queue.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.CurveSet;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionListener;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Subclasses shape it through hooks called from the constructor: needTitleView,
 * createOtherTitleView, needCreateCoverView, createCoverView and getCoverBackgroundResId. Because
 * those hooks run inside the superclass constructor, a subclass's own field initializers have not
 * run yet when they are called.
 */
public class ChartViewItem extends FrameLayout implements InjectionListener {
    /**
     * Passed to each CurveSet built by createCurveSet as its minimum point count.
     */
    public static final int MIN_SHOW_NUMBERS = 13;//单个子图显示的最小点数
    @SuppressWarnings("WeakerAccess")
    public static final int DEFAULT_SHOW_NUMBERS = ChartConfig.INSTANCE.getDefaultShowNumber();//单个子图呈现的点数
    @SuppressWarnings("WeakerAccess")
    public static final int SHOW_POINT_NUMBERS = ChartConfig.INSTANCE.getShowPointNumber();//实际显示的点数
    protected ChartViewImp mChartViewImp = null;//图表实现
    protected LinearLayout mTitleViewLayout;//标题布局
    protected TextView mTitleView;//指标标题
    /**
     * Shows app_name but is never made visible in this class: it is GONE without a title and
     * INVISIBLE with one.
     */
    protected TextView mShadowTitleView;//占位标题
    /**
     * Created only when createOtherTitleView returns null or an empty array; otherwise it stays
     * null and setSubViewTitle writes name and value into mTitleView together.
     */
    protected TextView mValueView;
    protected TextView mLoadingView;//加载中
    protected View coverView;//覆盖视图
    /**
     * Copied into each new CurveSet and pushed again to the curve set and the cross line by
     * setDec.
     */
    protected int dec = ChartConfig.INSTANCE.getDec();//显示小数点位数
    /**
     * marketId and code are only handed to the special-title handler when a title is built.
     */
    protected int marketId = 1;//市场代码
    protected String code = "";//股票代码
    protected CurveSet mCurveSet;//曲线集合
    /**
     * Read lazily by the zoom-and-move calculator set in createCurveSet, so replacing it changes
     * the value range used by later calculations.
     */
    protected IndexResult mIndexResult;//数据体
    protected InjectionObject injectionObject;
    private String mCurrentSkillType;//当前显示的指标
    private IndexSpecialTitleHandlerFactory indexSpecialTitleHandlerFactory;//指标特殊标题处理工厂
    private IndexDataProvider indexDataProvider;//指标数据提供者
    private DefaultAssistInterface defaultAssistInterface;
    /**
     * Default answer of needTitleView; hideTitleViews and setHasTitleView flip it.
     */
    protected boolean hasTitle = true;//是否显示标题

    /**
     * Inflation constructor: always builds the right side and passes the bottom padding as the
     * width argument to ChartViewImp.
     */
    public ChartViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, true, getPaddingBottom());
        initData();
    }

    /**
     * initView must run before initData, because initData adds the curve set to the ChartViewImp
     * that initView creates.
     */
    public ChartViewItem(Context context, boolean initRight, int width) {
        super(context);

        initView(context, initRight, width);
        initData();
    }

    public ChartViewItem(Context context) {
        this(context, false, 0);
    }

    public ChartViewItem(Context context, boolean initRight) {
        this(context, initRight, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Children are added in drawing order, with later children drawn on top: placeholder title,
     * title row, chart, loading label, then the cover.
     */
    protected void initView(Context context, boolean initRight, int width) {
        int dimen46dp = CUtils.getDimen(context, R.dimen.chart_view_main_title_height);

        mChartViewImp = new ChartViewImp(context, initRight, width);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Reserves the title row's minimum height until updateChartViewImplMarginTop replaces it
        // with the row's measured height.
        layoutParams.topMargin = needTitleView() ? dimen46dp : 0;
        mChartViewImp.setLayoutParams(layoutParams);

        mTitleViewLayout = new LinearLayout(context);
        mTitleViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleViewLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitleViewLayout.setMinimumHeight(dimen46dp);
        mTitleViewLayout.setGravity(Gravity.CENTER_VERTICAL);


        // 标题
        mTitleView = createTitleView(context);
        mShadowTitleView = createTitleView(context);
        mShadowTitleView.setText(R.string.app_name);

        if (!needTitleView()) {
            mTitleViewLayout.setVisibility(View.GONE);
            mShadowTitleView.setVisibility(View.GONE);
        } else {
            // Replaces the CENTER_VERTICAL gravity set above whenever a title is shown.
            mTitleViewLayout.setGravity(Gravity.NO_GRAVITY);
            mShadowTitleView.setVisibility(View.INVISIBLE);
        }
        // 加载中
        mLoadingView = new TextView(context);
        mLoadingView.setTextSize(14f);
        mLoadingView.setTextColor(ChartConfig.INSTANCE.getCoordinateTextColor());
        mLoadingView.setText(R.string.loading_msg);
        mLoadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView.setGravity(Gravity.CENTER);

        // If the hook returns a non-empty array, its non-null views follow mTitleView in the row
        // and no mValueView is created.
        View[] extendViews = createOtherTitleView(context);
        if (extendViews != null && extendViews.length > 0){
            mTitleViewLayout.addView(mTitleView);
            for (View v : extendViews) {
                if (v != null) {
                    mTitleViewLayout.addView(v);
                }
            }
        }else {
            mValueView = createTitleView(context);
            mTitleViewLayout.addView(mTitleView);
            mTitleViewLayout.addView(mValueView);
        }

        // mCurrentSkillType is read when the click happens, so the handler always sees the
        // indicator that is current at that moment.
        mTitleView.setOnClickListener(v -> onTitleClicked(mCurrentSkillType));
        addView(mShadowTitleView);
        addView(mTitleViewLayout);
        addView(mChartViewImp);
        addView(mLoadingView);

        // Posted, so the loading state is applied only after the constructor returns, once the
        // queued message runs.
        showLoadingView();
        if (needCreateCoverView()) {
            // 覆盖视图
            coverView = createCoverView(context);
            if (coverView != null) {
                coverView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(coverView);
            }
        }

        LogUtils.DEBUG.d(getClass().getSimpleName(), "ChartViewItem, 初始化加载中");
    }

    protected View[] createOtherTitleView(Context context) {
        return null;
    }

    /**
     * Each title TextView is 11sp with a minimum height equal to the title row's minimum height,
     * so a single line fills the row.
     */
    private TextView createTitleView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.START);
        view.setTextSize(11f);
        view.setText("");
        view.setTextColor(ChartConfig.INSTANCE.getCoordinateTextColor());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.setMinimumHeight(CUtils.getDimen(context, R.dimen.chart_view_main_title_height));
        return view;
    }

    public void setCustomBackground(int res) {
        mChartViewImp.setCustomBackground(res);
    }

    protected boolean needTitleView() {
        return hasTitle;
    }

    /**
     * 加载后，隐藏的遮罩
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean needCreateCoverView() {
        // Returns false, so no cover is built unless a subclass overrides this.
        return false;
    }

    /**
     * 遮罩视图
     */
    protected View createCoverView(Context context) {
        // Builds a full-size cropped background image with a centred lock icon above a bold unlock
        // message. It starts GONE, so a caller must make it visible through getCoverView.
        FrameLayout layout = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(getCoverBackgroundResId());
        icon.setEnabled(false);
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout1.setLayoutParams(params);
        layout1.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        image.setImageResource(R.mipmap.icon_lock);
        image.setPadding(0, 0, 0, UIUtils.dp2px(context, 5f));
        TextView text = new TextView(context);
        // The id lets callers find the message with findViewById to change its text.
        text.setId(R.id.tv_lock);
        text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text.setTextSize(17);
        text.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        text.setText(R.string.unlock_complete_content);
        text.setGravity(Gravity.CENTER);
        layout1.addView(image);
        layout1.addView(text);
        layout.addView(icon);
        layout.addView(layout1);
        layout.setVisibility(View.GONE);
        return layout;
    }

    protected int getCoverBackgroundResId() {
        return -1;
    }

    protected void initData() {
        mCurveSet = createCurveSet();
        mChartViewImp.addChild(mCurveSet);
    }

    protected CurveSet createCurveSet() {
        CurveSet curveSet = new CurveSet();
        // The calculator returns {max, min} from the current mIndexResult, or {100, 0} when none
        // has been set yet.
        curveSet.setZoomAndMoveCalculateInterface((curveSet1, viewContainer)
                -> new float[]{mIndexResult != null ? (float) mIndexResult.getMax() : 100
                , mIndexResult != null ? (float) mIndexResult.getMin() : 0});
        curveSet.setMinPointNumbers(MIN_SHOW_NUMBERS);
        curveSet.setShow(true);
        curveSet.setDec(dec);
        return curveSet;
    }

    /**
     * Kept so that setAssistInterfacesBy can apply it to any curve set; the same object fills all
     * five provider and handler roles.
     */
    public void setAssistInterfaces(DefaultAssistInterface assistInterface) {
        this.defaultAssistInterface = assistInterface;
        if (mCurveSet != null) {
            setAssistInterfacesBy(mCurveSet);
        }
    }

    protected void setAssistInterfacesBy(CurveSet set) {
        if (set == null) return;
        set.setSpaceMultipleProvider(defaultAssistInterface);
        set.setDivideScaleHandler(defaultAssistInterface);
        set.setBitmapResourceProvider(defaultAssistInterface);
        set.setTypeCheckProvider(defaultAssistInterface);
        set.setBrokenLineHandler(defaultAssistInterface);
        LogUtils.DEBUG.e("ChartViewItem", "curveSet=" + set);
    }

    public final ChartViewImp getChartViewImp() {
        return mChartViewImp;
    }

    public final CrossLine getCrossLine() {
        return mChartViewImp.getCrossLine();
    }

    public final Coordinates getCoordinates() {
        return mChartViewImp.getCoordinates();
    }

    /**
     * The title row comes back only if needTitleView is true at the time the posted task runs, so
     * it stays hidden after hideTitleViews.
     */
    public final void showChartView() {
        post(() -> {
            if (needTitleView()) {
                mTitleViewLayout.setVisibility(View.VISIBLE);
            }
            mChartViewImp.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            LogUtils.DEBUG.d("ChartViewItem", "显示图表内容：" + mCurrentSkillType);
        });
    }

    public final void showLoadingView() {
        post(() -> {
            mTitleViewLayout.setVisibility(View.GONE);
            mChartViewImp.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            LogUtils.DEBUG.d("ChartViewItem", "显示加载中：" + mCurrentSkillType);
        });
    }

    /**
     * 为子图表设置数据
     * @param result 指标数据
     * @param skillType 指标名称
     * @param size 显示点数
     * @param start 开始点数
     * @param onCoordinateChangeListener 坐标监听
     */
    public void setIndexData(IndexResult result, String skillType, int size, int start,
                             ViewContainer.OnCoordinateChangeListener onCoordinateChangeListener
            , int defaultShowNumbers) {
        mIndexResult = result;
        mCurrentSkillType = skillType;
        mCurveSet.setDrawPointIndex(start);
        mCurveSet.setDefaultShowPointNumbers(defaultShowNumbers);
        mCurveSet.setShowPointNumber(size);
        // The wrapper checks for null each time it is called, so passing no listener is allowed.
        mCurveSet.setOnCoordinateChangeListener((curveSet1, viewContainer) -> {
            if (onCoordinateChangeListener != null) {
                onCoordinateChangeListener.onCoordinateChanged(curveSet1, viewContainer);
            }
        });

        CrossLine crossLine = mChartViewImp.getCrossLine();
        crossLine.setDrawPointIndex(start);
        crossLine.setDefaultShowPointNumbers(defaultShowNumbers);
        crossLine.setShowPointNumber(size);
        if (result != null) {
            List<String> dataList;
            // The coordinate axis and the cross line take their labels only from the first result
            // series, and only when that series exists.
            if (result.results != null && result.results.length > 0 && result.results[0] != null) {
                dataList = mCurveSet.transferDouble(result.results[0]);
                mChartViewImp.setCoordinateDataList(dataList);
                crossLine.setDataList(dataList);
            }
            mCurveSet.setIndexData(result, skillType);
        }

        // Runs on the thread that handles the view's messages, so CROSS_LINE_SHOWN is read from
        // that thread's local value. The index passed is the last visible point: for example,
        // start 20 and size 60 give 79.
        post(() -> {
            Boolean crossLineShown = IndexConst.CROSS_LINE_SHOWN.get();
            if (crossLineShown == null || !crossLineShown) {
                showSkillValue(skillType, start + size - 1);
            }
        });
    }

    /**
     * Any exception while building the title is logged and the title is cleared instead of being
     * thrown.
     */
    public void showSkillValue(String skillType, int dataIndex) {
        try {
            setSubViewTitle(skillType, dataIndex, getSkillName(null, skillType));
        } catch (Exception e) {
            LogUtils.DEBUG.e("ChartViewItem", "设置指标标题异常：" + e);
            mTitleView.setText("");
        }
    }

    /**
     * Interprets the text as HTML; showSkillValuePlain sets the same text literally.
     */
    public void showSkillValue(String skillTitle) {
        mTitleView.setText(UIUtils.fromHtml(skillTitle));
        updateChartViewImplMarginTop();
    }

    public void showSkillValuePlain(String skillTitle) {
        mTitleView.setText(skillTitle);
        updateChartViewImplMarginTop();
    }

    private void setSubViewTitle(String skillType, int dataIndex, String skillName) {
        // Empty skill types and the literal string "null" leave the title unchanged.
        if (TextUtils.isEmpty(skillType) || "null".equals(skillType)) {
            return;
        }
        if (TextUtils.isEmpty(skillName)) {
            skillName = "";
        } else {
            skillName += " ";
        }
        // With showUnit false, getSkillTitle drops the name, so value holds only the leading space
        // and the handled value text.
        String value = getSkillTitle(mIndexResult, dataIndex, skillName, false);


        mTitleView.setText(skillName);

        if (mValueView != null) {
            mValueView.setText(UIUtils.fromHtml(value));
        } else {
            mTitleView.setText(skillName + value);
        }

        updateChartViewImplMarginTop();
    }

    /**
     * Posted so that the title row has been measured before its height is copied into the chart's
     * top margin. Without a title, the title views are hidden and the margin is zeroed instead.
     */
    public void updateChartViewImplMarginTop() {
        post(() -> {
            if (mChartViewImp != null && needTitleView()) {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mChartViewImp.getLayoutParams();
                    layoutParams.topMargin = mTitleViewLayout.getMeasuredHeight();
                    mChartViewImp.setLayoutParams(layoutParams);
                    LogUtils.DEBUG.d("ChartViewItem", "updateChartViewMarginTop()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (!needTitleView()){
                hideTitleViews();
            }
        });
    }

    /**
     * 获取指标的真实名字
     */
    protected String getSkillName(IndexResult result, String skillType) {
        // MA and TREND map to an empty name, so their title shows values only. Other types are
        // replaced by the provider's title when one is found; otherwise the raw type is returned.
        // Exceptions are ignored, and whatever skillType holds at that point is returned.
        try {
            if ("MA".equals(skillType)) {/*移动平均线*/
                skillType = "";
            } else if ("TREND".equals(skillType)) {/*历史走势*/
                skillType = "";
            } else {
                Index index = indexDataProvider == null ? null : indexDataProvider.getIndex(skillType);
                if (index != null) {
                    skillType = index.getTitle();
                }
            }
        } catch (Exception e) {

        }
        return skillType;
    }

    protected String getSkillTitle(IndexResult result, int dataIndex, String skillName, boolean showUnit) {
        // The name is kept as a prefix only when showUnit is true and the name is non-empty.
        if (!showUnit || TextUtils.isEmpty(skillName)) {
            skillName = "";
        }
        if (result != null) {
            // Uses the result's own decimal count, not this view's dec field.
            skillName += " " + handleSpecialIndex(dataIndex, result.getLineHtmlText(dataIndex, result.getDec()), result, marketId, code);
        }

        // A title that is only whitespace, for example when result is null and showUnit is false,
        // becomes "".
        return TextUtils.isEmpty(skillName.trim()) ? "" : skillName;
    }

    /**
     * Updates the curve set and the cross line; it does not redraw the chart by itself.
     */
    public void setDec(int dec) {
        this.dec = dec;
        if (mCurveSet != null) {
            mCurveSet.setDec(dec);
        }
        mChartViewImp.getCrossLine().setDec(dec);
    }

    /**
     * Each child container zooms by a factor of 2 and recalculates its data before a single redraw
     * is posted; zoomOut and move follow the same sequence.
     */
    public void zoomIn() {
        for (ViewContainer container : mChartViewImp.getChildren()) {
            container.zoomIn(2);
            container.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    public void zoomOut() {
        for (ViewContainer container : mChartViewImp.getChildren()) {
            container.zoomOut(2);
            container.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    public void move(float distanceX, int visibleCount) {
        for (ViewContainer container : mChartViewImp.getChildren()) {
            container.move(distanceX, visibleCount);
            container.calculateData();
        }
        mChartViewImp.postInvalidate();
    }

    /**
     * Also posts an invalidate for the chart child, because invalidating this layout alone does
     * not redraw it.
     */
    @Override
    public void postInvalidate() {
        super.postInvalidate();
        mChartViewImp.postInvalidate();
    }

    /**
     * These values take effect the next time a title is built.
     */
    public void setStockInfo(int marketId, String code) {
        this.marketId = marketId;
        this.code = code;
    }

    /**
     * Leaves hasTitle unchanged, so a later updateChartViewImplMarginTop call restores the margin
     * from the title row's height.
     */
    public void setNoTitleView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mChartViewImp.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
            mChartViewImp.setLayoutParams(layoutParams);
            mTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing hasTitle makes the default needTitleView false, so later posted margin updates and
     * showChartView keep the title hidden.
     */
    public void hideTitleViews() {
        hasTitle = false;
        mTitleViewLayout.setVisibility(View.GONE);
        mShadowTitleView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mChartViewImp.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
            mChartViewImp.setLayoutParams(layoutParams);
        }
    }

    /**
     * The margin update is posted, so it runs after the row has been made visible here and
     * measured.
     */
    public void setHasTitleView() {
        hasTitle = true;
        updateChartViewImplMarginTop();
        mTitleViewLayout.setVisibility(View.VISIBLE);
        mShadowTitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public final void setCurrentSkillType(String skillType) {
        this.mCurrentSkillType = skillType;
    }

    public final String getCurrentSkillType() {
        return mCurrentSkillType;
    }

    /**
     * 设置内边距
     */
    public final void setChartViewPadding(int left, int top, int right, int bottom) {
        mChartViewImp.setMargin(left, top, right, bottom);

        if (mCurveSet != null) {
            mCurveSet.setPadding(left, top, right, bottom);
        }
    }

    public final int getChartViewPaddingEnd() {
        return mChartViewImp.getChartViewPaddingEnd();
    }

    /**
     * The global title-click listener fires only when the user group held in the click thread's
     * USER_GROUP contains this indicator; the listener receives this view.
     */
    protected void onTitleClicked(String skillType) {
        LogUtils.DEBUG.d(getClass().getSimpleName(), "当前指标是：" + skillType);
        Group userGroup = IndexConst.USER_GROUP.get();
        if (userGroup != null) {
            Index ind = userGroup.findIndexBy(skillType);
            if (ind == null) return;

            OnClickListener listener = ChartConfig.INSTANCE.getOnIndexTitleClickListener();
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }

    @Override
    public void setInjectionObject(InjectionObject object) {
        this.injectionObject = object;
        if (mCurveSet != null) {
            mCurveSet.setInjectionObject(object);
        }
    }

    @Override
    public InjectionObject getInjectionObject() {
        return injectionObject;
    }

    /**
     * @param dataIndex  第几个点
     * @param htmlText   标题值
     * @param result     数据源
     * @param marketId   市场代码
     * @param stock_code 股票代码
     * @return 各个指标需要特殊处理的标题（例如成交量、实时、收益等）
     */
    private String handleSpecialIndex(int dataIndex, String htmlText, IndexResult result, int marketId, String stock_code) {
        return indexSpecialTitleHandlerFactory != null ? indexSpecialTitleHandlerFactory.handleIndexSpecialTitle(dataIndex, htmlText, result, marketId, stock_code)
                : DefaultIndexTitleHandler.INSTANCE.handleIndexSpecialTitle(dataIndex, htmlText, result, marketId, stock_code);
    }

    public void setIndexSpecialTitleHandlerFactory(IndexSpecialTitleHandlerFactory factory) {
        indexSpecialTitleHandlerFactory = factory;
    }

    public void setIndexDataProvider(IndexDataProvider indexDataProvider) {
        this.indexDataProvider = indexDataProvider;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public View getCoverView() {
        return coverView;
    }

    public int getDrawPointIndex() {
        return 0;
    }

}
