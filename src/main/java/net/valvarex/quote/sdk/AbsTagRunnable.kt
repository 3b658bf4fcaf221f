package net.valvarex.quote.sdk

/**
 * A task that names the pool thread running it after its tag.
 */
abstract class AbsTagRunnable(val tag: String) : Runnable
