/*
 * Image resource id and label that FuncModuleAdapter shows in one item.
 */
package com.jalroto.yuejiankang.app.view.funcModuleView;

public class FuncModuleItem {
    private int imageRes;
    private String text;

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
