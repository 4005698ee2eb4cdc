package com.quavizo.btgame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.quavizo.btgame.fanlibao";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 202;
  public static final String VERSION_NAME = "2.0.2";
}
