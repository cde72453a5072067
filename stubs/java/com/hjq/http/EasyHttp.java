/**
 * Stand-in for EasyHttp's request builder (EasyHttp is not served by any registry here). Does real HTTP
 * through the configured OkHttpClient off the main thread, retries network failures, parses through the
 * config's handler into the listener's type and calls back on the main thread unless the owner is destroyed.
 */
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EasyHttp {

    private static final String TAG = "EasyHttp";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    private final String mMethod;
    private IRequestApi mApi;

    private EasyHttp(LifecycleOwner owner, String method) {
        mOwner = owner;
        mMethod = method;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, "GET");
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, "POST");
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    /** Sends the request; the result comes back on the main thread as the listener's type argument. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        final EasyConfig config = EasyConfig.getInstance();
        final OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        final Type type = resultType(listener);
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        final String body;
        // Non-null fields of the api object: query parameters on GET, a JSON body on POST.
        JsonObject params = GSON.toJsonTree(mApi).getAsJsonObject();
        HttpUrl url = HttpUrl.get(config.server.getHost() + mApi.getApi());
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                JsonElement v = e.getValue();
                builder.addQueryParameter(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            body = "";
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            body = GSON.toJson(params);
            request = new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build();
        }
        final String cacheKey = mMethod + " " + request.url() + " " + body;
        config.client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = execute(config, request, body, cacheKey, type);
                } catch (Exception e) {
                    error = config.handler.requestFail(e);
                }
                final Object r = result;
                final Exception err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the callback is dropped here: the HTTP call still runs to the end,
                        // whereas EasyHttp cancels an owner's calls once that owner's lifecycle is
                        // destroyed.
                        if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        if (err != null) {
                            target.onFail(err);
                        } else {
                            target.onSucceed(r);
                        }
                    }
                });
            }
        });
    }

    private static Object execute(EasyConfig config, Request request, String body, String cacheKey, Type type)
            throws Exception {
        boolean useCache = config.server.getCacheMode() == CacheMode.USE_CACHE_AFTER_FAILURE;
        log(config, "--> " + request.method() + " " + request.url() + (body.isEmpty() ? "" : " " + body));
        Response response = null;
        String text = null;
        IOException failure = null;
        for (int attempt = 0; attempt <= config.retryCount && response == null; attempt++) {
            try (Response received = config.client.newCall(request).execute()) {
                ResponseBody raw = received.body();
                text = raw.string();
                response = received.newBuilder().body(ResponseBody.create(text, raw.contentType())).build();
                log(config, "<-- " + response.code() + " " + request.url() + " " + text);
            } catch (IOException e) {
                failure = e;
                log(config, "<-- failed (attempt " + (attempt + 1) + "): " + e);
            }
        }
        if (response == null) {
            text = useCache ? config.cache.get(cacheKey) : null;
            if (text == null) {
                throw failure;
            }
            log(config, "<-- from cache " + request.url());
            response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(text, JSON)).build();
        }
        Object result = config.handler.requestSucceed(response, type);
        // Kept once the handler has accepted it.
        if (useCache) {
            config.cache.put(cacheKey, text);
        }
        return result;
    }

    /** The type argument of the listener's OnHttpListener interface (a raw class is fine too). */
    private static Type resultType(OnHttpListener<?> listener) {
        for (Type t : listener.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static void log(EasyConfig config, String line) {
        if (config.logEnabled) {
            Log.d(TAG, line);
        }
    }
}
