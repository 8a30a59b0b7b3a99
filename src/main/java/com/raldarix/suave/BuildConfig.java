package com.raldarix.suave;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raldarix.suave";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleAmazon";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.2.4";
  public static final String FLAVOR_google = "google";
  public static final String FLAVOR_amazon = "amazon";
}
