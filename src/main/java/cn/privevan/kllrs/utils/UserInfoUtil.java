/*
 * Formats coin and diamond counts for display in 万 and 亿 units and reads device facts from the
 * package manager, telephony and connectivity services, /proc and /sys. Each method stands alone.
 * The package and file readers fall back to an empty string on any exception, and the core count
 * falls back to the runtime's processor count.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * 金币/钻石显示与设备信息（登录统计用）
 */
public class UserInfoUtil {

    /**
     * 数量显示：小于一万原样显示，一万以上以“万”为单位、一亿以上以“亿”为单位，保留一位小数
     * （例如 12345 显示为 "1.2万"，10000 显示为 "1万"）
     */
    public static String getUserMoeny(long money) {
        // Negative amounts also take this branch and print unchanged.
        if (money < 10000L) {
            return String.valueOf(money);
        } else if (money < 100000000L) {
            return oneDecimal(money / 10000.0) + "万";
        } else {
            return oneDecimal(money / 100000000.0) + "亿";
        }
    }

    private static String oneDecimal(double value) {
        // Truncates rather than rounds: 19999 gives 1.9999, and floor(19.999) = 19 gives "1.9万". A
        // zero tenth drops the ".0", so 30000 gives "3万".
        long tenths = (long) Math.floor(value * 10);
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return (tenths / 10) + "." + (tenths % 10);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商：移动、联通、电信，其他时为 SIM 卡运营商名称
     */
    public static String getYunyinghsang(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // The SIM operator code is matched against fixed codes; an unmatched code, including an
        // empty one, falls back to the SIM operator name.
        String operator = tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return "移动";
        } else if (operator.equals("46001") || operator.equals("46006")) {
            return "联通";
        } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return "电信";
        }
        return tm.getSimOperatorName();
    }

    /**
     * 网络类型：WIFI、2G、3G、4G，无网络时为 NONE
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connection that is not Wi-Fi is classed by its subtype; every subtype not listed here,
        // unknown included, is reported as "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    /**
     * CPU 名称（/proc/cpuinfo 的 Hardware 行）
     */
    public static String getCpuName() {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            String name = "";
            while ((line = br.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // Takes the trimmed text after the first ':' of the first "Hardware" line;
                    // with no such line the result is "".
                    name = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
            br.close();
            return name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * CPU 核数
     */
    public static int getNumCores() {
        File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Matches only entries named cpu followed by digits, so siblings such as cpufreq
                // are not counted; an unlistable or empty directory falls back to the runtime's
                // processor count.
                return Pattern.matches("cpu[0-9]+", pathname.getName());
            }
        });
        if (files == null || files.length == 0) {
            return Runtime.getRuntime().availableProcessors();
        }
        return files.length;
    }

    /**
     * CPU 当前频率（kHz）
     */
    public static String getCurCpuFreq() {
        try {
            // Reads cpu0 only and returns its first line trimmed, or "" when the file is empty or
            // unreadable.
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
            String freq = br.readLine();
            br.close();
            return freq == null ? "" : freq.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 机身存储总大小（MB）
     */
    public static long getRomTotalSize(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        // blockSize is a long, so the product cannot overflow int. For example, 4096-byte blocks ×
        // 16,000,000 = 65,536,000,000 bytes, which divided by 1,048,576 gives 62,500 MB.
        return blockSize * totalBlocks / (1024 * 1024);
    }
}
