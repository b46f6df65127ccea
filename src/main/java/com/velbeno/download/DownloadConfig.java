package com.velbeno.download;

/** Settings the app hands to DownloadManager.init (a DownloadListener given here hears every task). */
public interface DownloadConfig {
}
