/*
 * Keeps an ordered list of sub-chart indicator ids and a list of main-chart indicator ids for one
 * chart, and holds one SubChartViewItem per sub-chart id in mChartViewMap. Ids are loaded lazily
 * from IndexCacheManager, added or removed one at a time or in bulk, and written back through the
 * manager when the perf flag is true. putSubChartView builds each new view from the current
 * padding, height, factories, injection object and stock, so these should be set before views are
 * created. Later changes to padding, point counts, injection object and stock are pushed to every
 * live view in the map. Removed ids keep their key in the map with a null value, and every loop
 * over the map skips those entries.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.main.index.manager.IndexCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.IndexDataProvider;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionListener;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.view.IndexSpecialTitleHandlerFactory;
import net.valvarex.quote.chart.view.SpecialIndexContainerFactory;
import net.valvarex.quote.chart.view.SubChartViewItem;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 副图帮助类
 *
 */
public class SubChartViewHelper implements InjectionListener {
	// 主图技术指标最大个数
	public static final int MAX_MAIN_SKILL_COUNT = 3;
	// 副图技术指标最大个数
	public static final int MAX_SUB_SKILL_COUNT = 5;
	//当前指向的股票代码
	private String code = "";
	//当前指向的市场id
	private int marketId;

	/**
	 * These collaborators are handed to each view when putSubChartView creates it; their setters
	 * only store the field, so views already in the map keep the earlier value.
	 */
	protected DefaultAssistInterface assistInterface;
	private SpecialIndexContainerFactory indexContainerFactory;
	protected IndexDataProvider indexDataProvider;
	protected IndexSpecialTitleHandlerFactory indexSpecialTitleHandlerFactory;
	//注入参数
	private InjectionObject injectionObject;
	/**
	 * Padding from the last setChartViewPadding call; views created later use it, and the getters
	 * expose it.
	 */
	private int paddingStart;
	private int paddingTop;
	private int paddingEnd;
	private int paddingBottom;
	/**
	 * Supplies and stores the persisted indicator lists; the constructor reads through it unless
	 * skipInit is set, and add or remove write through it when perf is true, so it must be
	 * non-null on those paths.
	 */
	private IndexCacheManager manager;

	/**
	 * Upper bound on the size of mIndexTypeList that add enforces; never below 1.
	 */
	private final int mMaxSize;// 集合的最大容量。
	protected final Context mContext;// 上下文对象
	/**
	 * Keyed by indicator id; a null value means the view was removed, or its id was renamed by
	 * changeSubSkill, while the key stays in the map.
	 */
	protected final HashMap<String, SubChartViewItem> mChartViewMap;// 视图对象和指标的键值对。
	/**
	 * The order of this list is the display order that getChartViews returns.
	 */
	protected List<String> mIndexTypeList;// 指标的类型集合
	/**
	 * MAX_MAIN_SKILL_COUNT only sizes the initial capacity; none of the methods here check the
	 * size of this list against it.
	 */
	private final List<String> mMainIndexTypeList;// 主指标类型集合

	// 视图对象的高度。
	protected int subSkillHeight = CUtils.getDimen(R.dimen.chart_view_sub_index_height);
	
