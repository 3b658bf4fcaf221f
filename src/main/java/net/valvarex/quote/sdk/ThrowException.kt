/*
 * Marker annotation for functions, kept at runtime so reflection can detect it.
 */
package net.valvarex.quote.sdk

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ThrowException
