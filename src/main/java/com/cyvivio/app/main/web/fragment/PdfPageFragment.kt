/*
 * Shows a PDF from a URL passed in the fragment's arguments. When write-storage permission is
 * granted it caches the file locally; otherwise it streams the download straight into the PDF
 * view. readBundle fills the URL, title and start page before initLayout sets up the progress and
 * error views, and initData then picks the cached download or asks for permission. Both download
 * paths end in a showPdfView overload, which moves to the UI thread and passes a configurator to
 * showPdfViewBy. Any failure goes to showErrorMessage, which shows a tappable error text that
 * retries by streaming.
 */
package com.cyvivio.app.main.web.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.cyvivio.app.base.BaseFragment
import com.dhuo.zgzbzn.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.IOUtil
import net.valvarex.toolkit.PermissionUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.Callback
import net.valvarex.toolkit.log.LogUtils

/**
 * 在线查看PDF
 * */
class PdfPageFragment : BaseFragment() {

    companion object {
        private const val TAG = "PdfPageFragment"
        /**
         * Links the storage permission request in initData to its result in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CODE = 12345
    }

    private var mPDFView: PDFView? = null

    private var pdfUrl: String? = null
    private var pdfTitle: String? = null
    /**
     * Start page passed to defaultPage, read from "currentBtnIndex"; it is 0 when the key is
     * absent.
     */
    private var pagerNum = 0

    private var mErrorTextView: TextView? = null
    private var mProgressBar: ProgressBar? = null


    /**
     * A missing title yields an empty page title.
     */
    override fun getPageTitle(): String = pdfTitle ?: ""


    override fun getLayoutResource(): Int = com.cyvivio.R.layout.fragment_pdf

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.apply {
            pdfUrl = getString("url")
            pdfTitle = getString("title")
            pagerNum = getInt("currentBtnIndex")
        }
    }

    override fun initLayout(view: View?) {
        mErrorTextView = view?.findViewById(R.id.pdf_error_id)
        mProgressBar = view?.findViewById(R.id.progress_bar_id)
        mPDFView = view?.findViewById(R.id.pdf_view_id)
        // With no URL, nothing is loaded: the spinner is hidden and the error text shows the URL,
        // which reads "URL=null" when the argument was absent.
        if (TextUtils.isEmpty(pdfUrl)) {
            mProgressBar?.visibility = View.GONE
            mErrorTextView?.visibility = View.VISIBLE

            val errorTip = "${UIUtils.getString(context, com.cyvivio.R.string.err_bad_url)} URL=$pdfUrl"
            mErrorTextView?.text = errorTip

        } else {
            mProgressBar?.visibility = View.VISIBLE
            mErrorTextView?.visibility = View.GONE
        }

        // A tap retries only when a URL exists, and it always streams again rather than reading
        // the cache.
        mErrorTextView?.setOnClickListener {
            if (!TextUtils.isEmpty(pdfUrl)) {
                LogUtils.DEBUG.d(TAG, "重新下载pdf文件")
                mErrorTextView?.visibility = View.GONE
                mProgressBar?.visibility = View.VISIBLE
                downloadAndShowPdfView()
            }
        }

        UIUtils.setProgressBarAnimation(context, mProgressBar, com.cyvivio.R.drawable.loading_anim)
    }

