/*
 * Runs the app's network stack against TestHost's server: signature headers checked by recomputing
 * the HMAC, converters chosen by service annotations, errors shown as toasts by BaseObserver, and
 * a login-expired answer refreshed once before failing. Services come from the app component's
 * create(); appRetrofit reaches the Retrofit provider inside AppState by reflection, so a test can
 * swap the client or fetch a converter directly. toastOf subscribes with a BaseObserver and
 * returns the text of the toast it shows.
 */
package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.data.net.DivinationService;
import com.meltavo.xreader.data.net.MainApi;
import com.peldevia.common.base.BaseApplication;
import com.peldevia.common.inte.AppState;
import com.peldevia.common.inte.CommonContext;
import com.peldevia.common.util.AppHolder;
import com.peldevia.module.base.data.exception.RetrofitException;
import com.peldevia.module.base.data.model.UploadItem;
import com.peldevia.module.base.data.model.request.QinNiuTokenReq;
import com.peldevia.module.base.data.net.MobooApi;
import com.peldevia.module.base.data.net.sign.SignInterceptor;
import com.peldevia.module.base.subscriber.BaseObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Provider;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;
import testsupport.TestHost;

/** Signed requests through the app's own client, converters by annotation, errors to toasts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's own provider
public class RequestsTest {

    private CommonContext app;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        // AppHolder.app must be a BaseApplication; its component creates the service instances.
        app = ((BaseApplication) AppHolder.app).getAppComponent();
    }

    @Test
    public void requestCarriesSignatureThatRecomputesFromItsHeaders() throws Exception {
        // blockingFirst makes the request and waits for its response on this thread.
        Response<ResponseBody> response = app.create(MobooApi.class)
                .downloadFile("app/haolingbaapi.php?app=k&act=qq&keyword=12345", null).blockingFirst();
        assertEquals(200, response.code());
        // The raw response's request is the one actually sent, after interceptors added the
        // signing headers.
        Headers sent = response.raw().request().headers();
        Map<String, String> params = new TreeMap<>();
        for (String name : sent.names()) {
            // Strips the six-character X-MMM- prefix and normalises the rest, e.g.
            // X-MMM-Request-Id becomes request_id; the TreeMap keeps keys sorted for the signed
            // string.
            if (name.toUpperCase().startsWith("X-MMM-") && !name.equalsIgnoreCase("X-MMM-SIGN")) {
                params.put(name.substring(6).toLowerCase().replace('-', '_'), sent.get(name));
            }
        }
        String requestId = params.get("request_id");
        // The request id must be 32 lowercase hex characters.
        assertTrue(requestId.matches("[0-9a-f]{32}"));
        // The timestamp is in seconds and must be within a minute of now.
        assertTrue(Math.abs(Long.parseLong(params.get("timestamp")) - System.currentTimeMillis() / 1000) < 60);
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Joins key=value pairs with & in sorted key order, e.g. request_id=…&timestamp=…, the
            // string the signature covers.
            data.append(data.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        // The HMAC key is the request id's own UTF-8 bytes.
        mac.init(new SecretKeySpec(requestId.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits; the sent signature is lower-cased before
        // comparing.
        for (byte b : mac.doFinal(data.toString().getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        assertEquals(hex.toString(), sent.get("X-MMM-SIGN").toLowerCase());
    }

    @Test
    public void plainAndEnvelopeResponsesConvertByAnnotation() {
        // MainApi (@JsonRequest): the whole body; MobooApi.getQiNiuToken: the envelope's result
        KeywordResult plain = DivinationService.divineKeyword("qq", "12345").blockingFirst();
        // The plain body is converted whole, and its number field echoes keyword 12345.
        assertEquals("12345", plain.getHaoma());
        UploadItem item = app.create(MobooApi.class).getQiNiuToken(new QinNiuTokenReq()).blockingFirst();
        // The envelope converter returns just the result: a key under upload/ and a token of three
        // colon-separated parts.
        assertTrue(item.getKey(), item.getKey().startsWith("upload/"));
        assertEquals(3, item.getToken().split(":").length);
    }

    @Test
    public void errorsBecomeTheirMessagesInAToast() throws Exception {
        // an envelope with a non-success status, through the converter getQiNiuToken gets
        retrofit2.Converter<ResponseBody, Object> envelope = appRetrofit().responseBodyConverter(UploadItem.class,
                MobooApi.class.getMethod("getQiNiuToken", QinNiuTokenReq.class).getAnnotations());
        SignInterceptor.takeRawResponse(); // converted outside a call: no raw response on this thread
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"status\":3,\"msg\":\"令牌已失效\",\"result\":null}");
        // fromCallable turns the exception thrown by convert into the observable's error, and the
        // toast must show the envelope's msg.
        assertEquals("令牌已失效", toastOf(Observable.fromCallable(() -> envelope.convert(body))));

        // an HTTP error status: a path the server does not serve
        assertEquals("http错误404 Not Found", toastOf(app.create(MainApi.class).update("app/none.json")));

        // a stopped server
        TestHost.server().stop();
        // With the server stopped the connection fails and the network-failure message is shown;
        // finally restarts the server for later tests.
        try {
            assertEquals("网络连接失败，请检查网络", toastOf(app.create(MainApi.class).update("app/latest.json")));
        } finally {
            TestHost.restart(null, null);
        }
    }

    /**
     * Retrofit service with non-Observable return types, to check the app's call adapters still
     * serve them.
     */
    interface OtherReturnTypes {
        @GET
        Call<ResponseBody> call(@Url String url);

        @GET
        Single<ResponseBody> single(@Url String url);
    }

    @Test
    public void loginExpiredIsRefreshedOnceThenFails_otherReturnTypesAreServed() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // Answers every request itself without any network, counting each one and always returning
        // a status -2 envelope.
        OkHttpClient expired = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.incrementAndGet();
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"status\":-2,\"msg\":\"登录已过期\",\"result\":null}")).build();
        }).build();
        SignInterceptor.takeRawResponse();
        try {
            // Same Retrofit setup with only the client swapped; the 20 s timeout stops a retry
            // loop from hanging the test.
            appRetrofit().newBuilder().client(expired).build().create(MobooApi.class)
                    .getQiNiuToken(new QinNiuTokenReq()).timeout(20, TimeUnit.SECONDS).blockingFirst();
            fail("expected the login-expired error");
        } catch (RetrofitException e) {
            assertTrue(e.isLoginExpired());
        }
        // Two sends: the original and one retry after the token refresh, whose -2 answer becomes
        // the error.
        assertEquals("sent again once after the token refresh", 2, sent.get());

        String url = "app/haolingbaapi.php?app=k&act=qq&keyword=12345";
        OtherReturnTypes other = appRetrofit().create(OtherReturnTypes.class);
        // A Call executes synchronously and a Single is awaited, both against the real server.
        assertEquals(200, other.call(url).execute().code());
        assertTrue(other.single(url).blockingGet().string().contains("12345"));
    }

    private Retrofit appRetrofit() throws Exception {
        // The retrofit field holds a Provider and is read from app, so app must be an AppState
        // instance.
        Field f = AppState.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        Retrofit retrofit = ((Provider<Retrofit>) f.get(app)).get();
        return retrofit;
    }

    private static String toastOf(Observable<?> call) {
        // Clears earlier toasts so only one from this call can be found.
        ShadowToast.reset();
        call.subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                throw new AssertionError("expected an error, got " + o);
            }
        });
        // The check follows subscribe at once, so the error must be delivered during subscribe.
        assertNotNull("no toast", ShadowToast.getLatestToast());
        return ShadowToast.getTextOfLatestToast();
    }
}
