/*
 * Maps a network-layer failure to a user-facing message; checks run in order and the first match
 * wins. An unwrapped or once-wrapped ResultException with code 401 yields an empty string, which
 * callers read as an invalid token rather than text to show.
 */
package com.jalroto.yuejiankang.app.http;

import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorMessages {
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof ConnectException) {
            return "网络不可用，请您稍后重试";
        } else if (throwable instanceof UnknownHostException) {
            return "访问网络失败，请您稍后重试";
        } else if (throwable instanceof SocketTimeoutException) {
            return "请求网络超时，请您稍后重试";
        } else if (throwable instanceof HttpException) {
            return getHttpErrorMessage((HttpException) throwable);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof ParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonIOException) {
            return "数据解析错误，请联系客服";
        } else if (throwable instanceof RuntimeException) {
            // Only the direct cause is inspected; a ResultException wrapped two levels deep gets
            // the generic unstable-network text.
            if (throwable.getCause() instanceof SocketTimeoutException) {
                return "请求网络超时，请您稍后重试";
            } else if (throwable.getCause() instanceof ResultException) {
                ResultException resultException = (ResultException) throwable.getCause();
                if (resultException.code.equals("401")) {
                    //token无效错误
                    return "";
                }
                return "数据返回错误，请联系客服";
            } else if (throwable.getCause() instanceof ConnectException) {
                return "网络不可用，请您稍后重试";
            } else if (throwable.getCause() instanceof UnknownHostException) {
                return "访问网络失败，请您稍后重试";
            }
            return "当前网络不稳定，请您稍后重试";
        } else if (throwable instanceof ResultException) {
            ResultException resultException = (ResultException) throwable;
            if (resultException.code.equals("401")) {
                //token无效错误
                return "";
            }
            return "数据返回错误，请联系客服";
        }
        return "当前网络不稳定，请您稍后重试";
    }

    private static String getHttpErrorMessage(HttpException httpException) {
        // Only 500, 404, 403 and 307 get their own text; for example 502 falls through to the
        // generic server message.
        if (httpException.code() == 500) {
            return "服务器发生错误";
        } else if (httpException.code() == 404) {
            return "请求地址不存在";
        } else if (httpException.code() == 403) {
            return "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            return "请求被重定向到其他页面";
        }
        return "服务器异常";
    }
}
