/*
 * Pairs a numeric id, -1 unless set, with a GetuiPushInfo payload.
 */
package com.cyvivio.app.main.dialog.entity

import com.cyvivio.app.main.service.entity.GetuiPushInfo

data class PushEntity(
    var id: Int = -1,
    var info: GetuiPushInfo
)
