package net.valvarex.quote.chart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.valvarex.quote.chart";
  public static final String BUILD_TYPE = "release";
  public static final String INDEX_SO_VERSION = "2.0.3";
}
