/*
 * Starts a web-link share through the Umeng social SDK and reports the outcome. OpenShare wraps
 * the URL, title, description and a drawable-resource thumbnail into a UMWeb, shows a loading
 * dialog, and hands the media, target platform and a listener to ShareAction. Every listener
 * callback closes the dialog and shows a success or error toast through ShowToast. A successful
 * share also records a flag in SharedPreferences.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.view.MyToast;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @ClassName: ShareUtil
 * @Description: 分享
 */
public class ShareUtil {
    /**
     * Created on the first OpenShare call with that call's activity, then reused by later calls on
     * the same ShareUtil.
     */
    LoadingDialog loadingDialog;

    /**
     * 打开分享功能
     *
     * @param url 分享URL
     */
    public void OpenShare(final BaseActivity aty, final SHARE_MEDIA platform, String url, int imgResouce, String title, String description) {
        // 缩略图资源
        UMImage image = new UMImage(aty, imgResouce);
        // 显示加载框
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(aty);
        }
        loadingDialog.show();
        // 分享设置
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        //分享回调
        UMShareListener umShareListener = new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The dialog covers only the gap before the share UI starts. The later callbacks
                // call dismiss again as well.
                loadingDialog.dismiss();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                loadingDialog.dismiss();
                ShowToast.shortTime("分享成功", MyToast.ToastType.SUCCESS);
                //分享成功，保存标识
                SharedPreferences sp = aty.getSharedPreferences("sharedSuccess", Context.MODE_PRIVATE);
                // commit writes synchronously, so once a share has succeeded, share_flag reads 1
                // from the "sharedSuccess" preferences file.
                sp.edit().putInt("share_flag", 1).commit();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                loadingDialog.dismiss();
                ShowToast.shortTime("分享失败", MyToast.ToastType.ERROR);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                loadingDialog.dismiss();
                ShowToast.shortTime("已取消分享", MyToast.ToastType.ERROR);
            }
        };

        new ShareAction(aty)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .share();
    }


}
