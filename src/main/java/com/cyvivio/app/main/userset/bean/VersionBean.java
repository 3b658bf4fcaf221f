package com.cyvivio.app.main.userset.bean;

/**
 * The newest product version (customer/query_lastProductVer).
 */
public class VersionBean {

    /** 最新版本号 */
    private String versionNumber;
    /** 低于此版本须强制升级 */
    private String forceUpgradeVerNumber;
    /** 更新说明 */
    private String verInfo;
    /** 安装包地址 */
    private String verFileUrl;

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Both versions are strings as sent; this bean compares nothing, so the caller decides what
     * "lower" means.
     */
    public String getForceUpgradeVerNumber() {
        return forceUpgradeVerNumber;
    }

    public void setForceUpgradeVerNumber(String forceUpgradeVerNumber) {
        this.forceUpgradeVerNumber = forceUpgradeVerNumber;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public void setVerInfo(String verInfo) {
        this.verInfo = verInfo;
    }

    /**
     * Null when the reply gives no package address.
     */
    public String getVerFileUrl() {
        return verFileUrl;
    }

    public void setVerFileUrl(String verFileUrl) {
        this.verFileUrl = verFileUrl;
    }
}
