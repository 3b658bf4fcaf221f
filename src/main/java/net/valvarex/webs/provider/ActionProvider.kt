/*
 * Supplies, through one method, a map from command names to action classes.
 */
package net.valvarex.webs.provider

import net.valvarex.webs.actions.CommandAction

fun interface ActionProvider {

  fun createCommandActions(): Map<String, Class<out CommandAction>>?

}
