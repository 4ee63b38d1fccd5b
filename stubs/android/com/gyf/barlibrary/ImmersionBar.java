/*
 * Stand-in for ImmersionBar 2.3.x (com.gyf.barlibrary.ImmersionBar): one instance per activity;
 * init() draws the status bar transparent over the content, pads the given title bar by the
 * status bar height, applies dark status-bar / navigation-bar icons (or a dimming alpha where the
 * system cannot), and sets the navigation bar colour. destroy() forgets the activity.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private View titleBarView;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private int navigationBarColor = Color.BLACK;
    private boolean navigationBarDarkIcon;
    private float navigationBarAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** The view that sits under the status bar; init() pads it by the status bar height. */
    public ImmersionBar titleBar(View view) {
        this.titleBarView = view;
        return this;
    }

    /** Dark status-bar icons; where the system has none, the bar is dimmed by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.statusBarDarkFont = isDarkFont;
        // Judges dark-icon support by SDK level alone. The library also counts MIUI and Flyme
        // releases below M as able to show dark status-bar icons, and uses no alpha there.
        this.statusBarAlpha = isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? statusAlpha : 0f;
        return this;
    }

    /** The navigation bar colour, given as a colour resource id. */
    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationDarkIcon, float navigationAlpha) {
        this.navigationBarDarkIcon = navigationDarkIcon;
        this.navigationBarAlpha = navigationDarkIcon && Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? navigationAlpha : 0f;
        return this;
    }

    /**
     * Works only through the window bar colours of API 21 and later. On KitKat the library instead
     * lays a coloured view under a translucent status bar.
     */
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blend(Color.TRANSPARENT, statusBarAlpha));
        window.setNavigationBarColor(blend(navigationBarColor, navigationBarAlpha));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleBarView != null) {
            // The content now runs under the status bar, so the title bar makes room for it.
            int statusBarHeight = statusBarHeight();
            ViewGroup.LayoutParams lp = titleBarView.getLayoutParams();
            if (lp != null && lp.height > 0) lp.height += statusBarHeight;
            titleBarView.setPadding(titleBarView.getPaddingLeft(), titleBarView.getPaddingTop() + statusBarHeight,
                    titleBarView.getPaddingRight(), titleBarView.getPaddingBottom());
            titleBarView.requestLayout();
        }
    }

    /** Mixes black into the colour by alpha (0 keeps it). */
    private static int blend(int color, float alpha) {
        if (alpha <= 0f) return color;
        int a = Math.max(Color.alpha(color), (int) (alpha * 255));
        return Color.argb(a, (int) (Color.red(color) * (1 - alpha)), (int) (Color.green(color) * (1 - alpha)), (int) (Color.blue(color) * (1 - alpha)));
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void destroy() {
        synchronized (BARS) {
            BARS.remove(activity);
        }
    }
}
