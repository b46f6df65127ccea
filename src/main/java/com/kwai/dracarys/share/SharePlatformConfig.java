/*
 * Supplies the two app ids that sharing uses. DefaultSharePlatformConfig returns fixed literals.
 */
package com.kwai.dracarys.share;

public interface SharePlatformConfig {
    String getWxAppId();

    String getQqAppId();
}
