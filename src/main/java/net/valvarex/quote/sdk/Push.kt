/*
 * An empty marker interface that declares no members for implementers.
 */
package net.valvarex.quote.sdk

interface Push
