/*
 * Fetches the app's version record through ThreadUtils.requestSync and turns it into one of two
 * view updates: a newest-version display or an update hint. getVersion(boolean) records which kind
 * of check is running and issues the model request. Its callback then does one of three things: it
 * passes the first record to handleUpdate, reports the error, or calls retryGettingVersion.
 * retryCount and needRetryGettingVersion, which the setters can change, limit how often a failed
 * request is re-issued. Each retry uses up one count and repeats the stored check kind.
 */
package com.cyvivio.app.main.userset.presenter;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.model.VersionModel;
import com.cyvivio.common.AppUtil;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 首页-我-设置页
 */
public class SetPresenter implements SetContract.Presenter {

    /**
     * May be null; the callback and handleUpdate both check it before any view call.
     */
    final SetContract.View view;
    private final VersionModel versionModel;

    /**
     * Only ever decremented in this class and never restored on success, so it caps retries over
     * the presenter's whole lifetime. For example, 3 allows at most three re-issued requests in
     * total.
     */
    int retryCount = 3;
    boolean needRetryGettingVersion = true;
    /**
     * Holds the kind of the latest check, so retryGettingVersion repeats a newest-version check or
     * an update-hint check as started.
     */
    private boolean isNewestCheck = false;

    public SetPresenter(SetContract.View view) {
        this.view = view;
        versionModel = new VersionModel();
    }

    @Override
    public void getNewestVersion() {
        getVersion(true);
    }

    @Override
    public void getVersion() {
        getVersion(false);
    }

    /**
     * Shared by both public entry points; isNewestCheck picks between showNewestVersion and
     * hintUpdate once a version arrives, and is saved in this.isNewestCheck so a retry repeats the
     * same kind of check.
     */
    private void getVersion(boolean isNewestCheck) {
        this.isNewestCheck = isNewestCheck;
        ThreadUtils.requestSync(() -> {
            // Captured by the callback so the log line can report the request's round-trip time.
            long t1 = System.currentTimeMillis();
            versionModel.getVersion(APIConfig.getProductKey(), APIConfig.getChannelType(), APIConfig.getOrgCode(), new CallbackAdapter<VersionBean>() {
                @Override
                public void callback(List<VersionBean> list, int errorCode, String errorMsg) {
                    long t2 = System.currentTimeMillis();
                    LogUtils.DEBUG.d("SetPresenter", "检测版本接口耗时：" + (t2 - t1) + "ms");
                    if (view == null) return;
                    // Success needs both a non-empty list and error code 0; only the first record
                    // is used.
                    if (list.size() > 0 && errorCode == 0) {
                        handleUpdate(list.get(0), isNewestCheck);
                    } else if (!needRetryGettingVersion || retryCount <= 0) {
                        view.showMessage(errorMsg);
                        view.showNewestVersion(null, false);
                    } else {
                        retryGettingVersion();
                    }
                }

            });
        });
    }

    /**
     * With retryCount 3, consecutive failures take it to 2, 1 and 0, and the failure after that
     * reaches the give-up branch in the callback.
     */
    final void retryGettingVersion() {
        if (retryCount > 0) {
            retryCount--;
            getVersion(this.isNewestCheck);
        }
    }

    final void handleUpdate(VersionBean bean, boolean isNewestCheck) {
        String versionCurrent = APIConfig.getVersion();
        String versionForceUpdate = bean.getForceUpgradeVerNumber();
        String versionNewest = bean.getVersionNumber();
        //需强制更新
        boolean needForceUpdate = AppUtil.bVerGoUp(versionCurrent, versionForceUpdate);
        //需提示更新
        boolean needPromoteUpdate = AppUtil.bVerGoUp(versionCurrent, versionNewest);

        if (view != null) {
            if (isNewestCheck) {
                // The forced-upgrade version wins over the newest version; when neither check asks
                // for an update, an empty string is shown and the flag is false.
                String displayVersion;
                if (needForceUpdate) {
                    displayVersion = versionForceUpdate;
                } else if (needPromoteUpdate) {
                    displayVersion = versionNewest;
                } else {
                    displayVersion = "";
                }
                view.showNewestVersion(displayVersion, needForceUpdate || needPromoteUpdate);
            } else if (needForceUpdate) {
                view.hintUpdate(bean, true, true);
            } else {
                view.hintUpdate(bean, false, needPromoteUpdate);
            }
        }
    }

    public void setRetryCount(int retryCount) {
        // Negative values are clamped to 0, which makes the next failure final.
        this.retryCount = Math.max(retryCount, 0);
    }

    public void setNeedRetryGettingVersion(boolean needRetryGettingVersion) {
        this.needRetryGettingVersion = needRetryGettingVersion;
    }
}
