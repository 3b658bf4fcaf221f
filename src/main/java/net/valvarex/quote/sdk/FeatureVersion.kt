/*
 * Runtime-retained annotation marking a class or function with a FeatureType tier.
 */
package net.valvarex.quote.sdk

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureVersion(val feature: FeatureType)
