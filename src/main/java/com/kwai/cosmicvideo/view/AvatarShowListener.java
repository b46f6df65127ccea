/*
 * Fresco controller listener that logs a show event for an author card once its avatar's final
 * image is set. It reads the author from the card at callback time and uses the index fixed at
 * construction. These go into a user package serialized as JSON, and the event is handed to the
 * app logger.
 */
package com.kwai.cosmicvideo.view;

import android.graphics.drawable.Animatable;

import com.google.gson.Gson;
import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.Author;
import com.velbeno.gifshow.log.utils.GsonHolder;

public final class AvatarShowListener extends com.facebook.drawee.controller.BaseControllerListener {
    final AuthorCardView view;
    final int index;

    public AvatarShowListener(AuthorCardView authorCardView, int index) {
        this.view = authorCardView;
        this.index = index;
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        super.onFinalImageSet(str, obj, animatable);
        // log a show event for the author once the avatar image is set
        if (view.mAvatarView != null && view.author != null) {
            Author author = view.author;
            ClientEvent.ShowEvent event = new ClientEvent.ShowEvent();
            Gson gson = GsonHolder.GSON;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
            userPackage.identity = author.mId;
            userPackage.index = index;
            userPackage.author = true;
            contentPackage.userPackage = userPackage;
            // The content package is stored as a JSON string built with the shared Gson rather
            // than as a nested object, and the element action is serialized the same way.
            event.contentPackage = gson.toJson(contentPackage);
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
            elementAction.action = 26;
            elementPackage.action = GsonHolder.GSON.toJson(elementAction);
            event.elementPackage = elementPackage;
            CosmicVideoApp.getLogger().logShowEvent(event);
        }
    }
}
