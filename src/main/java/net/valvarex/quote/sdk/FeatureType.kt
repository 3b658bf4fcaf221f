/*
 * Two feature tiers, NORMAL and ADVANCED, carried by the FeatureVersion annotation.
 */
package net.valvarex.quote.sdk

enum class FeatureType {
    NORMAL, ADVANCED
}
