/*
 * Downloads an update APK into the app's private files directory and hands it to the system
 * installer. When the URL does not end in "apk", it opens the URL in a browser instead. show
 * starts a pool task that deletes old APKs and then calls startLoading, which compares the URL,
 * the server's content length and the progress saved in SharedPreferences. From that comparison it
 * decides whether to install a finished file directly, resume a partial one, or reset everything.
 * The transfer runs on its own thread using an HTTP Range request and reports progress, success,
 * failure or pause through UpdateHandler on the main looper, which drives the progress dialog and
 * the install.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.IOUtil;
import net.valvarex.toolkit.StringUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 处理更新APK下载
 */
public class UpgradeDownloadingHandler {
    private static final String TAG = "Upgrade";
    /**
     * Matched in UpgradeBroadcastReceiver, where it removes the downloaded APK.
     */
    private static final String ACTION_PACKAGE_ADDED ="android.intent.action.PACKAGE_ADDED";
    /**
     * 点击广播接收安装的广播
     */
    private static final String ACTION_INSTALL = "dz.gdd.broadcast.install";
    /**
     * 取消下载的广播
     */
    public static final String ACTION_CANCEL_DOWNLOADING = "action.CANCEL_DOWNLOADING";
    /**
     * 下载返回失败的标识
     */
    private static final int DOWNLOAD_FAIL = -1;
    /**
     * Failure reasons carried in arg1 of a DOWNLOAD_FAIL message; UpdateHandler shows the same
     * toast for both.
     */
    private static final int FAIL_FILE_CREATE = -2;
    private static final int FAIL_DOWNLOAD = -3;
    /**
     * 下载成功返回的标识
     */
    private static final int DOWNLOAD_SUCCESS = 2;
    /**
     * 正在下载进度信息对话框
     */
    private UpdateProgressDialog mDialog;
    /** 当前进度 */
    private int percent = 0;
    /**
     * 正在下载时返回的标识
     */
    private static final int DOWNLOADING = 1;
    /**
     * Sent when the read loop stops because of thread_stop or an interrupt; UpdateHandler takes no
     * action on it.
     */
    private static final int DOWNLOAD_PAUSE = 3;

    /**
     * 线程停止标识
     */
    private boolean thread_stop = false;
    /**
     * 升级线程
     */
    private Thread thread;
    /**
     * 升级apk文件名称
     */
    private String fileName;
    /**
     * 升级下载的地址
     */
    private String url;

    /**
     * 升级apk的文件
     */
    private File apkFile;
    private final Context mContext;
    private final Handler handler;

    /**
     * destroyBroadcastReceiver unregisters this when it is non-null and then clears the field.
     */
    private UpgradeBroadcastReceiver downBroadCastReceiver;
    /**
     * The URL passed in by the caller, compared with the URL saved by an earlier run to decide
     * whether to resume.
     */
    private final String newUrl;
    /**
     * Fixed at construction; it chooses between an in-app download with a progress dialog and
     * opening a browser.
     */
    private final boolean isApkUrl;

    public UpgradeDownloadingHandler(Context context, String newUrl) {
        this.mContext = context;
        this.newUrl = newUrl;
        // Bound to the main looper, so messages sent from the download thread update the dialog on
        // the UI thread.
        this.handler = new UpdateHandler(this);
        this.isApkUrl = isApkUrl(newUrl);

        // The progress dialog is created only for APK links; for any other URL mDialog stays null.
        if (isApkUrl) {
            mDialog = new UpdateProgressDialog(context);
            mDialog.setCancelable(false);
            mDialog.setCancelClickListener(v -> {
                // Stops the thread first so the read loop exits, then closes the dialog and
                // broadcasts ACTION_CANCEL_DOWNLOADING locally.
                finishThread();
                mDialog.dismiss();
                AppUtil.sendLocalBroadcast(mContext, ACTION_CANCEL_DOWNLOADING);
            });
        }
    }

