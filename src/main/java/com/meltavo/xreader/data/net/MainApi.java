/*
 * Declares the Retrofit calls for the divination and update endpoints; DivinationService builds an
 * implementation through the app component and uses the two divination methods.
 */
package com.meltavo.xreader.data.net;

import com.peldevia.module.base.data.net.annotation.JsonRequest;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.data.model.divination.DivinationResponse;
import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.data.model.divination.NameResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MainApi {

    @JsonRequest
    @GET("app/haolingbaapi.php")
    Observable<DivinationResponse<NameResult>> toDivineName(@Query("app") String app,
                                                                  @Query("act") String act,
                                                                  @Query("xingshi") String xingshi,
                                                                  @Query("mingzi") String mingzi);

    @JsonRequest
    @GET("app/haolingbaapi.php")
    Observable<DivinationResponse<KeywordResult>> toDivineKeyword(@Query("app") String app,
                                                                        @Query("act") String act,
                                                                        @Query("keyword") String keyword);

    @JsonRequest
    @GET
    Observable<Update> update(@Url  String url);


}
