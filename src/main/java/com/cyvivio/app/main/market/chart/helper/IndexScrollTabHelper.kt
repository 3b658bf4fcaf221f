/*
 * Drives a horizontal strip of indicator tabs and a row of template check boxes for a chart, and
 * keeps the main- and sub-chart indicator ids that are checked. fill or refresh loads the stored
 * selection and the full indicator list from IndexCacheManager, then rebuilds the tabs. A tab
 * click toggles one id within per-type limits and reports it through the TCallback. Checking a
 * template check box replaces the whole selection, writes it to the manager, broadcasts a chart
 * refresh and calls updateSkills. Unchecking it restores the selection saved in lastMainSkills and
 * lastSubSkills.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.forEach
import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback
import com.cyvivio.app.main.market.template.TemplateManager
import com.cyvivio.app.widget.ScrollTabView
import com.cyvivio.common.AppUtil
import java.util.concurrent.CopyOnWriteArrayList
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.view.IndexConst
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.LanguageTransfer
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.listener.TCallback

/**
 * The views are looked up once in init, so indexLayout must already contain the tab strip, the
 * settings icon and the check box row.
 */
open class IndexScrollTabHelper(
        private val context: Context,
        private val indexLayout: View,
        private val callback: TCallback<IndexCacheData>?,
        private val isTW: Boolean = false,
        private var manager: IndexCacheManager,
        //选项发生改变时更新图表或列表
        private val updateSkills: (mainSkills: List<String>, subSkills: List<String>) -> Unit,
        private val objectMark: AbstractChartFragment.ObjectMark
) {

    private var mGetCallback: IGetCheckedIndexCallback? = null
    /**
     * Every indicator shown as a tab, in tab order, so a tab position is also an index into this
     * list.
     */
    private val mSkillList = CopyOnWriteArrayList<IndexCacheData>()
    /**
     * Checked ids of both kinds; each change here is mirrored in either the main or the sub list
     * below.
     */
    private val mCheckedSkillList = CopyOnWriteArrayList<String>()//指标运用到图表上
    private val mCheckedMainSkillList = CopyOnWriteArrayList<String>()//指标运用到图表上
    private val mCheckedSubSkillList = CopyOnWriteArrayList<String>()//指标运用到图表上
    private val mTabList = mutableListOf<ViewItem>()
    private var mSubSkillList = mutableListOf<String>() // 全部的副图指标列表
    /**
     * Id of the chart cycle now shown, matched against IndexCacheData.cycleList; -1 until
     * setCurrentSelectId is called.
     */
    private var mCurrentSelectId = -1
    private var mOnIndexSettingClickListener: AvoidDoubleClickListener? = null

    /**
     * Selection saved before a template was applied, so unchecking the template can restore it.
     */
    private val lastMainSkills = CopyOnWriteArrayList<String>()
    private val lastSubSkills = CopyOnWriteArrayList<String>()

    private var mScrollTabView: ScrollTabView? = null
    private var mIndexSettingView: ImageView? = null
    private var templateLayout: ViewGroup? = null

    init {
        mScrollTabView = indexLayout.findViewById(R.id.index_scroll_tab_id)
        mIndexSettingView = indexLayout.findViewById(R.id.chart_index_setting_id)
        templateLayout = indexLayout.findViewById(R.id.cb_layout)

        // Runs after the view lookups because it attaches listeners to the children of
        // templateLayout.
        initTemplateView()

        mIndexSettingView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View) {
                indexSettingClicked(view)
            }
        })
    }

    private fun indexSettingClicked(view: View) {
        mOnIndexSettingClickListener?.onAvoidDoubleClick(view)
    }

    fun setOnIndexSettingClickListener(listener: AvoidDoubleClickListener?) {
        mOnIndexSettingClickListener = listener
    }

    /**
     * readSkills comes first so isChecked in fillImpl sees the stored selection instead of stale
     * state.
     */
    fun fill() {
        readSkills()
        fillImpl()
    }

    /**
     * Rebuilds mSkillList from the manager and gives addTabs one ViewItem per indicator, checked
     * when its id is in mCheckedSkillList.
     */
    private fun fillImpl() {
        readAllSkills()
        var data: IndexCacheData
        var skillName: String?
        var skillType: String?
        val itemList = ArrayList<ViewItem>(mSkillList.size)
        for (i in 0 until mSkillList.size) {
            data = mSkillList[i]
            // The name is converted into the traditional or simplified Chinese form according to
            // isTW; a null result becomes an empty label.
            skillName = if (isTW) LanguageTransfer.TRANSFER_TOTW.formatValue(data.name) else LanguageTransfer.TRANSFER_TOCN.formatValue(data.name)
            skillName = if (skillName != null) skillName else ""
            skillType = data.id ?: ""

            itemList.add(ViewItem.createItem(skillName, skillType, isChecked(data)))
        }
        mTabList.clear()
        mTabList.addAll(itemList)
        mScrollTabView?.setSupportedScrollWhileClicking(false)
        // Ids with no matching indicator are ignored; a toggle that passes the checks first saves
        // the new selection as the last one, then reports the indicator with code 0.
        mScrollTabView?.addTabs(itemList) { view, item, position ->
            val icd: IndexCacheData = findIndex(item.id) ?: return@addTabs
            if (checkIndexPermission(icd, mScrollTabView, position)) {
                updateLastSelectedData()
                callback?.nextStep(icd, 0, "success")
            }
        }
    }

    /**
     * An empty cycleList means the indicator works on every cycle. For example, with cycleList [a,
     * b] and mCurrentSelectId c, the tab is reset, a toast is shown and nothing is toggled.
     */
    protected open fun checkIndexPermission(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        if (icd.cycleList.isNotEmpty()) {
            if (!icd.cycleList.contains(mCurrentSelectId)) {
                CommonUtils.toast(context, R.string.index_not_use_cycle)
                mScrollTabView?.setCurrentItemDefault(position)
                return false
            }
        }
        return checkIndexCheckable(icd, scrollTabView, position)
    }

    /**
     * Toggles the id within its own list and in mCheckedSkillList. At most 3 main and 5 sub ids
     * may be checked, so adding a fourth main id resets the tab, shows a toast and returns false.
     */
    protected open fun checkIndexCheckable(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        val id = icd.id
        if (icd.isMainSkill) {
            if (mCheckedMainSkillList.contains(id)) {
                mCheckedMainSkillList.remove(id)
                mCheckedSkillList.remove(id)
                // Removing an id that belongs to the checked template also unchecks that template.
                checkRemoveSkill(id)
            } else {
                if (mCheckedMainSkillList.size >= 3) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_main_skill_tips)
                    return false
                }
                mCheckedMainSkillList.add(id)
                mCheckedSkillList.add(id)
            }
        } else {
            if (mCheckedSubSkillList.contains(id)) {
                mCheckedSubSkillList.remove(id)
                mCheckedSkillList.remove(id)
                checkRemoveSkill(id)
            } else {
                if (mCheckedSubSkillList.size >= 5) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_sub_skill_tips)
                    return false
                }
                mCheckedSubSkillList.add(id)
                mCheckedSkillList.add(id)
            }
        }
        return true
    }

    /**
     * Values from mGetCallback override the stored main or sub list, each only when non-null. The
     * result becomes both the checked selection and the last selection.
     */
    fun readSkills() {
        val mainSkill = manager.readMainChart(context).toMutableList()
        val subSkill = manager.readSubChart(context).toMutableList()
        mGetCallback?.run {
            val ms = mainSkillList
            val sb = subSkillList
            if (null != ms) {
                mainSkill.clear()
                mainSkill.addAll(ms)
            }
            if (null != sb) {
                subSkill.clear()
                subSkill.addAll(sb)
            }
        }
        mCheckedSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSubSkillList.clear()

        mCheckedSkillList.addAll(mainSkill)
        mCheckedSkillList.addAll(subSkill)

        mCheckedMainSkillList.addAll(mainSkill)
        mCheckedSubSkillList.addAll(subSkill)

        lastMainSkills.clear()
        lastMainSkills.addAll(mainSkill)

        lastSubSkills.clear()
        lastSubSkills.addAll(subSkill)
    }

    /**
     * Linear search by id; returns null when no indicator has that id.
     */
    private fun findIndex(id: String?): IndexCacheData? {
        for (icd in mSkillList) {
            if (icd.id == id) {
                return icd
            }
        }
        return null
    }

    /**
     * Collects the ids of all non-main indicators before replacing mSkillList.
     */
    private fun readAllSkills() {
        val skillList = manager.readAllSkillList(context)
        mSubSkillList.clear()

        for (icd in skillList) {
            if (!icd.isMainSkill) {
                mSubSkillList.add(icd.id)
            }
        }

        mSkillList.clear()
        mSkillList.addAll(skillList)
    }

    private fun isChecked(data: IndexCacheData): Boolean {
        return mCheckedSkillList.contains(data.id)
    }

    fun setVisibility(visibility: Int) {
        indexLayout.visibility = visibility
    }

    fun refresh() {
        refresh(false)
    }

    /**
     * Each global change flag is read and then reset, so one refresh consumes it. The selection is
     * reloaded only when a flag was set or the caller asks for it, but the tabs are always
     * rebuilt.
     */
    fun refresh(needReloadIndex: Boolean) {
        val allSkillChanged = IndexConst.ALL_SKILL_CHANGED.get() == true
        val indexParamChanged = IndexConst.INDEX_PARAM_CHANGED.get() == true

        if (allSkillChanged)
            IndexConst.ALL_SKILL_CHANGED.set(false)
        if (indexParamChanged)
            IndexConst.INDEX_PARAM_CHANGED.set(false)

        if (indexParamChanged || allSkillChanged || needReloadIndex) {
            readSkills()
        }
        fillImpl()
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    fun getCheckedMainSkillList(): List<String> {
        val temp = ArrayList<String>(mCheckedMainSkillList.size)
        temp.addAll(mCheckedMainSkillList)
        return temp
    }

    fun getCheckedSubSkillList(): List<String> {
        val temp = ArrayList<String>(mCheckedSubSkillList.size)
        temp.addAll(mCheckedSubSkillList)
        return temp
    }

    /**
     * Lists every sub-chart indicator id, checked or not, as of the last fillImpl.
     */
    fun getAllSubSkillListInChart(): MutableList<String> {
        val temp = mutableListOf<String>()
        temp.addAll(mSubSkillList)
        return temp
    }

    private fun transferSkillList(): List<String> {
        val skillList = ArrayList<String>()
        for (icd in mSkillList) {
            skillList.add(icd.id)
        }
        return skillList
    }

    /**
     * An id that is not in mSkillList makes indexOf return -1, and that value is passed on to
     * setCurrentItem.
     */
    fun selectedIndex(skillType: String) {
        val idx = transferSkillList().indexOf(skillType)
        mScrollTabView?.setCurrentItem(idx)
    }

    fun setIGetCheckedIndexCallback(callback: IGetCheckedIndexCallback?) {
        mGetCallback = callback
    }

    /**
     * For the one-day and five-day ids the cycle is only stored; any other cycle also unchecks the
     * indicators that do not support it.
     */
    fun setCurrentSelectId(currentSelectId: Int) {
        mCurrentSelectId = currentSelectId
        if (currentSelectId != R.id.chart_one_day && currentSelectId != R.id.chart_five_day) {
            removeSelectedIndexByCurrentSelectId(currentSelectId)
        }
    }

    /**
     * Each indicator with a non-empty cycleList that lacks this cycle has its tab reset and its id
     * removed from all checked lists. The three lists are then written back with an empty string
     * as the second argument.
     */
    private fun removeSelectedIndexByCurrentSelectId(currentSelectId: Int) {

        mSkillList.forEachIndexed { index, data ->
            if (data.cycleList.isNotEmpty() && !data.cycleList.contains(currentSelectId)) {
                mScrollTabView?.setCurrentItemDefault(index)
                if (data.isMainSkill) {
                    mCheckedMainSkillList.remove(data.id)
                } else {
                    mCheckedSubSkillList.remove(data.id)
                }
                mCheckedSkillList.remove(data.id)
            }
        }
        //更新本地缓存
        manager.writeAllSkillList(context, mSkillList)
        manager.writeSubChart(context, mCheckedSubSkillList, "")
        manager.writeMainChart(context, mCheckedMainSkillList, "")
    }

    /**
     * A non-null tag marks a check change made by code, and the listener skips that one callback.
     * lastCheckedCheckBox makes the boxes behave like a single-choice group.
     */
    private fun initTemplateView() {
        var lastCheckedCheckBox: CompoundButton? = null
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, checked ->
            //tag不为空表示选中状态由代码改变，忽略本次回调
            if (buttonView.tag != null) {
                buttonView.tag = null
                lastCheckedCheckBox = null
                return@OnCheckedChangeListener
            }

            if (checked) {
                //标记上一个选中的checkBox，使其取消选中时不触发回调
                lastCheckedCheckBox?.tag = ""
                lastCheckedCheckBox?.isChecked = false
                lastCheckedCheckBox = buttonView
                getTemplateIndexList(buttonView.id).apply {
                    updateIndexList(first, second, true)
                }
            } else {
                // Unchecking by the user restores the selection saved before the template was
                // applied.
                updateIndexList(lastMainSkills, lastSubSkills,false)
                if (lastCheckedCheckBox == buttonView) {
                    lastCheckedCheckBox = null
                }
            }
        }

        // Only CheckBox children get the listener; other children of the row are left alone.
        templateLayout?.forEach { it ->
            (it as? CheckBox)?.apply {
                setOnCheckedChangeListener(listener)
            }
        }
    }

    /**
     * Looks up the default template whose id equals the check box id. With no match, or null skill
     * lists, the matching half of the pair is empty.
     */
    private fun getTemplateIndexList(checkedId: Int): Pair<List<String>, List<String>> {
        val main = mutableListOf<String>()
        val sub = mutableListOf<String>()
        TemplateManager.defaultTemplates(context).firstOrNull {
            it.id == checkedId
        }?.apply {
            main.addAll(mainSkills ?: emptyList())
            sub.addAll(subSkills ?: emptyList())
        }
        return main to sub
    }

    /**
     * For a template check the current selection is saved first so it can be restored later. The
     * manager is written only when both lists are non-empty, yet the in-memory selection, the tab
     * list and the chart are always updated.
     */
    private fun updateIndexList(mainSkills: List<String>, subSkills: List<String>, isChecked: Boolean) {

        if (isChecked)
            updateLastSelectedData()

        if (mainSkills.isNotEmpty() && subSkills.isNotEmpty()) {
            //持久化存储
            manager.writeMainChart(context, mainSkills, mainSkills.first())
            manager.writeSubChart(context, subSkills, subSkills.first())
        }

        //更新指标列表以及选中指标列表
        mCheckedSkillList.clear()
        mCheckedSubSkillList.clear()
        mCheckedMainSkillList.clear()

        mCheckedSkillList.addAll(mainSkills)
        mCheckedSkillList.addAll(subSkills)

        mCheckedMainSkillList.addAll(mainSkills)
        mCheckedSubSkillList.addAll(subSkills)

        refreshSkillList(mainSkills, subSkills)
        updateSkills(mainSkills, subSkills)
    }

    /**
     * Merges the stored indicators with any template ids whose string is not already an indicator
     * name. For example, names {MA, BOLL} and main ids [MA, EMA] add one new main entry for EMA.
     * The merged list replaces mSkillList, is written back, and a local broadcast carries
     * objectMark.
     */
    private fun refreshSkillList(mainSkills: List<String>, subList: List<String>) {

        val allSkills = manager.readAllSkillList(context)
        val temp = mutableListOf<IndexCacheData>()
        val tempKey = mutableSetOf<String>()
        allSkills.forEach {
            tempKey.add(it.name)
        }
        temp.addAll(allSkills)
        mainSkills.forEach {
            if (tempKey.add(it)) {
                temp.add(IndexCacheData(it, true))
            }
        }

        subList.forEach {
            if (tempKey.add(it)) {
                temp.add(IndexCacheData(it, false))
            }
        }
        tempKey.clear()

        mSkillList.clear()
        mSkillList.addAll(temp)
        manager.writeAllSkillList(context, temp)
        val intent = Intent("chart.view.refresh")
        intent.putExtra("object", objectMark)
        AppUtil.sendLocalBroadcast(context, intent)
    }

    /**
     * Looks only at the first checked template box. If the removed skill is in its template, the
     * tag is set before unchecking, so the listener ignores this change and the current selection
     * is not replaced.
     */
    private fun checkRemoveSkill(skill: String) {
        val templateArray = TemplateManager.defaultTemplates(context)
        templateLayout?.children?.find {
            (it as? CheckBox)?.isChecked == true
        }?.apply {
            val template = templateArray.find { id == it.id }
            if (template?.mainSkills?.contains(skill) == true ||
                    template?.subSkills?.contains(skill) == true) {
                tag = skill
                (this as? CheckBox)?.isChecked = false
            }
        }
    }

    /**
     * Copies the current checked lists as the restore point used when a template is unchecked.
     */
    private fun updateLastSelectedData() {
        lastMainSkills.clear()
        lastMainSkills.addAll(mCheckedMainSkillList)

        lastSubSkills.clear()
        lastSubSkills.addAll(mCheckedSubSkillList)
    }

}
