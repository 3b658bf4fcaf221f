/* Stand-in for the Xiaoe shop web SDK (com.xiaoe.shop.webcore.core, webcore 1.0.8 API), written from the app's own calls: a plain WebView. */
package com.xiaoe.shop.webcore.core.bridge;

/** Told about page events: 1 share, 2 login needed, 4 title changed. */
public interface JsBridgeListener {
    void onJsInteract(int actionType, JsCallbackResponse response);
}
