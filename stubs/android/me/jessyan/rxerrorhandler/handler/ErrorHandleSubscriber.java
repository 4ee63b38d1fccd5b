/*
 * Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber): an
 * Observer whose errors go to the RxErrorHandler's listener; subclasses implement onNext.
 */
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler mRxErrorHandler;

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        this.mRxErrorHandler = rxErrorHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // A null handler is tolerated here, while the library's constructor dereferences it.
        if (mRxErrorHandler != null) {
            mRxErrorHandler.handleError(t);
        }
    }
}
