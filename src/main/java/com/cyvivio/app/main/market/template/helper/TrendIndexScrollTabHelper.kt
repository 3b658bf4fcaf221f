/*
 * Controls the trend chart's index tab strip, where at most one main-chart and one sub-chart index
 * can be checked at once. A click passes the permission check, then updateCheckedSkills swaps the
 * clicked index in for any checked index of the same kind in the base class's shared checked
 * lists. writeCache then stores the choice through the manager, and the callback receives the
 * clicked index plus any replaced main index. onInterceptIndex switches a mode that empties the
 * main list, hides settings and narrows the sub indexes to VOL, then refills the strip.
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

import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.TCallback

class TrendIndexScrollTabHelper(context: Context,
                                indexLayout: View,
                                callback: TCallback<IndexCacheData>,
                                manager: IndexCacheManager
) : AbsIndexScrollTabHelper(context, indexLayout, callback, manager),
    IndexInterceptor {

    private val tag: String = "TrendIndexScrollTabHelper"

    private var isFiveDayMode = false

    override val indexScrollTabViewId: Int get() = R.id.trend_index_scroll_tab_id

    override val indexSettingViewId: Int get() = -1

    override val maxCheckedSubSkillSize: Int get() = 1

    override val maxCheckedSubSkillTips: Int get() = R.string.chart_max_trend_sub_skill_tips

    override val maxCheckedMainSkillSize: Int get() = 1

    override val maxCheckedMainSkillTips: Int get() = R.string.chart_max_trend_main_skill_tips

    /**
     * Main indexes are always checkable. A sub index that is already checked is refused, and after
     * 100 ms the strip moves back to that position.
     */
    override fun checkIndexCheckable(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        if (icd.isMainSkill) {
            return true
        }
        val result = !mCheckedSubSkillList.contains(icd.id)
        if (!result) {
            // 副图指标已选中时，延迟重新定位当前项
            mIndexScrollTabView?.postDelayed({
                mIndexScrollTabView?.setCurrentItem(position)
            }, 100)
        }
        return result
    }

    override fun onIndexClicked(view: UnderlineTextView?, item: ViewItem, position: Int) {
        val icd = findIndex(item.id)
        if (icd != null) {
            // A null view counts as unselected, so the click clears this kind's checked index and
            // writes an empty cache entry.
            val isSelected = view?.isSelected ?: false
            // A failed permission check returns before any state, cache or callback changes.
            if (!checkIndexPermission(icd, mIndexScrollTabView, position)) {
                return
            }
            // 清除指标
            val deleteIndexId = updateCheckedSkills(icd, isSelected)

            // 定位被替换的指标
            val items = mIndexScrollTabView?.getItem(ViewItem::class.java)
            // Stays -1 when nothing was replaced or the replaced id is not among the tab items,
            // and is passed on unchanged.
            var currentId = -1
            items?.apply {
                for (index in items.indices) {
                    val vi = items[index]
                    if (vi.id == deleteIndexId) {
                        currentId = index
                        break
                    }
                }
                mIndexScrollTabView?.setCurrentItemDefault(currentId)

                deleteIndexId?.let {
                    // 填主图
                    val deleteIcd = findIndex(it)
                    // Only a replaced main index is reported again; a replaced sub index is
                    // dropped silently.
                    if (deleteIcd?.isMainSkill == true) {
                        callback?.nextStep(deleteIcd, 1, "success")
                    }
                }
            }
            // Runs whenever the index is found, even when the tab items are null.
            callback?.nextStep(icd, 1, "success")
        }
    }

    /**
     * 更新选择指标
     * @param icd IndexCacheData
     * @param isSelected 当前点击的指标是否是选中状态
     * @return 被替换的指标ID
     */
    private fun updateCheckedSkills(icd: IndexCacheData, isSelected: Boolean): String? {
        // Example: main list [MA], BOLL clicked and selected. MA is removed from both lists, the
        // list becomes [BOLL], BOLL is cached and "MA" is returned. If MA is clicked while
        // deselected, the list empties, an empty entry is cached and null is returned.
        val isMain = icd.isMainSkill
        val checkedList = if (isMain) mCheckedMainSkillList else mCheckedSubSkillList

        var deleteIndexId: String? = null
        // With several checked ids, the last one that differs from the clicked id wins.
        for (item in checkedList) {
            mCheckedSkillList.remove(item)
            if (item != icd.id) {
                deleteIndexId = item
            }
        }

        checkedList.clear()
        if (isSelected) {
            mCheckedSkillList.add(icd.id)
            checkedList.add(icd.id)
        }
        writeCache(icd.id, isMain, !isSelected)
        return deleteIndexId
    }

    private fun writeCache(indexId: String, isMainSkill: Boolean, isEmpty: Boolean) {
        ThreadUtils.doSync {
            // When deselecting, an empty list and empty name are written; otherwise a one-element
            // list with the id as name.
            val ids = if (isEmpty) {
                emptyList()
            } else {
                listOf(indexId)
            }
            val name = if (isEmpty) {
                ""
            } else {
                indexId
            }
            if (isMainSkill) {
                manager.writeMainChart(context, ids, name)
            } else {
                manager.writeSubChart(context, ids, name)
            }
        }
    }

    override fun onInterceptIndex(isIntercept: Boolean) {
        // Set before fill() so getSupportSubSkills already sees the new mode.
        isFiveDayMode = isIntercept
        onSettingVisible(!isIntercept)
        if (isIntercept) {
            setIGetCheckedIndexCallback(object : IGetCheckedIndexCallback {
                override fun getMainSkillList(): List<String> {
                    return ArrayList()
                }

                override fun getSubSkillList(): List<String> {
                    return this@TrendIndexScrollTabHelper.getCheckSubSkillList()
                }
            })
        } else {
            // Null drops the override, so the checked lists are no longer replaced by the empty
            // main list and VOL.
            setIGetCheckedIndexCallback(null)
        }
        fill()
    }

    /**
     * Keeps only stored "VOL" entries, duplicates included, and falls back to ["VOL"] so the
     * result is never empty.
     */
    private fun getCheckSubSkillList(): List<String> {
        val checkedSubSkillList: MutableList<String> = ArrayList()
        val list = readSubChart()
        for (s in list) {
            if (s == "VOL") {
                checkedSubSkillList.add(s)
            }
        }
        if (checkedSubSkillList.isEmpty()) {
            checkedSubSkillList.add("VOL")
        }
        return checkedSubSkillList
    }

    override fun getSupportSubSkills(): List<IndexCacheData> {
        val result = super.getSupportSubSkills()
        // Outside five-day mode the base list is returned unchanged.
        return if (isFiveDayMode) {
            val list: MutableList<IndexCacheData> = ArrayList()
            for (data in result) {
                if (data.id == "VOL") {
                    list.add(data)
                }
            }
            list
        } else {
            result
        }

    }
}
