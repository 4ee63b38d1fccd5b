/*
 * Retrofit body converter that screens BaseResponse envelopes before full parsing. For any other
 * target type it is a plain Gson parse; for BaseResponse it first reads the body as ErrorResponse,
 * returns the fully typed parse on success, throws ResultException for code 401, and otherwise
 * parses as raw BaseResponse, so generic payload types are not applied.
 */
package com.jalroto.yuejiankang.app.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.http.entity.ErrorResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import timber.log.Timber;

/**
 * @description:Retrofit定制化的ResponseBodyConverter
 */

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private Type type;

    public JsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept once and reused for every Gson pass
        // below.
        String response = value.string();
        String typeWholeName = type.toString();
        Timber.tag("gyb").d("typeWholeName:" + typeWholeName);
        // Strips type arguments: "com.a.BaseResponse<com.a.User>" becomes "com.a.BaseResponse",
        // and the part after the last dot is "BaseResponse".
        int index = typeWholeName.indexOf("<");
        if (index > 0) {
            typeWholeName = typeWholeName.substring(0, index);
        }
        int lastIndex = typeWholeName.lastIndexOf(".");
        String typeClassSimpleName = typeWholeName.substring(lastIndex + 1);
        if (typeClassSimpleName.equals(BaseResponse.class.getSimpleName())) {
            final ErrorResponse errorResponse = gson.fromJson(response, ErrorResponse.class);
            if (errorResponse.isSuccess()) {
                return gson.fromJson(response, type);
            }
            if (errorResponse.getCode().equals("401")) {
                // Thrown as an IOException out of convert; ErrorMessages maps code 401 to the
                // empty message.
                throw new ResultException(errorResponse.getCode(), errorResponse.getMsg());
            } else {
                Type thisType = new TypeToken<BaseResponse>() {
                }.getType();
                return gson.fromJson(response, thisType);
            }
        }
        return gson.fromJson(response, type);
    }
}
