/*
 * Turns each DZQueryAhAdr into an AhAdr through its constructor, and INSTANCE holds one shared
 * mapper.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.bean.DZQueryAhAdr
import net.valvarex.quote.sdk.entity.AhAdr

class AhAdrMapper : Function1<DZQueryAhAdr, AhAdr> {
  override fun invoke(it: DZQueryAhAdr) = AhAdr(it)

  companion object {
    val INSTANCE = AhAdrMapper()
  }
}
