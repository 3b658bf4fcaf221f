/*
 * Base Chrome client that also receives activity results, permission results and photo-pick
 * requests through WebContract.ActivityCallback.
 */
package net.valvarex.webs.ui

import android.content.Intent
import android.webkit.WebChromeClient
import net.valvarex.toolkit.FileChooserHelper
import net.valvarex.webs.provider.WebContract

/**
 * webview回调接口
 */
abstract class AbstractWebChromeClient : WebChromeClient(),WebContract.ActivityCallback {

    /**
     * These three callbacks are empty defaults, so a subclass overrides only the ones it handles.
     */
    override fun onActivityResultInvoked(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResultInvoked(
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
    }

    override fun openPhotoSelectInvoked(type: Int, callback: FileChooserHelper.PickPhotoCallback?) {
    }
}
