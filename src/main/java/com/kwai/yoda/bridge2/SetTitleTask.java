/*
 * Runnable that, when run on the UI thread by SetTitleHandler, applies its stored title to the
 * title bar of that handler's web view.
 */
package com.kwai.yoda.bridge2;

final class SetTitleTask implements Runnable {
    private final SetTitleHandler handler;
    private final String title;

    @Override
    public final void run() {
        handler.webView.getManagerProvider()
                .getTitleBarManager()
                .setTitle(title);
    }

    SetTitleTask(SetTitleHandler handler, String str) {
        this.handler = handler;
        this.title = str;
    }
}
