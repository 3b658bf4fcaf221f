/*
 * Maps the generated BuildConfig into quote settings. A FEATURE equal to the NORMAL name gives
 * NORMAL, and any other value gives ADVANCED.
 */
package net.valvarex.quote.sdk

object QuoteBuildConfig {
    val featureType: FeatureType
        get() {
            val normalName = FeatureType.NORMAL.name
            return if (BuildConfig.FEATURE == normalName) {
                FeatureType.NORMAL
            } else {
                FeatureType.ADVANCED
            }
        }
    val buildType: String
        get() = BuildConfig.BUILD_TYPE
}
