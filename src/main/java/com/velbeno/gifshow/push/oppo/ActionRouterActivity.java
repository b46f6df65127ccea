/*
 * Handles a tapped OPPO notification: it copies every non-null intent extra into a JSON object as
 * a string property, parses that through PushManager, dispatches it on the OPPO channel and then
 * closes itself.
 */
package com.velbeno.gifshow.push.oppo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushGlobals;
import com.velbeno.gifshow.push.PushManager;

public class ActionRouterActivity
  extends FragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    Intent intent = null;
    try
    {
      intent = getIntent();
      if (intent != null) {
        intent.putExtra("kwai_add_stack_list", false);
      }
    }
    catch (Exception e)
    {
      // A failure while reading or tagging the intent is reported, but the rest of onCreate still
      // runs.
      PushManager.getInstance().getErrorHandler().handle();
    }
    try
    {
      super.onCreate(savedInstanceState);
      if (intent == null) {
        return;
      }
      // Collect the intent extras into a JSON message
      JsonObject message = new JsonObject();
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        for (String key : extras.keySet())
        {
          Object value = extras.get(key);
          if (value != null) {
            // Values are stored through toString, so an Integer extra 42 becomes the string "42".
            message.addProperty(key, value.toString());
          }
        }
      }
      PushGlobals.dispatch(this, PushManager.getInstance().parseMessage(message.toString()), PushChannel.OPPO, true);
    }
    catch (Exception e)
    {
      PushManager.getInstance().getErrorHandler().handle();
    }
    finally
    {
      // Runs on every path, including the early return for a null intent, so the activity always
      // closes.
      finish();
    }
  }
}
