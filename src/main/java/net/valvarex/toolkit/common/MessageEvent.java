/*
 * A plain mutable event carrying two int codes, type and what, plus an arbitrary data object. The
 * int constants name codes that can go in either field. The class itself never checks a value
 * against them, so any int is accepted. All constructors funnel into the three-argument one, which
 * leaves unspecified codes at 0 and data null.
 */
package net.valvarex.toolkit.common;

public class MessageEvent {

    /**
     * Constants fall into two numeric ranges: small values counting up from 1, and a block from
     * 100 upward placed just before the fields.
     */
    public static final int SWITCH_THEME = 1;

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 2;

    /**
     * 修改资料
     */
    public static final int MOD_INFO_SUCCESS = 3;

    /**
     * 切换语言
     */
    public static final int WHAT_SWITCH_LANGUAGE = 4;

    /**
     * 被击退下线
     */
    public static final int WHAT_FORCING_OFFLINE = 5;

    /*
     * 退出应用程序
     */
    public static final int EXIT_APPLICATION = 6;

    public static final int WHAT_WITHOUT_LAUNCHER_MAIN = 100;

    public static final int DISMISS_EXIST_ALL_GROUP_POPUP_WINDOW = 9;
    /*
     * 销毁Activity
     */
    public static final int FINISH_ACTIVITY_BY_HASHCODE = 11;

    /*
     * 刷新定时任务
     */
    public static final int REFRESH_SCHEDULE_TASK = 12;

    /*
     * 结束页面刷新过程
     */
    public static final int FINISH_REFRESHING = 13;

    /*
     * 闪屏结束
     */
    public static final int FINISH_LAUNCHER_ACTIVITY = 14;
    /*
     * 触摸窝轮
     */
    public static final int TOUCH_WARRANT_CBBC_PARAMS_CONDITION = 15;
    /*
     * 根据参数查询
     */
    public static final int QUERY_WARRANT_CBBC_BY_PARAMS = 16;
    /*
     * 接收窝轮搜索股票
     */
    public static final int RECEIVE_WARRANT_STOCK_BY_SEARCH = 17;
    public static final int FINISH_ALL_ACTIVITY = 5;
    /*
     * 接收加自选事件
     */
    public static final int RECEIVE_REFRESH_OPTIONAL_EVENT = 20;
    /*
     * 接收更自选分组事件
     */
    public static final int RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT = 21;
    /*
     * 跳转交易主页
     */
    public static final int RECEIVER_JUMP_TO_TRADE_MAIN_PAGER = 23;
    /*
     * WebView滚动到顶部
     */
    public static final int RECEIVER_WEBVIEW_SCROLL_TOP = 25;
    /*
     * 更新自选股分组数据
     */
    public static final int RECEIVER_RELOAD_OPTIONAL_GROUPS = 27;

    public static final int RECEIVER_PARENT_SCROLL_ENABLED = 28;

    public static final int RECEIVER_WEB_SOCKET_DISCONNECTION = 29;
    /*
     * 行情界面点击交易按钮
     */
    public static final int RECEIVER_CLICK_TRADE_BUTTON_IN_STOCK = 30;
    /*
     * 行情界面使用新token
     */
    public static final int RECEIVER_USING_NEW_TOKEN_IN_QUOTE = 31;

    public static final int RECEIVER_APP_ON_FOREGROUND_STATE = 32;
    /**
     * 行情权限发生变化通知
     */
    public static final int RECEIVER_QUOTE_RIGHT_CHANGED_EVENT = 33;
    /**
     * 重新检验令牌成功
     */
    public static final int RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT = 34;

    public static final int RECEIVER_CHECKING_CONNECTION = 35;

    public static final int WHAT_LOGOUT_USER = 100;
    public static final int WHAT_RESET_SERVICE_PWD_SUCCESS = 101;
    public static final int WHAT_CONTINUE_TRADE_LOGIN = 102;
    public static final int WHAT_TRADE_LOGIN_SUCCESS = 103;
    /**
     * data is never type-checked, so receivers must cast it to whatever the sender stored.
     */
    private Object data;
    /**
     * type and what are independent, and nothing ties a what code to a particular type.
     */
    private int type;
    private int what;

    /**
     * Yields type 0, what 0 and null data. No constant here uses 0, so the result acts as an empty
     * event to fill in through the setters.
     */
    public MessageEvent() {
        this(0, 0, null);
    }

    public MessageEvent(int type) {
        this(type, 0, null);
    }

    public MessageEvent(int type, int what) {
        this(type, what, null);
    }

    /**
     * Assigns type and what through their setters, so a subclass that overrides those setters also
     * affects construction; data is stored directly.
     */
    public MessageEvent(int type, int what, Object data) {
        setType(type);
        setWhat(what);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }

    /**
     * Every field can change after construction, so one instance can be reused for several events.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
