package com.peldevia.common.util;

import io.reactivex.ObservableTransformer;

public final class RxUtils {

    /**
     * Same as RxTransformers.ioToMain: work on io, results on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxTransformers.ioToMain();
    }
}
