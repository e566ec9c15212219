/*
 * Checks whether the installed build may still be used against a remote version config.
 * checkVersion first fetches the space config and falls back to the public config on an error
 * result or a failure. Whichever response arrives goes to anlnysresult. It compares the local
 * versionName with the latest version and, when the install is older, tells the UpVersionCallBack
 * whether play may continue and where to download. Results are also left in the public fields.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.privevan.kllrs.bean.VersionBean;
import cn.privevan.kllrs.http.ApiManager;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检测
 */
public class VersionUtil {

    public UpVersionCallBack upVersionCallBack;
    Context context;
    public String locationVersion = "";//本地版本
    public int locationVersionInt = 0;//本地版本
    ApiManager apiManager;
    String url = "https://config-resource.example/config/";

    boolean canPlay = true;
    public String downLoadurl = "";//下载地址

    public String lastVersion = "";//远程最新版本
    public int lastVersionInt = 0;//远程最新版本
    public String temp_version = "";

    public void checkVersion(final Context context, final UpVersionCallBack upVersionCallBack) {
        // anlnysresult reads this context, so it must run after checkVersion has set it.
        this.context = context;
        apiManager = HttpUtil.getInstance(url).getApiManager();
        //先请求空间配置，失败时改用公共配置
        new TestResponseProcess<VersionBean>() {
            @Override
            public void onResult(VersionBean o) {
                anlnysresult(o, upVersionCallBack);
            }

            @Override
            public void onResultError(Throwable e, int errorCode) {
                super.onResultError(e, errorCode);
                new TestResponseProcess<VersionBean>() {
                    @Override
                    public void onResult(VersionBean o) {
                        anlnysresult(o, upVersionCallBack);
                    }

                    // Errors from the fallback request are ignored, so no callback fires at all.
                    @Override
                    public void onResultError(Throwable e, int errorCode) {

                    }
                }.processResult(apiManager.getPublicVesionInfo());
            }

            @Override
            public void onFailed() {
                super.onFailed();
                new TestResponseProcess<VersionBean>() {
                    @Override
                    public void onResult(VersionBean o) {
                        anlnysresult(o, upVersionCallBack);
                    }

                    @Override
                    public void onResultError(Throwable e, int errorCode) {

                    }
                }.processResult(apiManager.getPublicVesionInfo());
            }
        }.processResult(apiManager.getSpaceVesionInfo());
    }

    public void anlnysresult(VersionBean bean, UpVersionCallBack upVersionCallBack) {

        try {
            locationVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            lastVersion = bean.getLastest_ver();
            //临时版本不为空，且和当前版本一样时放行
            temp_version = bean.getTemp_version();
            // A matching non-empty temp version passes without calling the callback.
            if (!temp_version.equals("") && temp_version.equals(locationVersion)) {
                canPlay = true;
            } else {
                // Versions are compared as integers with every dot removed. "1.2.3" becomes 123
                // and "1.3.0" becomes 130, so 123 < 130 marks the install as outdated.
                locationVersionInt = Integer.parseInt(locationVersion.replace(".", ""));
                lastVersionInt = Integer.parseInt(lastVersion.replace(".", ""));
                // An install equal to or newer than the latest version gets no callback.
                if (locationVersionInt < lastVersionInt) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ver", locationVersion);
                    // useable_vers is checked for an entry equal to the one-entry map {"ver":
                    // local version}. A match still lets the user play, and the callback also gets
                    // the update URL.
                    if (bean.getUseable_vers().contains(map)) {
                        canPlay = true;
                        upVersionCallBack.upVersionCallBack(canPlay, bean.getUpdate_client_url());
                    } else {
                        canPlay = false;
                        upVersionCallBack.upVersionCallBack(canPlay, bean.getUpdate_client_url());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public interface UpVersionCallBack {
        void upVersionCallBack(boolean canPlay, String url);
    }
}