	/**
	 * 构造器：创建一个实例对象
	 * 
	 * @param pMaxSize
	 *            相容的最大容量。
	 * @param skipInit
	 *            是否跳过初始化【跳过初始化将不会把上次打开的指标添加到集合中】
	 * 
	 * @param pContext
	 *            上下文
	 */
	public SubChartViewHelper(Context pContext, int pMaxSize,
			boolean skipInit, IndexCacheManager manager) {
		this.mContext = pContext;
		// Non-positive sizes fall back to 1, so add accepts at least one id.
		this.mMaxSize = pMaxSize > 0 ? pMaxSize : 1;
		mIndexTypeList = new ArrayList<>(mMaxSize);
		mMainIndexTypeList = new ArrayList<>(MAX_MAIN_SKILL_COUNT);
		mChartViewMap = new HashMap<>(mMaxSize);
		this.manager = manager;
		if(!skipInit){
			// (1)初始化数据集合
			List<String > subSkillList = getSkillList();
			// Called only to load the stored main-chart ids into mMainIndexTypeList; the returned
			// copy is dropped.
			getMainSkillList();
			// (2)初始化视图对象
			for (String type : subSkillList) {
				LogUtils.DEBUG.d("SubChartViewHelper", "初始化副图指标：" + type);
				// Views built here get the factories, padding, injection object and stock as they
				// are during construction, which are still the field defaults.
				putSubChartView(type);
			}
		}

	}
	public SubChartViewHelper(Context pContext,IndexCacheManager manager) {
		// Default capacity is MAX_SUB_SKILL_COUNT (5), and stored indicators are loaded at once.
		this(pContext, MAX_SUB_SKILL_COUNT, false,manager);
	}

	/**
	 * 添加自定义集合
	 * 
	 * @param pMainSkillList
	 *            主图指标集合
	 * @param pSubSkillList
	 *            副图指标集合
	 */
	public void putSkills(List<String> pMainSkillList,
			List<String> pSubSkillList) {
		// (1)保存主图指标
		for (String type : pMainSkillList) {
			// Empty or null ids are skipped in both loops; main ids are added without persisting
			// and without duplicates.
			if (TextUtils.isEmpty(type)) {
				continue;
			}
			writeMainIndexType(type, false);
		}
		// (2)保存副图指标，并实例化视图模型
		for (String type : pSubSkillList) {
			// Sub ids are appended without the duplicate and capacity checks that add applies, and
			// putSubChartView replaces any view already mapped to the id.
			if (TextUtils.isEmpty(type)) {
				continue;
			}
			// (2.1)创建副图对象，保存至MAP中。
			putSubChartView(type);
			LogUtils.DEBUG.d(this.getClass().getSimpleName(), "putSkills("+type+")");
			// (2.2)添加到副图集合
			mIndexTypeList.add(type);
		}
	}

	/**
	 * 添加指标到集合。
	 * 
	 * @param pSkillId
	 *            指标id。
	 * @return 返回标志:TRUE=成功;FALSE=失败。
	 */
	public boolean add(String pSkillId) {
		return add(pSkillId, true);
	}

	/**
	 * 添加指标到集合。
	 * 
	 * @param pSkillId
	 *            指标id。
	 * @param perf
	 *            是否进行偏好持久化。
	 * @return 返回标志:TRUE=成功;FALSE=失败。
	 */
	public boolean add(String pSkillId, boolean perf) {

		// Rejects empty, already present and over-capacity ids; with the default capacity of 5, a
		// sixth id returns false and changes nothing.
		if (TextUtils.isEmpty(pSkillId) || mIndexTypeList.contains(pSkillId)
				|| mIndexTypeList.size() >= mMaxSize)
			return false;

		// (1)添加指标和视图
		mIndexTypeList.add(pSkillId);
		// A view left as null by remove is rebuilt here; a view still in the map is reused with
		// its earlier settings.
		if (mChartViewMap.get(pSkillId) == null) {
			putSubChartView(pSkillId);
			LogUtils.DEBUG.d(this.getClass().getSimpleName(), "add("+pSkillId+")");
		}

		// (2)持久化偏好：提示。
		if(perf){
			// Writes only this single new id through the manager.
			manager.writeSubChart(mContext, pSkillId);
		}
		return true;
	}

