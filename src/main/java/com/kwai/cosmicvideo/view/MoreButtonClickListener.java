/*
 * Turns the author and index fixed at construction, plus a fixed action code, into an element
 * event for the app logger. It then routes to the profile screen using the card's context.
 */
package com.kwai.cosmicvideo.view;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.gifshow.log.utils.GsonHolder;

/**
 * Logs a click on an author card and opens the card's author.
 */

public final class MoreButtonClickListener extends SimpleClickListener {
    final AuthorCardView view;
    final Author author;
    final int index;

    public MoreButtonClickListener(AuthorCardView authorCardView, Author author, int index) {
        this.view = authorCardView;
        this.author = author;
        this.index = index;
    }

    @Override
    public final void onClick() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        // A null author is logged with a null identity instead of failing.
        userPackage.identity = this.author != null ? this.author.mId : null;
        userPackage.index = this.index;
        userPackage.author = true;
        contentPackage.userPackage = userPackage;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
        elementAction.action = 16;
        elementPackage.action = GsonHolder.GSON.toJson(elementAction);
        // Here the content package is passed as an object, while the element action is passed as a
        // JSON string.
        CosmicVideoApp.getLogger().logElementEvent(elementPackage, contentPackage);
        // The profile opened belongs to the author currently set on the card, read at click time.
        // The logged identity comes from the author given to the constructor.
        IntentRouter.openUserProfile(this.view.getContext(), this.view.author);
    }
}
