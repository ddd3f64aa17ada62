/*
 * Reads the whole response body as JSON straight into the target type, with no envelope or status
 * check; the factory uses it for methods marked JsonRequest.
 */
package com.peldevia.module.base.data.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    private T parseBody(ResponseBody body) throws IOException {
        JsonReader reader = gson.newJsonReader(body.charStream());
        try {
            return adapter.read(reader);
        } finally {
            body.close();
        }
    }
}
