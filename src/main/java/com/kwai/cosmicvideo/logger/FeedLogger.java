/*
 * Builds the content and element packages the program's logger takes. buildContentPackage
 * describes a series, withIndex adds its grid position, and element wraps an action code. Shown
 * events carry the content package as a JSON string inside the event, while click events pass the
 * package object to logClickEvent.
 */
package com.kwai.cosmicvideo.logger;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.velbeno.gifshow.log.utils.GsonHolder;

/** Logs of the series covers in the feeds: shown and tapped, with their place in the grid. */
public final class FeedLogger {
    static final int ACTION_COVER_SHOWN = 1;
    static final int ACTION_COVER_CLICKED = 2;

    private FeedLogger() {
    }

    /** The series as the logs name it: its id, author and feed request id. */
    public static ClientContent.ContentPackage buildContentPackage(SeriesFeed seriesFeed) {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.StoryPackage storyPackage = new ClientContent.StoryPackage();
        // A null feed gives an empty story package, so callers still have one to set an index on.
        if (seriesFeed != null) {
            storyPackage.identity = seriesFeed.mSeriesId;
            storyPackage.llsid = String.valueOf(seriesFeed.mLlsid);
            // A feed without an author logs an empty author id rather than null.
            storyPackage.authorId = seriesFeed.mAuthor == null ? "" : seriesFeed.mAuthor.mId;
        }
        contentPackage.storyPackage = storyPackage;
        return contentPackage;
    }

    public static void logCoverShown(SeriesFeed seriesFeed, int position) {
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        // ShowEvent takes the content as Gson JSON text, unlike the click path.
        showEvent.contentPackage = GsonHolder.GSON.toJson(withIndex(seriesFeed, position));
        showEvent.elementPackage = element(ACTION_COVER_SHOWN);
        CosmicVideoApp.getLogger().logShowEvent(showEvent);
    }

    public static void logCoverClicked(SeriesFeed seriesFeed, int position) {
        CosmicVideoApp.getLogger().logClickEvent(element(ACTION_COVER_CLICKED), withIndex(seriesFeed, position));
    }

    private static ClientContent.ContentPackage withIndex(SeriesFeed seriesFeed, int position) {
        ClientContent.ContentPackage contentPackage = buildContentPackage(seriesFeed);
        // This works for a null feed too, because buildContentPackage attaches a story package in
        // every case.
        contentPackage.storyPackage.index = position;
        return contentPackage;
    }

    /**
     * Also used by AuthorLogger; the action code is wrapped in an ElementAction and sent as its
     * JSON text.
     */
    static ClientEvent.ElementPackage element(int action) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
        elementAction.action = action;
        elementPackage.action = GsonHolder.GSON.toJson(elementAction);
        return elementPackage;
    }
}
