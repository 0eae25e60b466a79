package com.evmeria.android.ilisten.hd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evmeria.android.ilisten.hd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "myapp";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "3.7.0502010";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
