/*
 * Base listener with no-op empty-list and error callbacks; subclasses implement onUpdateDataList.
 */
package net.valvarex.quote.sdk

abstract class UpdateAdapter<T> : Updatable<T> {
    override fun onUpdateEmptyList(message: String?) {}
    override fun onUpdateError(code: Int, message: String?) {}

}
