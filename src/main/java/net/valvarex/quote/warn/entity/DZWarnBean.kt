package net.valvarex.quote.warn.entity

import com.google.gson.annotations.SerializedName

// 报警数据的实体
data class DZWarnBean(
    // 交易所ID
    @SerializedName("exchange_id")
    var exchangeId: Int? = 0,

    // 是否开启[高持有价预警] 开关
    @SerializedName("hold_up_enable")
    var upHoldPriceSwitch: Boolean? = false,
    // 持有低价
    var downHoldPrice: Double? = Double.NaN,

    // 是否开启[低持有价预警] 开关
    @SerializedName("hold_down_enable")
    var downHoldPriceSwitch: Boolean? = false,
    // 价格预警高价
    @SerializedName("price_up")
    var upPrice: Double? = Double.NaN,

    // 是否开启[高价格预警] 开关
    @SerializedName("price_up_enable")
    var upPriceSwitch: Boolean? = false,
    // 价格预警低价
    @SerializedName("price_down")
    var downPrice: Double? = Double.NaN,

    // 是否开启[低价格预警] 开关
    @SerializedName("price_down_enable")
    var downPriceSwitch: Boolean? = false,
    // 百分比预估高价
    @SerializedName("rate_up")
    var upPct: Double? = Double.NaN,

    // 是否开启[高百分比预警] 开关
    @SerializedName("rate_up_enable")
    var upPctSwitch: Boolean? = false,
    // 百分比预估低价
    @SerializedName("rate_down")
    var downPct: Double? = Double.NaN,

    // 是否开启[低百分比预警] 开关
    @SerializedName("rate_down_enable")
    var downPctSwitch: Boolean? = false,
    // 开启[跳涨预警] 开关
    @SerializedName("jump_rate_up_enable")
    var jumpRateUpEnable: Boolean? = false,
    // 设置的跳涨百分比
    @SerializedName("jump_rate_up")
    var jumpRateUp: Double? = Double.NaN,
    // 设置的跳涨幅度
    @SerializedName("jump_rate_up_amount")
    var jumpRateUpAmount: Double? = Double.NaN,
    // 开启[跳跌预警] 开关
    @SerializedName("jump_rate_down_enable")
    var jumpRateDownEnable: Boolean? = false,
    // 设置的跳跌百分比
    @SerializedName("jump_rate_down")
    var jumpRateDown: Double? = Double.NaN,
    // 设置的跳跌幅度
    @SerializedName("jump_rate_down_amount")
    var jumpRateDownAmount: Double? = Double.NaN,
    // 是否至少命中了一条预警信息
    @SerializedName("is_triggered")
    var isTriggered: Boolean? = false,
    // 命中次数
    @SerializedName("triggered_count")
    var triggeredCount: Int? = 0,
    // 报警频率
    @SerializedName("frequency")
    var notifyFrequency: String? = "once",
    // 是否开启[推送] 开关
    var infoPushSwitch: Boolean? = true,

    @SerializedName("code")
    var code: String? = "",
    @SerializedName("market")
    var marketId: Int? = 0,
    @SerializedName("name")
    var stockName: String? = "",
    @SerializedName("name_tr")
    var twName: String? = "",
    @SerializedName("name_en")
    var enName: String? = "",
    // 是否选中
    var isSelect: Boolean? = false,

    // 持有成本价
    @SerializedName("hold_price")
    var price: Double? = 0.00000,
    // 昨收数据
    var lastClose: Double? = Double.NaN,
    // 持有高百分比值
    @SerializedName("hold_up_rise")
    var upHoldPct: Double? = 0.000,
    // 持有低百分比值
    @SerializedName("hold_down_rise")
    var downHoldPct: Double? = 0.000,
    // 客户ID
    @SerializedName("customer_id")
    var customerId: Int? = 0,
    // 类型
    var type: String? = "",
    // 持有高低预警的百分比值
    @SerializedName("set_hold_rise")
    var setHoldRise: Double? = Double.NaN,
    // 高低价格预警的价格值
    @SerializedName("set_price")
    var setPrice: Double? = Double.NaN,
    // 高低百分比预警的百分比值
    @SerializedName("set_rate")
    var setRate: Double? = Double.NaN,
    // 报警时间
    var time: Long? = 0,
    // 当前现量
    @SerializedName("cur_vol")
    var curVol: Int? = 0,
    // 前一次的最新价格
    @SerializedName("prev_price")
    var prevPrice: Double? = Double.NaN,
    // 最新价
    @SerializedName("last_price")
    var lastPrice: Double? = Double.NaN,
    // 设置的跳价比例
    @SerializedName("set_jump_rate")
    var setJumpRate: Double? = Double.NaN,
    // 设置的跳价幅度
    @SerializedName("set_jump_amount")
    var setJumpAmount: Double? = Double.NaN,
    // 记录ID
    @SerializedName("rec_id")
    var recId: Long? = 0,

    // 是否命中: 高价格预警
    @SerializedName("is_price_up_trigger")
    var isPriceUpTrigger: Boolean? = false,
    // 是否命中: 低价格预警
    @SerializedName("is_price_down_trigger")
    var isPriceDownTrigger: Boolean? = false,
    // 是否命中: 高百分比预警
    @SerializedName("is_rate_up_trigger")
    var isRateUpTrigger: Boolean? = false,
    // 是否命中: 低百分比预警
    @SerializedName("is_rate_down_trigger")
    var isRateDownTrigger: Boolean? = false,
    // 是否命中: 高持价
    @SerializedName("is_hold_up_trigger")
    var isHoldUpTrigger: Boolean? = false,
    // 是否命中: 低持价
    @SerializedName("is_hold_down_trigger")
    var isHoldDownTrigger: Boolean? = false,
    // 是否命中: 跳涨预警
    @SerializedName("is_jump_rate_up_trigger")
    var isJumpRateUpTrigger: Boolean? = false,
    // 是否命中: 跳跌预警
    @SerializedName("is_jump_rate_down_trigger")
    var isJumpRateDownTrigger: Boolean? = false,
)
