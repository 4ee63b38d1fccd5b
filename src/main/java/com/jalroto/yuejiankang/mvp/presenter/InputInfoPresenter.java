/*
 * Presenter for a view typed as EmptyView that makes no requests and holds no state of its own
 * beyond what BasePresenter keeps.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.mvp.contract.EmptyView;

public class InputInfoPresenter extends BasePresenter<BaseModel, EmptyView> {

    public InputInfoPresenter(BaseModel model, EmptyView rootView) {
        super(model, rootView);
    }

    public InputInfoPresenter(BaseModel model, EmptyView rootView, AppComponent appComponent) {
        this(model, rootView);
        // None of these four results is kept, so this constructor stores nothing beyond what the
        // two-argument one does.
        appComponent.rxErrorHandler();
        appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
