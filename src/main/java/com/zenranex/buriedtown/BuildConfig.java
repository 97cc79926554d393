package com.zenranex.buriedtown;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.zenranex.buriedtown.mzw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mzw";
  public static final int VERSION_CODE = 10200001;
  public static final String VERSION_NAME = "1.2.0";
}
