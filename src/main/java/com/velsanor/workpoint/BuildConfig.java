package com.velsanor.workpoint;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velsanor.workpoint";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.1";
  public static final int VERSION_CODE = 121;
}
