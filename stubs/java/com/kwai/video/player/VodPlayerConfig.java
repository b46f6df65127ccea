// Stand-in for the maker's video player SDK (com.kwai.video.player): the player settings from the
// "ksvodplayer" config; awesomeCacheConfig is the JSON object under "awesomeCache".
package com.kwai.video.player;

import org.json.JSONException;
import org.json.JSONObject;

public final class VodPlayerConfig {
  private static final VodPlayerConfig INSTANCE = new VodPlayerConfig();
  public String awesomeCacheConfig = "";
  public JSONObject config = new JSONObject();

  public static VodPlayerConfig getInstance() {
    return INSTANCE;
  }

  public synchronized void parseConfig(String json) {
    try {
      config = new JSONObject(json);
      JSONObject cache = config.optJSONObject("awesomeCache");
      awesomeCacheConfig = cache == null ? "" : cache.toString();
    } catch (JSONException e) {
      config = new JSONObject();
    }
  }

  public static class ConfigListener implements com.kwai.middleware.azeroth.config.ConfigListener {
    private final VodPlayerConfig config;

    public ConfigListener(VodPlayerConfig config) {
      this.config = config;
    }

    @Override
    public void onConfigChanged(String newValue) {
      config.parseConfig(newValue);
    }
  }
}
