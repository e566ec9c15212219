/*
 * A request pipeline for BaseResponse2 replies, whose result object holds a status code, a message
 * and the data. processResult emits the data when the code is 0 and otherwise raises a
 * ServerException. It shows the loading dialog on subscribe, dismisses it on completion, and uses
 * isGetting to block overlapping calls. On server errors it also reacts to specific codes: -1
 * shows the server message, while 9999, 1006 and 1003 restart SplashActivity with a flag extra
 * when a context is available. Subclasses get the unwrapped data in onResult and every server
 * error code in onResultError.
 */
package cn.privevan.kllrs.http;

import android.content.Context;
import android.content.Intent;

import cn.privevan.kllrs.bean.BaseResponse2;
import cn.privevan.kllrs.ui.SplashActivity;
import cn.privevan.kllrs.utils.LogUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.view.MyToast;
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
public abstract class  TestResponseProcess3<T> {
    /**
     * Null for the no-argument and noToast constructors, so those instances never open
     * SplashActivity and only log most failures.
     */
    private Context context;
    private boolean hasRefresh = false;
    private boolean isGetting = false;
    public LoadingDialog loadingView ; //加载进度View
    /**
     * Set only by its own constructor, which leaves context null, so it matters only for the code
     * -1 toast, the one toast not gated on context.
     */
    private boolean noToast = false;

    public TestResponseProcess3() {
    }
    public TestResponseProcess3(Context context, boolean hasRefresh) {
        this.context = context;
        this.hasRefresh = hasRefresh;
        loadingView = new LoadingDialog(context);
        loadingView.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds an instance with no context or dialog: failures are logged, redirects are skipped,
     * and noToast silences the code -1 message.
     */
    public TestResponseProcess3(boolean noToast) {
        this.noToast = noToast;
    }
    public TestResponseProcess3(Context context) {
        this(context,false);
    }

    public void processResult(Observable<BaseResponse2<T>> observable) {
        // Overlapping calls are ignored until onCompleted or onError clears the flag.
        if (isGetting)
            return;
        isGetting = true;
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResponse2, Observable<?>>() {
                    @Override
                    public Observable<?> call(BaseResponse2 response) {

                        // getResult() must be non-null; a reply without it throws inside this
                        // function and reaches onError, where the catch-all branch handles it.
                        if (response.getResult().getCode()!= 0) {
                            return Observable.error(new ServerException(response.getResult().getCode(), response.getResult().getMessage()));
                        } else {
                            // Emits only the data field; the code and message of a successful
                            // reply are not passed on, e.g. code 0 with data X calls onResult(X).
                            return Observable.just(response.getResult().getData());
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the second subscribeOn, before the
                        // request starts on the IO scheduler.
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
                        if (context != null&&!hasRefresh)
                            loadingView.dismiss();
                        onResultComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isGetting = false;
                        e.printStackTrace();
                        if (e instanceof JsonSyntaxException) {//这里的异常是你数据  类型转换失败抛出来的异常,更多的时候你需要的是看到这个异常
                            if (context != null){
                                loadingView.dismiss();
                                // With the context constructors noToast stays false, so this toast
                                // always shows there.
                                if(!noToast){
                                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                                }

                            }
                            else
                                LogUtil.e(e.getMessage());
                        } else if (e instanceof ServerException) {//服务器返回的错误
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e(e.getMessage());
                            // Code -1 shows its toast even without a context, since
                            // ShowToast.shortTime is called without one here.
                            if (((ServerException) e).getCode() == -1) {
                                if(!noToast){
                                    ShowToast.shortTime(e.getMessage(), MyToast.ToastType.ERROR);
                                }

                                //9999：服务器停机，回到启动页
                            } else if (((ServerException) e).getCode() == 9999 && context != null) {
                                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                                // SplashActivity in the task, and "msg" carries the server
                                // message.
                                Intent intent = new Intent(context, SplashActivity.class);
                                intent.putExtra("isServerDown", true);
                                intent.putExtra("msg", e.getMessage());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                //1006：登录失效，回到启动页
                            } else if (((ServerException) e).getCode() == 1006 && context != null) {
                                // The same redirect as for code 9999, but flagged with
                                // isAbadonLogin.
                                Intent intent = new Intent(context, SplashActivity.class);
                                intent.putExtra("isAbadonLogin", true);
                                intent.putExtra("msg", e.getMessage());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                //1003：被踢下线，回到启动页
                            } else if (((ServerException) e).getCode() == 1003 && context != null) {
                                // Unlike the other two redirects, this one sends no "msg" extra.
                                Intent intent = new Intent(context, SplashActivity.class);
                                intent.putExtra("isKickOut", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                            // Runs for every server error, including the codes above, so the
                            // subclass is told even after a redirect or a toast.
                            onResultError(e, ((ServerException) e).getCode());
                        } else if (e instanceof UnknownHostException) {//这里表示域名解析失败
                            // With a context, a DNS failure shows a fixed network error toast
                            // whatever noToast is set to.
                            if (context != null){
                                loadingView.dismiss();
                                ShowToast.shortTime("网络链接失败，请检查网络后重试", MyToast.ToastType.ERROR);
                            }
                            else
                                LogUtil.e("请求失败");
                        } else {//其他异常
                            // The catch-all branch, which also receives failures thrown while
                            // unwrapping; with a context it shows a generic retry toast.
                            if (context != null){
                                loadingView.dismiss();
                                ShowToast.shortTime("请求失败,请稍后重试", MyToast.ToastType.ERROR);
                            }
                            else
                                LogUtil.e("请求失败");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Null data still reaches onResult as null, e.g. a code 0 reply with no
                        // data.
                        if (o != null) {
                            T t = (T) o;
                            onResult(t);
                        } else
                            onResult(null);
                    }

                });

    }

    /**
     * Runs on the main thread with the unwrapped data of a reply whose code was 0.
     */
    public abstract void onResult(T rp);

    public void onResultInfo(int code, String message) {
    }

    public void onResultError(Throwable e, int code) {
    }

    public void onResultComplete() {
    }

    public void preDoOnSunscibe() {

    }

}
