/*
 * Builds the passport's Retrofit client once, on first use, taking the base URL and Gson from the
 * passport configuration at that moment. Every request passes through an interceptor that attaches
 * the current session token as a cookie. Retrofit's Rx adapter is wrapped so calls subscribe on
 * the I/O scheduler and Observables deliver on the Android main thread. getRetrofitConfig returns
 * that single client.
 */
package com.kwai.dracarys.passport;

import com.google.gson.Gson;
import com.kwai.dracarys.base.BaseAppContext;
import com.velbeno.passport.Passport;
import com.velbeno.passport.PassportManager;
import com.velbeno.passport.retrofit.PassportRetrofitInitConfig;
import com.velbeno.retrofit.RetrofitClientBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one passport client of the app (login, one-key login, profile): the passport paths of the
 * API host, the passport's Gson, the session token as the "<sid>_st" cookie; calls run on the I/O
 * scheduler and answer on the main thread, where the login screens take them.
 */
public final class PassportClientProvider implements PassportRetrofitInitConfig {
    private final RetrofitClientBase client = new RetrofitClientBase(Schedulers.io()) {
        private Retrofit retrofit;

        @Override
        public String buildBaseUrl() {
            // PassportHelper's config must be set before this runs. It is read only when the
            // Retrofit instance is first built, so a later config change does not move the base
            // URL.
            return "https://api." + BaseAppContext.APP_NAME + ".example" + PassportHelper.getUrlConfig().getUrlPathPrefix() + "/";
        }

        @Override
        public Gson buildGson() {
            return Passport.getInstance().initConfig.getGson().create();
        }

        @Override
        protected OkHttpClient.Builder buildClientBuilder(int timeout) {
            return super.buildClientBuilder(timeout).addInterceptor(chain -> {
                // The token is read on each request, so a new token is used without rebuilding the
                // client. An empty token sends the request with no Cookie header.
                String token = PassportManager.getInstance().getSessionStore().getToken();
                if (token.isEmpty()) {
                    return chain.proceed(chain.request());
                }
                String cookie = PassportHelper.getConfig().getLoginServiceID() + "_st=" + token;
                // header() replaces any Cookie header the request already had.
                return chain.proceed(chain.request().newBuilder().header("Cookie", cookie).build());
            });
        }

        @Override
        public synchronized Retrofit getRetrofit() {
            // Synchronized lazy build: concurrent first calls still create one Retrofit, and later
            // calls reuse it.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(buildBaseUrl())
                        .client(buildClient())
                        .addConverterFactory(GsonConverterFactory.create(buildGson()))
                        .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                        .build();
            }
            return retrofit;
        }
    };

    @Override
    public RetrofitClientBase getRetrofitConfig() {
        return client;
    }

    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            // A null from the Rx factory means it cannot adapt this return type. Returning null
            // lets Retrofit try its other factories.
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
                    // Only an Observable gets observeOn(main thread). Other Rx types come back as
                    // the wrapped adapter made them.
                    return result instanceof Observable ? ((Observable<?>) result).observeOn(AndroidSchedulers.mainThread()) : result;
                }
            };
        }
    }
}
