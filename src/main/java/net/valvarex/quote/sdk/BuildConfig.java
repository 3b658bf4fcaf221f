package net.valvarex.quote.sdk;

/**
 * Build constants of the quote SDK module (the generated file is not in the repository): a
 * release build of the advanced feature set, which the app's plugin requests (hot stocks, block
 * sort) need.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.valvarex.quote.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FEATURE = "ADVANCED";
}
