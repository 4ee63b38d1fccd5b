/*
 * Stand-in for MVPArms (com.jess.arms.utils.RxLifecycleUtils): binds a stream to the lifecycle of
 * a view, so it stops when the view's activity (or fragment) is destroyed.
 */
package com.jess.arms.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        Preconditions.checkNotNull(view, "view == null");
        return bind(view);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Lifecycleable lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        return bind(lifecycleable);
    }

    private static <T> ObservableTransformer<T, T> bind(Object owner) {
        if (!(owner instanceof LifecycleOwner)) {
            throw new IllegalArgumentException(owner + " has no lifecycle to bind to");
        }
        Lifecycle lifecycle = ((LifecycleOwner) owner).getLifecycle();
        // Emits once the lifecycle reaches ON_DESTROY (at once if it is already destroyed).
        // Lifecycle observers may only be added and removed on the main thread.
        Observable<Object> destroyed = Observable.create(emitter -> onMain(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> onMain(() -> lifecycle.removeObserver(observer)));
        }));
        // The stream always runs until ON_DESTROY and completes at once if the owner is already
        // destroyed. RxLifecycle, which MVPArms uses, ends it at the event matching the last one
        // seen, so a stream subscribed after onResume stops at onPause, and it errors when
        // subscribed after destroy.
        return upstream -> upstream.takeUntil(destroyed);
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
