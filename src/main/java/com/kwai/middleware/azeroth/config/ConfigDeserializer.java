/*
 * Gson deserializer that turns a config response object into a ConfigResponse whose configs map
 * holds each top-level JSON member as raw JSON text.
 */
package com.kwai.middleware.azeroth.config;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ConfigDeserializer implements JsonDeserializer {
    private static final Gson GSON = new Gson();

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseConfigResponse(json);
    }

    private static ConfigResponse parseConfigResponse(JsonElement jsonElement) throws JsonParseException {
        // The cast throws ClassCastException for any non-object element, such as an array or a
        // primitive.
        JsonObject jsonObject = (JsonObject) jsonElement;
        ConfigResponse config = GSON.fromJson(jsonElement, ConfigResponse.class);
        // Drops whatever Gson mapped into configs and refills it from every top-level member.
        // toString keeps JSON syntax, so {"a":"x","b":1} yields a mapped to "x" with its quotes
        // and b mapped to 1.
        config.configs = new HashMap<>();
        if (jsonObject != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                try {
                    config.configs.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }

}
