package com.sensetime.senseid.sdk.liveness.silent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  @Deprecated
  public static final String APPLICATION_ID = "com.sensetime.senseid.sdk.liveness.silent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "offlineCn";
  public static final String FLAVOR_local = "cn";
  public static final String FLAVOR_mode = "offline";
  public static final boolean EXTRA_PROPERTIES = false;
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.sensetime.senseid.sdk.liveness.silent";
  public static final String SERVER_HOST="sdk-gateway.example";
}
