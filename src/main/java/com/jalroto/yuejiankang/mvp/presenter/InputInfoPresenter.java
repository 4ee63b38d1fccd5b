package com.jalroto.yuejiankang.mvp.presenter;

import com.jess.arms.a.a.a;
import com.jess.arms.c.f_2;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.mvp.contract.EmptyView;

public class InputInfoPresenter extends BasePresenter<BaseModel, EmptyView> {

    public InputInfoPresenter(BaseModel model, EmptyView rootView) {
        super(model, rootView);
    }

    /**
     * The appComponent getter results are not kept. This presenter holds no error handler or
     * Application, so onDestroy has nothing to clear.
     */
    public InputInfoPresenter(BaseModel model, EmptyView rootView, a appComponent) {
        this(model, rootView);
        appComponent.g();
        appComponent.a();
        appComponent.h();
        f_2.e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
