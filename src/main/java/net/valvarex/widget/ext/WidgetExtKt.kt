/*
 * Kotlin extension helpers for phone and email checks, phone number formatting and input
 * filtering, preference storage, settings and browser navigation, view background changes, and APK
 * download and install. The update path goes through checkApkFile, then downloadFile, then
 * install. checkApkFile compares the files in filesDir with the name and percent read through the
 * two preference keys. downloadFile resumes a partial file with a Range request and reports
 * DownloadStatus values to a callback. getString and getInt read those keys back as "" and 0 when
 * nothing was saved.
 */
@file:JvmName("WidgetExtKt")

package net.valvarex.widget.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView
import android.widget.Toast

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.net.ssl.HttpsURLConnection

import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.FontUtil
import net.valvarex.toolkit.IOUtil
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils

/**
 * Preference key for the saved download percent; checkApkFile counts a file as complete only when
 * this reads 100.
 */
const val KEY_APK_DOWNLOAD_PERCENT = "apk_download_percent"
/**
 * Preference key for the saved APK file name; checkApkFile compares it with "version_size.apk",
 * and getApkFile uses it to find the file in filesDir.
 */
const val KEY_APK_VERSION = "app_apk"

/**
 * 获取apk下载地址的内容包大小，单位：字节
 */
fun String.getApkSize(): Int {
    // The size is the Content-Length of a fresh connection; URLConnection gives -1 when the length
    // is unknown, so callers get -1 rather than an exception.
    val url = FileUtils.encodeUrl(this)
    val uc = URL(url).openConnection()
    val size = uc.contentLength

    DialogUtils.log("getApkSize", "size=$size")

    return size
}

/**
 * 过滤手机号码，只允许输入0~9数字和空格
 */
fun String.filterPhoneNum(): String {
    // The whole string must be digits or spaces, so one other character blanks all of it: "138
    // 1234" stays, "138-1234" becomes "", and an empty string is returned unchanged.
    val regex = "^[0-9 ]*$"
    return if (!Pattern.matches(regex, this)) "" else this
}

/**
 * 移除值
 */
fun String.removeChar(char: String): String {
    return this.replace(char, "")
}

/**
 * 保存数据
 */
