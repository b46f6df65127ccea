package com.kwai.cosmicvideo.account.login;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party accounts a viewer may sign in with. The program carries no third-party sign-in
 * SDK, so the list is empty and only the phone login is offered.
 */
public final class LoginAccountsProvider {
    private LoginAccountsProvider() {
    }

    public abstract static class BaseAccount extends ThirdLoginItem {
    }

    public static List<BaseAccount> getAccounts(Context context) {
        return new ArrayList<>();
    }
}
