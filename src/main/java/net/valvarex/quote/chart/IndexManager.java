/*
 * Turns indicator-group XML into a Group through a SAX parser with XMLContentHandler, and writes a
 * Group back out as XML to a per-skill local file. The two readers differ only in how they fail
 * and in who closes the stream. getGroup closes the stream after a successful parse and returns an
 * empty Group on any error, while getGroupFromAssets leaves the stream open and returns null.
 * putGroup serialises the group, passes the text through LanguageTransfer and hands it to
 * writeIndexFile, which reports the outcome through the optional callback.
 */
package net.valvarex.quote.chart;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.XMLContentHandler;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.LanguageTransfer;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 从XML读取指标组，并将指标组写入本地缓存文件
 */
public class IndexManager {


    public Group getGroup(InputStream stream,  boolean needDelete) {
        Group group;
        try {
            // 创建SAXParserFactory对象
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // XMLContentHandler matches on localName, which a parser fills only when namespace-aware
            factory.setNamespaceAware(true);
            // Turns off resolving external general and parameter entities before the parser is
            // built; if either feature can't be set, parsing goes ahead anyway.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // 解析器不支持这些特性
            }
            // 创建SAXParser对象
            SAXParser sp = factory.newSAXParser();
            // 创建自定义对象处理器
            XMLContentHandler contenthandler = new XMLContentHandler(needDelete);
            sp.parse(stream, contenthandler);
            // The caller's stream is closed here only after a successful parse; an exception goes
            // straight to the fallback below.
            stream.close();
            contenthandler.release();
            group = contenthandler.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from parser setup to parsing, yields an empty Group rather than null.
            group = new Group();
        }
        return group;
    }

    public Group getGroupFromAssets(InputStream stream,  boolean needDelete) {
        Group group;
        try {
            // 创建SAXParserFactory对象
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // XMLContentHandler matches on localName, which a parser fills only when namespace-aware
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // 解析器不支持这些特性
            }
            // 创建SAXParser对象
            SAXParser sp = factory.newSAXParser();
            // 创建自定义对象处理器
            XMLContentHandler contenthandler = new XMLContentHandler(needDelete);
            // This variant never closes the stream, so the caller keeps ownership of it.
            sp.parse(stream, contenthandler);
            contenthandler.release();
            group = contenthandler.getGroup();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike getGroup, a failure here returns null.
            group = null;
        }
        return group;
    }

    public void putGroup(Context context,Group group, String skill, Callback callback) {
        // A null group writes nothing and fires no callback.
        if (group != null) {
            String txt = group.toXmlString();
            txt = LanguageTransfer.TRANSFER_TOCN.formatValue(txt);
            // The target file comes from FileUtils.getFileDir for this skill, so each skill has
            // its own cache file.
            final File indexFileForSkill = FileUtils.getFileDir(context,skill);

            writeIndexFile(indexFileForSkill, txt, callback);
        }
    }

    private void writeIndexFile(File indexFile, String data, Callback callback) {
        // A failed create is only logged; the write below still runs and reports through the
        // callback if it fails.
        if (!indexFile.exists()) {
            try {
                boolean flag = indexFile.createNewFile();
                if (!flag) {
                    throw new IOException("createNewFile()接口返回false");
                }
            } catch (IOException e) {
                LogUtils.ERROR.loge("创建指标缓存文件失败，无法更新缓存指标文件。", e);
            }
        }
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates, so the whole file is replaced by data, encoded as UTF-8.
            fos = new FileOutputStream(indexFile);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();
            // Setting fos to null after the close keeps the finally block from closing it a second
            // time.
            fos = null;
            // Callback codes are 200 with "Success", 404 when the file can't be opened, and 501
            // for other write errors; the error codes carry the exception message.
            if (callback != null) {
                callback.nextStep(200, "Success");
                LogUtils.ERROR.logi("完成更新缓存指标文件\n" + data);
            }
        } catch (FileNotFoundException e) {
            LogUtils.ERROR.loge("无法找到缓存文件，无法更新缓存指标文件。", e);
            if (callback != null) {
                callback.nextStep(404, e.getMessage());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.nextStep(501, e.getMessage());
            }
            LogUtils.ERROR.loge("写入缓存文件异常，无法更新缓存指标文件。", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtils.ERROR.loge("关闭输出流异常，", e);
            }
        }
    }
}
