/*
 * Single-method reply channel; data is null when the other side answers with no value.
 */
package net.valvarex.webs.jsbridge;

/**
 * 把处理结果回传给发起调用的一方（网页或本地）。
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
