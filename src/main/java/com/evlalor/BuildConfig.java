package com.evlalor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.DecoPicInstaStickers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comFunAppsDecoPicPhotoEditorPro";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.3.1";
}
