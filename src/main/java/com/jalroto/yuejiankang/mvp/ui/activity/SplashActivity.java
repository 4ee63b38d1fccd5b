/*
 * Launch screen that waits briefly and then routes by login state: a non-empty stored user token
 * leads to MainActivity, otherwise to LoginActivity, and the splash finishes in both cases.
 * initData starts the statistics service only when a token exists, then schedules the jump.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void onBackPressed() {
        // 屏蔽掉返回键
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    /**
     * Sets up and starts the statistics service with debug output off and authorization granted;
     * it is called only when a user token is present.
     */
    private void initStatistics(){
        StatService.setDebugOn(false);
        StatService.setOn(this, 16);
        StatService.setAuthorizedState(this,true);
        StatService.autoTrace(this);
        StatService.start(this);
    }

    public void jumpToNextPage() {
        // The 600 ms timer fires off the main thread; observeOn moves the callback to the main
        // thread before activities start, and the lifecycle binding drops it if the splash is
        // destroyed first.
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The token is read again when the timer fires rather than reused from
                        // initData, so the route reflects its value at that moment.
                        String userToken = UserPrefs.getUserToken();
                        //已经登录的情况下跳转进入到下一个页面
                        if ( !TextUtils.isEmpty(userToken)){
                            ArmsUtils.startActivity(SplashActivity.this, MainActivity.class);
                        }else{
                            ArmsUtils.startActivity(SplashActivity.this, LoginActivity.class);
                        }
                        // Finishing takes the splash off the back stack, so pressing back on the
                        // next screen does not return here.
                        SplashActivity.this.finish();
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String userToken = UserPrefs.getUserToken();
        if ( !TextUtils.isEmpty(userToken)){
            initStatistics();
        }
        jumpToNextPage();
    }

}
