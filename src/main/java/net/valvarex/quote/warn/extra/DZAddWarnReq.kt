/*
 * Turns one DZWarnBean into the body of an add-warning request, sent under the shared warning main
 * function with sub-function ADD and a DZWarnCommonResp reply. Each trigger kind is sent as an
 * enable flag plus its threshold. Thresholds go through addDoubleParam, so unset values leave
 * their key out.
 */
package net.valvarex.quote.warn.extra

import com.cyvivio.app.main.api.model.DZWarnCommonResp
import dz.app.quote.DZJSONParamsWrapper
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.warn.entity.DZWarnBean

class DZAddWarnReq(url: String, reqId: String?, private val warningBean: DZWarnBean) :
    DZWarnRequest(url, reqId) {
    override fun getBody(): DZJSONParamsWrapper {
        val wrapper = DZJSONParamsWrapper()
        // A null customerId or marketId falls back to 0, and the market id is turned into an
        // exchange id by Utils.getExchangeIdBy before sending.
        wrapper.put("customer_id", warningBean.customerId ?: 0)
        wrapper.put("exchange_id", Utils.getExchangeIdBy(warningBean.marketId ?: 0))
        wrapper.put("code", warningBean.code)
        addDoubleParam(wrapper, "hold_price", warningBean.price)
        wrapper.put("hold_up_enable", warningBean.upHoldPriceSwitch)
        addDoubleParam(wrapper, "hold_up_rise", warningBean.upHoldPct)
        wrapper.put("hold_down_enable", warningBean.downHoldPriceSwitch)
        addDoubleParam(wrapper, "hold_down_rise", warningBean.downHoldPct)
        wrapper.put("price_up_enable", warningBean.upPriceSwitch)
        addDoubleParam(wrapper, "price_up", warningBean.upPrice)
        wrapper.put("price_down_enable", warningBean.downPriceSwitch)
        addDoubleParam(wrapper, "price_down", warningBean.downPrice)
        wrapper.put("rate_up_enable", warningBean.upPctSwitch)
        addDoubleParam(wrapper, "rate_up", warningBean.upPct)
        wrapper.put("rate_down_enable", warningBean.downPctSwitch)
        addDoubleParam(wrapper, "rate_down", warningBean.downPct)
        wrapper.put("frequency", warningBean.notifyFrequency)
        //涨速提醒
        wrapper.put("jump_rate_up_enable", warningBean.jumpRateUpEnable)
        // Rise-speed warnings carry two numbers per direction, a rate and an amount, and either
        // one can be left out on its own when it is null or NaN.
        addDoubleParam(wrapper, "jump_rate_up", warningBean.jumpRateUp)
        addDoubleParam(wrapper, "jump_rate_up_amount", warningBean.jumpRateUpAmount)
        wrapper.put("jump_rate_down_enable", warningBean.jumpRateDownEnable)
        addDoubleParam(wrapper, "jump_rate_down", warningBean.jumpRateDown)
        addDoubleParam(wrapper, "jump_rate_down_amount", warningBean.jumpRateDownAmount)
        return wrapper
    }

    override fun getSf(): Int {
        return WarnSf.ADD.code
    }

    override fun getRespClass(): String {
        return DZWarnCommonResp::class.java.name
    }

    /**
     * Skips both null and NaN, so if upPrice is Double.NaN the price_up key is absent rather than
     * sent as NaN. The enable flags are put without this check, so they are sent even when their
     * threshold is missing.
     */
    private fun addDoubleParam(wrapper: DZJSONParamsWrapper, key: String, value: Double?) {
        if (value != null && !value.isNaN()) wrapper.put(key, value)
    }
}
