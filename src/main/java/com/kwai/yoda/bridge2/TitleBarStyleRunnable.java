/*
 * Carries one style argument to the UI thread; run reads the owner's controller at that moment and
 * passes the text unchanged to setRightText.
 */
package com.kwai.yoda.bridge2;

final class TitleBarStyleRunnable implements Runnable {
    private final TitleBarStyleHandler owner;
    private final String text;

    TitleBarStyleRunnable(TitleBarStyleHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        TitleBarStyleHandler owner = this.owner;
        String  text = this.text;
        owner.controller.getManagerProvider().getTitleBarManager().setRightText(text);
    }
}
