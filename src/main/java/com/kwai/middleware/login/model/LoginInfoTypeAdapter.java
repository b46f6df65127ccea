/*
 * Turns one login answer into a LoginInfo for the service id given at construction. The account is
 * built only when the "<serviceId>_st" key is present, and the profile only when "userInfo" is
 * present. Each is left null otherwise.
 */
package com.kwai.middleware.login.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.passport.Passport;

import java.lang.reflect.Type;

/**
 * Reads the passport's login answer for one service: "userId", the service token under
 * "&lt;serviceId&gt;_st", "ssecurity", "passToken", and "userInfo" as the app's profile class.
 */
public class LoginInfoTypeAdapter implements JsonDeserializer<LoginInfo> {
  private final String serviceId;

  public LoginInfoTypeAdapter(String serviceId) {
    this.serviceId = serviceId;
  }

  @Override
  public LoginInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    JsonObject data = json.getAsJsonObject();
    TokenInfo tokenInfo = null;
    // Example: for serviceId "abc" the token key is "abc_st". Without that key no account is made,
    // even when "userId" is present.
    if (data.has(serviceId + "_st")) {
      tokenInfo = new TokenInfo(string(data, "userId"), string(data, serviceId + "_st"),
          string(data, "ssecurity"), string(data, "passToken"));
    }
    LoginExtra extra = null;
    if (data.has("userInfo")) {
      // The profile class comes from the passport's init config, so that config must be in place
      // before a login answer is read.
      extra = context.deserialize(data.get("userInfo"), Passport.getInstance().initConfig.getUserProfileClass());
    }
    return new LoginInfo(tokenInfo, extra);
  }

  private static String string(JsonObject data, String key) {
    JsonElement value = data.get(key);
    // A missing key or a JSON null gives null, so getAsString is never called on them.
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }
}
