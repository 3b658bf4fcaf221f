/*
 * Declares getting a WrapData by class and setting one.
 */
package net.valvarex.toolkit.common;

/**
 * 提供获取和设置WrapData数据的方法。
 */
public interface IGetWrapData {
    WrapData getWrapData(Class<?> cls);
    void setWrapData(WrapData data);
}
