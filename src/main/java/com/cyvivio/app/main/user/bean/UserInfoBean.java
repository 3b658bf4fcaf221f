/*
 * Holds one customer record, filled by field name from the login replies and the customer info
 * reply, then kept as JSON by AccountUtil. Two fields, pwd and loginMode, are not in the reply;
 * the app sets them after login so they are stored with the record. Every field has a plain getter
 * and setter and no checks, so a key missing from the reply leaves 0 or null.
 */
package com.cyvivio.app.main.user.bean;

import java.util.List;

/**
 * The customer record of the login replies ({@code customerInfo}) and of customer/get_customer_info,
 * also stored as JSON by AccountUtil. Gson binds the fields by name.
 */
public class UserInfoBean {

    /** customer id */
    private int id;
    /**
     * Bound from its own key, apart from id; neither value is derived from the other here.
     */
    private int customerId;
    private String account;
    private String loginName;
    private String mobile;
    private String nickName;
    /** avatar URL */
    private String pic;
    private String introduce;
    /** user level: picks the tab and home-grid layout */
    private int level;
    /**
     * The begin and end dates are kept as the server's strings; nothing here parses or compares
     * them.
     */
    private String beginDate;
    private String endDate;
    /**
     * The session code that requests such as the nickname change and protocol signing take as a
     * parameter.
     */
    private String sessionCode;
    /** 0 = risk protocol not signed */
    private int signAgreement;
    private String registerChannel;
    /** 4 = teacher */
    private List<Integer> identities;
    private String androidVersion;
    /** 会员套餐名称 */
    private String packageName;
    /** set by the app: the stored password / code */
    private String pwd;
    /** set by the app: 0 account, 1 SMS code, 2 guest, ... */
    private int loginMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Returns 0 both for level 0 and for a reply without this key.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    /**
     * 0 means the protocol is unsigned. A record parsed without this key also reads 0, so it
     * counts as unsigned.
     */
    public int getSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(int signAgreement) {
        this.signAgreement = signAgreement;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }

    public List<Integer> getIdentities() {
        return identities;
    }

    public void setIdentities(List<Integer> identities) {
        this.identities = identities;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getLoginMode() {
        return loginMode;
    }

    /**
     * Set by the app rather than parsed. A record read straight from a reply keeps 0, which the
     * field comment maps to account login.
     */
    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }
}
