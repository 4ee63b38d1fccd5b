/*
 * Gson fills only code and msg here, so the envelope can be judged without parsing the data.
 */
package com.jalroto.yuejiankang.app.http.entity;

/**
 * The envelope read without its data, so that the code can be checked before the payload is
 * mapped to its type.
 */
public class ErrorResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // Success needs exactly the string "0"; a missing code leaves null, which counts as
        // failure.
        return "0".equals(code);
    }
}
