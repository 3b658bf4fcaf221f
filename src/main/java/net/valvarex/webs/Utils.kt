/*
 * Small helpers for the web module. They check URLs, look up a value by the receiver string as
 * key, open the dialer from an Activity, and post intents through LocalBroadcastManager.
 */
package net.valvarex.webs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.HashMap
import java.util.Locale

import net.valvarex.toolkit.FileUtils

fun isPdfUrl(url: String?): Boolean {
    if (url == null) return false
    // A match on either check is enough: the name from FileUtils may contain .pdf anywhere, while
    // the full url must end with it.
    val path = FileUtils.getFileName(url)
    return (path.toLowerCase(Locale.CHINA).contains(".pdf") || url.toLowerCase(Locale.CHINA).endsWith(".pdf"))
}

/**
 * 根据参数名获取参数值
 */
fun String.getParamsByKey(params: HashMap<String, String>?): String {
    var value = ""
    if (params != null) {
        // Both a null map and a missing key give an empty string, never null.
        value = params[this].orEmpty()
    }
    return value
}

/**
 * 根据传递过来的号码拨打电话，此方法要传Activity的Context
 */
@SuppressLint("MissingPermission")
fun String.callPhone(context: Context) {
    // A non-Activity context returns quietly and nothing opens.
    if (context !is Activity) return
    // The dialer opens with the number filled in; it needs no permission, so the user can call
    // whether or not CALL_PHONE was granted.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // For example, "123" becomes "tel:123", "TEL:123" is kept as is, and an empty receiver gives
    // "tel:".
    intent.data = if (this.isNullOrEmpty() || !this.toLowerCase(Locale.getDefault()).startsWith("tel:")) Uri.parse("tel:" + this) else Uri.parse(this)
    context.startActivity(intent)
}


/**
 * 判断输入的url是否是 http链接
 */
fun isHttpUrl(urls: String): Boolean {
    return urls.startsWith("http://") || urls.startsWith("https://")
}

fun Context.sendLocalBroadcast(intent: Intent) {
    // Only receivers registered with LocalBroadcastManager in this process get it.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}
