/*
 * Transparent variant of the dark style: the background and status bar get alpha 0 so content
 * behind them shows through, the divider line is hidden, and the title and side texts turn fully
 * opaque white. The back icon comes from the dark style, and the height and sizes come from the
 * light style.
 */
package com.jalroto.yuejiankang.app.view.titlebar.style;

import com.jalroto.yuejiankang.R;

/**
 * 透明主题风格实现类
 */
public class TransparentTitleBarStyle extends DarkTitleBarStyle {

    @Override
    public int getBackgroundColor() {
        return 0x00000000;
    }

    @Override
    public int getStatusBarColor() {
        return 0x00000000;
    }

    @Override
    public boolean isLineVisible() {
        return false;
    }

    @Override
    public int getTitleColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getLeftTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getLeftBackground() {
        return R.drawable.public_titlebar_selector_selectable_transparent;
    }

    @Override
    public int getRightTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public int getRightBackground() {
        return R.drawable.public_titlebar_selector_selectable_transparent;
    }
}
