/*
 * Provides static helpers for text and stream file I/O, paths under the app's files directory,
 * shareable file Uris, file-name parsing, URL encoding and HTTP download. The text writers all go
 * through one private writeFile, which creates missing parent directories and reports failure as
 * false. The text readers share read, which joins lines again with '\n'. download encodes its
 * address with encodeUrl before connecting and reports through a TCallback.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 文件读写、应用目录下的文件、文件Uri和下载。
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String GBK = "GBK";
    private static final String UTF_8 = "UTF-8";

    private FileUtils() {
    }

    /**
     * 应用文件目录下的文件（父目录不存在时创建）
     */
    public static File getFileDir(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        File parent = file.getParentFile();
        // Only the parent directories are created; the file itself is not.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * 文件的Uri：Android 7.0 起通过 FileProvider（authority 为包名加后缀）
     */
    public static Uri createUri(Context context, File file, String authoritySuffix) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest; for example, the
            // suffix ".fileprovider" gives the package name followed by ".fileprovider".
            return FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
        }
        return Uri.fromFile(file);
    }

    public static boolean writeFile(String path, String content) {
        return writeFile(path, content, false);
    }

    public static boolean writeFile(String path, String content, boolean append) {
        return writeFile(path, content, append, UTF_8);
    }

    public static boolean writeFileGBK(String path, String content, boolean append) {
        return writeFile(path, content, append, GBK);
    }

    private static boolean writeFile(String path, String content, boolean append, String charset) {
        // A null path or null content returns false without touching the disk.
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // When append is false, an existing file is truncated; an unknown charset name surfaces as
        // an IOException and returns false.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), charset)) {
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            LogUtils.DEBUG.e(TAG, "写文件失败：" + path, e);
            return false;
        }
    }

    /**
     * 把输入流写入文件（覆盖），不关闭输入流
     */
    public static void writeFile(File file, InputStream is) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Read or write errors propagate to the caller, and the output stream is closed either
        // way; an existing file is overwritten.
        try (FileOutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        }
    }

    /**
     * 按字符集读取文件，文件不存在或读取失败时返回null；行之间以换行符连接
     */
    public static StringBuilder readFile(String path, String charset) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A missing path or a directory returns null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            return read(is, charset);
        } catch (IOException e) {
            LogUtils.DEBUG.e(TAG, "读文件失败：" + path, e);
            return null;
        }
    }

    public static StringBuilder readFileGBK(String path) {
        return readFile(path, GBK);
    }

    /**
     * 读取 assets 下的文本文件（名称无扩展名时为 .txt 文件）
     */
    public static String readAssetsTxt(Context context, String fileName) {
        // "rules" opens "rules.txt", while "rules.json" is opened as given.
        String name = fileName.contains(".") ? fileName : fileName + ".txt";
        try (InputStream is = context.getAssets().open(name)) {
            // Assets are always decoded as UTF-8, and any failure gives an empty string rather
            // than null.
            return read(is, UTF_8).toString();
        } catch (IOException e) {
            LogUtils.DEBUG.e(TAG, "读取assets文件失败：" + name, e);
            return "";
        }
    }

    private static StringBuilder read(InputStream is, String charset) throws IOException {
        StringBuilder builder = new StringBuilder();
        // The reader is not closed here; callers close the underlying stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
        String line;
        boolean first = true;
        // readLine accepts \n, \r\n and \r as line endings, so "a\r\nb\n" comes back as "a\nb":
        // every ending becomes \n and a final newline is dropped.
        while ((line = reader.readLine()) != null) {
            if (!first) {
                builder.append('\n');
            }
            builder.append(line);
            first = false;
        }
        return builder;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false when the file is absent or the delete fails.
        return file.exists() && file.delete();
    }

    /**
     * 路径或地址中的文件名（最后一个“/”之后，不含查询参数）
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 文件名的后缀（含“.”），没有后缀时为空串
     */
    public static String getFileNameSuffix(String path) {
        String name = getFileName(path);
        // lastIndexOf picks the final dot, so "a.tar.gz" gives ".gz".
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * 对地址中的非ASCII字符和空格做UTF-8百分号编码，其余字符保持不变
     */
    public static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Only characters above 0x7F and spaces change, so '%', '?' and '/' pass through and
            // an already encoded address is not encoded a second time.
            if (c > 0x7f || c == ' ') {
                int end = i + 1;
                // A surrogate pair is taken together, so the code point's four UTF-8 bytes come
                // out as one sequence.
                if (Character.isHighSurrogate(c) && end < url.length()) {
                    end++;
                }
                for (byte b : url.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                    // For example, a space becomes %20 and 'é' becomes %C3%A9; b & 0xff keeps
                    // negative bytes from printing with a sign-extended prefix.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
                // Skips the low surrogate already consumed; the loop's i++ then moves past it.
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 在请求线程中下载，成功时回调响应的输入流（由回调方关闭），失败时回调null、状态码和原因
     */
    public static void download(String url, TCallback<InputStream> callback) {
        ThreadUtils.requestSync(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // On 200 the connection stays open, so the callback can read the body.
                    callback.nextStep(connection.getInputStream(), code, "");
                } else {
                    // A non-200 code passes a null stream together with the server's status
                    // message.
                    callback.nextStep(null, code, connection.getResponseMessage());
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtils.DEBUG.e(TAG, "下载失败：" + url, e);
                if (connection != null) {
                    connection.disconnect();
                }
                // -1 marks a failure with no HTTP status, such as a connect timeout or a malformed
                // address.
                callback.nextStep(null, -1, String.valueOf(e.getMessage()));
            }
        });
    }
}
