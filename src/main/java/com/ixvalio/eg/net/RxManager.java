/*
 * Collects Disposables so that one unSubscribe call disposes them all together.
 */
package com.ixvalio.eg.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public RxManager() {

    }

    /**
     * 将传入的观察者们添加到容器中
     */
    public void register(Disposable d) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one
        // lets registration resume after unSubscribe.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * 取消所有订阅
     */
    public void unSubscribe() {
        mCompositeDisposable.dispose();
    }
}
