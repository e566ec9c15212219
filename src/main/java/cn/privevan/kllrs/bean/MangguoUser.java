package cn.privevan.kllrs.bean;

/**
 * A platform user record; SplashActivity only declares a field of this type.
 */
public class MangguoUser {
}
