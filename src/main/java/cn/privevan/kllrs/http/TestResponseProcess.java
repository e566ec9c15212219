/*
 * Uses the same request pipeline as ResponseProcess, but for endpoints whose Observable already
 * emits the final T, with no wrapper to inspect. Each emitted value goes straight to onResult on
 * the main thread, the loading dialog follows subscribe and completion, and isGetting blocks
 * overlapping calls on one instance. Failures are sorted by type as in the wrapped variant, except
 * that network failures show no toast and an extra onFailed hook exists for the catch-all case.
 */
package cn.privevan.kllrs.http;

import android.content.Context;
import android.widget.Toast;

import cn.privevan.kllrs.utils.LogUtil;
import cn.privevan.kllrs.view.loadingview.LoadingDialog;

import com.google.gson.JsonSyntaxException;

import java.net.UnknownHostException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求的结果过滤及处理
 */
public abstract class TestResponseProcess<T> {

    /**
     * Null with the no-argument constructor; the failure branches then log instead of touching
     * loadingView, which is never created.
     */
    private Context context;
    private boolean hasRefresh = false;
    private boolean isGetting = false;
    public LoadingDialog loadingView ; //加载进度View

    public TestResponseProcess() {
    }
    public TestResponseProcess(Context context, boolean hasRefresh) {
        this.context = context;
        this.hasRefresh = hasRefresh;
        loadingView = new LoadingDialog(context);
        loadingView.setCanceledOnTouchOutside(false);
    }
    public TestResponseProcess(Context context){
        this(context,false);
    }

    public void processResult(Observable<T> observable) {
        // A repeat call while a request runs is dropped; the flag resets in onCompleted or
        // onError.
        if (isGetting)
            return;
        isGetting = true;
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<T, Observable<?>>() {
                    @Override
                    public Observable<?> call(T response) {
                            // An identity step: values pass through unchanged, so a
                            // ServerException can only come from upstream, never from inspecting
                            // the body.
                            return Observable.just(response);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown on the main thread, because the second subscribeOn governs where
                        // this action runs while the request stays on the IO scheduler.
                        if (context != null&&!hasRefresh)
                            loadingView.show();
                        preDoOnSunscibe();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        isGetting = false;
                        // hasRefresh skips the dismiss here, but the error branches below dismiss
                        // whenever a context exists.
                        if (context != null&&!hasRefresh)
                            loadingView.dismiss();
                        onResultComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGetting = false;
                        e.printStackTrace();
                        if (e instanceof JsonSyntaxException) {//这里的异常是你数据  类型转换失败抛出来的异常,更多的时候你需要的是看到这个异常
                            if (context != null) {
                                loadingView.dismiss();
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            } else
                                LogUtil.e(e.getMessage());
                        } else if (e instanceof ServerException) {//服务器返回的错误
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e(e.getMessage());
                            onResultError(e, ((ServerException) e).getCode());
                        } else if (e instanceof UnknownHostException) {//这里表示域名解析失败
                            // With a context, a failed DNS lookup only dismisses the dialog; no
                            // message is shown to the user.
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e("请求失败");
                        } else {//其他异常
                            // onFailed is called only when there is no context; with a context
                            // this failure just dismisses the dialog and no hook fires.
                            if (context != null)
                                loadingView.dismiss();
                            else {
                                onFailed();
                                LogUtil.e("请求失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // A null emission still reaches onResult, as null.
                        if (o != null) {
                            T t = (T) o;
                            onResult(t);
                        } else
                            onResult(null);
                    }

                });

    }

    public abstract void onResult(T rp);

    public void onResultError(Throwable e, int code) {
    }

    /**
     * Hook for the catch-all failure case; it is invoked only on the path without a context.
     */
    public void onFailed() {
    }

    public void onResultComplete() {
    }

    public void preDoOnSunscibe() {

    }

}
