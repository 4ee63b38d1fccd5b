/*
 * Base title bar theme that implements TitleBarStyle with fixed values: a light grey background, a
 * white status bar, a visible divider line one unit thick, a black back icon and dark text. The
 * dark and transparent styles extend this class and override only colours, icons, backgrounds and
 * line visibility. Any value they do not override, such as height or text size, changes for them
 * too when it changes here.
 */
package com.jalroto.yuejiankang.app.view.titlebar.style;

import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBarStyle;

/**
 * 浅色主题风格实现类
 */
public class LightTitleBarStyle implements TitleBarStyle {

    @Override
    public int getHeight() {
        return 50;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFECECEC;
    }

    @Override
    public boolean isLineVisible() {
        return true;
    }

    @Override
    public int getLineHeight() {
        return 1;
    }

    @Override
    public int getStatusBarColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getBackIcon() {
        return R.drawable.public_titlebar_icon_back_black;
    }

    @Override
    public int getTitleColor() {
        return 0xFF222222;
    }

    @Override
    public int getLeftTextColor() {
        return 0xFF333334;
    }

    @Override
    public int getLeftBackground() {
        return R.drawable.public_titlebar_selector_selectable_white;
    }

    @Override
    public int getRightTextColor() {
        return 0xFF333334;
    }

    @Override
    public int getRightBackground() {
        return R.drawable.public_titlebar_selector_selectable_white;
    }

    @Override
    public float getLeftTextSize() {
        // At 18, the title stays larger than the 15 used for both side texts, and no subclass here
        // overrides these sizes.
        return 15;
    }

    @Override
    public float getTitleTextSize() {
        return 18;
    }

    @Override
    public float getRightTextSize() {
        return 15;
    }
}
