/*
 * Carries one Author reference in a final field, stored exactly as passed.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.Author;

public class PreCancelLikeAuthorEvent {
    public final Author mAuthor;

    public PreCancelLikeAuthorEvent(Author author) {
        this.mAuthor = author;
    }
}
