package com.kwai.dracarys.manager.download;

import com.velbeno.download.DownloadConfig;

/**
 * The app's download settings: the defaults of DownloadManager.
 */
public final class KwaiDownloadConfig implements DownloadConfig {
}
