/*
 * Runtime-retained marker annotation with no members, readable through reflection.
 */
package com.peldevia.module.base.data.net.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RawRequest {

}
