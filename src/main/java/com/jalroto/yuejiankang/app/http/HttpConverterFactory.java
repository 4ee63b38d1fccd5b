/*
 * A Retrofit converter factory that handles the two directions separately. Outgoing bodies are
 * written by Gson's stock request converter. Every incoming body goes to JsonResponseConverter
 * along with the declared target type. Both directions use one Gson instance, so any Gson settings
 * apply to requests and answers alike.
 */
package com.jalroto.yuejiankang.app.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Request bodies go out as Gson JSON; answers are read by {@link JsonResponseConverter}, which
 * checks the envelope's code.
 */
public class HttpConverterFactory extends Converter.Factory {

    /**
     * Built once per factory and passed to every converter the factory hands out.
     */
    private final Gson gson = new Gson();

    public static HttpConverterFactory create() {
        return new HttpConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returned for every response type, whatever its annotations, so each answer read through
        // this Retrofit passes the envelope check.
        return new JsonResponseConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Wraps the same Gson in a new GsonConverterFactory on each call, so request bodies are
        // plain Gson JSON with no envelope.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
