/*
 * Converts each DZQueryAh into an AhInfo by handing it straight to the AhInfo constructor.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQueryAh
import net.valvarex.quote.sdk.entity.AhInfo

/**
 * 将SDK提供的[DZQueryAh]实例转换为QuoteSDK提供的[AhInfo]实例
 */
internal object AhInfoMapper : (DZQueryAh) -> AhInfo {

    override fun invoke(ah: DZQueryAh): AhInfo = AhInfo(ah)

}
