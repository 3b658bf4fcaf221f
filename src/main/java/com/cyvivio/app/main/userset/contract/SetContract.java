package com.cyvivio.app.main.userset.contract;

import com.cyvivio.app.main.userset.bean.VersionBean;

/**
 * Version check between a screen and {@code SetPresenter}.
 */
public interface SetContract {

    /**
     * Both queries answer only through View callbacks, never through a return value.
     */
    interface Presenter {

        /** 查询最新版本，结果经 {@link View#showNewestVersion} 或 {@link View#hintUpdate} 返回 */
        void getNewestVersion();

        /** 查询版本，结果经 {@link View#hintUpdate} 返回 */
        void getVersion();
    }

    interface View {

        /**
         * SimpleView ignores this by default.
         */
        void showMessage(String message);

        /**
         * @param version     the version to show, null when none came back
         * @param lastVersion whether an update is due
         */
        void showNewestVersion(String version, boolean lastVersion);

        /**
         * @param bean              the newest version
         * @param update            a forced update
         * @param showUpgradeDialog whether to prompt
         */
        void hintUpdate(VersionBean bean, boolean update, boolean showUpgradeDialog);
    }

    /**
     * A view that overrides only the callbacks it needs.
     */
    abstract class SimpleView implements View {

        /**
         * Does nothing, so a screen that does not override it shows no message at all.
         */
        @Override
        public void showMessage(String message) {
        }

        @Override
        public void showNewestVersion(String version, boolean lastVersion) {
        }

        @Override
        public void hintUpdate(VersionBean bean, boolean update, boolean showUpgradeDialog) {
        }
    }
}
