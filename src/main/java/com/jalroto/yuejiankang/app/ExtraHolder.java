/*
 * Mutable holder pairing an int code with an untyped payload object.
 */
package com.jalroto.yuejiankang.app;

public class ExtraHolder {

    public int code;
    public Object payload;

    public ExtraHolder(int code) {
        this.code = code;
    }
}
