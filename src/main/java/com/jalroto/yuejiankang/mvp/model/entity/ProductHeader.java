/*
 * Holds a title and a selection flag that starts false; the package-private fields let
 * same-package code bypass the accessors.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

public class ProductHeader {

    String title;
    boolean isSelect = false;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
