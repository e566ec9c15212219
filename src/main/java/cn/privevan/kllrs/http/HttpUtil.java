/*
 * Builds and caches one Retrofit-backed ApiManager for a base URL. The constructor sets up an
 * OkHttp client with two interceptors: an application interceptor adds a bearer token and a nonce
 * header to each request, and a network interceptor logs JSON-looking lines in debuggable builds.
 * Gson parses the bodies, and the RxJava adapter lets ApiManager methods return Observables. The
 * static factories share one instance field under the class lock, so a caller gets either the
 * cached instance or a new one that replaces it.
 */
package cn.privevan.kllrs.http;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http请求的工具类
 */
public class HttpUtil {

    /**
     * The Retrofit proxy is built once per instance; callers reach the endpoints only through
     * getApiManager.
     */
    private ApiManager apiManager;
    private static HttpUtil instance;
    /**
     * Kept so that getInstance can tell whether the cached client points at the requested base
     * URL.
     */
    private String url = "";

    private HttpUtil(String url, String tokentest) {
        this.url = url;

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Only lines that contain "{" are logged, so header and status lines are dropped
                // and the JSON body lines remain.
                if (!TextUtils.isEmpty(message) && message.contains("{")) {
                    Log.i("json",message);
                }
            }
        });
        boolean debuggable = (KllrsApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // BODY logs full request and response bodies; NONE makes the interceptor a pass-through
        // outside debuggable builds.
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // 测试服务器使用传入的token，其他使用本地保存的access_token
        final String token = "http://203.0.113.10:4000/api/".equals(url) ? tokentest : SharedPreferenceUtil.getSharedStringData(KllrsApplication.getInstance().getApplicationContext(), "access_token", "");
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                    // The nonce is the millisecond clock with a random value from 0 to 9998
                    // appended as text, e.g. clock 12345 and random 42 give "1234542".
                    Request authorised = chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer " + token)
                        .addHeader("nonce",System.currentTimeMillis()+"" + new Random().nextInt(9999))
                        .build();

                // As an application interceptor this runs before the logging network interceptor,
                // so the logged request already carries both added headers.
                return chain.proceed(authorised);
            }
        };
        //OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                        .addNetworkInterceptor(loggingInterceptor)
                                        .addInterceptor(interceptor)
                                        .build();

        //retrofit相关设置
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // The base URL must end in "/" or Retrofit's builder throws before this line; every
        // ApiManager call then goes through the client above.
        apiManager = retrofit.create(ApiManager.class);
    }

    //防止每次网络请求都创建一个实例
    public synchronized static HttpUtil getInstance(String url) {
        // The cached client is reused only when the URL matches; a different URL replaces it, so
        // switching back and forth between two URLs rebuilds the client on each switch.
        if (instance == null || !instance.url.equals(url)) {
            instance = new HttpUtil(url,"");
        }
        return instance;
    }

    /**
     * Always rebuilds and replaces the cached instance, which is how a newly saved access_token
     * gets picked up.
     */
    public synchronized static HttpUtil getNewInstance(String url) {
        instance = new HttpUtil(url,"");
        return instance;
    }

    /**
     * Rebuilds with an explicit token, but that token is used only when url equals the hard-coded
     * test base URL; otherwise the saved access_token is sent.
     */
    public synchronized static HttpUtil getNewTestInstance(String url,String token) {
        instance = new HttpUtil(url,token);
        return instance;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }
}
