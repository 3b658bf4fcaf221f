/* Stand-in for the Getui push SDK (com.igexin.sdk), written from the app's own calls: no push service is reached, so nothing is ever delivered; the app's services and callbacks stay joined. */
package com.igexin.sdk.message;

/** The result of a command sent to the push service. */
public class GTCmdMessage {
    private int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
