package com.kwai.cosmicvideo.account.login;

import android.content.res.Resources;

/** A sign-in platform offered beside the phone login: its name, icon and app id at the account server. */
public abstract class ThirdLoginItem {
    public abstract String getName(Resources resources);

    public abstract int getIconRes();

    public abstract String getAppId();
}
