/*
 * Stand-in for MVPArms (com.jess.arms.utils.ArmsUtils): the static helpers the app calls.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {

    private ArmsUtils() {
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** The AppComponent of the application that {@code context} belongs to (an {@link App}). */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context, "context cannot be null");
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException("The Application " + app + " does not implement " + App.class.getName());
        }
        return ((App) app).getAppComponent();
    }

    /**
     * Shows {@code text} briefly (as a Toast) over the foreground activity, or from the
     * application when none is in front. Safe to call from any thread.
     */
    public static void snackbarText(String text) {
        // Shows a Toast, where MVPArms shows a Snackbar on the foreground activity's content view.
        Runnable show = () -> {
            Activity current = AppManager.getAppManager().getCurrentActivity();
            Context context = current != null ? current : AppManager.getAppManager().getApplication();
            if (context != null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void startActivity(Activity activity, Class homeActivityClass) {
        activity.startActivity(new Intent(activity.getApplicationContext(), homeActivityClass));
    }

    /** Starts from the foreground activity, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }
}
