/*
 * Holds an emotion score with its update time; toString prints both on one Chinese-labelled line.
 */
package com.cyvivio.app.main.api.entity

/**
 * 情绪打分
 */
data class EmotionScore(
    var score: Int? = 0,
    var updateTime: String? = ""
    ) {
    override fun toString(): String {
        return "情绪打分：$score, 更新时间：$updateTime"
    }
}
