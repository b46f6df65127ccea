/*
 * Wraps the ThirdLoginItem passed to the constructor in a final field, stored by reference exactly
 * as given, null included.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.account.login.ThirdLoginItem;

public class OnLikedHeaderThirdPartyLoginEvent {
    public final ThirdLoginItem mThirdPartyLoginPlatform;

    public OnLikedHeaderThirdPartyLoginEvent(ThirdLoginItem thirdPartyLoginPlatform) {
        this.mThirdPartyLoginPlatform = thirdPartyLoginPlatform;
    }
}
