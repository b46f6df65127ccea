/*
 * Builds a click event for unliking an author: a content package naming the author's id and
 * flagged as an author, plus an element package that carries the action code.
 */
package com.kwai.cosmicvideo.logger;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.Author;

/** Logs of actions on an author. */
public final class AuthorLogger {
    static final int ACTION_UNLIKE_AUTHOR = 25;

    private AuthorLogger() {
    }

    public static void logUnlikeAuthor(Author author) {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        // A null author is still logged, just with no identity.
        userPackage.identity = author == null ? null : author.mId;
        userPackage.author = true;
        contentPackage.userPackage = userPackage;
        // Reuses FeedLogger.element, which wraps the action code as JSON.
        CosmicVideoApp.getLogger().logClickEvent(FeedLogger.element(ACTION_UNLIKE_AUTHOR), contentPackage);
    }
}
