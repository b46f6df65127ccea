/*
 * Carries one page-action argument to the UI thread; run reads the owner's controller at that
 * moment and passes the text unchanged to its page action manager.
 */
package com.kwai.yoda.bridge2;

final class PageActionRunnable implements Runnable {
    private final PageActionHandler owner;
    private final String text;

    PageActionRunnable(PageActionHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        PageActionHandler owner = this.owner;
        String  text = this.text;
        owner.controller.getManagerProvider().getPageActionManager().handlePageAction(text);
    }
}
