/*
 * Holds one record that Gson maps from JSON, each property bound through @SerializedName to a key
 * spelled the same as the property name, so renaming a property keeps the JSON mapping but
 * changing a key string breaks it. Every property is nullable except tuyereScoreRank, so callers
 * must null-check before arithmetic.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor because it has no no-arg constructor, so
 * a key absent from the JSON leaves nullable fields null and tuyereScoreRank at 0, with no Kotlin
 * null check. Being a data class with var properties, equals and hashCode use every field and
 * change when any field is reassigned.
 */
data class CoreHotspotRecentDayBean(
    @SerializedName("block10DayRr")
    var block10DayRr: Double?,
    @SerializedName("block3DayRr")
    var block3DayRr: Double?,
    @SerializedName("block5DayRr")
    var block5DayRr: Double?,
    @SerializedName("blockAmount")
    var blockAmount: Double?,
    @SerializedName("blockCode")
    var blockCode: String?,
    @SerializedName("blockEid")
    var blockEid: Int?,
    @SerializedName("blockId")
    var blockId: Int?,
    @SerializedName("blockMainNetAmount")
    var blockMainNetAmount: Double?,
    @SerializedName("blockMid")
    var blockMid: Int?,
    @SerializedName("blockName")
    var blockName: String?,
    @SerializedName("blockRr")
    var blockRr: Double?,
    @SerializedName("blockTag1")
    var blockTag1: Boolean?,
    @SerializedName("blockTag2")
    var blockTag2: Boolean?,
    @SerializedName("blockTypeName")
    var blockTypeName: String?,
    @SerializedName("fallCount")
    var fallCount: Int?,
    @SerializedName("keepCount")
    var keepCount: Int?,
    @SerializedName("limUp1C")
    var limUp1C: Int?,
    @SerializedName("limUp2C")
    var limUp2C: Int?,
    @SerializedName("limUp3C")
    var limUp3C: Int?,
    @SerializedName("limUp4C")
    var limUp4C: Int?,
    @SerializedName("limUpCondsCount")
    var limUpCondsCount: Int?,
    @SerializedName("limUpCount")
    var limUpCount: Int?,
    @SerializedName("limUpTopC")
    var limUpTopC: Int?,
    @SerializedName("limUpTopDepth")
    var limUpTopDepth: Int?,
    @SerializedName("recentUpCounts")
    var recentUpCounts: Int?,
    @SerializedName("riseCount")
    var riseCount: Int?,
    @SerializedName("riseCountR")
    var riseCountR: Double?,
    @SerializedName("stockCount")
    var stockCount: Int?,
    @SerializedName("tuyereFlag")
    var tuyereFlag: Boolean?,
    @SerializedName("tuyereScore")
    var tuyereScore: Double?,
    @SerializedName("tuyereScoreRank")
    var tuyereScoreRank: Int
)
