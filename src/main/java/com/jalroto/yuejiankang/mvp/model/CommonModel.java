/*
 * Model without data access: it passes null to BaseModel as its repository manager, and its pause
 * hook only logs.
 */
package com.jalroto.yuejiankang.mvp.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.mvp.BaseModel;

import timber.log.Timber;

/**
 * 不带数据处理的 Model 类
 */
public class CommonModel extends BaseModel {

    protected CommonModel() {
        super(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

}
