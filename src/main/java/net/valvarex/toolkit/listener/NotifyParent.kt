/*
 * Lets a child pass up a nullable event, result code and message.
 */
package net.valvarex.toolkit.listener

interface NotifyParent {
    fun notify(data: AbsBusEvent?, resultCode: Int, msg: String)
}
