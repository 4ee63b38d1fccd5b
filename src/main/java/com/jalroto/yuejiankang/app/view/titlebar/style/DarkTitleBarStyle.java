/*
 * Dark title bar theme that extends the light style and swaps the background, status bar, back
 * icon, text colours and side backgrounds for black and white values. Height, divider line and
 * text sizes come unchanged from LightTitleBarStyle.
 */
package com.jalroto.yuejiankang.app.view.titlebar.style;

import com.jalroto.yuejiankang.R;

/**
 * 深色主题风格实现类
 */
public class DarkTitleBarStyle extends LightTitleBarStyle {

    @Override
    public int getBackgroundColor() {
        return 0xFF000000;
    }

    @Override
    public int getStatusBarColor() {
        return 0xFF000000;
    }

    @Override
    public int getBackIcon() {
        return R.drawable.public_titlebar_icon_back_white;
    }

    @Override
    public int getTitleColor() {
        // Alpha 0xEE here, against 0xCC for both side texts, keeps the white title a little more
        // opaque than the left and right texts.
        return 0xEEFFFFFF;
    }

    @Override
    public int getLeftTextColor() {
        return 0xCCFFFFFF;
    }

    @Override
    public int getLeftBackground() {
        return R.drawable.public_titlebar_selector_selectable_black;
    }

    @Override
    public int getRightTextColor() {
        return 0xCCFFFFFF;
    }

    @Override
    public int getRightBackground() {
        return R.drawable.public_titlebar_selector_selectable_black;
    }
}
