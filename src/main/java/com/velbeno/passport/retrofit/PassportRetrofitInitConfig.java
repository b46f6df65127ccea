package com.velbeno.passport.retrofit;

import com.velbeno.retrofit.RetrofitClientBase;

/**
 * Gives the passport services their client; its base url ends with the passport path prefix,
 * e.g. "https://api.dracarys.example/pass/dracarys/".
 */
public interface PassportRetrofitInitConfig {
    RetrofitClientBase getRetrofitConfig();
}
