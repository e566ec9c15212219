/*
 * A request pipeline specialised for RoomInfoBean replies, which carry their own status code.
 * processResult treats any non-zero code as a ServerException built from that code and
 * getError_msg, and passes replies with code 0 on to onResult. It shows the loading dialog when
 * subscribing and dismisses it on completion, and isGetting keeps one instance from starting
 * overlapping requests. Failures are sorted by exception type, and only server errors reach
 * onResultError.
 */
package cn.privevan.kllrs.http;

import android.content.Context;
import android.widget.Toast;

import cn.privevan.kllrs.bean.RoomInfoBean;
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
public abstract class  TestResponseProcess2<T> {
    /**
     * Null when built with the no-argument constructor; every UI step checks it, so loadingView is
     * left untouched in that case.
     */
    private Context context;
    /**
     * When true, the dialog is not shown on subscribe or dismissed on completion; the error paths
     * still dismiss it whenever context is set.
     */
    private boolean hasRefresh = false;
    private boolean isGetting = false;
    public LoadingDialog loadingView ; //加载进度View

    public TestResponseProcess2() {
    }
    public TestResponseProcess2(Context context, boolean hasRefresh) {
        this.context = context;
        this.hasRefresh = hasRefresh;
        loadingView = new LoadingDialog(context);
        loadingView.setCanceledOnTouchOutside(false);
    }
    public TestResponseProcess2(Context context){
        this(context,false);
    }

    public void processResult(Observable<RoomInfoBean> observable) {
        // Guards against overlapping requests on one instance; the flag is cleared only in
        // onCompleted or onError.
        if (isGetting)
            return;
        isGetting = true;
        observable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<RoomInfoBean, Observable<?>>() {
                    @Override
                    public Observable<?> call(RoomInfoBean response) {

                        // Zero is the only success code; e.g. code 5 becomes ServerException(5,
                        // error_msg) and goes to onError instead of onResult.
                        if (response.getCode()!= 0) {
                            return Observable.error(new ServerException(response.getCode(), response.getError_msg()));
                        } else {
                            return Observable.just(response);
                        }
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread),
                        // while the request itself stays on the IO scheduler.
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
                            if (context != null) {
                                loadingView.dismiss();
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            } else
                                LogUtil.e(e.getMessage());
                        } else if (e instanceof ServerException) {//服务器返回的错误
                            // The dialog is dismissed here even when hasRefresh is true, unlike in
                            // onCompleted.
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e(e.getMessage());
                            // Receives the RoomInfoBean's own code, e.g. 5 in the case traced
                            // above.
                            onResultError(e, ((ServerException) e).getCode());
                        } else if (e instanceof UnknownHostException) {//这里表示域名解析失败
                            // Network failures and other failures only dismiss the dialog when a
                            // context exists; nothing is shown and no subclass hook runs.
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e("请求失败");
                        } else {//其他异常
                            if (context != null)
                                loadingView.dismiss();
                            else
                                LogUtil.e("请求失败");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            // Only replies whose code was 0 reach this point.
                            RoomInfoBean t = (RoomInfoBean) o;
                            onResult(t);
                        } else
                            onResult(null);
                    }

                });

    }

    /**
     * Called on the main thread with a reply whose code was 0.
     */
    public abstract void onResult(RoomInfoBean rp);

    public void onResultError(Throwable e, int code) {
    }

    public void onResultComplete() {
    }

    public void preDoOnSunscibe() {

    }

}
