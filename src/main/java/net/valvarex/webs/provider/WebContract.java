/*
 * Declares the contracts that link a WebView screen to its host. ActivityCallback passes photo
 * picking, activity results and permission results in. CommandReceiver takes commands described by
 * a CommandBean and tagged with a kind constant. CommandSender supplies a Context and sends
 * results back through callBackJs. ViewHandler adds the WebView's page, navigation, progress and
 * error events to command handling.
 */
package net.valvarex.webs.provider;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import net.valvarex.toolkit.FileChooserHelper;
import net.valvarex.webs.actions.CommandCallbackParams;
import net.valvarex.webs.bean.CommandBean;
import net.valvarex.webs.jsbridge.CallBackFunction;

public interface WebContract {
    
    interface ActivityCallback {
        void openPhotoSelectInvoked(int requestCode, FileChooserHelper.PickPhotoCallback callback);
        
        void onActivityResultInvoked(int requestCode, int resultCode, Intent data);
        
        void onRequestPermissionsResultInvoked(int requestCode, String[] permissions, int[] grantResults);
    }
    
    interface CommandReceiver {
        /**
         * The kind values receiveCommand gets as commandId; UNKNOWN is -1 so it cannot clash with
         * the non-negative kinds.
         */
        int UNKNOWN = -1;
        int MSG = 0;
        int VIEW = 1;
        int URL = 2;
        
        /**
         * Handles a command of the given kind (UNKNOWN, MSG, VIEW or URL).
         */
        boolean receiveCommand(int commandId, CommandBean commandBean, CallBackFunction callBack);
    }
    
    interface CommandSender {
        /**
         * Context of the view the sender belongs to, for callers that need resources or system
         * services.
         */
        Context getViewContext();
        
        <T> void callBackJs(String tag, T data);
        
        public void callBackJs2(final String handlerName, final Object result);
    }
    
    /**
     * Extends CommandReceiver, so one implementer handles both bridged commands and the WebView's
     * page and navigation events.
     */
    interface ViewHandler extends CommandReceiver {
        
        void onReceivedTitle(WebView view, String title, boolean refreshUrl);
        
        void onPageFinished(WebView view, String url);
        
        void onLandscapeChanged(boolean isLandscape);
        
        void onError(int errorCode);
        
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
        
        boolean onCallPhone(WebView view, String url);
        
        void onProgressChanged(WebView view, int newProgress);
        
        void onRenderProcessGone(WebView view, String reason);
        
        void onCommandActionCallback(CommandCallbackParams params);
        
        boolean canGoBack();
        
        void goBack();
    }
}
