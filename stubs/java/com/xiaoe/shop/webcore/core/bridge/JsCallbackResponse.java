/* Stand-in for the Xiaoe shop web SDK (com.xiaoe.shop.webcore.core, webcore 1.0.8 API), written from the app's own calls: a plain WebView. */
package com.xiaoe.shop.webcore.core.bridge;

/** What a page event carries to the app, as text. */
public class JsCallbackResponse {
    private final String responseData;

    public JsCallbackResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
