/*
 * IOException carrying a string result code, which ErrorMessages compares with "401".
 */
package com.jalroto.yuejiankang.app.http;

import java.io.IOException;

public class ResultException extends IOException {
    public String code;

    public ResultException(String errorCode, String msg) {
        this.code = errorCode;
    }
}
