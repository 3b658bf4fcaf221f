package com.cyvivio.app.main.user.contract;

import java.io.File;

/**
 * Avatar upload and change between the profile screen and {@code UserInfoPresenter}.
 */
public interface UserInfoContract {

    interface Presenter {
        /**
         * uploadFile answers through uploadSuccess with the file's URL; modHeadUrl answers through
         * modSuccess.
         */
        void uploadFile(int customerId, File file);

        void modHeadUrl(int customerId, String url);
    }

    interface View {
        void setPresenter(Presenter presenter);

        void uploadSuccess(String url);

        void modSuccess();

        void showMessage(String msg);
    }
}