fun Context.saveString(key: String, value: String) {
    // All four preference helpers share one private file named after the package; apply() updates
    // memory at once and writes to disk asynchronously.
    getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

fun Context.saveInt(key: String, value: Int) {
    getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}

fun Context.getString(key: String): String {
    return getSharedPreferences(packageName, Context.MODE_PRIVATE).getString(key, "") ?: ""
}

fun Context.getInt(key: String): Int {
    return getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt(key, 0)
}

/**
 * matches() needs the whole string to match, and the pattern is compiled again on each call.
 */
fun String.isLegal(regex: String): Boolean = Pattern.compile(regex).matcher(this).matches()

/**
 * Only the length is checked, not the characters: "+86" needs exactly 11, "+852" exactly 8, and
 * any other code 7 to 15 inclusive.
 */
fun String.isPhoneLegal(areaCode: String): Boolean {
    return when (areaCode) {
        "+86" -> length == 11
        "+852" -> length == 8
        else -> 7 <= length && length < 16
    }
}

/**
 * 简单验证邮箱是否正确
 */
fun String.isEmailLegal(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * 转成分隔形式
 */
fun String.toDividerForm(areaCode: String, divider: String = " "): String {
    // Splits by position without checking digits. For "+86", "13812345678" becomes "138 1234 5678"
    // and "13812" becomes "138 12". For "+852", "12345678" becomes "1234 5678". Shorter input and
    // other area codes come back unchanged.
    val length = this.length
    var result = this
    when (areaCode) {
        "+86" -> if (length in 4..7)
            result = "${substring(0, 3)}$divider${substring(3, length)}"
        else if (length > 7)
            result =
                "${substring(0, 3)}$divider${substring(3, 7)}$divider${substring(7, length)}"

        "+852" -> if (length > 4)
            result = "${substring(0, 4)}$divider${substring(4, length)}"
    }
    return result
}

/**
 * The country code comes from this TextView's text, not from the edited field. The limits are on
 * the existing field length: with a divider, "+86" allows 13 (11 digits plus two dividers) and
 * "+852" allows 9; without one, 11 and 8; other codes allow 15.
 */
fun TextView.getMobileInputFilter(divider: String): InputFilter {
    return InputFilter { source, _, _, dest, _, _ ->
        val isContainsDivider = !TextUtils.isEmpty(divider)
        val textString = source.toString().filterPhoneNum()
        val destText = dest.toString()
        val countryText = this.text.toString()
        val destLength = destText.length

        // Returning "" rejects the insertion; otherwise only all-digit-and-space input passes. The
        // limit checks only dest, so a paste is taken whole while the field is below the limit.
        if (if (countryText == "+86") {
                if (isContainsDivider) destLength >= 13 else destLength >= 11
            } else if (countryText == "+852") {
                if (isContainsDivider) destLength >= 9 else destLength >= 8
            } else {
                destLength >= 15
            }
        )
            ""
        else textString
    }
}

fun Context.toSettingActivity() {
    // On API 26+ with an Activity, opens the unknown-sources screen for this package with request
    // code 11223, so the result returns to that activity. Otherwise it opens the app details
    // screen; NEW_TASK is needed when the context is not an Activity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this is Activity) {
        val uri = Uri.parse("package:${this.packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        startActivityForResult(intent, 11223)
    } else {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}

fun Context.toWebPage(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // Failures such as no app for the URL are printed and swallowed, so the caller gets no signal.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.getBackgroundColor(): Int? {
    val bgColor: Int?
    when (val bgdr = background) {
        is GradientDrawable -> {
            // GradientDrawable exposes its ColorStateList only from API 24. Older versions and
            // gradients without a solid color give null, as does any other background type.
            bgColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bgdr.color?.defaultColor ?: return null
            } else {
                return null
            }
        }

        is ColorDrawable -> bgColor = bgdr.color

        else -> return null
    }
    return bgColor
}

fun View.setCorner(radius: Int, onResult: ((Drawable) -> Unit)? = null) {
    val background = background
    // Only a GradientDrawable background gets the radius. It is changed in place and passed to
    // onResult; for any other background nothing happens and onResult is not called.
    val drawable = (background as? GradientDrawable)?.apply {
        cornerRadius = radius.toFloat()
    }

    drawable?.let {
        onResult?.invoke(it)
        this.background = it
    }
}

fun TypedArray?.getTextSizeByAttr(context: Context, id: Int, defValue: Int): Int {
    // -1 marks an absent attribute, and a null TypedArray also yields -1; both return defValue,
    // while a set pixel size goes through UIUtils.px2sp.
    val ts = this?.getDimensionPixelSize(id, -1) ?: -1
    return if (ts != -1) UIUtils.px2sp(context, ts) else defValue
}

/**
 * Both checks ignore case, and the "http" prefix also accepts "https".
 */
fun String.isApkUrl(): Boolean = TextUtils.isEmpty(this).not() && this.toLowerCase(Locale.getDefault()).endsWith(".apk") && this.toLowerCase(
                Locale.getDefault()
            )
        .startsWith("http")

/**
 * 判断下载版本是否存在
 */
fun Context.checkApkFile(version: String, size: Int): Pair<Boolean, File?> {
    // 下载过的版本
    val savedUrlFileName = getString(KEY_APK_VERSION)
    val percent = getInt(KEY_APK_DOWNLOAD_PERCENT)
    // For example, version "2.1" and size 1048576 give "2.1_1048576.apk".
    val filePath = version + "_" + size + ".apk"
    var versionExists = false
    var apkFile: File? = null
    try {
        val filesDir = filesDir
        val files = filesDir.listFiles()
        files?.forEach { file ->
            val name = file.absolutePath
            if (file.exists() && file.isFile) {
                // Every .apk other than the wanted and saved one is deleted. The wanted file is
                // kept even when incomplete but is reported only at percent 100 with a matching
                // length, so a partial file stays for downloadFile to resume.
                if (name.endsWith(".apk")) {
                    // 需要下载的版本已存在且和保存的下载版本相同，且下载进度是100%, 且文件大小正常，不删除文件
                    if (name.endsWith(filePath) && savedUrlFileName == filePath) {
                        if (percent == 100 && file.length() == size.toLong()) {
                            versionExists = true
                            apkFile = file
                        }
                    } else {
                        file.delete()
                        Log.i("deleteHistoryApkFile", "删除以前的下载apk文件：$name")
                    }
                }
            }
        }
    } catch (e: Exception) {
        // A failure while listing or deleting keeps what was found so far.
        e.printStackTrace()
    }
    return Pair(versionExists, apkFile)
}

fun Context.downloadFile(
    url: String,
    name: String,
    percent: Int,
    callback: (DownloadStatus, Int, File?) -> Unit,
    cancelAction: () -> Boolean
) {
    // Callback sequence: PROCESSING per chunk with 0 to 100, then SUCCESS with the file; PAUSE
    // when cancelAction returns true; FAIL on a connection or IO error. percent only decides
    // whether an existing partial file is trusted.
    DialogUtils.log("downloadFile", "下载文件：[url=$url, name=$name, 下载进度=$percent%]")

    ThreadUtils.doSync {
        var progress = 0
        try {
            val file = File(filesDir, name)
            if (!file.exists()) {
                val created = file.createNewFile()
                Log.i("downloadFile", "创建指定文件：$name" + if (created) "成功" else "失败")
            }
            // A non-empty file with saved percent 0 is treated as stale and deleted, so the
            // download restarts at byte 0.
            var tempFileSize = file.length()
            // 文件存在，但是进度为0, 需要重新下载
            if (tempFileSize > 0 && percent == 0) {
                if (file.delete()) {
                    Log.i("downloadFile", "已下载过部分内容，但缓存进度为0，重新开始下载$name")
                }
                tempFileSize = 0
            }
            val downloadUrl = URL(url)
            val urlConnection = downloadUrl.openConnection()
            // This first connection only reads the total length. An unknown length (-1) ends in
            // FAIL, and a local file longer than the total is discarded.
            var totalFileLength = urlConnection.contentLength
            // 文件存在，但是下载的字节大于可下载的大小，需要重新下载
            if (tempFileSize > totalFileLength && totalFileLength != -1) {
                if (file.delete()) {
                    Log.i("downloadFile", "文件长度超过可下载大小，删除文件重新开始下载$name")
                }
                tempFileSize = 0
            }
            // 连接错误
            if (totalFileLength == -1) {
                callback.invoke(DownloadStatus.FAIL, 0, null)
            } else {
                // 文件已完整下载
                if (totalFileLength == tempFileSize.toInt() && totalFileLength > 0) {
                    // A local file whose length already equals the server's counts as done without
                    // reading the body.
                    callback.invoke(DownloadStatus.SUCCESS, 100, file)
                } else {
                    // A second connection does the read with 10-second timeouts. With part of the
                    // file on disk it asks for the rest, cast by URL scheme; for example, 4000 of
                    // 10000 bytes sends "bytes=4000-10000".
                    val connection = downloadUrl.openConnection()
                    connection.apply {
                        connectTimeout = 10000
                        readTimeout = 10000
                        if (tempFileSize > 0) {
                            if (url.startsWith("https")) {
                                (this as HttpsURLConnection).addRequestProperty(
                                    "Range",
                                    "bytes=$tempFileSize-$totalFileLength"
                                )
                            } else {
                                (this as HttpURLConnection).addRequestProperty(
                                    "Range",
                                    "bytes=$tempFileSize-$totalFileLength"
                                )
                            }
                        }
                    }
                    val instream = connection.getInputStream()
                    var accessFile: RandomAccessFile? = null
                    if (instream != null) {
                        accessFile = RandomAccessFile(file, "rw")
                        // Without a 206 reply the body is the whole file, so the local copy is
                        // truncated and writing restarts at 0; otherwise writing continues after
                        // the old end.
                        if (tempFileSize > 0 && (connection as? HttpURLConnection)?.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                            tempFileSize = 0
                            accessFile.setLength(0)
                        }
                        accessFile.seek(tempFileSize)
                        // 2 shl 10 gives 2048 bytes per read.
                        val buf = ByteArray(2 shl 10)
                        var total = tempFileSize.toFloat()
                        var len = instream.read(buf)
                        while (len != -1) {
                            accessFile.write(buf, 0, len)
                            total += len.toFloat()
                            // Progress counts bytes already on disk: 4000 earlier bytes plus 2048
                            // read, out of 10000, gives 60.
                            progress = (total * 100f / totalFileLength).toInt()
                            callback.invoke(DownloadStatus.PROCESSING, progress, null)
                            TimeUnit.MICROSECONDS.sleep(10)
                            // Cancel is polled once per chunk. The thrown InterruptedException
                            // leads to PAUSE and leaves the partial file for a later resume.
                            val cancel = cancelAction.invoke()
                            if (cancel)
                                throw InterruptedException()
                            len = instream.read(buf)
                        }
                    }
                    IOUtil.closeSafely(instream)
                    accessFile?.close()

                    // SUCCESS follows the end of the stream, even when no stream was returned.
                    callback.invoke(DownloadStatus.SUCCESS, 100, file)
                }
            }
            DialogUtils.log("downloadFile", "下载完成：$progress%")
        } catch (e: InterruptedException) {
            // PAUSE and FAIL carry the last computed progress, or 0 if nothing was read.
            callback.invoke(DownloadStatus.PAUSE, progress, null)
            e.printStackTrace()
            DialogUtils.log("downloadFile", "下载中断==>>$progress%")
        } catch (e: FileNotFoundException) {
            callback.invoke(DownloadStatus.FAIL, progress, null)
            e.printStackTrace()
            DialogUtils.log("downloadFile", "下载文件找不到异常")
        } catch (e: IOException) {
            callback.invoke(DownloadStatus.FAIL, progress, null)
            e.printStackTrace()
            DialogUtils.log("downloadFile", "IO异常")
        }
    }
}

fun Context.getApkFile(): File? {
    val fileName = getString(KEY_APK_VERSION)
    // The File is built without checking that it exists; no saved name gives null.
    return if (TextUtils.isEmpty(fileName)) null else File(filesDir, fileName)
}

fun Context.install(file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)

    val uri: Uri
    // From API 24 the APK is shared as a content URI from FileUtils.createUri with the
    // ".fileProvider" suffix, plus a read grant for the installer; older versions pass a file URI.
    if (UIUtils.isAPILevelUp24()) {
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        uri = FileUtils.createUri(this, file, ".fileProvider")
    } else {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        uri = Uri.fromFile(file)
    }
    intent.setDataAndType(
        uri,
        "application/vnd.android.package-archive"
    )
    startActivity(intent)
}

fun View.inTypeFace(typeFace: String) {
    // Views that are not TextViews are ignored, and font errors are printed and swallowed.
    if (this is TextView) {
        try {
            FontUtil.setNewFonts(context, typeFace, true, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
