/*
 * Wraps one Author reference in a final field, stored as passed without copying.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.Author;

public class ChangeAuthorLikeStatusEvent {
    public final Author mAuthor;

    public ChangeAuthorLikeStatusEvent(Author author) {
        this.mAuthor = author;
    }
}
