/*
 * Declares the Retrofit endpoints as RxJava Observables. The call adapter and converter factories
 * set up in RetrofitClientFactory turn them into requests.
 */
package com.peldevia.module.base.data.net;

import com.peldevia.module.base.data.model.UploadItem;
import com.peldevia.module.base.data.model.request.QinNiuTokenReq;
import com.peldevia.module.base.data.net.annotation.JsonRequest;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MobooApi {

    /**
     * The JsonRequest marker is kept at runtime so it can be read from the method's annotations.
     * The full URL is supplied on each call.
     */
    @JsonRequest
    @GET
    Observable<Object> getJson(@Url String path);

    /**
     * encoded = true inserts the path without escaping, so any slashes in it stay path separators.
     */
    @GET("{path}")
    Observable<String> getAliPayAuthParams(@Path(value = "path", encoded = true) String path);

    @POST("/upload")
    Observable<UploadItem> getQiNiuToken(@Body QinNiuTokenReq req);

    /**
     * Same endpoint and body as the call above, but the response is read as a string map instead
     * of an UploadItem.
     */
    @POST("/upload")
    Observable<Map<String,String>> getQiNiuTokenMap(@Body QinNiuTokenReq req);

    /**
     * Streaming leaves the body unbuffered, so large files can be read incrementally. The tag
     * argument is sent as a request header named PROGRESS_TAG.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url,@Header("PROGRESS_TAG") String tag);


}