	protected void putSubChartView(String pSkillId) {
		// Each setting applied here is taken from the helper's current fields; the width fills the
		// parent and the height comes from subSkillHeight.
		SubChartViewItem item = new SubChartViewItem(mContext,pSkillId);
		item.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
		item.setSpecialIndexContainerFactory(indexContainerFactory);
		item.setAssistInterfaces(assistInterface);
		item.setIndexDataProvider(indexDataProvider);
		item.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, subSkillHeight));

		item.setChartViewPadding(paddingStart, paddingTop, paddingEnd,
				paddingBottom);
		item.setInjectionObject(injectionObject);
		item.setStockInfo(marketId,code);
		// Overwrites any previous entry for the same id.
		mChartViewMap.put(pSkillId, item);
	}

	/**
	 * 从集合中移除指定的指标。
	 * 
	 * @param pSkillId
	 *            指标的键值
	 * @return 返回移除标志。
	 */
	public boolean remove(String pSkillId) {
		return remove(pSkillId, true);
	}
	/**
	 * 从集合中移除指定的指标。
	 * 
	 * @param pSkillId
	 *            指标的键值
	 * @param perf
	 *            是否进行偏好持久化。
	 * @return 返回移除标志。
	 */
	public boolean remove(String pSkillId, boolean perf) {
		// List.remove(Object) removes the first matching id from the list.
		if (TextUtils.isEmpty(pSkillId) || !mIndexTypeList.contains(pSkillId))
			return false;
		mIndexTypeList.remove(pSkillId);

		// (2)移除副图控件。
		SubChartViewItem subView = mChartViewMap.get(pSkillId);
		if (subView != null) {
			try {
				// A view with no parent makes removeView run on null and throw; the exception is
				// caught and logged, and finally still sets the map entry to null while the key
				// stays.
				ViewGroup parentView = (ViewGroup) subView
						.getParent();
				parentView.removeView(subView);
			} catch (Exception e) {
				LogUtils.DEBUG.e("SubChartView", "没有父类布局>>" + e);
			} finally {
				mChartViewMap.put(pSkillId, null);
			}
		}
		// (3)保存持久化存储。
		if(perf){
			// Add writes one id, but removal writes the whole remaining list.
			manager.writeSubChart(mContext, mIndexTypeList, "");
		}
		return true;
	}
	public boolean removeMainSkill(String pSkillId) {
		return removeMainSkill(pSkillId, true);
	}

	/**
	 * 移除主图指标。
	 * @param pSkillId
	 *            指标的键值
	 * @param perf
	 *            是否进行偏好持久化。
	 * @return 返回移除标志。
	 */
	public boolean removeMainSkill(String pSkillId,boolean perf){
		// Same checks as remove, but for main ids; no view is involved.
		if (TextUtils.isEmpty(pSkillId) || !mMainIndexTypeList.contains(pSkillId))
			return false;
		mMainIndexTypeList.remove(pSkillId);
		if(perf){
			manager.writeMainChart(mContext,mMainIndexTypeList,"");
		}
		return true;
	}

	/**
	 * 移除所有的缓存指标
	 */
	public void removeCacheSkills(){
		// Both lists are emptied with perf false, so stored preferences stay unchanged while sub
		// views are detached from their parents.
		remove(mMainIndexTypeList,true);
		remove(mIndexTypeList,false);
	}

	private void remove(List<String> list,boolean mainSkill){
		// Each pass takes the last element, and each inner call shrinks the same field list, so
		// the loop ends when it is empty; with mainSkill true the id is read from
		// mMainIndexTypeList.
		while(list.size()!=0){
			int size = list.size();
			if(mainSkill)removeMainSkill(mMainIndexTypeList.get(--size),false);
				else remove(list.get(--size),false);
		}
	}

	/**
	 * 获取指标的容器对象。
	 * 
	 * @param pIndexId
	 *            指标的键值。
	 * @return 返回获取结果。
	 */
	public SubChartViewItem getChartViewBy(String pIndexId) {
		// Returns null for unknown ids and for ids that were removed or renamed.
		return mChartViewMap.get(pIndexId);
	}

	/**
	 * 获取所有的副图指标容器。
	 * 
	 * @return 返回所有的容器。
	 */
	public List<SubChartViewItem> getChartViews() {
		// Follows the order of mIndexTypeList and skips null map entries.
		List<SubChartViewItem> list = new ArrayList<>(mIndexTypeList.size());
		for (String key : mIndexTypeList) {
			SubChartViewItem target = mChartViewMap.get(key);
			if (target != null){
				list.add(target);
			}
		}
		return list;
	}

	/**
	 * 判断集合是否包含指定的指标键值。
	 * 
	 * @param pKey
	 *            指标的键值。
	 * @return 返回查找结果。
	 */
	public boolean containKey(String pKey) {
		// Checks the id list, not the map keys, so a removed id whose key still maps to null gives
		// false.
		return !TextUtils.isEmpty(pKey) && mIndexTypeList.contains(pKey);
	}

	/**
	 * 获取集合的的指标数量。
	 * 
	 * @return 返回总数。
	 */
	public int getCount() {
		return mIndexTypeList.size();
	}

	/**
	 * 返回副图的指标集合。
	 * 
	 * @return 返回指标ID的集合。
	 */
	public List<String> getSkillList() {
		// (1)可能在数组为空时从配置加载指标列表。
		if(mIndexTypeList==null || mIndexTypeList.size()==0){
			// While the list is empty, each call reads the stored sub-chart ids again;
			// getSkillListOnly does not load.
			if(mIndexTypeList == null){
				mIndexTypeList = new ArrayList<String>();
			}
			List<String> cacheList = manager.readSubChart(mContext);
			List<String> cacheSubCharts = manager.filterSkillFromCommonMap(mContext,cacheList);
			mIndexTypeList.addAll(cacheSubCharts);
		}
		// (2)创建用于返回的集合并添加数据。
		List<String> list = new ArrayList<String>(mIndexTypeList.size());
		// Returns a copy, so changes made by the caller do not reach the helper.
		list.addAll(mIndexTypeList);
		return list;

	}

	/**
	 * 返回副图的指标集合。如果没有会返回size为0的集合。
	 *
	 * @return 返回指标ID的集合。
	 *
	 */
	public List<String> getSkillListOnly(){
		List<String> list = new ArrayList<String>(mIndexTypeList.size());
		list.addAll(mIndexTypeList);
		return list;
	}

	/**
	 * 返回主图的指标集合。
	 * 
	 * @return 返回指标ID的集合。
	 */
	public List<String> getMainSkillList() {
		// (1)可能在数组为空时从配置加载指标列表。
		if (mMainIndexTypeList.size() == 0) {
			// Loads only while the list is empty, like getSkillList.
			List<String> cacheList = manager.readMainChart(mContext);
			List<String> cacheMainCharts = manager.filterSkillFromCommonMap(mContext,cacheList);
			mMainIndexTypeList.addAll(cacheMainCharts);
		}
		// (2)创建用于返回的集合并添加数据。
		List<String> list = new ArrayList<String>(mMainIndexTypeList.size());
		list.addAll(mMainIndexTypeList);
		return list;

	}

	/**
	 * 仅仅返回主图指标集合
	 * @return 返回指标ID的集合。
	 */
	public List<String> getMainSkillListOnly(){
		List<String> list = new ArrayList<String>(mMainIndexTypeList.size());
		list.addAll(mMainIndexTypeList);
		return list;
	}

	/**
	 * 保存主图指标类型到集合。
	 *
	 * @param pSkillId
	 *            指标ID。
	 * @param perf
	 *            是否进行偏好持久化。
	 */
	public void writeMainIndexType(String pSkillId,boolean perf) {
		// (1)添加数据到集合。
		if (!TextUtils.isEmpty(pSkillId) && !mMainIndexTypeList.contains(pSkillId)) {
			// Empty and duplicate ids are not added.
			mMainIndexTypeList.add(pSkillId);
		}
		// (2)保存为主图指标到偏好设置。
		if(perf){
			// Runs whenever perf is true, whether or not the id was added above.
			manager.writeMainChart(mContext, pSkillId);
		}

	}

	/**
	 * 设置视图的高度。
	 * 
	 * @param pHeight
	 *            高度。
	 */
	public void setSubSkillHeight(int pHeight) {
		// Negative heights become 0, and 0 keeps subSkillHeight for later views but is still
		// applied to current ones; setSubSkillHeight(-5) sets current views to height 0, and new
		// views keep the previous height.
		pHeight = Math.max(pHeight, 0);
		if (pHeight != 0) {
			this.subSkillHeight = pHeight;
		}
		// (1)循环普通的副图控件，分别进行适配。
		List<SubChartViewItem> views = getChartViews();
		for (SubChartViewItem vchart : views) {
			changeViewHeight(vchart, pHeight);
		}

	}

	/**
	 * 设置副图的高度。
	 * 
	 * @param pView
	 *            副图视图对象。
	 * @param pHeight
	 *            高度值
	 */
	private void changeViewHeight(final SubChartViewItem pView,
			final int pHeight) {
		// Changes the existing LayoutParams in place; requestLayout applies the new height and
		// postInvalidate schedules a redraw.
		pView.getLayoutParams().height = pHeight;
		pView.requestLayout();
		pView.postInvalidate();
	}

	/**
	 * 设置表格的边距。
	 * 
	 * @param pLeft
	 *            左(宽度)
	 * @param pTop
	 *            上(高度)
	 * @param pRight
	 *            右(宽度)
	 * @param pBottom
	 *            下(高度)
	 */
	public void setChartViewPadding(int pLeft, int pTop, int pRight,
			int pBottom) {
		this.paddingStart = pLeft;
		this.paddingTop = pTop;
		this.paddingEnd = pRight;
		this.paddingBottom = pBottom;
		// Values are stored first for views created later, then applied to each non-null view
		// already in the map.
		Iterator<String> it = mChartViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SubChartViewItem temp = mChartViewMap.get(key);
			if (temp != null)
				temp.setChartViewPadding(pLeft, pTop, pRight, pBottom);
		}
	}

	/**
	 * 为所有的指标试图设置固定显示的数据点数。
	 * 
	 * @param pDefShowPoints
	 *            显示点数。
	 */
	public void setDefaultShowPointNumbers(int pDefShowPoints) {
		// Only views already in the map get this value; it is not kept for views created later.
		Iterator<String> it = mChartViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SubChartViewItem temp = mChartViewMap.get(key);
			if (temp != null)
				temp.setDefaultShowPointNumbers(pDefShowPoints);
		}
	}

	/**
	 * 设置当前显示点数。
	 * 
	 * @param pShowPoints
	 *            当前显示点数。
	 */
	public void setShowPointNumbers(int pShowPoints) {
		// As with the default count, the value is not kept for views created later.
		Iterator<String> it = mChartViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SubChartViewItem temp = mChartViewMap.get(key);
			if (temp != null)
				temp.setShowPointNumber(pShowPoints);
		}
	}

	/**
	 * 绘画数据点的位置。
	 * 
	 * @param pDrawPoints
	 *            绘画数据点数。
	 */
	public void setDrawPointIndex(int pDrawPoints) {
		// Applied only to current non-null views; nothing is stored.
		Iterator<String> it = mChartViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SubChartViewItem temp = mChartViewMap.get(key);
			if (temp != null)
				temp.setDrawPointIndex(pDrawPoints);

		}
	}

	public int getPaddingStart() {
		return paddingStart;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingEnd() {
		return paddingEnd;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	/**
	 * 向该帮助类注册特殊的指标逻辑接口工厂对象。 注册{@link #setSpecialIndexContainerFactory(SpecialIndexContainerFactory)}
	 * 的设置不影响此设置。
	 *
	 * @param pFactory
	 *            接口工厂对象。
	 * @see #setSpecialIndexContainerFactory(SpecialIndexContainerFactory)
	 */
	public void setIndexSpecialTitleHandlerFactory(
			IndexSpecialTitleHandlerFactory pFactory) {
		// Stored only; putSubChartView uses it for views created after this call.
		this.indexSpecialTitleHandlerFactory = pFactory;
	}

	/**
	 * 设置所有指标默认的I/O接口对象。有且只有一个主机方。
	 *
	 * @param pAssist
	 *            接口对象。
	 */
	public void setDefaultAssistInterface(DefaultAssistInterface pAssist) {
		this.assistInterface = pAssist;
	}

	/**
	 * 向该帮助类注册的特殊的指标容器工厂对象。{@link #setIndexSpecialTitleHandlerFactory(IndexSpecialTitleHandlerFactory)}
	 * 的设置不影响此设置。
	 *
	 * @param pFactory
	 *            指标容器对象。
	 * @see #setIndexSpecialTitleHandlerFactory(IndexSpecialTitleHandlerFactory)
	 */
	public void setSpecialIndexContainerFactory(
			SpecialIndexContainerFactory pFactory) {
		this.indexContainerFactory = pFactory;
	}

	/**
	 * 向该帮助类注册指标所需的数据供应者。
	 *
	 * @param pDataProvider
	 *            数据供应者对象。
	 */
	public void setIndexDataProvider(IndexDataProvider pDataProvider) {
		this.indexDataProvider = pDataProvider;
	}

	/**
	 * 已文本的形式修改产生的实例的指向。并且集合里的指向，会从旧的指向，改变为新的指向。
	 *
	 * @param pOldType
	 *            旧的指向的保存字段。
	 * @param pNewType
	 *            新的指向的保存字段。
	 * @param pCallBack
	 *            回调。
	 */
	public void changeSubSkill(String pOldType, String pNewType,
			TCallback<String> pCallBack) {

		// Only an id with a live view can be renamed; otherwise the callback gets -1 and nothing
		// changes.
		SubChartViewItem item = mChartViewMap.get(pOldType);
		if (item != null) {
			// (1)更改modle的指向和实例。
			item.changeIndexTypeAndCreateChartType(pNewType);
			// (2)集合数据的修改。
			mChartViewMap.put(pOldType, null);
			// The old key keeps a null value; changing B to D in [A, B, C] gives [A, D, C] with B
			// mapped to null and D to the view, and an old id missing from the list appends the
			// new one.
			mChartViewMap.put(pNewType, item);
			// The new type takes the old type's place in the list; other sub indexes keep theirs.
			int index = mIndexTypeList.indexOf(pOldType);
			if (index >= 0) {
				mIndexTypeList.set(index, pNewType);
			} else {
				mIndexTypeList.add(pNewType);
			}
			// (3)回调
			if (pCallBack != null)
				pCallBack.nextStep(pNewType, 0, "success");
		} else {
			if (pCallBack != null)
				pCallBack.nextStep(pNewType, -1, "failed");
		}
	}

	@Override
	public void setInjectionObject(InjectionObject pObject) {
		// Stored for views created later and pushed to each non-null view already in the map.
		injectionObject = pObject;
		Iterator<String> it = mChartViewMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SubChartViewItem temp = mChartViewMap.get(key);
			if (temp != null)
				temp.setInjectionObject(pObject);
		}

	}

	@Override
	public InjectionObject getInjectionObject() {
		return injectionObject;
	}

	public void setManager(IndexCacheManager manager){
		// Affects only later reads and writes; lists already loaded stay as they are.
		this.manager = manager;
	}
	public void setStockInfo(int marketId,String code){
		// Stored for views created later and pushed to every non-null current view.
		this.marketId = marketId;
		this.code = code;
		for (SubChartViewItem item : mChartViewMap.values()) {
			if(item != null){
				item.setStockInfo(marketId,code);
			}
		}
	}

}
