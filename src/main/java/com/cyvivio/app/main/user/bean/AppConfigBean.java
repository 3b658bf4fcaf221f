/*
 * Holds three organisation settings as strings that Gson fills through the SerializedName keys.
 * Only getters exist, so values come from parsing alone.
 */
package com.cyvivio.app.main.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The organisation's app configuration (customer/query_dataConfByOrg).
 */
public class AppConfigBean {

    /** "0" 表示审核中（不显示付费入口） */
    @SerializedName("PAY_SWITCH")
    private String PAY_SWITCH;
    /** H5 页面服务地址 */
    @SerializedName("H5_SERVER")
    private String H5_SERVER;
    /** 软件教学链接 */
    @SerializedName("SOFT_TEACH_LINK")
    private String SOFT_TEACH_LINK;

    public String getPAY_SWITCH() {
        // Null when the reply lacks this key, since nothing here sets a default.
        return PAY_SWITCH;
    }

    public String getH5_SERVER() {
        return H5_SERVER;
    }

    public String getSOFT_TEACH_LINK() {
        return SOFT_TEACH_LINK;
    }
}
