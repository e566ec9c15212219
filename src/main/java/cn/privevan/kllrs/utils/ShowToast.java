/*
 * Shows toasts through one shared MyToast built on the application context, so a new message
 * replaces the text and type of the current toast rather than stacking. Every method returns
 * silently when the application instance was null at class load.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.view.MyToast;

/**
 * @ClassName: ShowToast
 */
public abstract class ShowToast {
    private static final Context context = KllrsApplication.getInstance();
    private static MyToast toast;
    /**
     * Holds the last message shown by the typed shortTime and is used to drop immediate repeats of
     * the two network-error texts.
     */
    private static String preToast = "";

    /**
     * 轻松显示toast
     */
    public static void shortTime(Object message) {

        if (context == null) {
            return;
        }
        if (toast == null)

            toast = MyToast.makeText(context, message + "", 1);
        else

            toast.setText(message + "");
        toast.show();
    }


    /**
     * 轻松显示toast
     */
    public static void shortTime(Object message, MyToast.ToastType type) {

        if (context == null) {
            return;
        }
        //重复的网络错误提示和未知错误不显示
        if ((!message.toString().equals(preToast) || !"请求失败,请稍后重试".equals(message.toString())) && ((!message.toString().equals(preToast) || !"网络链接失败，请检查网络后重试".equals(message.toString())) && !message.toString().equals("未知错误"))) {
            preToast = message.toString();
            if (toast == null)

                toast = MyToast.makeText(context, message + "", 1, type);
            else {
                toast.setText(message + "");
                toast.setType(type);
            }
            toast.show();
        }

    }

    //网络连接错误

    public static void showConnectError() {

        if (context == null) {
            return;
        }
        if (toast == null)

            toast = MyToast.makeText(context, "网络连接错误，请检查网络后重试", 1, MyToast.ToastType.ERROR);
        else

            toast = MyToast.makeText(context, "网络连接错误，请检查网络后重试", 1, MyToast.ToastType.ERROR);
        toast.show();
    }

}
