package com.peldevia.module.base.data.net.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service method whose empty envelope result is read as an empty collection or object
 * instead of true. Runtime retention lets GsonConverterFactory see it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EmptyAsCollection {
}
