/*
 * Builds a server's OkHttp client and Retrofit instance lazily and caches both, so each subclass
 * instance talks to one base url through one Gson converter. Requests pass through an optional
 * first interceptor, then the host rewrite of ClientInterceptor, then the Accept header of
 * CommonInterceptor. RetryCallAdapterFactory wraps the RxJava 2 adapter, so Observable calls get
 * the retry and the main-thread hop while other return types pass through unchanged.
 */
package com.velbeno.retrofit;

import com.google.gson.Gson;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One server's Retrofit client: subclasses name the base url and may change the OkHttp client.
 * Calls run on the given scheduler and answer on the main thread (callers update their views from
 * subscribe), and a call that fails with an I/O error is tried again up to retryTimes times.
 */
public abstract class RetrofitClientBase {
    /**
     * Null means calls get no scheduler of their own and run on the thread that subscribes.
     */
    private final Scheduler scheduler;
    /**
     * Zero, the default of the one-argument constructor, turns retries off.
     */
    private final int retryTimes;
    private OkHttpClient client;
    private Retrofit retrofit;

    public RetrofitClientBase(Scheduler scheduler) {
        this(scheduler, 0);
    }

    public RetrofitClientBase(Scheduler scheduler, int retryTimes) {
        this.scheduler = scheduler;
        this.retryTimes = retryTimes;
    }

    public abstract String buildBaseUrl();

    /**
     * Each call returns a new Gson; getRetrofit calls it once for the converter, and
     * PushApiServiceProvider calls it for every answer it parses.
     */
    public Gson buildGson() {
        return new Gson();
    }

    /** An interceptor put first in the chain, or null. */
    protected Interceptor buildClientFactory() {
        return null;
    }

    /**
     * timeout is in seconds and is used for connect, read and write alike; buildClient passes 15.
     */
    protected OkHttpClient.Builder buildClientBuilder(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        Interceptor first = buildClientFactory();
        if (first != null) {
            builder.addInterceptor(first);
        }
        // The subclass's first interceptor runs before both of these, so it sees the url before
        // any host rewrite.
        return builder.addInterceptor(new ClientInterceptor()).addInterceptor(new CommonInterceptor());
    }

    public OkHttpClient buildClient() {
        if (client == null) {
            client = buildClientBuilder(15).build();
        }
        return client;
    }

    public synchronized Retrofit getRetrofit() {
        // buildBaseUrl must give an absolute url ending in "/", as Retrofit requires, so that the
        // services' relative paths resolve below it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(buildBaseUrl())
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .addCallAdapterFactory(new RetryCallAdapterFactory())
                    .build();
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /** RxJava 2 calls on the client's scheduler, with the I/O retries. */
    private final class RetryCallAdapterFactory extends CallAdapter.Factory {
        /**
         * Created when getRetrofit builds the factory, reading the outer client's scheduler.
         */
        private final CallAdapter.Factory rx = scheduler == null
                ? RxJava2CallAdapterFactory.create() : RxJava2CallAdapterFactory.createWithScheduler(scheduler);

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // Returning null lets Retrofit try its other adapter factories for return types RxJava
            // 2 does not handle.
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object result = adapter.adapt(call);
                    // Flowable, Single, Maybe and Completable results are returned as they are,
                    // without retry or main-thread delivery.
                    if (!(result instanceof Observable)) {
                        return result;
                    }
                    Observable<?> observable = (Observable<?>) result;
                    if (retryTimes > 0) {
                        // Each retry resubscribes and so sends the call again. With retryTimes 2,
                        // an I/O failure gets at most three attempts, while other errors, such as
                        // an HTTP error, fail at once.
                        observable = observable.retry(retryTimes, e -> e instanceof IOException);
                    }
                    // observeOn comes after retry, so the retries stay on the call's scheduler and
                    // only the final result or error crosses to the main thread.
                    return observable.observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
