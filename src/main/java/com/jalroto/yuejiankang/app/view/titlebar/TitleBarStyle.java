/*
 * The getters an implementation such as LightTitleBarStyle supplies. TitleBar reads them once in
 * its constructor, so a bar keeps the look it was built with.
 */
package com.jalroto.yuejiankang.app.view.titlebar;

/**
 * Look of a {@link TitleBar}: sizes in dp or sp, colours as ARGB ints, backgrounds and icon as
 * drawable ids.
 */
public interface TitleBarStyle {

    int getHeight();

    int getBackgroundColor();

    boolean isLineVisible();

    int getLineHeight();

    int getStatusBarColor();

    int getBackIcon();

    int getTitleColor();

    int getLeftTextColor();

    int getLeftBackground();

    int getRightTextColor();

    int getRightBackground();

    float getLeftTextSize();

    float getTitleTextSize();

    float getRightTextSize();
}
