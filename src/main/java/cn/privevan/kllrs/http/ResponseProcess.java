/*
 * Runs a request Observable of BaseResponse wrappers and turns it into subclass callbacks.
 * processResult unwraps each response: a non-null error becomes a ServerException, and otherwise
 * the result is emitted. It shows the loading dialog at subscription and dismisses it on
 * completion, then sends each failure type to a toast, a log line or onResultError. The isGetting
 * flag blocks a second request on the same instance until the first one completes or fails, and
 * subclasses override the empty hooks they need.
 */
package cn.privevan.kllrs.http;

import android.content.Context;
import android.widget.Toast;

import cn.privevan.kllrs.bean.BaseResponse;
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
public abstract class  ResponseProcess<T> {
    /**
     * Null when the no-argument constructor is used; every UI step checks it, so such an instance
     * only logs failures and never touches loadingView.
     */
    private Context context;
    /**
     * When true, the dialog is neither shown on subscribe nor dismissed on completion, though the
     * error paths still call dismiss whenever context is set.
     */
    private boolean hasRefresh = false;
    private boolean isGetting = false;
    public LoadingDialog loadingView ; //加载进度View

    public ResponseProcess() {
    }
    public ResponseProcess(Context context, boolean hasRefresh) {
        this.context = context;
        this.hasRefresh = hasRefresh;
        loadingView = new LoadingDialog(context);
        loadingView.setCanceledOnTouchOutside(false);
    }
    public ResponseProcess(Context context){
        this(context,false);
    }

    public void processResult(Observable<BaseResponse<T>> observable) {
        // A call made while a request is in flight returns silently; the flag is cleared only in
        // onCompleted and onError.
        if (isGetting)
            return;
        isGetting = true;
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseResponse, Observable<?>>() {
                    @Override
                    public Observable<?> call(BaseResponse response) {

                        // A response that carries an error object becomes a ServerException with
                        // its code and message, so it lands in onError rather than onNext.
                        if (response.getError() != null) {
                            return Observable.error(new ServerException(response.getError().getCode(), response.getError().getMessage()));
                        } else {
                            // A null result passes through here and reaches onResult as null.
                            return Observable.just(response.getResult());
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) decides where this action runs, so the
                        // dialog is shown on the UI thread while the first subscribeOn(io) keeps
                        // the network call on an IO thread.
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
                        // On success the dialog is dismissed only when it was shown at subscribe,
                        // matching the check there.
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
                            // Server errors are the only kind passed to onResultError, with the
                            // server's code; the other branches handle the failure here and give
                            // the subclass no callback.
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e(e.getMessage());
                            onResultError(e, ((ServerException) e).getCode());
                        } else if (e instanceof UnknownHostException) {//这里表示域名解析失败
                            if (context != null){
                                loadingView.dismiss();
                                ShowToast.shortTime("网络链接失败，请检查网络后重试", MyToast.ToastType.ERROR);
                            } else
                                LogUtil.e("请求失败");
                        } else {//其他异常
                            if (context != null){
                                loadingView.dismiss();
                                ShowToast.shortTime("请求失败,请稍后重试", MyToast.ToastType.ERROR);
                            }else
                                LogUtil.e("请求失败");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext fires for the response before onCompleted, so onResult runs
                        // before onResultComplete.
                        if (o != null) {
                            T t = (T) o;
                            onResult(t);
                        } else
                            onResult(null);
                    }

                });

    }

    /**
     * Receives the unwrapped result on the main thread; it may be null.
     */
    public abstract void onResult(T rp);

    public void onResultError(Throwable e, int code) {
    }

    public void onResultComplete() {
    }

    /**
     * Runs on the main thread at subscription, right after the dialog is shown and before the
     * request is sent.
     */
    public void preDoOnSunscibe() {

    }

}
