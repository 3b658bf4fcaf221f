/*
 * Replaces the list with one EmotionScore built from score (default 0) and update_time. A null
 * body changes nothing.
 */
package com.cyvivio.app.main.api.model

import com.cyvivio.app.main.api.entity.EmotionScore
import org.json.JSONObject

class EmotionScoreResp: DhResponse<EmotionScore>() {
    override fun parseBody(response: JSONObject?) {
        response?:return
        dataList.clear()
         dataList.add(EmotionScore(response.optInt("score",0), response.optString("update_time")))
    }
}
