/*
 * PlayerListener with every callback left empty, so subclasses override only the events they need.
 * Start and pause can be overridden, but stop and release are final, so a subclass cannot react to
 * them through this type.
 */
package com.kwai.dracarys.detail;

import com.kwai.player.core.PlaySession;
import com.kwai.player.core.PlayerListener;

public class EmptyPlayerListener implements PlayerListener {

    @Override
    public void onPlayStart(@android.support.annotation.Nullable PlaySession session) {
        // Empty
    }

    @Override
    public void onPlayPause(@android.support.annotation.Nullable PlaySession session) {
        // Empty
    }

    @Override
    public final void onPlayStop(@android.support.annotation.Nullable PlaySession session) {
        // Empty
    }

    @Override
    public final void onPlayRelease(@android.support.annotation.Nullable PlaySession session) {
        // Empty
    }
}
