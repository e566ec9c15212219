package cn.privevan.kllrs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.iqiyi.lf.lrs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sanliu0";
  public static final int VERSION_CODE = 13000132;
  public static final String VERSION_NAME = "1.3.2";
}
