/*
 * Signal render with the total-pool behaviour and its own title, which drops any bean whose render
 * date matches a bean in a separately supplied total-pool list. The filter runs after every
 * setDataList and after every setTotalDragonSelectedData, so either may be called first. Beans
 * removed this way stay removed until setDataList is called again.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.MasterKlineDateBean

/**
 * 基准入水
 */
class StageSelectedSignalRender : TotalDragonSelectedSignalRender {
    constructor(context: Context) : super(context)

    override fun getFirstLineText(): String {
        return context.getString(R.string.reference_faucet)
    }

    /**
     * 总龙池数据 用于过滤本图标的数据
     */
    private val totalDragonSelectedData: MutableList<MasterKlineDateBean> = mutableListOf()

    /**
     * 设置数据后 过滤掉与总龙池日期相同的数据
     */
    override fun setDataList(list: List<*>) {
        super.setDataList(list)
        handleFilterDataList()
    }

    /**
     * 设置总龙池数据 并据此重新过滤
     */
    fun setTotalDragonSelectedData(list: List<MasterKlineDateBean>) {
        totalDragonSelectedData.clear()
        totalDragonSelectedData.addAll(list ?: emptyList())
        handleFilterDataList()
    }

    /**
     * 移除与总龙池数据 renderDate 相同的项
     */
    private fun handleFilterDataList() {
        //过滤掉 总龙池相同数据
        dateList.removeAll { bean ->
            totalDragonSelectedData.any { dragonBean -> dragonBean.getRenderDate() == bean.getRenderDate() }
        }
    }
}
