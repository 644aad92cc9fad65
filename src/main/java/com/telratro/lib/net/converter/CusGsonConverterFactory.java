/*
 * Supplies Retrofit with Gson-backed converters. Request objects become JSON bodies, and replies
 * are parsed with an adapter for the declared return type. For each method the factory also looks
 * for a CusFilter annotation and passes it, with the shared IHttpResponse, to the response
 * converter.
 */
package com.telratro.lib.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.telratro.lib.net.response.CusFilter;
import com.telratro.lib.net.response.IHttpResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory using Gson
 */

public class CusGsonConverterFactory extends Converter.Factory {
    /**
     * This is the same instance that is handed to every response converter this factory creates,
     * and it may be null.
     */
    private IHttpResponse response;
    private final Gson gson;

    public static CusGsonConverterFactory create(IHttpResponse response) {
        return create(new Gson(), response);
    }

    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static CusGsonConverterFactory create(Gson gson, IHttpResponse response) {
        return new CusGsonConverterFactory(gson, response);
    }

    private CusGsonConverterFactory(Gson gson, IHttpResponse response) {
        // Only gson is checked for null; a null response is accepted.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.response = response;
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit)
    {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CusGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public CusGsonResponseBodyConverter<?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        Annotation filterAnnotation = null;
        try {
            for (Annotation annotation : annotations) {
                // Annotations are matched by class name, ignoring case, rather than by type, and
                // the first match wins; if no annotation matches, filterAnnotation stays null.
                if (CusFilter.class.getName().equalsIgnoreCase(annotation.annotationType().getName())) {
                    filterAnnotation = annotation;
                    break;
                }
            }
        }
        catch (Exception e) {
            // Any failure while scanning is only printed, and the converter is still built with a
            // null filter.
            e.printStackTrace();
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CusGsonResponseBodyConverter<>(gson, adapter, response, filterAnnotation);
    }
}
