/*
 * Carries one title-bar argument to the UI thread; run hands the text, plus the owner's controller
 * itself, to the title bar manager's addTitleItem.
 */
package com.kwai.yoda.bridge2;

final class TitleBarActionRunnable implements Runnable {
    private final TitleBarHandler owner;
    private final String text;

    TitleBarActionRunnable(TitleBarHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        TitleBarHandler owner = this.owner;
        String  text = this.text;
        owner.controller.getManagerProvider().getTitleBarManager().addTitleItem(text, owner.controller);
    }
}
