package com.jalroto.yuejiankang.app.view.RCLayout.stroke;

/**
 * Implemented by views whose stroke color RoundCornerHelper resets when their state changes.
 */
public interface StrokeColorable {
    /**
     * 设置stroke颜色
     *
     * @param color color
     */
    void setStrokeColor(int color);
}
