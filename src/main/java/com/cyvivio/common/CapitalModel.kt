package com.cyvivio.common

/**
 * type is the numeric code of each capital model, from 1 to 12 in declaration order.
 */
enum class CapitalModel(val type: Int) {
    YOU_ZI_BUY(1),// 游资买入
    YOU_ZI_SELL(2),// 游资卖出
    JI_YOU(3),// 机油
    DU_DA(4),// 赌大
    JU_MAI(5),// 巨买
    BAO_MAI(6),// 暴买
    JI_GOU_CHAO_MAI(7),//机构抄买
    JI_GOU_RUO_MAI(8),//机构弱买
    JI_GOU_QIANG_MAI(9),//机构强买
    LIAN_MAI(10),//连买
    KONG_PAN(11),//空盘
    YOU_ZI_HE_LI(12)//游资合力
}
