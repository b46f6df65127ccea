/*
 * Concrete PhotoAction that passes its downloadType argument through as the inherited source
 * field.
 */
package com.kwai.dracarys.data.video.action;

final public class PhotoActionOne extends PhotoAction {
    public PhotoActionOne(final String photoId, final int position, final int downloadType) {
        super(photoId, position, downloadType);
    }
}
