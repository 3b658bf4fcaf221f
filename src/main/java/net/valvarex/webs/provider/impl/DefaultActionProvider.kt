/*
 * Supplies the web container's command actions by returning the default name-to-action-class map
 * from CommandActions unchanged.
 */
package net.valvarex.webs.provider.impl

import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.actions.CommandActions
import net.valvarex.webs.provider.ActionProvider

/**
 * 通用动作提供者工厂类
 */
class DefaultActionProvider : ActionProvider {
    override fun createCommandActions(): Map<String, Class<out CommandAction>>? {
        return CommandActions.getDefaultActions()
    }

}
