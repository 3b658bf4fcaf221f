/*
 * Supplies logging-only defaults for the WebSocketCallback events, so a subclass overrides just
 * the ones it needs.
 */
package com.velvono.http.websocket.push;

import net.valvarex.toolkit.log.LogUtils;

public abstract class WebSocketAdapter implements WebSocketCallback{
	private final static String TAG = "WebSocketAdapter";
	
	public WebSocketAdapter() {
	}
	
	@Override
    public void onOpen() {
		LogUtils.DEBUG.i(TAG, "onOpen() >>");
    }

	
	@Override
    public void onMessage(String text) {
		LogUtils.DEBUG.i(TAG, "onMessage() >>" + text);
    }
	
	@Override
    public void onBinaryMessage(byte[] data) {
		// Decodes with the platform default charset. Any exception is caught so logging cannot
		// fail the callback.
		try {
			LogUtils.DEBUG.i(TAG, "onBinaryMessage() >>" + new String(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
    public void onRawTextMessage(byte[] data) {
		LogUtils.DEBUG.i(TAG, "onRawTextMessage() >>");
    }

	@Override
    public void onClose(final int code, String reason, boolean wasClean) {
		LogUtils.DEBUG.e(TAG, "onClose >>" + code + ", " + reason + ", " + wasClean);
    }

	@Override
    public void onError(Exception e) {
		LogUtils.DEBUG.e(TAG, "onError()", e);
    }
	
}
