/*
 * Four callbacks a listener receives as a load starts, succeeds, fails or resets.
 */
package com.velbeno.gifshow.loading;

public interface LoadStateListener {
    void onLoading();

    void onLoadSuccess();

    void onLoadFailed();

    void onReset();
}
