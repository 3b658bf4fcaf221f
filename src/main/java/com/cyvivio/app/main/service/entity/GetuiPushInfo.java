/*
 * Push message model that createBy parses from JSON and that can travel in a Bundle or Intent as a
 * Parcelable. createBy never returns null: empty or unparsable JSON yields an instance whose
 * fields hold the defaults, 0 and null. infoExdata stays raw JSON text, and this class does not
 * parse it further.
 */
package com.cyvivio.app.main.service.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.valvarex.toolkit.JsonUtil;

/**
 * A push message (Getui payload or notification WebSocket transContent).
 */
public class GetuiPushInfo implements Parcelable {

    /** 消息类型：200 预警、1001 系统、2001–2003 价格/异动、5001 信号 … */
    private int infoType;
    private String infoTitle;
    private String infoContent;
    /** 网页地址 */
    private String infoURL;
    /** 应用内地址 */
    private String infoURLApp;
    /** 附加数据（JSON 文本，见 GetuiExdata） */
    private String infoExdata;
    /** 推送任务 id */
    private String jobId;

    public GetuiPushInfo() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both methods.
     */
    protected GetuiPushInfo(Parcel in) {
        infoType = in.readInt();
        infoTitle = in.readString();
        infoContent = in.readString();
        infoURL = in.readString();
        infoURLApp = in.readString();
        infoExdata = in.readString();
        jobId = in.readString();
    }

    /**
     * Parses a push payload (JSON); an unreadable payload gives an empty message.
     */
    public static GetuiPushInfo createBy(String json) {
        GetuiPushInfo info = null;
        // TextUtils.isEmpty treats null and the empty string alike, and both skip parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                // If the parser throws, the exception is printed and info stays null.
                info = JsonUtil.jsonToBean(json, GetuiPushInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: createBy(null) returns new GetuiPushInfo() with infoType 0 and all strings
        // null. Callers need no null check on the object, but they still need one on its fields.
        return info != null ? info : new GetuiPushInfo();
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field, and newArray
     * backs typed arrays.
     */
    public static final Creator<GetuiPushInfo> CREATOR = new Creator<GetuiPushInfo>() {
        @Override
        public GetuiPushInfo createFromParcel(Parcel in) {
            return new GetuiPushInfo(in);
        }

        @Override
        public GetuiPushInfo[] newArray(int size) {
            return new GetuiPushInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(infoType);
        dest.writeString(infoTitle);
        dest.writeString(infoContent);
        dest.writeString(infoURL);
        dest.writeString(infoURLApp);
        dest.writeString(infoExdata);
        dest.writeString(jobId);
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getInfoURL() {
        return infoURL;
    }

    public void setInfoURL(String infoURL) {
        this.infoURL = infoURL;
    }

    public String getInfoURLApp() {
        return infoURLApp;
    }

    public void setInfoURLApp(String infoURLApp) {
        this.infoURLApp = infoURLApp;
    }

    public String getInfoExdata() {
        return infoExdata;
    }

    public void setInfoExdata(String infoExdata) {
        this.infoExdata = infoExdata;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
