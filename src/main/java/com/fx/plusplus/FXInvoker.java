package com.fx.plusplus;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个FXInvoker实例对应指标引擎中的一个Invoker实例，负责订阅来自指标引擎的回调数据。
 */
public class FXInvoker {
    private static final String TAG = "FXInvoker";

    /**
     * Invoker在指标引擎中的地址索引。
     */
    public long natives = 0;

    /**
     * 最后一次调用Channel函数的指标名称。
     */
    private String indexName;
    /**
     * 最后一次调用Channel函数时候的商品代码。
     */
    public String code;
    /**
     * 最后一次调用Channel函数时候的市场id。
     */
    public int marketId;
    /** K线数据提供者*/
    private KlineDataProvider klineDataProvider;

    /**
     * 构造函数
     * @param indexName 指标名称
     * @param klineDataProvider k线数据提供者
     */
    public FXInvoker(String indexName, KlineDataProvider klineDataProvider){
        this.indexName = indexName;
        this.klineDataProvider = klineDataProvider;
        LogUtils.DEBUG.e(TAG,"FXInvoker 构造函数("+indexName+") this="+this);
    }

    /**
     * 构造函数，空构造函数，创建完成后再进行参数传递。
     */
    public FXInvoker(){
        this(null,null);
    }

    public void setKlineDataProvider(KlineDataProvider klineDataProvider) {
        this.klineDataProvider = klineDataProvider;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    /**
     * 异常总回调函数
     *
     * @param exception 异常信息
     */
    public void FunException(String exception) {
        LogUtils.ERROR.e(TAG,"FXInvoker 错误，this="+this+", exception="+exception);
    }

    /**
     * 指标计算结果回调函数（指标线结果）
     *
     * @param input 输入参数
     * @param out 输出参数
     */
    public void FunTV(String input, List<FXTimeValue> out) {
        // Exceptions thrown below, including a missing fun_id or a failing handler, are caught and
        // only logged, so the native caller never sees a Java exception from this callback.
        try {
            LogUtils.DEBUG.e(TAG,"FXInvoker FunTV被调用了 ，"+input+",out:"+out+", this="+this+", thread="+Thread.currentThread().getName()+", thread_id="+Thread.currentThread().getId());
            JSONObject in = new JSONObject(input);
            if(!in.has("fun_id")) {
                // The NullPointerException only serves to jump to the catch below; a message
                // without fun_id is logged and dropped.
                throw new NullPointerException("参数不合法，没有fun_id参数");
            }
            // fun_id is read with getInt, so a non-integer value throws JSONException and is
            // handled by the same catch.
            handleIndexCallback(out, in.getInt("fun_id"), in);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "FXInvoker FunTV异常：" + e.getMessage());
        }
        LogUtils.DEBUG.e(TAG,"FXInvoker JAVA回C++内容结束");
    }

