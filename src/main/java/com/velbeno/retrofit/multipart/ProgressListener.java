package com.velbeno.retrofit.multipart;

/**
 * Listener for the progress of a long file job (an upload or a cache clear).
 */
public interface ProgressListener {
}
