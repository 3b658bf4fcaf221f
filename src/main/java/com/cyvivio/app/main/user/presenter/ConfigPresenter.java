/*
 * Passes a screen's configuration requests straight to a ConfigModel that is created with the
 * presenter. The presenter keeps no state of its own.
 */
package com.cyvivio.app.main.user.presenter;

import android.content.Context;

import com.cyvivio.app.main.user.model.ConfigModel;

import net.valvarex.toolkit.listener.TCallback;

/**
 * Configuration requests made from screens: signing the risk protocol.
 */
public class ConfigPresenter {

    private final ConfigModel configModel = new ConfigModel();

    /**
     * 签署风险协议（/cus/sign_agreement）
     */
    public void requestSignAgreement(Context context, String sessionCode, TCallback<String> callback) {
        // Context, session code and callback go on unchanged. The outcome reaches the caller only
        // through the callback.
        configModel.requestSignAgreement(context, sessionCode, callback);
    }
}
