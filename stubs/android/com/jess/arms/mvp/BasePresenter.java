/*
 * Stand-in for MVPArms (com.jess.arms.mvp.BasePresenter): holds model and view, observes the
 * view's lifecycle and destroys the model on destroy.
 */
package com.jess.arms.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * The type parameters are unbounded (the project uses {@code BasePresenter<Object, Object>}).
 * When the view is a {@link LifecycleOwner}, the presenter (and a {@link LifecycleObserver} model)
 * observe its lifecycle, so {@code @OnLifecycleEvent} methods of subclasses are called.
 */
public class BasePresenter<M, V> implements IPresenter, LifecycleObserver {
    protected M mModel;
    public V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        observeLifecycle();
    }

    public BasePresenter() {
    }

    private void observeLifecycle() {
        if (mRootView instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) mRootView).getLifecycle();
            lifecycle.addObserver(this);
            if (mModel instanceof LifecycleObserver) {
                lifecycle.addObserver((LifecycleObserver) mModel);
            }
        }
    }

    /**
     * Unlike MVPArms's BasePresenter, no CompositeDisposable is kept or disposed here; onDestroy
     * only destroys the model and drops both references.
     */
    @Override
    public void onDestroy() {
        if (mModel instanceof IModel) {
            ((IModel) mModel).onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
