package com.cyvivio.app.main.user.bean;

/**
 * The third-party user record kept after a third-party login; the app only stores and passes it on.
 */
public class WxUserInfoBean {
}
