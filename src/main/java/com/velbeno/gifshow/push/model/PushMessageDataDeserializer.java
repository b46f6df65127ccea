/*
 * Turns a push JSON object into the message class set in the PushManager config, then fills an
 * empty title or body from a nested push_notification object.
 */
package com.velbeno.gifshow.push.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velbeno.gifshow.push.PushManager;

import java.lang.reflect.Type;

public class PushMessageDataDeserializer
  implements JsonDeserializer<PushMessageData>
{
  private static final Gson GSON_PARSER = new Gson();
  private static final JsonParser JSON_PARSER = new JsonParser();
  
  /**
   * True only when the key exists and its value is not JSON null.
   */
  private static boolean hasValue(JsonObject object, String key)
  {
    return (object.has(key)) && (!object.get(key).isJsonNull());
  }
  
  private static JsonElement optElement(JsonObject object, String key)
  {
    if (!object.has(key)) {
      return null;
    }
    JsonElement element = object.get(key);
    if (element.isJsonNull()) {
      return null;
    }
    // A primitive value is parsed as JSON text
    if ((element instanceof JsonPrimitive)) {
      return JsonParser.parseString(element.getAsString());
    }
    return element;
  }
  
  @Override
  public PushMessageData deserialize(JsonElement json, Type type, JsonDeserializationContext context)
    throws JsonParseException
  {
    // A new Gson with no adapters registered is used, so this deserializer is not called again on
    // the same JSON.
    PushMessageData data = GSON_PARSER.fromJson(json, PushManager.getInstance().getConfig().getMessageClass());
    if ((TextUtils.isEmpty(data.mTitle)) || (TextUtils.isEmpty(data.mBody)))
    {
      // Requires the input to be a JSON object; any other element type fails this cast.
      JsonObject object = (JsonObject)json;
      if ((data.mPushContent == null) && (hasValue(object, "push_notification"))) {
        data.mPushContent = GSON_PARSER.fromJson(optElement(object, "push_notification"), PushMessageData.Content.class);
      }
      // Example: title "" and body "Hi" with content title "A" give title "A" and body "Hi",
      // because only empty fields are replaced.
      if ((data.mPushContent != null) && (TextUtils.isEmpty(data.mTitle))) {
        data.mTitle = data.mPushContent.mTitle;
      }
      if ((data.mPushContent != null) && (TextUtils.isEmpty(data.mBody))) {
        data.mBody = data.mPushContent.mBody;
      }
    }
    return data;
  }
}
