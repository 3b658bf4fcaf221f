package com.cyvivio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dhuo.zgzbzn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final String INDEX_VERSION_CODE = "3.3";
  public static final String BUILD_TIME = "2025-11-26 11:17:18";
  public static final int VERSION_CODE = 1241;
  public static final String VERSION_NAME = "1.24.1.xiaomi";
  public static final boolean IS_LOG = false;
  public static final boolean IS_DEBUG_ENV = true;
  public static final int DEBUG_USING_ENV = 1;
  public static final boolean IS_LOG_PRINT = false;
  public static final String LOG_OUTPUT_PATH = "dz3in1/release/1.x";
  public static final String ORG_CODE = "0011";
  public static final String GUEST_ACCOUNT = "cfkd01";
  public static final String GUEST_PASSWORD = "GUEST_PASSWORD_PLACEHOLDER";
  public static final String PRODUCT_KEY = "app";
  public static final String TREND_INDEX_VERSION_CODE = "1.1";
  public static final boolean NEED_SHOW_HSMARKET = true;
  public static final String UUID_SUFFIX = "_release";
  public static final String CHANNEL_TYPE = "android";
  public static final String QUOTE_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDUs/ZSRmnzweg9h+7f+2TxVeSdw67niBTj4H+US46WG8mJBBHbLAihIJ08xBCL0tBUjNvBnTgJQRir47v266bLPsQNSNng8aa3S+hAF+u0oC/+jgw3oak5wEWkY0c/gA5TbbSUxO+smGkO6qLbwFylEbByzkxcPXGyVFNkP36cbwIDAQAB";
  public static final int GRADIENT_ANGLE = -1;
  public static final String APPKEY = "APPKEY_PLACEHOLDER";
  public static final String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
}
