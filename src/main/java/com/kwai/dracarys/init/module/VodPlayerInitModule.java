/*
 * Prepares video playback at application start. It loads player settings from the Azeroth config,
 * sets up the on-disk media cache, initializes the IJK-based player and routes player logs to
 * Logger. The steps run in sequence on the calling thread, and each native loader is installed
 * before the init call that follows it.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.cache.AwesomeCache;
import com.kwai.cache.AwesomeCacheInitConfig;
import com.kwai.logger.Logger;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.video.platform.SwitchPlatformHelper;
import com.kwai.video.player.SoLoaders;
import com.kwai.video.player.VodPlayerConfig;
import com.kwai.video.player.log.VodLogManager;
import com.kwai.video.player.log.VodLogger;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;
import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;

public final class VodPlayerInitModule extends InitModule {
    @Override
    public final void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        VodPlayerConfig playerConfig = VodPlayerConfig.getInstance();
        String configJson = Azeroth.get().getConfigManager().getConfig("ksvodplayer");
        // A stored config is parsed now; otherwise a listener is registered to parse it when the
        // ksvodplayer config arrives. In that case, the cache below is set up with
        // awesomeCacheConfig as it stands before any config arrives.
        if (!TextUtils.isEmpty(configJson)) {
            playerConfig.parseConfig(configJson);
        } else {
            Azeroth.get().getConfigManager().addConfigListener("ksvodplayer", new VodPlayerConfig.ConfigListener(playerConfig));
        }
        AwesomeCacheInitConfig.setSoLoader(new SoLoaders.CacheSoLoader(application));
        File cacheDir = application.getExternalCacheDir();
        String str;
        // Prefers external cache storage; with none available, it falls back to the private app
        // directory vodCache (mode 0 is MODE_PRIVATE).
        if (cacheDir != null) {
            str = cacheDir.getAbsolutePath();
        } else {
            str = application.getDir("vodCache", 0).toString();
        }
        // For example, an external cache dir D gives D/ACache as the cache root.
        String source = str + File.separator + "ACache";
        AwesomeCacheInitConfig.init(
            application,
            source,
            VodPlayerConfig.getInstance().awesomeCacheConfig
        );
        AwesomeCache.globalEnableCache(true);
        IjkMediaPlayerInitConfig.setSoLoader(new SoLoaders.PlayerSoLoader(application));
        IjkMediaPlayerInitConfig.init(application);
        IjkMediaPlayer.native_profileBegin("libkwaiplayer.so");
        KwaiMediaPlayer.native_setLogLevel(4);
        KwaiMediaPlayer.native_setKwaiLogLevel(4);
        SwitchPlatformHelper.getInstance().init(application);
        VodLogManager.setLogger(new VodLogger() {

            @Override
            public final void verbose(String str, String str2) {
                // Every level logs at debug with a one-letter prefix; warn("A", "B") logs "w
                // tag:A, contentB", with no separator after content.
                Logger.d("KSVodLogger", "v tag:" + str + ", content" + str2);
            }

            @Override
            public final void info(String str, String str2) {
                Logger.d("KSVodLogger", "i tag:" + str + ", content" + str2);
            }

            @Override
            public final void debug(String str, String str2) {
                Logger.d("KSVodLogger", "d tag:" + str + ", content" + str2);
            }

            @Override
            public final void warn(String str, String str2) {
                Logger.d("KSVodLogger", "w tag:" + str + ", content" + str2);
            }

            @Override
            public final void error(String str, String str2) {
                Logger.d("KSVodLogger", "e tag:" + str + ", content" + str2);
            }
        });
    }
}
