/* Stand-in for the Xiaoe shop web SDK (com.xiaoe.shop.webcore.core, webcore 1.0.8 API), written from the app's own calls: a plain WebView. */
package com.xiaoe.shop.webcore.core;

/** A login token of the shop: a cookie name and value. */
public class XEToken {
    private final String tokenKey;
    private final String tokenValue;

    public XEToken(String tokenKey, String tokenValue) {
        this.tokenKey = tokenKey;
        this.tokenValue = tokenValue;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getTokenValue() {
        return tokenValue;
    }
}
