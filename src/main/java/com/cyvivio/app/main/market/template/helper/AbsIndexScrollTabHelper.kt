/*
 * Drives a scrollable tab row of chart indicators. It reads the saved main-chart and sub-chart
 * selections, which a registered IGetCheckedIndexCallback may override, rebuilds the tabs from the
 * full indicator list, and keeps track of which indicators are checked. A tap passes through a
 * cycle check and a count check before the TCallback hears of it. mCheckedSkillList is kept as the
 * union of the main and sub checked lists, and every path that changes one list also updates it.
 * Subclasses supply the view ids, the limits and the tip strings; fill must run before taps so
 * that the tab positions line up with mSkillList.
 */
package com.cyvivio.app.main.market.template.helper

import android.content.Context
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.util.AppConfig
import com.cyvivio.util.toCnNum
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.LanguageTransfer
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.listener.TCallback

/**
 * If indexLayout is null, both views stay null and every later call on them is skipped through
 * safe calls.
 */
abstract class AbsIndexScrollTabHelper(
        protected val context: Context,
        protected val indexLayout: View?,
        protected val callback: TCallback<IndexCacheData>?,
        protected val manager: IndexCacheManager
) {

	protected var mIndexScrollTabView: ScrollTabView? = null
	private var mIndexSettingView: View? = null
	private var mOnIndexSettingClickListener: AvoidDoubleClickListener? = null
	private var mGetCallback: IGetCheckedIndexCallback? = null
	/**
	 * Every indicator, in tab order, so a tab position is also an index into this list.
	 */
	protected val mSkillList: MutableList<IndexCacheData> = ArrayList()
	/**
	 * Union of the main and sub checked ids; isChecked reads it to mark each tab when the tabs are
	 * built.
	 */
	protected val mCheckedSkillList: MutableList<String> = ArrayList()
	protected val mCheckedMainSkillList: MutableList<String> = ArrayList()
	protected val mCheckedSubSkillList: MutableList<String> = ArrayList()
	/** 副图中所有的指标 */
	private val mSubSkillList: MutableList<String> = ArrayList()
	/**
	 * Mirrors the items last handed to addTabs.
	 */
	private val mTabList: MutableList<ViewItem> = ArrayList()

	/**
	 * Stays -1 until setCurrentSelectId is called; it is compared against each indicator's
	 * cycleList.
	 */
	private var mCurrentSelectId = -1

	/**
	 * Receives (old id, new id) when a single-choice main indicator is replaced.
	 */
	private var switchSkillCallback: ((checkedSkill: String, curSkill: String) -> Unit)? = null

	protected abstract val indexScrollTabViewId: Int
	protected abstract val indexSettingViewId: Int
	protected abstract val maxCheckedMainSkillSize: Int
	/**
	 * The tip values are string resource ids, each formatted with one argument.
	 */
	protected abstract val maxCheckedMainSkillTips: Int
	protected abstract val maxCheckedSubSkillSize: Int
	protected abstract val maxCheckedSubSkillTips: Int

	fun setSwitchSkillCallback(onSwitch: (checkedSkill: String, curSkill: String) -> Unit) {
		switchSkillCallback = onSwitch
	}

	/**
	 * This runs while the base class is being constructed, so indexScrollTabViewId and
	 * indexSettingViewId are read before the subclass constructor body has run.
	 */
	init {
		initLayout()
	}

	protected fun initLayout() {
		mIndexScrollTabView = indexLayout?.findViewById(indexScrollTabViewId)
		mIndexSettingView = indexLayout?.findViewById(indexSettingViewId)
		// The tap is forwarded to whatever listener setOnIndexSettingClickListener stored; if none
		// was set, nothing happens.
		mIndexSettingView?.setOnClickListener(object : AvoidDoubleClickListener() {
			override fun onAvoidDoubleClick(v: View) {
				indexSettingClicked(v)
			}
		})
	}

	private fun indexSettingClicked(v: View) {
		mOnIndexSettingClickListener?.onAvoidDoubleClick(v)
	}

	open fun fill() {
		// readSkills must come first so that isChecked in fillImpl sees the current selection.
		readSkills()
		fillImpl()
	}

	fun readSkills() {
		val mainChart: MutableList<String> = readMainChart().toMutableList()
		val subChart: MutableList<String> = readSubChart().toMutableList()
		// A non-null list from the callback replaces the stored one, even when it is empty; a null
		// list keeps the stored value.
		mGetCallback?.let {
			val interceptorResultMainChart = it.mainSkillList
			val interceptorResultSubChart = it.subSkillList
			if (interceptorResultMainChart != null) {
				mainChart.clear()
				mainChart.addAll(interceptorResultMainChart)
			}
			if (interceptorResultSubChart != null) {
				subChart.clear()
				subChart.addAll(interceptorResultSubChart)
			}
		}
		// All three lists are rebuilt from scratch, so an id present in both charts appears twice
		// in mCheckedSkillList.
		mCheckedSkillList.clear()
		mCheckedMainSkillList.clear()
		mCheckedSubSkillList.clear()
		mCheckedSkillList.addAll(mainChart)
		mCheckedSkillList.addAll(subChart)
		mCheckedMainSkillList.addAll(mainChart)
		mCheckedSubSkillList.addAll(subChart)
	}

	/**
	 * 从本地读取主图指标
	 */
	fun readMainChart(): List<String> {
		return manager.readMainChart(context)
	}

	/**
	 * 从本地读取副图指标
	 */
	fun readSubChart(): List<String> {
		return manager.readSubChart(context)
	}

	/**
	 * 重绘指标控件
	 */
	private fun fillImpl() {
		readAllSkills()
		val itemList: MutableList<ViewItem> = ArrayList(mSkillList.size)
		for (icd in mSkillList) {
			// A null name or id becomes "" rather than dropping the tab.
			val skillName = LanguageTransfer.TRANSFER_TOCN.formatValue(icd.name) ?: ""
			val skillId = icd.id ?: ""
			itemList.add(ViewItem.createItem(skillName, skillId, isChecked(icd)))
		}
		mTabList.clear()
		mTabList.addAll(itemList)
		mIndexScrollTabView?.setSupportedScrollWhileClicking(false)
		// With no indicators, mTabList is cleared but addTabs is not called.
		if (itemList.isNotEmpty()) {
			mIndexScrollTabView?.addTabs(itemList) { v, item, position ->
				onIndexClicked(v as? UnderlineTextView, item, position)
			}
		}
	}

	// 支持的所有指标技能列表
	protected open fun getSupportSubSkills(): List<IndexCacheData> {
		return manager.readAllSkillList(context)
	}

	/**
	 * 子类可以重新该方法
	 * @param visible true:指标编辑图标显示，false: 指标编辑图标隐藏
	 */
	protected open fun onSettingVisible(visible: Boolean) {
		mIndexSettingView?.visibility = if (visible) View.VISIBLE else View.GONE
	}

	protected fun readAllSkills() {
		// 所有技能
		val allSkill = getSupportSubSkills()
		var ic: IndexCacheData
		mSubSkillList.clear()
		var i = 0
		val count = allSkill.size
		while (i < count) {
			ic = allSkill[i]
			// mSubSkillList collects the ids of the non-main indicators in tab order;
			// changeCheckingSkillBy cycles through it.
			if (!ic.isMainSkill) {
				mSubSkillList.add(ic.id)
			}
			i++
		}
		mSkillList.clear()
		mSkillList.addAll(allSkill)
	}

	private fun isChecked(icd: IndexCacheData): Boolean {
		return mCheckedSkillList.contains(icd.id)
	}

	protected open fun onIndexClicked(v: UnderlineTextView?, item: ViewItem, position: Int) {
		// An id missing from mSkillList is ignored silently.
		val icd = findIndex(item.id) ?: return

		//能否切换到该指标
		if (!checkIndexPermission(icd, mIndexScrollTabView, position)) {
			return
		}

		//回调选中的指标
		callback?.nextStep(icd, 0, "success")
	}

	protected fun findIndex(indexId: String): IndexCacheData? {
		for (icd in mSkillList) {
			if (icd.id == indexId) {
				return icd
			}
		}
		return null
	}

	/**
	 * 检查所点击的指标是否可以选中
	 * 1：检查所选周期指标是否支持
	 * 2：检查指标是可以叠加多个选中
	 *
	 * @return 该指标可以选中，返回true;否则返回false
	 */
	protected open fun checkIndexPermission(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
		//检查所选周期指标是否支持
		val cycles = icd.cycleList
		// An empty cycleList means every period is allowed. Example: cycleList [a, b] with
		// mCurrentSelectId c shows the toast and rejects the tap.
		if (cycles.isNotEmpty() && !cycles.contains(mCurrentSelectId)) {
			CommonUtils.toast(context, R.string.index_not_use_cycle)
			scrollTabView?.setCurrentItemDefault(position)
			return false
		}
		return checkIndexCheckable(icd, scrollTabView, position)
	}

	/**
	 * 检查所点击的指标是是否可以切换
	 *
	 * @return 该指标可以选中，返回true;否则返回false
	 */
	protected open fun checkIndexCheckable(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
		val skillId = icd.id
		// Tapping an indicator that is already checked unchecks it and returns true.
		if (icd.isMainSkill) {
			if (mCheckedMainSkillList.contains(skillId)) {
				mCheckedMainSkillList.remove(skillId)
				mCheckedSkillList.remove(skillId)
			} else {
				// size > max - 1 means size >= max. Example: with max 1 and one main indicator
				// checked, the list is full.
				if (mCheckedMainSkillList.size > maxCheckedMainSkillSize - 1) {

					// The replacement branch below runs only in single-choice mode, when something
					// is checked and the tapped id is not.
					if (AppConfig.isMainSkillMultiChoice || mCheckedSkillList.isEmpty()
						|| mCheckedSkillList.contains(skillId)) {
						scrollTabView?.setCurrentItemDefault(position) //不是切换的情况
						val tips = context.getString(maxCheckedMainSkillTips)
						// The tip is formatted with a fixed 3, whatever maxCheckedMainSkillSize
						// is.
						CommonUtils.toast(context, String.format(tips, 3.toCnNum()))
						return false
					} else {

						// 这里是只能选1个主图指标的
						// 点了主图指标需要切换的情况
						val curSkill = mCheckedMainSkillList.first()
						mCheckedMainSkillList.remove(curSkill)
						mCheckedSkillList.remove(curSkill)
						mCheckedMainSkillList.add(skillId)
						mCheckedSkillList.add(skillId)
						// 重设tab选中
						for ((index, item) in mSkillList.withIndex()) {
							if (item.id == curSkill) {
								mIndexScrollTabView?.setCurrentItemDefault(index)
							}
						}

						// switch
						switchSkillCallback?.let { it(curSkill, skillId) }

						// Returns false even though the selection changed, so onIndexClicked does
						// not call its callback; the switch is reported only through
						// switchSkillCallback.
						return false
					}

				}
				mCheckedMainSkillList.add(skillId)
				mCheckedSkillList.add(skillId)
			}
		} else {
			if (mCheckedSubSkillList.contains(skillId)) {
				mCheckedSubSkillList.remove(skillId)
				mCheckedSkillList.remove(skillId)
			} else {
				if (mCheckedSubSkillList.size > maxCheckedSubSkillSize - 1) {
					scrollTabView?.setCurrentItemDefault(position)
					val tips = context.getString(maxCheckedSubSkillTips)
					// The tip is formatted with a fixed 5, whatever maxCheckedSubSkillSize is.
					CommonUtils.toast(context, String.format(tips, 5.toCnNum()))
					return false
				}
				mCheckedSubSkillList.add(skillId)
				mCheckedSkillList.add(skillId)
			}
		}
		return true
	}

	fun setOnIndexSettingClickListener(listener: AvoidDoubleClickListener?) {
		mOnIndexSettingClickListener = listener
	}

	fun setIGetCheckedIndexCallback(callback: IGetCheckedIndexCallback?) {
		mGetCallback = callback
	}

	fun setCurrentSelectId(currentSelectId: Int) {
		mCurrentSelectId = currentSelectId
		// In the one-day and five-day periods every selection is kept; any other period drops the
		// indicators that do not support it.
		when (currentSelectId) {
			// 分时与五日周期下，全部指标可选
			R.id.chart_one_day, R.id.chart_five_day -> {}
			else -> {
				removeSelectedIndexByCurrentSelectId(currentSelectId)
			}
		}
	}

	/**
	 * 周期改变后，删除该指标
	 *
	 * @param currentSelectId 当前分时/日k等位置信息
	 */
	private fun removeSelectedIndexByCurrentSelectId(currentSelectId: Int) {
		for ((i, mainSkill) in mSkillList.withIndex()) {
			val cycles = mainSkill.cycleList
			// Each unsupported indicator has its tab reset and is removed from the lists, whether
			// or not it was checked.
			if (cycles.isNotEmpty() && !cycles.contains(currentSelectId)) {
				mIndexScrollTabView?.setCurrentItemDefault(i)
				if (mainSkill.isMainSkill) {

					mCheckedMainSkillList.remove(mainSkill.id)

				} else {
					mCheckedSubSkillList.remove(mainSkill.id)
				}
				mCheckedSkillList.remove(mainSkill.id)
			}
		}
		// The full list and both checked lists are persisted, with "" as the last argument.
		manager.writeAllSkillList(context, mSkillList)
		manager.writeSubChart(context, mCheckedSubSkillList, "")
		manager.writeMainChart(context, mCheckedMainSkillList, "")
	}


	fun setVisibility(visibility: Int) {
		if (indexLayout != null) {
			indexLayout.visibility = visibility
		}
	}

	fun refresh() {
		refresh(false)
	}

	/**
	 * 刷洗指标控件
	 *
	 * @param needReloadIndex: 某些特殊情况需要重新读取指标
	 */
	open fun refresh(needReloadIndex: Boolean) {
		val flagIndexListChanged = manager.allSkillListModifyState
		val flagIndexParamChanged = IndexConst.INDEX_PARAM_CHANGED.get()
		// Both flags count as set only when they are exactly true; a null value counts as false.
		val isAllSkillListModified = flagIndexListChanged == true
		val isIndexParamChanged = flagIndexParamChanged == true
		// Both flags are cleared before the reload decision, so the next refresh does not reload
		// again unless they are set anew.
		if (isAllSkillListModified) {
			manager.saveAllSkillListModifyState(false)
		}
		if (isIndexParamChanged) {
			IndexConst.INDEX_PARAM_CHANGED.set(false)
		}
		if ((isIndexParamChanged || isAllSkillListModified || needReloadIndex)) {
			//指标参数修改 || 可用指标数量修改，需要重新读取指标名称
			readSkills()
		}
		//显示或者不显示，已选中的指标不改变
		fillImpl()
	}

	/**
	 * 返回当前选中的主图 指标
	 */
	fun getCheckedMainSkillList(): List<String> {
		// Returns a copy, so callers cannot change the internal list.
		val list: MutableList<String> = ArrayList(mCheckedMainSkillList.size)
		list.addAll(mCheckedMainSkillList)
		return list
	}

	/**
	 * 返回当前选中的副图 指标
	 */
	fun getCheckedSubSkillList(): List<String> {
		val list: MutableList<String> = ArrayList(mCheckedSubSkillList.size)
		list.addAll(mCheckedSubSkillList)
		return list
	}

	/**
	 * 返回副图的所有指标
	 */
	fun getAllSubSkillListInChart(): List<String> {
		val list: MutableList<String> = ArrayList()
		list.addAll(mSubSkillList)
		return list
	}

	/**
	 * 切换指标
	 */
	fun changeCheckingSkillBy(callback: TCallback<String>?): Boolean {
		val checkingSize = mCheckedSubSkillList.size
		// Cycling applies only when exactly one sub indicator is checked; otherwise this returns
		// false.
		if (checkingSize == 1) {
			val checkingSkill = mCheckedSubSkillList[0]
			val skillList = transferSkillList()
			var index = -1
			for ((i, s) in skillList.withIndex()) {
				if (checkingSkill == s) {
					// The search starts just after the current indicator and wraps around through
					// the modulo.
					index = i + 1
					break
				}
			}
			//没有找到就不处理
			if (index == -1) {
				return false
			}

			// 从目标位置往后找一个副图指标
			var found: String? = null
			var i = index
			val skillCount = skillList.size
			// Example: with skillList [A, B, C] and C checked, index is 3 and i runs 3, 4, 5 to
			// visit A, B, C. The first sub indicator found wins, which can be C itself.
			while (i < index + skillCount) {
				val nextSkill = skillList[i % skillCount]
				if (mSubSkillList.contains(nextSkill)) {
					found = nextSkill
					break
				}
				i++
			}
			found?.let {
				changeCheckingSkillImpl(it, callback)
				return true
			}
		}
		return false
	}

	/**
	 * The new skill's tab is selected, scrolled to, saved as the only sub indicator and reported
	 * to the callback; every other sub-indicator tab is reset.
	 */
	private fun changeCheckingSkillImpl(skill: String, callback: TCallback<String>?) {
		val skillList = transferSkillList()
		for ((i, checkingSkill) in skillList.withIndex()) {
			if (checkingSkill == skill) {
				mIndexScrollTabView?.setCurrentItem(i)
				// The setting view's width is passed as the scroll offset, or 0 if that view is
				// absent.
				mIndexScrollTabView?.scrollToTarget(i, mIndexSettingView?.measuredWidth ?: 0)
				manager.writeSubChart(context, arrayListOf(skill), "")
				mCheckedSkillList.removeAll(mCheckedSubSkillList)
				mCheckedSubSkillList.clear()
				mCheckedSubSkillList.add(skill)
				mCheckedSkillList.add(skill)
				callback?.nextStep(skill, 0, "")
				// continue skips the reset below for the newly selected skill.
				continue
			}
			if (mSubSkillList.contains(checkingSkill)) {
				mIndexScrollTabView?.setCurrentItemDefault(i)
			}
		}
	}

	private fun transferSkillList(): List<String> {
		val skillList = mutableListOf<String>()
		for (icd in mSkillList) {
			// Ids are returned in mSkillList order, so each index is also a tab position.
			skillList.add(icd.id)
		}
		return skillList
	}

}
