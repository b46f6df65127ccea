package com.kwai.dracarys.share;

/**
 * The operations of the share panel besides forwarding to a platform.
 */
public enum KwaiOp {
    COPY_LINK,
    PHOTO_DOWNLOAD,
    PHOTO_INFORM,
    PHOTO_REDUCE,
    PHOTO_DELETE
}
