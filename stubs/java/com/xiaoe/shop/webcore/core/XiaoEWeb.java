/* Stand-in for the Xiaoe shop web SDK (com.xiaoe.shop.webcore.core, webcore 1.0.8 API), written from the app's own calls: a plain WebView. */
package com.xiaoe.shop.webcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's web page in a plain WebView placed into the app's container, with an optional progress
 * bar on top. The login token is set as a cookie of the page's host; title changes are passed on as
 * event 4, and share() passes the current page (title and link) on as event 1.
 */
public class XiaoEWeb {

    public enum WebViewType {
        X5, SYSTEM
    }

    private static String sClientId;
    private static String sAppId;
    private static WebViewType sWebViewType;

    private final Activity mActivity;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private JsBridgeListener mListener;
    private String mUrl;

    /** Remembers the shop's client id, app id and web engine; they name the shop the pages belong to. */
    public static void init(Context context, String clientId, String appId, WebViewType type) {
        sClientId = clientId;
        sAppId = appId;
        sWebViewType = type;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Collects where and how the web view is shown. */
    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mDefaultUi;
        private Integer mIndicatorColor;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** Uses the web view's own behaviour for links, dialogs and titles. */
        public Builder useDefaultUI() {
            mDefaultUi = true;
            return this;
        }

        /** Shows a loading progress bar of this colour along the top. */
        public Builder useDefaultTopIndicator(int color) {
            mIndicatorColor = color;
            return this;
        }

        public XiaoEWeb buildWeb() {
            return new XiaoEWeb(this);
        }
    }

    private XiaoEWeb(Builder builder) {
        mActivity = builder.mActivity;
        // This stub always uses the platform WebView, whatever type init was given; in the SDK,
        // the X5 type selects the X5 engine instead.
        mWebView = new WebView(mActivity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (builder.mIndicatorColor != null) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.mIndicatorColor),
                    Gravity.START, ClipDrawable.HORIZONTAL));
        } else {
            mIndicator = null;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mIndicator != null) {
                    mIndicator.setProgress(newProgress);
                    mIndicator.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (builder.mDefaultUi && mListener != null && title != null) {
                    mListener.onJsInteract(4, new JsCallbackResponse(title));
                }
            }
        });
        if (builder.mParent != null) {
            FrameLayout frame = new FrameLayout(mActivity);
            frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
            if (mIndicator != null) {
                int height = (int) (3 * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(mIndicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            }
            builder.mParent.addView(frame, builder.mLayoutParams);
        }
    }

    public XiaoEWeb loadUrl(String url) {
        mUrl = url;
        mWebView.loadUrl(url);
        return this;
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        mListener = listener;
    }

    /** Sets the login token as a cookie of the current page's host. */
    public void sync(XEToken token) {
        String url = mWebView.getUrl() != null ? mWebView.getUrl() : mUrl;
        if (url == null || token == null || token.getTokenKey() == null || token.getTokenKey().isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        String cookie = token.getTokenKey() + "=" + (token.getTokenValue() == null ? "" : token.getTokenValue()) + "; path=/";
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(uri.getScheme() + "://" + uri.getHost(), cookie);
        cookies.flush();
    }

    public void reload() {
        mWebView.reload();
    }

    /** Passes the current page on for sharing, as event 1 with share_title and share_link. */
    public void share() {
        if (mListener == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("share_title", mWebView.getTitle() == null ? "" : mWebView.getTitle());
            String url = mWebView.getUrl() != null ? mWebView.getUrl() : mUrl;
            json.put("share_link", url == null ? "" : url);
        } catch (JSONException e) {
            return;
        }
        mListener.onJsInteract(1, new JsCallbackResponse(json.toString()));
    }

    /** Results of pages' file pickers would arrive here; the plain web view opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) parent.removeView(mWebView);
        mWebView.destroy();
    }
}
