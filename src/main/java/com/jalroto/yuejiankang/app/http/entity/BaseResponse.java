/*
 * Gson fills these fields by name, and T follows the call's declared return type; data stays null
 * when the answer carries none, as on a refused login.
 */
package com.jalroto.yuejiankang.app.http.entity;

/**
 * Envelope of every doctor-API answer: {"code": "0", "msg": "...", "data": ...}. Code "0" means
 * success; data is typed by the caller.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