    override fun initData() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            // With permission the cached path runs at once; without it, loading waits for the
            // permission result.
            if (PermissionUtils.hasWriteStoragePermission(requireActivity())) {
                download()
            } else {
                //请求存储卡写权限，结果在onRequestPermissionsResult中处理
                PermissionUtils.requestWriteStoragePermission(requireActivity(), REQUEST_CODE)
            }
        }
    }


    private fun download() {
        // Returns early on an empty URL.
        if (pdfUrl?.lastIndex == -1) return

        // The cache file is named after the URL's file name inside the "/pdf" directory, so an
        // existing file is shown without any network call.
        val file = createFile(FileUtils.getFileName(pdfUrl))
        if (file.exists()) {
            showPdfView(file)
        } else {
            FileUtils.download(pdfUrl) { `is`: InputStream?, code: Int, errorMessage: String? ->
                if (`is` != null) {
                    // If writing or showing fails, the cache file is deleted so a later open does
                    // not reuse it, and the stream is handed to the stream viewer.
                    try {
                        //将pdf流写入缓存
                        FileUtils.writeFile(file, `is`)
                        //展示pdf文件内容
                        showPdfView(file)
                        // The stream is closed after writing, because the viewer reads from the
                        // file.
                        IOUtil.closeSafely(`is`)
                    } catch (e: Exception) {
                        LogUtils.ERROR.e(TAG,"(无缓存时)写缓存or展示PDF失败，原因>>$errorMessage，$e")
                        file.delete()
                        //展示pdf文件内容
                        showPdfView(`is`)
                    }
                } else {
                    LogUtils.ERROR.e(TAG,"(无缓存时)下载PDF失败，原因>>$errorMessage")
                    // An empty error message falls back to the generic download_fail text.
                    if (TextUtils.isEmpty(errorMessage))
                        showErrorMessage(Exception(context?.getString(com.cyvivio.R.string.download_fail)))
                    else
                        showErrorMessage(RuntimeException(errorMessage))
                }
            }
        }
    }


    private fun downloadAndShowPdfView() {
        LogUtils.DEBUG.d(TAG,"（下载并展示）pdf地址>>$pdfUrl")
        // Nothing is cached here; the stream is closed by the callback in showPdfView once the
        // document has loaded.
        FileUtils.download(pdfUrl) { `is`: InputStream?, code: Int, errorMessage: String? ->
            if (`is` != null) {
                try {
                    showPdfView(`is`)
                } catch (e: Exception) {
                    showErrorMessage(e)
                }
            } else {
                LogUtils.ERROR.e(TAG,"（在线查看）下载PDF失败，原因>>$errorMessage")
                if (TextUtils.isEmpty(errorMessage))
                    showErrorMessage(Exception(context?.getString(com.cyvivio.R.string.download_fail)))
                else
                    showErrorMessage(RuntimeException(errorMessage))
            }
        }
    }


    private fun showPdfView(file: File) {
        activity?.runOnUiThread {
            // No callback is passed because a file source leaves no stream to close.
            showPdfViewBy(mPDFView?.fromFile(file),null)
        }
    }


    private fun showPdfView(inputStream: InputStream) {
        activity?.runOnUiThread {
            // The callback closes the stream only after onLoad fires.
            showPdfViewBy(mPDFView?.fromStream(inputStream),Callback { _, _ ->
                IOUtil.closeSafely(inputStream)
            })
        }
    }

    /**
     * A null configurator, when the view was not found, means nothing loads and the spinner stays
     * visible.
     */
    private fun showPdfViewBy(config: PDFView.Configurator?,callback: Callback?) {
        config?.enableAnnotationRendering(true)
            ?.scrollHandle(DefaultScrollHandle(context))
            ?.onLoad {
                // On load, both the spinner and the error text are hidden before the optional
                // callback runs.
                activity?.runOnUiThread {
                    mErrorTextView?.visibility = View.GONE
                    mProgressBar?.visibility = View.GONE

                    callback?.nextStep(0, "")
                }
            }
            ?.onError {
                showErrorMessage(it)

                LogUtils.ERROR.e(TAG,"展示PDF内容失败，原因>>$it")
            }
            ?.spacing(10)
            ?.defaultPage(pagerNum)
            ?.load()
    }

    private fun showErrorMessage(e: Throwable) {
        activity?.runOnUiThread {
            val tryInfo = "\n\n" + getString(com.cyvivio.R.string.click_retry)

            // FileNotFoundException must come before IOException because it is a subclass; for
            // example, a missing file gives file_not_exist, then a blank line, then click_retry.
            val resultErrorInfo = when(e) {
                is FileNotFoundException -> getString(com.cyvivio.R.string.file_not_exist) + tryInfo
                is IOException -> getString(com.cyvivio.R.string.file_load_fail) + tryInfo
                is SecurityException -> getString(com.cyvivio.R.string.has_no_read_permission) + tryInfo
                else -> getString(com.cyvivio.R.string.fail_in_other_reason) + e.message + tryInfo
            }

            mErrorTextView?.text = resultErrorInfo
            mErrorTextView?.visibility = View.VISIBLE
            mProgressBar?.visibility = View.GONE
        }
    }

    private fun createFile(fileName: String?): File {
        val dir = FileUtils.getFileDir(context, "/pdf")
        // A null file name produces a path ending in "/null".
        val fullPath = "$dir/$fileName"
        return File(fullPath)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode == REQUEST_CODE) {
            // If permission is denied, the document is streamed without caching.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download()
            } else {
                downloadAndShowPdfView()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
