// Stand-in for the RxGalleryFinal library (cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber),
// which no public registry serves. Written from the callers in ChatActivity and
// PersonalSpaceActivity.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Receives a picker result: each result reaches onEvent; an exception it throws ends up in
 * onError.
 */
public abstract class RxBusResultSubscriber<T> extends Subscriber<T> {

    public RxBusResultSubscriber() {
    }

    @Override
    public void onNext(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxBusResultSubscriber", "picker result failed", e);
    }

    protected abstract void onEvent(T event) throws Exception;
}
