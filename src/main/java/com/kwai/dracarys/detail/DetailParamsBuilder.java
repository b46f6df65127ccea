/*
 * Creates a DracarysVideoPlayer for one feed item, set up with its main video URLs, a page name, a
 * seek position to start from and how playback was entered. The fields are public and default to a
 * click entry and a seek position of 0. build copies them into a new PlayerRequest, stamps it with
 * the current time and hands it to the player.
 */
package com.kwai.dracarys.detail;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.player.core.PlayExtraInfo;
import com.kwai.player.core.PlayerRequest;
import com.kwai.video.player.VodPlayerBuilder;
import com.velbeno.utility.AppContextHolder;

public final class DetailParamsBuilder {

    private final FeedInfo feedInfo;

    public String pageName;

    public long seekPosition;

    public VodPlayerBuilder.EnterType triggerType = VodPlayerBuilder.EnterType.CLICK;

    public DetailParamsBuilder(@android.support.annotation.NonNull FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    private DetailParamsBuilder setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
        return this;
    }

    private DetailParamsBuilder setTriggerType(VodPlayerBuilder.EnterType triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    private DetailParamsBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public final DracarysVideoPlayer build() {
        DracarysVideoPlayer player = new DracarysVideoPlayer();
        PlayerRequest request = new PlayerRequest(AppContextHolder.appContext);
        PlayExtraInfo ext = new PlayExtraInfo();
        ext.pageName = pageName;
        ext.timestamp = System.currentTimeMillis();
        // Maps the enum by constant name, so each EnterType needs a TriggerType with the same name
        // or valueOf throws IllegalArgumentException.
        request.setTriggerType(PlayerRequest.TriggerType.valueOf(triggerType.name()));
        request.setUrls(feedInfo.getMainMvUrls())
                .setExtraInfo(ext);
        request.getPlayerConfig().seekAtStart(seekPosition);
        player.setFeedInfo(feedInfo);
        player.createPlayer(request);
        return player;
    }
}
