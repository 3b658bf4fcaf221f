/*
 * Lets an implementer be handed a ClientBridgeListener through bindClient.
 */
package net.valvarex.quote.sdk

interface ClientBinder {

    fun bindClient(clientBridge: ClientBridgeListener)
}
