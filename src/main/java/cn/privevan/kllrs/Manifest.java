/*
 * Holds the custom permission name used for receiving Xiaomi push messages.
 */
package cn.privevan.kllrs;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.iqiyi.lrs.permission.MIPUSH_RECEIVE";
  }
}
