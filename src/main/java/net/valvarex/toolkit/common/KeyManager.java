/*
 * Collects shared String constants covering message routing, sorting, generic arguments, fragment
 * loading flags and notification fields; it declares no methods.
 */
package net.valvarex.toolkit.common;

public interface KeyManager {

    String KEY_ACTION = "action";
    String KEY_HASH_CODE = "hash_code";
    String KEY_MSG_TYPE = "msg_type";
    String KEY_MAIN_SKILL = "mainSkill";
    String KEY_CLEAR_STATE = "isClearData";
    String KEY_GET_DATA_CREATING = "needGetDataCreating";
    String KEY_SUB_SKILL = "subSkill";
    String KEY_METHOD_TYPE = "method_type";

    String KEY_SORT_TYPE = "sort_type";
    String KEY_WEIGHT = "weight";

    String KEY_TYPE = "type";
    String KEY_TO = "to";
    String KEY_FROM = "from";
    String KEY_WHAT = "what";
    String KEY_OBJECT = "object";
    String KEY_TITLE = "title";
    String KEY_SUBTITLE = "subtitle";
    String KEY_URL = "url";
    String KEY_DESC = "desc";
    String KEY_ARG = "arg";
    String KEY_ARG1 = "arg1";
    String KEY_ARG2 = "arg2";
    String KEY_ARG3 = "arg3";
    String KEY_ARG4 = "arg4";
    String KEY_ARG5 = "arg5";
    String KEY_ARG6 = "arg6";
    String KEY_ARG7 = "arg7";
    /**
     * The stored string, currentBtnIndex, differs from the constant's name, so anything reading
     * the raw key must use this value.
     */
    String KEY_INDEX = "currentBtnIndex";
    String KEY_FRAGMENT_SHOW = "fragmentShow";
    String KEY_LAZY_LOAD = "lazyLoad";
    String KEY_CREATE_AND_LOAD = "createAndLoad";
    /**
     * Notification keys carry a notify. prefix, keeping them apart from the plain keys such as
     * title and url above.
     */
    String KEY_NOTIFY_ID = "notify.id";
    String KEY_NOTIFY_TYPE = "notify.type";
    String KEY_NOTIFY_TITLE = "notify.title";
    String KEY_NOTIFY_SUBTITLE = "notify.subtitle";
    String KEY_NOTIFY_URL = "notify.url";
    String KEY_NOTIFY_WHAT = "notify.what";
    String KEY_NOTIFY_ARG = "notify.what";
    String KEY_NOTIFY_OBJECT = "notify.object";

    /**
     * Its value contains spaces, and its name lacks the KEY_ prefix used by the others.
     */
    String FROM_INTERNATIONAL_INDEX = "international index";
}
