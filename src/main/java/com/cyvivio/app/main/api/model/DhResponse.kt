/*
 * Base response that keeps parsed rows in one mutable list.
 */
package com.cyvivio.app.main.api.model

import dz.app.quote.DZResponse

abstract class DhResponse<E> : DZResponse() {

  val dataList: MutableList<E> = ArrayList()
}
