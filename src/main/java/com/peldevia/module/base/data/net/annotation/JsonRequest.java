/*
 * Runtime-retained marker for API methods; MobooApi.getJson carries it.
 */
package com.peldevia.module.base.data.net.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonRequest {
}
