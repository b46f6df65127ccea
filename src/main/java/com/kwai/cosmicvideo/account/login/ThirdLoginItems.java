package com.kwai.cosmicvideo.account.login;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The platforms the login page offers: those whose SDK the program carries. */
public final class ThirdLoginItems {
    private ThirdLoginItems() {
    }

    public static List<ThirdLoginItem> getItems(Context context) {
        return new ArrayList<>(LoginAccountsProvider.getAccounts(context));
    }
}
