/*
 * Shared string keys for Bundle and Intent extras and notification data. BaseFragment implements
 * this interface, so its subclasses can use the names unqualified. A value must match on both the
 * side that writes it and the side that reads it.
 */
package com.cyvivio.app.base;

/**
 * <p>
 * 记录各种KEY, 尽量写得简洁，不要写太长
 */
public interface KeyManager {
    /**
     * 点击国际指数查看行情
     */
    String FROM_INTERNATIONAL_INDEX = "international index";

    /**
     * 关联码
     */
    String KEY_CODE = "code";

    /**
     * 类型
     */
    String KEY_TYPE = "type";

    /**
     * 权重
     */
    String KEY_WEIGHT = "weight";   //String

    /**
     * 动作
     */
    String KEY_ACTION = "action";   //String

    String KEY_INDEX = "currentBtnIndex";
    /**
     * 通用
     */
    String KEY_TITLE = "title";
    String KEY_URL = "url";
    /**
     * LockScreenTipsActivity writes and reads msg_type, title and subtitle as literals, so
     * changing these values here would not change that class.
     */
    String KEY_SUBTITLE = "subtitle";
    String KEY_MSG_TYPE = "msg_type";
    String KEY_PHONE = "phone";


    String KEY_FROM = "from";

    /**
     * The value isClearData differs from the constant's name; code reading the extra gets this
     * value either way.
     */
    String KEY_CLEAR_STATE = "isClearData";
    String KEY_TO = "to";
    String KEY_FLAG = "flag";
    String KEY_WHAT = "what";
    String KEY_ARG = "arg";
    String KEY_OBJECT = "object";

    /**
     * Numbered argument keys for up to four extra values.
     */
    String KEY_ARG_ONE = "arg_one";
    String KEY_ARG_TWO = "arg_two";
    String KEY_ARG_THREE = "arg_three";
    String KEY_ARG_FOUR = "arg_four";

    /**
     * js 方法类型的key
     */
    String KEY_METHOD_TYPE = "method_type";

    /**
     * 通知扩展信息--what
     */
    String KEY_NOTIFY_WHAT = "notify.what";

    /**
     * 通知扩展信息--arg
     */
    String KEY_NOTIFY_ARG = "notify.what";

    /**
     * 显示在通知中的ID
     */
    String KEY_NOTIFY_ID = "notify.id";

    /**
     * 通知标题
     */
    String KEY_NOTIFY_TITLE = "notify.title";

    String KEY_NOTIFY_SUBTITLE = "notify.subtitle";

    String KEY_NOTIFY_URL = "notify.url";

    String KEY_NOTIFY_TYPE = "notify.type";

    /**
     * 用于页面传递对象
     */
    String KEY_NOTIFY_OBJECT = "notify.object";

    String KEY_NOTIFY_OPEN_RECEIVED_TITLE = "notify.open_received_title";

    // 行情页面指标
    String KEY_MAIN_SKILL = "mainSkill";
    String KEY_SUB_SKILL = "subSkill";
    // 是否需要请求数据
    String KEY_NEED_REQUEST_DATA = "need_request_data";
}
