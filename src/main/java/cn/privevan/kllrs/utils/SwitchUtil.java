/*
 * Turns features on or off by distribution channel. The channel number comes from the cached
 * "qudaoType" preference, or from the integer UMENG_CHANNEL manifest meta-data when that
 * preference is empty. isYingYongBao and isSaveWeChatLogin each map the number to a boolean.
 * canCharge turns the first result into a permission plus an error toast.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.privevan.kllrs.view.MyToast;

/**
 * 该工具类用于按渠道控制功能开关
 * 例如，微信登录功能和特权功能等
 * <p/>
 * canCharge方法用于控制是否能够充值
 */
public class SwitchUtil {

    //是否可以充值功能
    public static boolean canCharge(boolean isYingYongBao) {
        // A blocked charge is reported to the user by this toast before false is returned.
        if (isYingYongBao) {
            ShowToast.shortTime("暂不开放付费功能", MyToast.ToastType.ERROR);
            return false;
        } else {
            return true;
        }
    }

    //是否显示特权
    public static boolean canPrivilegeShow() {
        return true;
    }

    //是否是应用宝版本
    public static boolean isYingYongBao(Context context) {
        boolean isYYB = true;
        try {
            String iChannel;
            //判断之前是否获取了渠道
            String qudao = SharedPreferenceUtil.getSharedStringData(context, "qudaoType", "");
            if (qudao.equals("")) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // Bundle.getInt returns 0 for a missing key, which gives "0" and so false below.
                iChannel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            } else {
                iChannel = qudao;
            }
            // Example: channel "5" gives true and "14" gives false. A cached value that is not a
            // number throws NumberFormatException, which is not caught here.
            if (Integer.parseInt(iChannel) >= 1 && Integer.parseInt(iChannel) <= 10) {
                isYYB = true;
            } else {
                isYYB = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isYYB = false;
            e.printStackTrace();
        }
        return isYYB;
    }

    //是否是需要保存微信登录的渠道
    public static boolean isSaveWeChatLogin(Context context) {
        boolean isOK = false;
        try {
            String iChannel;
            //判断之前是否获取了渠道
            String qudao = SharedPreferenceUtil.getSharedStringData(context, "qudaoType", "");
            if (qudao.equals("")) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                iChannel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            } else {
                iChannel = qudao;
            }
            // Only channels 14, 19 and 23 return true. A missing package also returns false.
            if (Integer.parseInt(iChannel) == 14 || Integer.parseInt(iChannel) == 19 || Integer.parseInt(iChannel) == 23) {
                isOK = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isOK;
    }

}
