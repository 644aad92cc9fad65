/*
 * Parses a reply body into the declared type with a Gson TypeAdapter, and always closes the body
 * afterward. The IHttpResponse and filter annotation handed in by the factory are kept with the
 * converter.
 */
package com.telratro.lib.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.telratro.lib.net.response.IHttpResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converter with CusGson
 */

public class CusGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private IHttpResponse response;
    private Annotation filterAnnotation;

    CusGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, IHttpResponse response,
                                 Annotation filterAnnotation) {
        this.gson = gson;
        this.adapter = adapter;
        this.response = response;
        this.filterAnnotation = filterAnnotation;
    }

    @Override
    public T convert(ResponseBody value)
            throws MalformedJsonException,
            MalformedURLException,
            UnknownHostException,
            IOException {
        try {
            // OkHttp's charStream decodes the bytes with the charset from the Content-Type header,
            // and falls back to UTF-8 when none is given.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            // Malformed or mismatched JSON surfaces as an exception here, which Retrofit passes to
            // the caller's error path.
            return adapter.read(jsonReader);
        } finally {
            // The body is closed even when parsing throws, which releases the underlying
            // connection.
            value.close();
        }
    }
}
