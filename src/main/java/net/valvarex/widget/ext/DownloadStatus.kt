/*
 * The four outcomes that downloadFile reports to its callback during a download.
 */
package net.valvarex.widget.ext

enum class DownloadStatus {
    SUCCESS, PROCESSING, PAUSE, FAIL
}
