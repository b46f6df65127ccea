package com.velbeno.retrofit;

/**
 * Builds a Retrofit service on a client.
 */
public final class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static <T> T create(RetrofitClientBase client, Class<T> service) {
        return client.create(service);
    }
}
