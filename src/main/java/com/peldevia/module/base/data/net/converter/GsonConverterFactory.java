/*
 * Retrofit converter factory that writes request bodies as JSON with one shared Gson and picks a
 * response converter for each service method from its annotations. Every request body goes through
 * GsonRequestBodyConverter, using the Gson adapter for the parameter type. For responses,
 * JsonRequest gives plain Gson parsing of the whole body. By default ResponseBeanBodyConverter is
 * used, which checks a status envelope and returns only its result, and EmptyAsCollection or
 * RawRequest switch that converter's flags.
 */
package com.peldevia.module.base.data.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.peldevia.module.base.data.net.annotation.EmptyAsCollection;
import com.peldevia.module.base.data.net.annotation.JsonRequest;
import com.peldevia.module.base.data.net.annotation.RawRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type,
                                                       Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> castAdapter = (TypeAdapter<Object>) adapter;
        return new GsonRequestBodyConverter<Object>(gson, castAdapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Annotations are checked in array order and the first of the three recognised ones wins,
        // so a method carrying both RawRequest and EmptyAsCollection gets whichever is listed
        // first.
        for (Annotation annotation : annotations) {
            if (annotation instanceof JsonRequest) {
                return new GsonResponseBodyConverter<Object>(gson, (TypeAdapter<Object>) adapter);
            } else if (annotation instanceof EmptyAsCollection) {
                return new ResponseBeanBodyConverter<Object>(gson, (TypeAdapter<Object>) adapter, true, false);
            } else if (annotation instanceof RawRequest) {
                return new ResponseBeanBodyConverter<Object>(gson, (TypeAdapter<Object>) adapter, false, true);
            }
        }
        // With none of them present both flags stay false, so an empty result becomes the
        // adapter's reading of true.
        return new ResponseBeanBodyConverter<Object>(gson, (TypeAdapter<Object>) adapter);
    }

    public static GsonConverterFactory create(Map<String, String> header, Gson mGson) {
        // Fails at setup, so a factory is never built without a Gson.
        if (mGson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(mGson);
    }
}
