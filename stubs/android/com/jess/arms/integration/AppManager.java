/*
 * Stand-in for MVPArms (com.jess.arms.integration.AppManager): the stack of live activities,
 * kept up to date by ActivityLifecycle.
 */
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppManager {
    private static volatile AppManager sAppManager;

    private Application mApplication;
    /** Live activities, oldest first. */
    private final List<Activity> mActivityList = new ArrayList<>();
    /** The activity in the foreground (resumed, not yet stopped), or null. */
    private Activity mCurrentActivity;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    public AppManager init(Application application) {
        this.mApplication = application;
        synchronized (mActivityList) {
            mActivityList.clear();
        }
        mCurrentActivity = null;
        return this;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The most recently created activity still alive, or null. */
    public Activity getTopActivity() {
        synchronized (mActivityList) {
            return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    /** The first live activity of exactly this class, or null. */
    public Activity findActivity(Class<?> activityClass) {
        synchronized (mActivityList) {
            for (Activity activity : mActivityList) {
                if (activity.getClass().equals(activityClass)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** Finishes every live activity except those of the given classes. */
    public void killAll(Class<?>... excludeActivityClasses) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (mActivityList) {
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (!isExcluded(next, excludeActivityClasses)) {
                    iterator.remove();
                    toFinish.add(next);
                }
            }
        }
        for (Activity activity : toFinish) {
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
            activity.finish();
        }
    }

    private static boolean isExcluded(Activity activity, Class<?>[] excluded) {
        for (Class<?> clazz : excluded) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /** Starts from the foreground activity, or from the application in a new task. */
    public void startActivity(Intent intent) {
        Activity current = mCurrentActivity;
        if (current != null) {
            current.startActivity(intent);
            return;
        }
        if (mApplication == null) {
            throw new IllegalStateException("AppManager is not initialised with the application");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApplication.startActivity(intent);
    }

    public Application getApplication() {
        return mApplication;
    }
}
