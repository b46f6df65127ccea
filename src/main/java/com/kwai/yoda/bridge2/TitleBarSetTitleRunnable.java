/*
 * Carries one subtitle string to the UI thread; run reads the owner's webView field at that moment
 * and passes the string to the title bar manager's setSubtitle.
 */
package com.kwai.yoda.bridge2;

final class TitleBarSetTitleRunnable implements Runnable {
    private final SetTopBarHandler owner;
    private final String title;

    TitleBarSetTitleRunnable(SetTopBarHandler owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void run() {
        SetTopBarHandler owner = this.owner;
        String  title = this.title;
        owner.webView.getManagerProvider().getTitleBarManager().setSubtitle(title);
    }
}
