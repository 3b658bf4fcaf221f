/*
 * Carries what a command handler needs to answer one bridge call: the command type, the parsed
 * bean, the callback to reply through and the owning action, plus flags that handling code may set
 * later.
 */
package net.valvarex.webs.actions;

import net.valvarex.webs.bean.CommandBean;
import net.valvarex.webs.jsbridge.CallBackFunction;

public class CommandCallbackParams {
    public final int cmdType;
    /**
     * Unlike the other constructor arguments this array is not final, so it can be swapped after
     * construction.
     */
    public String[] actionKeys;
    public final CommandBean bean;
    public final CallBackFunction function;
    public final CommandAction commandAction;
    public boolean isBackIntercept = false; //back拦截
    public boolean isRightTitleReceived = false;
    public String keepUrl = "";

    public CommandCallbackParams(int cmdType, String[] actionKeys, CommandBean bean, CallBackFunction function, CommandAction commandAction) {
        this.cmdType = cmdType;
        this.actionKeys = actionKeys;
        this.bean = bean;
        this.function = function;
        this.commandAction = commandAction;
    }
}
