/*
 * Contract for handling one bridge message: receives its data string and the function to reply
 * through.
 */
package net.valvarex.webs.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