    /**
     * 指标计算结果回调函数（指标，常量，彩色k线），可返回单一值和对应值
     * @param input 输入参数
     * @param out 输出参数
     */
    public void FunV(String input, FXValue out) {
        try {
            LogUtils.DEBUG.e(TAG, "FXInvoker FunV被调用了 ，"+input+",out:"+out+", this="+this+", thread="+Thread.currentThread().getName()+", thread_id="+Thread.currentThread().getId());
            JSONObject in = new JSONObject(input);
            if(!in.has("fun_id")) {
                throw new NullPointerException("参数不合法，没有fun_id参数");
            }
            handleIndexCallback(out, in.getInt("fun_id"), in);
        } catch (JSONException e) {
            LogUtils.ERROR.e(TAG, "FXInvoker FunV异常1："+e.getMessage());
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "FXInvoker FunV异常2："+e.getMessage());
        }
    }

    /**
     * 指标计算结果回调函数（返回一个回调函数名，供另一个回调函数处理数据和对应值时进行判定）
     * @param input 输入参数
     * @param output 输出参数
     */
    public void FunCallBack(String input,FXValue output){
        // Exceptions from parsing or from the handler are caught and only logged, as in FunTV and
        // FunV, so the native caller never sees a Java exception from this callback.
        try{
            LogUtils.DEBUG.e(TAG, "FXInvoker FunCallBack被调用了 ，"+input+",out:"+output+", this="+this+", thread="+Thread.currentThread().getName()+", thread_id="+Thread.currentThread().getId());
            JSONObject in = new JSONObject(input);
            if(!in.has("func_name")) {
                throw new NullPointerException("参数不合法，没有func_name参数");
            }
            // has() was checked first, so optString returns the stored value here rather than its
            // empty default.
            handleIndexCallback(output, in.optString("func_name"), in);
        }catch (JSONException e){
            LogUtils.ERROR.e(TAG, "FXInvoker FunCallBack异常："+e.getMessage());
        }catch (Exception e){
            LogUtils.ERROR.e(TAG, "FXInvoker FunCallBack异常2："+e.getMessage());
        }
    }

    /**
     * 处理指标回调(指标计算结果回调后，进行界面的更新等等)
     * @param out 输出参数(时间线结果)
     * @param id 图表id
     * @param in 输入参数
     */
    private void handleIndexCallback(List<FXTimeValue> out, int id, JSONObject in) {
        // If no factory has been set, or release() has cleared it, the list result is silently
        // ignored.
        if (indexCallbackHandlerFactory != null) {
            // A handler is created per callback from the current indexName, marketId and code, so
            // these must be set before Channel is invoked.
            IndexCallbackHandler indexCallbackHandler = indexCallbackHandlerFactory.createCallbackHandler(indexName, id, marketId, code);
            if (indexCallbackHandler != null) {
                indexCallbackHandler.handleIndexCallback(indexName, out, id, in, klineDataProvider);
            }
        }
    }

    /**
     * 处理指标回调(指标计算结果回调后，进行界面的更新等等)
     * @param out 输出参数
     * @param id 图表id
     * @param in 输入参数
     */
    private void handleIndexCallback(FXValue out, int id, JSONObject in) {
        // Unlike the list overload, the factory is not null-checked here; after release() this
        // throws, and FunV catches and logs it.
        IndexCallbackHandler indexCallbackHandler = indexCallbackHandlerFactory.createCallbackHandler(indexName, id, marketId, code);
        if (indexCallbackHandler != null) {
            indexCallbackHandler.handleIndexCallback(indexName, out, id, in);
        }
    }

    /**
     * 处理指标回调(指标计算结果回调后，进行界面的更新等等)
     * @param out 输出参数
     * @param funcName 回调函数名
     * @param in 输入参数
     */
    private void handleIndexCallback(FXValue out, String funcName, JSONObject in) {
        // The factory is not null-checked; after release() this throws, and FunCallBack catches
        // and logs it.
        IndexCallbackHandler indexCallbackHandler = indexCallbackHandlerFactory.createCallbackHandler(indexName, funcName, marketId, code);
        if (indexCallbackHandler != null) {
            // With no provider the handler gets an empty list instead of null.
            indexCallbackHandler.handleIndexCallback(indexName, funcName, in, out, klineDataProvider!=null? klineDataProvider.getKlineDataList():new ArrayList(0));
        }
    }

    /**
     * 初始化指标库命名空间
     */
    public native static void Initlibrary();

    /**
     * 卸载指标库命名空间
     */
    public native static void Uninitlibrary();

    /**
     * 获取指标库版本
     * @return 版本字符串
     */
    public native static String ApiVersion();

    /**
     * 指标库的核心API函数
     * @param indexName 指标名称
     * @param indexFormule 指标计算数据
     * @param data 输入参数
     * @return 输出参数
     */
    public native String Channel(String indexName, String indexFormule, String data);

    /**
     * 指标刷新
     */
    public native void Refresh();

    /**
     * 释放指标在指标库Native中的资源
     */
    public native void DeleteNatives();

    private IndexCallbackHandlerFactory indexCallbackHandlerFactory;

    public void setIndexCallbackHandlerFactory(IndexCallbackHandlerFactory indexCallbackHandlerFactory){
        this.indexCallbackHandlerFactory = indexCallbackHandlerFactory;
    }

    /**
     * Clears only the Java references; the native resources are freed separately by DeleteNatives.
     */
    public void release(){
        indexCallbackHandlerFactory = null;
        klineDataProvider = null;
    }
}
