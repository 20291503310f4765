package com.valrinix.xmd;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valrinix.xmd";
  public static final String BUILD_TYPE = "release";
  public static final String NET_ENV = "product";
  public static final int VERSION_CODE = 1012;
  public static final String VERSION_NAME = "1.0.12";
  /**
   *  域名 正式
   */
  public static final String APP_URL = "https://app.service.example/boxmatch/";
  public static final String WX_APPID = "YOUR_WX_APPID";
}
