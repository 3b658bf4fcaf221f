package net.valvarex.toolkit.common;

/**
 * 页面间传递数据的基类，由宿主按类型提供。
 */
public class WrapData {
}
