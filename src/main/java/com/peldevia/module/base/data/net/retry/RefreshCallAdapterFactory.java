package com.peldevia.module.base.data.net.retry;

import com.peldevia.common.util.Logger;
import com.peldevia.module.base.data.exception.NetworkIOException;
import com.peldevia.module.base.data.exception.RetrofitException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

/**
 * token检测，token过期则自动刷新
 */
public final class RefreshCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Every adapter this factory returns wraps an Observable adapter from this one RxJava2
     * factory; other return types get that factory's own adapter, or none.
     */
    private final RxJava2CallAdapterFactory rxJava2Factory;

    /**
     * 构造方法
     */
    private RefreshCallAdapterFactory() {
        rxJava2Factory = RxJava2CallAdapterFactory.create();
    }

    /**
     * 创建RefreshCallAdapterFactory对象
     *
     * @return 返回RefreshCallAdapterFactory对象
     */
    public static CallAdapter.Factory create() {
        // Each call builds a new factory with its own RxJava2 factory.
        return new RefreshCallAdapterFactory();
    }

    /**
     * 获取CallAdapter对象
     *
     * @param type        请求类型
     * @param annotations 注解参数
     * @param retrofit    Retrofit对象
     * @return 返回CallAdapter对象
     */
    @Override
    public final CallAdapter<?, ?> get(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // 获取rxjava2 CallAdapter
        CallAdapter<?, ?> callAdapter =
                rxJava2Factory.get(type, annotations, retrofit);
        if (getRawType(type) != Observable.class) return callAdapter;
        // 封装成自动刷新token的CallAdapter
        return new RefreshCallAdapter<>(retrofit, callAdapter);
    }

    /**
     * 自动刷新token的CallAdapter
     *
     * @param <R> 响应类型
     */
    static final class RefreshCallAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> delegate;
        final Retrofit retrofit;

        /**
         * RefreshCallAdapter构造方法
         *
         * @param retrofit Retrofit
         * @param delegate 代理CallAdapter
         */
        public RefreshCallAdapter(Retrofit retrofit, CallAdapter<R, ?> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        /**
         * 获取响应类型
         *
         * @return 返回响应类型
         */
        @Override
        public final Type responseType() {
            return delegate.responseType();
        }

        /**
         * RxJava2Observable类型
         *
         * @param call Retrofit Call对象
         * @return 返回Object对象
         */
        @Override
        @SuppressWarnings("unchecked")
        public final Object adapt(Call<R> call) {
            final Retrofit retrofit = this.retrofit;
            // The cast holds: the factory wraps only service methods that return an Observable.
            return ((Observable<Object>) delegate.adapt(call))
                    .onErrorResumeNext(new Function<Throwable, Observable<Object>>() {
                        // Every error becomes a RetrofitException before retryWhen sees it, so the
                        // refresh check only has to test that one type.
                        @Override
                        public Observable<Object> apply(Throwable throwable) throws Exception {
                            RetrofitException retrofitException;
                            // An error already raised as a RetrofitException, for example by the
                            // response converter, passes on unchanged and is not wrapped again.
                            if (throwable instanceof RetrofitException) {
                                retrofitException = (RetrofitException) throwable;
                            } else if (throwable instanceof HttpException) {
                                HttpException httpException = (HttpException) throwable;
                                Response response = httpException.response();
                                // The message carries the raw OkHttp response text when there is
                                // one. A null response or null raw response falls back to the
                                // literal HttpException.
                                retrofitException = RetrofitException.fromHttpError("http exception --> " + (response != null && response.raw() != null ? response.raw().toString() : "HttpException"), response, retrofit);
                            } else if (throwable instanceof IOException) {
                                // IO failures such as timeouts or a lost connection are reported
                                // as network errors.
                                retrofitException = RetrofitException.fromNetworkError(new NetworkIOException(throwable));
                            } else {
                                // Anything else, including runtime errors thrown inside the
                                // stream, becomes an unexpected error.
                                retrofitException = RetrofitException.fromUnexpectedError(throwable);
                            }
                            return Observable.error(retrofitException);
                        }
                    })
                    .retryWhen(new TokenRefreshFunction());
        }

        /**
         * token刷新处理
         */
        final class TokenRefreshFunction implements Function<Observable<Throwable>, Observable<?>> {
            /**
             * Refreshes done for this call. The refresh step runs only while it is 0, so a call
             * that is still refused after one refresh ends with that error.
             */
            int retryCount = 0;

            /**
             * retryWhen subscribes to the request again each time the returned stream emits. An
             * error from it ends the request with that error.
             */
            @Override
            public Observable<?> apply(Observable<Throwable> errors) throws Exception {
                return errors.flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable throwable) throws Exception {
                        // 如果不是token过期或已重试过，直接返回Throwable
                        if (!(throwable instanceof RetrofitException) || !((RetrofitException) throwable).isLoginExpired() || retryCount > 0) {
                            // Emitting the error ends retryWhen, so the subscriber gets this
                            // exception and the request is not repeated.
                            return Observable.error(throwable);
                        }
                        Logger.debugFormat("TAG_REFRESH_TOKEN", "token refresh  start");

                        // Observable.timer emits on the computation scheduler after 3 seconds, and
                        // the token is produced at that point.
                        Observable<String> tokenSource = Observable.timer(3, TimeUnit.SECONDS)
                                .map(new Function<Long, String>() {
                                    @Override
                                    public String apply(Long aLong) throws Exception {
                                        return "我是一个请求3秒返回的token";
                                    }
                                });

                        // blockingFirst holds the thread that delivered the error until the token
                        // arrives, about 3 seconds. If the token stream fails, retryCount is reset
                        // and the failure is rethrown from here, which fails this flatMap.
                        String token = tokenSource.onErrorResumeNext(new Function<Throwable, Observable<? extends String>>() {
                            @Override
                            public Observable<? extends String> apply(Throwable throwable) throws Exception {
                                retryCount = 0;
                                return Observable.error(throwable);
                            }
                        }).blockingFirst();

                        Logger.debugFormat("TAG_REFRESH_TOKEN", "token refresh end token -->" + token);

                        // Counted, so a second login-expired error of this call is not refreshed again.
                        retryCount++;
                        // The emitted item makes retryWhen subscribe to the request again.
                        return Observable.just(token);
                    }
                });
            }
        }
    }
}
