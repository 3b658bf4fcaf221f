/*
 * Stream, file and cursor helpers: close without throwing, copy one stream into another, delete a
 * file tree, read all or part of a stream into bytes, and read or write text in a chosen encoding
 * with UTF-8 as the default. The copy, read and write methods leave the caller's streams open, so
 * the caller still owns closing them, for example through closeSafely.
 */
package net.valvarex.toolkit;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

@SuppressWarnings("WeakerAccess, unused")
public class IOUtil {

    /**
     * 关闭数据库游标
     * @param cursor 数据库游标
     */
    public static void closeSafely(Cursor cursor) {
        // A null cursor is ignored, and any Throwable from close is printed and swallowed, so
        // close failures do not reach the caller.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 安全关闭 {@link Closeable} 类型
     * @param closeable 关闭流
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 复制数据
     *
     * @param inStream 输入流
     * @param outStream 输出流
     * @throws IOException IO异常
     */
    public static void copy(
            InputStream inStream, OutputStream outStream)
            throws IOException
    {
        // A stream is wrapped only when it is not already buffered, which avoids stacking buffers.
        // The wrappers are not closed, so both underlying streams stay open.
        if (!(inStream instanceof BufferedInputStream)) {
            inStream = new BufferedInputStream(inStream);
        }
        if (!(outStream instanceof BufferedOutputStream)) {
            outStream = new BufferedOutputStream(outStream);
        }
        byte[] buffer = new byte[1024];
        for (int read; (read = inStream.read(buffer)) != -1;) {
            outStream.write(buffer, 0, read);
        }
        // The flush pushes the last partial chunk out of the BufferedOutputStream wrapper. Without
        // it those bytes could stay in a wrapper the caller never sees.
        outStream.flush();
    }


    /**
     * 删除目录或者文件
     *
     * @param fileOrDir 文件或者目录
     * @return 是否删除成功
     */
    public static boolean deleteFileOrDir(File fileOrDir) {

        // A null or missing file counts as success and returns true.
        if (fileOrDir != null) {
            if (fileOrDir.exists()) {
                if (fileOrDir.isFile())
                    return fileOrDir.delete();

                File[] files = fileOrDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Results for the children are ignored. If any child is left behind, the
                        // final directory delete fails, and that false is the only failure
                        // reported.
                        deleteFileOrDir(file);
                    }
                }

                return fileOrDir.delete();
            }
        }

        return true;
    }

    /**
     * 读取全部字节
     *
     * @param inputStream 输入流
     * @return 字节数组
     * @throws IOException IO异常
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        if (!(inputStream instanceof BufferedInputStream)) {
            inputStream = new BufferedInputStream(inputStream);
        }
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            for (int read; (read = inputStream.read(buff)) != -1;)
                outStream.write(buff, 0, read);
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // every byte written. The input stream is left open.
            IOUtil.closeSafely(outStream);
        }
        return outStream.toByteArray();
    }

    /**
     * 读取字节数组
     *
     * @param inputStream 输入流
     * @return 字节数组
     */
    public static byte[] readBytes(
            InputStream inputStream, long skip, long length
    ) throws IOException
    {
        ByteArrayOutputStream outStream = null;
        if (skip > 0) {
            // skip may move fewer bytes than asked for, so the loop retries until the full count
            // is skipped or skip returns 0 or less. At end of stream fewer bytes are skipped, and
            // reading starts wherever the stream stopped.
            for (long ready = skip; ready > 0;) {
                long skipReady = inputStream.skip(ready);
                if (skipReady > 0) {
                    ready -= skipReady;
                    continue;
                }
                break;
            }
        }
        try {
            outStream = new ByteArrayOutputStream();
            // Reads single bytes. Reading stops at end of stream, so the result may hold fewer
            // than length bytes.
            for (int i = 0; i < length; ++i) {
                int b = inputStream.read();
                if (b == -1)
                    break;
                outStream.write(b);
            }
        } finally {
            IOUtil.closeSafely(outStream);
        }
        // A length of 0 or less, or a stream already at its end, gives an empty array.
        return outStream.toByteArray();
    }

    /**
     * 从输入流读取字符串 (UTF-8)
     *
     * @param inputStream 输入流
     * @return 字符串
     * @throws IOException IO异常
     */
    public static String readStr(InputStream inputStream)
            throws IOException
    {
        return readStr(inputStream, "UTF-8");
    }

    /**
     * 从输入流读取字符串
     *
     * @param inputStream 输入流
     * @param charEncode 编码
     * @return 字符串
     * @throws IOException IO异常
     */
    public static String readStr(InputStream inputStream, String charEncode)
            throws IOException
    {
        // A null or empty encoding falls back to UTF-8. An unknown name makes InputStreamReader
        // throw UnsupportedEncodingException, which is an IOException.
        charEncode = TextUtils.isEmpty(charEncode) ? "UTF-8" : charEncode;
        if (!(inputStream instanceof BufferedInputStream))
            inputStream = new BufferedInputStream(inputStream);
        Reader reader = new InputStreamReader(inputStream, charEncode);
        StringBuilder builder = new StringBuilder();
        char[] buff = new char[1024];
        for (int read; (read = reader.read(buff)) >= 0; )
            builder.append(buff, 0, read);
        // The text is trimmed, so leading and trailing whitespace and line breaks from the stream
        // are dropped.
        return builder.toString().trim();
    }

    /**
     * 输出字符串到输出流 (UTF-8)
     *
     * @param outputStream 输出流
     * @param data 数据
     * @throws IOException IO异常
     */
    public static void writeStr(OutputStream outputStream, String data)
            throws IOException
    {
        writeStr(outputStream, data, "UTF-8");
    }

    /**
     * 输出字符串到输出流
     *
     * @param outputStream 输出流
     * @param data 数据
     * @param charEncode 编码
     * @throws IOException IO异常
     */
    public static void writeStr(
            OutputStream outputStream, String data, String charEncode)
            throws IOException
    {
        charEncode = TextUtils.isEmpty(charEncode) ? "UTF-8" : charEncode;
        // The writer is flushed but not closed, so outputStream stays open for more writes, and
        // closing it is left to the caller.
        Writer writer = new OutputStreamWriter(outputStream, charEncode);
        writer.write(data);
        writer.flush();
    }
}
