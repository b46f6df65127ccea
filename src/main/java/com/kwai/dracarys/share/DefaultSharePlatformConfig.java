/*
 * Implements SharePlatformConfig by returning fixed string literals from both getters.
 */
package com.kwai.dracarys.share;

public final class DefaultSharePlatformConfig implements SharePlatformConfig {
    @Override public final String getWxAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override public final String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }
}
