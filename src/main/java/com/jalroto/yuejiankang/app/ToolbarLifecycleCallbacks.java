/*
 * Logs each activity lifecycle step through Timber. On the first onActivityStarted of an activity,
 * it also fills the shared title bar and styles the status and navigation bars with ImmersionBar.
 * The boolean extra isInitToolbar on the activity's Intent records that this setup has run, so a
 * return from another screen skips it. onActivityDestroyed removes that extra and tears down the
 * ImmersionBar state for the activity.
 */
package com.jalroto.yuejiankang.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jalroto.yuejiankang.R;

import timber.log.Timber;

public class ToolbarLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Timber.i("%s - onActivityCreated", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i("%s - onActivityDestroyed", activity);
        // A recreated activity, for example after rotation, receives the same Intent. Clearing the
        // flag here makes the new instance run the toolbar setup again.
        activity.getIntent().removeExtra("isInitToolbar");

        // Pairs with the init() in onActivityStarted, so ImmersionBar drops what it set up for
        // this activity.
        ImmersionBar.with(activity).destroy();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i("%s - onActivityPaused", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i("%s - onActivityResumed", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.i("%s - onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i("%s - onActivityStarted", activity);

        //处理Toolbar以及状态栏颜色
        if (!activity.getIntent().getBooleanExtra("isInitToolbar", false)) {
            activity.getIntent().putExtra("isInitToolbar", true);

            //有toolbar的情况下，界面统一的标题样式
            if (activity.findViewById(R.id.public_toolbar) != null) {
                if (activity.findViewById(R.id.public_titleBar_id_title_view) != null) {
                    ((TextView) activity.findViewById(R.id.public_titleBar_id_title_view)).setText(activity.getTitle());
                }
                if (activity.findViewById(R.id.public_titleBar_id_left_view) != null) {
                    // The left view of the title bar acts as a back button.
                    activity.findViewById(R.id.public_titleBar_id_left_view).setOnClickListener(v -> activity.onBackPressed());
                }
            }

            //状态栏颜色
            ImmersionBar.with(activity)
                    .titleBar(activity.findViewById(R.id.public_toolbar))
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(android.R.color.white)
                    .navigationBarDarkIcon(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i("%s - onActivityStopped", activity);
    }
}
