/*
 * Holds nullable references to the views of a web page screen: the bridge web view, progress bar,
 * error and reload views, and title-bar parts. All of them start as null until assigned.
 */
package net.valvarex.webs.ui.widget

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import net.valvarex.webs.jsbridge.BridgeWebView

open class WebViewHolder {

    var webView: BridgeWebView? = null
    var progressBar: ProgressBar? = null
    var errorLayout: View? = null
    var reloadButton: View? = null
    var titleView : TextView ? = null
    var backView : View ? = null
    var spaceView : View ? = null
    var titleLayout2 : View ? = null
    var titleLayout : View ? = null
    var rightStartView : View ? = null
    var rightEndView : View ? = null
}
