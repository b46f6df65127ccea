/*
 * Subclass of PhotoAction whose private constructor allows instances to be created only from
 * inside this class.
 */
package com.kwai.dracarys.data.video.action;

final public class PhotoActionFour extends PhotoAction {
    private PhotoActionFour(final String photoId, final int position, final int downloadType) {
        super(photoId, position, downloadType);
    }
}
