package com.velbeno.gifshow.log.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

/**
 * The Gson that writes log messages (nano protos) as the JSON text of a log field; the protos'
 * protected bookkeeping (cached size) is left out.
 */
public final class GsonHolder {
    public static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PROTECTED)
            .create();

    private GsonHolder() {
    }
}