    /**
     * A lower-case suffix check: a path ending in "App.APK" matches, but one followed by a query
     * string such as "app.apk?x=1" does not.
     */
    private boolean isApkUrl(String url) {
        return !TextUtils.isEmpty(url)
                && url.toLowerCase().endsWith("apk");
    }

    /**
     * 显示下载进度
     */
    public void show() {
        if(isApkUrl) {
            mDialog.show();
            // Cleanup and the length check do file and network I/O, so they run on the shared
            // executor; startDownload later starts a separate thread for the transfer.
            ThreadUtils.getService().execute(() -> {
                deleteHistoryApkFile();
                startLoading();
            });
        } else {
            AppUtil.startBrowserActivity(mContext, newUrl, null);
        }
    }

    /**
     * 隐藏下载进度，销毁线程
     */
    public void dismiss() {
        // If dismiss throws IllegalArgumentException, it is logged and not rethrown. mDialog is
        // then set to null, so isShowing reports false from then on.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    LogUtils.ERROR.e(TAG, e);
                }
            }
            mDialog = null;
        }

        destroyBroadcastReceiver();
        finishThread();
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Same check as isDialogShowing.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    /**
     * 开始由网络站点加载
     */
    private void startLoading() {
        // url holds the address saved by the previous run ("" if there is none), and newUrl holds
        // the one requested now. One of three branches follows.
        url = getUrl();
        if (StringUtils.isEmpty(newUrl)) {

            boolean success = downloadIsSuccess(url);
            if (success) {
                initParams();
                sendMsg(DOWNLOAD_SUCCESS, 0);
                return;
            }

        } else if(newUrl.equalsIgnoreCase(url)) {
            try {
                final URL u = new URL(url);
                URLConnection connection = u.openConnection();
                connection.setConnectTimeout(10 * 1000);
                int fileLength = connection.getContentLength();

                // Example: the saved length is 5,000,000 but the server now reports 5,200,000, so
                // the old file is deleted, 5,200,000 is saved and progress is reset to 0.
                if (fileLength != getFileLength()) {
                    deleteFileByUrl(url);
                    saveFileLength(fileLength);
                    savePercent(0);
                } else {
                    boolean success = downloadIsSuccess(url);
                    if (success) {
                        initParams();
                        sendMsg(DOWNLOAD_SUCCESS, 0);
                        return;
                    }
                }
            } catch (Exception e) {
                // Errors here are only logged; control falls through to a fresh download attempt.
                LogUtils.DEBUG.e(TAG, "下载异常了。", e);
            }

        } else {
            // A different URL: any file named after the old URL is removed, the length is set to
            // -1, progress to 0, and the new URL is stored for the next run.
            deleteFileByUrl(url);
            saveFileLength(-1);
            savePercent(0);
            url = newUrl;
            saveUrl(url);

        }
        // initParams has to run before startDownload, because the thread reads fileName and url.
        initParams();
        startDownload();
    }

    /**
     * Inserts "_" plus DateTimeUtils.getTimeWithYMD() before the last dot, so "app.apk" becomes
     * "app_<stamp>.apk". A name with no dot makes substring throw, and the name is then returned
     * unchanged. A file saved under a different stamp is not found by this name.
     */
    private String createNewName(String fileName) {
        try {
            int i = fileName.lastIndexOf('.');
            String name = fileName.substring(0, i);
            name += "_" + DateTimeUtils.getTimeWithYMD();
            name += fileName.substring(i);
            return name;
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "重新设置文件名失败， name="+fileName+"，原因="+e.toString(), e);
        }
        return fileName;
    }

    /**
     * 检测该文件是否是下载成功的文件
     */
    private boolean downloadIsSuccess(String mUrl) {
        String subName = mUrl.substring(url.lastIndexOf("/") + 1);
        String name = createNewName(subName);

        File file = new File(getApkStorageDirectory(), name);
        LogUtils.ERROR.d(TAG, "FileName=" + file.getAbsolutePath());
        if (file.exists()) {
            // A file counts as complete only when its size on disk equals the saved server length
            // exactly.
            if (file.length() == getFileLength()) {
                return true;
            }
            // An incomplete file is deleted only when saved progress is 0 or 100, meaning no
            // partial download is recorded. Otherwise it is kept so it can be resumed with a Range
            // request.
            if ((getPercent() == 0 || getPercent() == 100) && file.delete()) {
                LogUtils.DEBUG.i(TAG, "下载失败，已删除当前文件 " + name);
            }
        }

        return false;
    }

    /**
     * 删除以前下载的apk文件
     */
    private void deleteHistoryApkFile() {
        // Keeps only .apk files whose path ends in the current stamp plus ".apk". For example,
        // "app_<stamp>.apk" survives, while an APK with an older stamp or with no stamp is
        // deleted.
        try {
            File historyAPKDir = getApkStorageDirectory();

            File[] files = historyAPKDir.listFiles();
            String newestName = DateTimeUtils.getTimeWithYMD();
            if (files != null) {
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    if (file.exists() && file.isFile()
                            && filePath.endsWith("apk")
                            && !filePath.endsWith(newestName + ".apk")) {

                        boolean success = file.delete();

                        if (success) {
                            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件：" + filePath);
                        } else {
                            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件失败：" + filePath);
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件异常：" + e.toString(), e);
        }
    }

    /**
     * 删除当前的Apk文件
     */
    private void deleteFileByUrl(String mUrl) {
        String subName = mUrl.substring(mUrl.lastIndexOf("/") + 1);
        String name = createNewName(subName);

        File s = new File(getApkStorageDirectory(), name);
        if (s.exists() && s.delete()) {
            LogUtils.DEBUG.i(TAG, "0已删除当前文件 " + fileName);
        }
    }

    /**
     * If unregisterReceiver throws (for example, because the receiver is not registered), the
     * error is logged and the field is left as it was.
     */
    private void destroyBroadcastReceiver() {
        try {
            if (downBroadCastReceiver != null) {
                mContext.unregisterReceiver(downBroadCastReceiver);
            }
            downBroadCastReceiver = null;
        } catch (Exception e) {
            LogUtils.DEBUG.d(TAG, "destroyBroadcastReceiver 异常。", e);
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Derives fileName and apkFile from the current url; loadFile, install and
        // changePermission all depend on these two fields.
        String subName = url.substring(url.lastIndexOf("/") + 1);
        fileName = createNewName(subName);
        apkFile = new File(getApkStorageDirectory(), fileName);
    }

    /**
     * 停止线程
     */
    private void finishThread() {
        // The read loop checks thread_stop after each chunk. interrupt also cuts short that loop's
        // sleep, which then throws InterruptedException. Clearing thread lets startDownload create
        // a new one.
        thread_stop = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }


    private void savePercent(int percent) {
        getSharedPreferences().edit().putInt("percent", percent).apply();
    }

    private int getPercent() {
        return getSharedPreferences().getInt("percent", 0);
    }

    private void saveUrl(String url) {
        getSharedPreferences().edit().putString("url", url).apply();
    }

    private String getUrl() {
        return getSharedPreferences().getString("url", "");
    }

    /**
     * 获取本应用的包名。
     */
    private String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * All download state lives in a private preferences file named after the package, under the
     * keys url, file_length and percent.
     */
    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存服务器返回的文件长度，值未变化时不写入。
     */
    private void saveFileLength(int len) {
        if (getFileLength() != len) {
            getSharedPreferences().edit().putInt("file_length", len).apply();
        }
    }

    /**
     * 获取已保存的文件长度。
     */
    private int getFileLength() {
        // 0 when nothing has been saved, -1 after a URL change, and otherwise the last length
        // reported by the server.
        return getSharedPreferences().getInt("file_length", 0);
    }

    /**
     * 开始下载文件
     */
    private void startDownload() {
        // Only one download thread exists at a time; calling this while one is set does nothing.
        if (thread == null) {
            thread = new Thread(() -> {
                if (!Thread.interrupted()) {
                    LogUtils.DEBUG.i(TAG, "url=" + url);
                    LogUtils.DEBUG.i(TAG, "fileName=" + fileName);
                    // Reset here because an earlier cancel may have left it true.
                    thread_stop = false;
                    loadFile(url);
                }
            });

            thread.start();
        }
    }



    /**
     * 向服务器请求下载apk
     */
    private void loadFile(String url) {
        try {
            File file = new File(getApkStorageDirectory(), fileName);

            // The resume point is the number of bytes already on disk.
            long localCount = file.length();
            // A partial file with recorded progress 0 is not resumed; it is deleted and the
            // download starts over.
            if (localCount > 0 && getPercent() == 0) {

                boolean success = file.delete();
                if (success) {
                    LogUtils.DEBUG.i(TAG, "已下载过部分内容，但缓存进度为0，重新开始下载 " + fileName);
                }
                localCount = 0;
            }

            final URL u = new URL(url);
            URLConnection urlConnection = u.openConnection();
            int fileLength = urlConnection.getContentLength();
            // A server length of -1 means the length is unknown. A local file of 6,000 bytes when
            // the server reports 5,000 is discarded.
            if (localCount > fileLength && fileLength != -1) {

                boolean success = file.delete();
                if (success) {
                    LogUtils.DEBUG.i(TAG, "文件长度超过可下载大小，删除文件重新开始下载 " + fileName);
                }
                localCount = 0;
            }


            // Example: 4,096 bytes on disk and 4,096 reported by the server means the file is
            // already complete, so no download request is made.
            if (fileLength == localCount) {
                sendMsg(DOWNLOAD_SUCCESS, 0);
                return;
            }

            if (fileLength == -1) {
                sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);
                return;
            }

            // Saved before downloading, so the next run's downloadIsSuccess compares the file on
            // disk against this length.
            saveFileLength(fileLength);

            // A second connection carries the Range header; the first one was used only to read
            // the length.
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);

            //设置服务器返回数据范围
            String vl = "bytes=" + localCount + "-" + fileLength;
            // Example: 1,000,000 bytes on disk out of 5,000,000 gives "bytes=1000000-5000000".
            conn.addRequestProperty("Range", vl);

            InputStream is = conn.getInputStream();
            RandomAccessFile randomAccessFile = null;

            if (is != null) {
                randomAccessFile = new RandomAccessFile(file, "rw");
                // If the server ignores the Range header and does not answer 206, the body starts
                // at byte 0, so the file is truncated and written from the start.
                if (localCount > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    localCount = 0;
                    randomAccessFile.setLength(0);
                }
                randomAccessFile.seek(localCount);

                byte[] buffer = new byte[1024 * 2];    // 每次读取的数据量
                int len; // 每次读取到的数据量
                float downloadSize = (float)localCount;  //累计下载的大小

                while ((len = is.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, len);
                    //累计下载的文件大小
                    downloadSize += len;

                    // Progress includes the bytes that were already on disk: resuming at 1,000,000
                    // of 5,000,000 and then reading 500,000 more gives 30.
                    percent = (int)(downloadSize * 100 / fileLength);
                    sendMsg(DOWNLOADING, percent);

                    TimeUnit.MICROSECONDS.sleep(10); //将该线程阻塞10微秒
                    // A cancel makes the loop throw, which leads into the pause branch below.
                    if (thread_stop) {
                        throw new InterruptedException();
                    }

                } //end while
            }

            IOUtil.closeSafely(is);
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            conn.disconnect();

            sendMsg(DOWNLOAD_SUCCESS, 0);
            // Saved as 100, so on a later run a length mismatch is treated as a stale file and
            // deleted instead of resumed.
            savePercent(100);
        } catch (InterruptedException e) {
            // Saves the last percent, so a later run keeps the partial file and resumes it rather
            // than deleting it.
            sendMsg(DOWNLOAD_PAUSE, 0);
            savePercent(percent);

            destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "下载中断。", e);
        } catch (FileNotFoundException e) {
            // Each failure path also records the last percent, so the partial file can be resumed
            // on a later run.
            sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);
            savePercent(percent);

            destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "下载文件找不到异常。", e);
        } catch (IOException e) {
            sendMsg(DOWNLOAD_FAIL, FAIL_DOWNLOAD);

            savePercent(percent);
            destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "IO异常。", e);
        }
    }

    /**
     * 发起消息，通知主线程更新进度
     */
    private void sendMsg(int flag, int code) {
        // Called from the download thread; the message is handled on the main looper by
        // UpdateHandler.
        Message m = handler.obtainMessage();
        m.what = flag;
        m.arg1 = code;
        handler.sendMessage(m);
    }

    /**
     * 下载完毕后，开始安装
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (UIUtils.isAPILevelUp24()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(AppUtil.createUri(mContext, apkFile), "application/vnd.android.package-archive");
        } else {
            checkFilePathPermission();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);

    }

    /**
     * A static nested class that holds an explicit reference to its parent handler.
     */
    private static class UpdateHandler extends Handler {
        UpgradeDownloadingHandler mParentObj;

        UpdateHandler(UpgradeDownloadingHandler parent) {
            super(Looper.getMainLooper());
            mParentObj = parent;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // The order matters: progress is set to 100, then the dialog is closed and the
                    // thread stopped, then the install starts using apkFile.
                    mParentObj.mDialog.setProgress(100);

                    // Runs the rewrite in changePermission only when external storage is not
                    // mounted.
                    if (!isSDCardAvailable()) { //判断是否有sd存在
                        /*设置当前文件权限为可读写*/
                        mParentObj.changePermission();
                    }

                    mParentObj.dismiss();
                    mParentObj.install();
                    break;
                case DOWNLOADING:
                    mParentObj.mDialog.setProgress(msg.arg1);
                    break;
                case DOWNLOAD_FAIL:
                    CommonUtils.showToast(mParentObj.mContext, R.string.download_fail);
                    // Stops the thread; unlike success, the dialog is not dismissed here.
                    mParentObj.finishThread();
                    break;
                case DOWNLOAD_PAUSE:
                    break;
                // Any unknown message code closes the dialog and stops the thread.
                default:
                    mParentObj.dismiss();
                    break;
            }

        }
    }

    /**
     * Runs chmod as a separate process; any failure is only printed.
     */
    private void checkFilePathPermission() {
        try {
            String command = "chmod 644 " + apkFile.getPath();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取升级文件的在手机的存储路径
     */
    private File getApkStorageDirectory() {
        // This is the same directory that openFileInput and openFileOutput use, so fileName in
        // changePermission refers to apkFile.
        return mContext.getFilesDir();
    }

    /**
     * 更改文件操作的权限，
     */
    private void changePermission() {
        // Reads the whole APK into memory and writes it back with openFileOutput in MODE_PRIVATE,
        // rewriting the file in place.
        try {
            FileInputStream fis = mContext.openFileInput(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int count;
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            fis.close();

            FileOutputStream fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "检测权限异常。", e);
        }
    }

    /**
     * 判断SD卡是否可用
     */
    private static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /***
     * 下载完成后后启动广播
     *
     */
    private class UpgradeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The install action closes the dialog and installs; PACKAGE_ADDED deletes the
            // downloaded APK if it is still present.
            if (ACTION_INSTALL.equals(action)) {
                dismiss();
                install();
            } else if (ACTION_PACKAGE_ADDED.equals(action)) {
                if (apkFile.exists()) {
                    boolean success = apkFile.delete();
                    if (success) {
                        LogUtils.DEBUG.i(TAG, "安装包已存在，删除 " + apkFile.getName());
                    }
                }
            }
        }
    }
}
