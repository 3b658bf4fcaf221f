package com.cyvivio.app.main.market.feature.presenter

import com.cyvivio.app.main.market.feature.entity.SjStrategyData
import com.cyvivio.app.main.market.quotation.entity.BSTitle

interface ISjStrategyListener {

    companion object {
        /**
         * These values are bit flags in a Long. Most set a single bit, but some set several, so
         * compare the whole value, not just one bit.
         */
        const val TYPE_DXXG = 0x0000000000000008L //单一标的：钉选个股
        const val TYPE_XPJS = 0x0000000000000100L //精选：数据驱动 xp_js_key
        const val TYPE_YJZT = 0x0000000000000200L //精选：事件驱动 yj_zt_key
        const val TYPE_BDCL = 0x0000000000008000L //精选：波段策略 bd_cl_key
        const val TYPE_QSTZ = 0x0000000000020000L //精选：趋势跟踪 qs_zt_key
        const val TYPE_CDFT =
            0x0000000000080000L //精选：超短分歧
        const val TYPE_PTTZ = 0x0000000080000000L //精选：普通特征 pt_tz_key
        const val TYPE_RMQL = 0x0000002000000000L//精选：热门逻辑
        const val TYPE_LTEB = 0x0000020000000000L//精选：龙头二板
        const val TYPE_LTJY = 0x0000040000000000L//精选：龙头接力
        const val TYPE_LTZS = 0x0000080000000000L//精选：使用和精选一样的slm_key
        const val TYPE_QSLT = 0x0000100000000000L//精选：使用和精选一样的slm_key
        /**
         * This sets bits 1, 2, 4 and 58. The low bits overlap other flags, so only an equality
         * check picks out this type.
         */
        const val TYPE_LTJX = 0x0400000000000016L//精选：使用和精选一样的slm_key
        const val TYPE_YYZ = 0x0002000000000000L//精选：使用和精选一样的slm_key
        const val TYPE_LTQDFLB = 0x0000400000000000L//精选：龙头情绪 sno_key:分歧转一致（fqzyz）
        const val TYPE_LTQDQSB = 0x0000800000000000L//精选：龙头情绪 sno_key：情绪新高（qxxg）
        const val TYPE_LTQDCDB = 0x0000200000000000L//精选：龙头情绪 sno_key：超短板块（cdbk）
        const val TYPE_LTQDALL = 0x0008000000000000L//精选：龙头情绪 sno_key：全部
        const val TYPE_LTQD_JK_FLB = 0x0080000000000000L//精选：龙头情绪 sno_key:分歧转一致（fqzyz）
        const val TYPE_LTQD_JK_QSB = 0x0100000000000000L//精选：龙头情绪 sno_key：情绪新高（qxxg）
        const val TYPE_LTQD_JK_CDB = 0x0040000000000000L//精选：龙头情绪 sno_key：超短板块（cdbk）
        /**
         * This has the same value as TYPE_LTQD_JK_CDB, so a type comparison cannot tell the two
         * apart.
         */
        const val TYPE_LTQD_JK_ALL = 0x0040000000000000L//精选：龙头情绪 sno_key：全部
        const val TYPE_LTZS_JK = 0x0200000000000000L//超短精选：使用和精选一样的slm_key
        /**
         * This combines bit 3 (the TYPE_DXXG value) with bit 33. TYPE_SW_QLJX and TYPE_SW_DTQJ add
         * bits 13 and 14 on top.
         */
        const val TYPE_SW_ZXQS = 0x0000000200000008L //首尾精选：趋势精选使用和精选一样的slm_key
        const val TYPE_SW_QLJX = 0x0000000200002008L //首尾精选：使用和精选一样的slm_key
        const val TYPE_SW_DTQJ = 0x0000000200006008L //首尾精选：使用和精选一样的slm_key
        /**
         * This has the same value as TYPE_DXXG.
         */
        const val TYPE_SW_DXJJ = 0x0000000000000008L //首尾精选：使用和精选一样的slm_key
        const val TYPE_DXJX = 0x0000000020000000L // 首尾精选：规则精选

        const val TYPE_NSQL = 0x0000000000000400L //市场风向标：怒伺冲龙
        /**
         * This has the same value as TYPE_SW_DTQJ.
         */
        const val TYPE_YJSD = 0x0000000200006008L //事件驱动 yj_sd_key
        /**
         * This is a fixed id, not a single bit. In hex, 0x99990 shares bits with TYPE_CDFT
         * (0x80000), so test it by equality.
         */
        const val TYPE_FIW = 0X0000000000099990L //FIW新项置底
        /**
         * This has the same value as TYPE_PTTZ.
         */
        const val TYPE_JGLT = 0X0000000080000000L //精选龙头 机构老虎 slm_key
        const val TYPE_JGYX = 0X0000000040000000L //精选优选 机构老虎 slm_key
        /**
         * This is one more than TYPE_FIW and is also an id compared by equality.
         */
        const val TYPE_INVEST = 0X0000000000099991L //投教线
    }

    /**
     * 打开/关闭排序弹窗,修改筛选名字
     * needUpdateList 是否需要更新列表
     */
    fun setTitleList(
        list: MutableList<BSTitle>?,
        needUpdateList: Boolean
    )

    /**
     * 更新列表
     */
    fun onUpdateDataList(
        list: MutableList<SjStrategyData>,
        hasQuote: Boolean,
        type: Long,
        time: Long,
        code:Int,
        msg: String?
    )

    /**
     * @param type 接口类型(不同接口的业务意思不一样）
     * @param time 时间戳
     */
    fun onUpdateEmptyList(
        type: Long,
        time: Long,
        msg: String?
    )

    /**
     * @param type 接口类型(不同接口的业务意思不一样）
     * @param time 时间戳
     */
    fun onUpdateError(
        type: Long,
        time: Long,
        code: Int,
        msg: String?
    )
}
