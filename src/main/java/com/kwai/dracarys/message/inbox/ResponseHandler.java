/*
 * Forwards each loaded page to the presenter's handleResponse, so any exception it throws becomes
 * an error in the request stream.
 */
package com.kwai.dracarys.message.inbox;

import io.reactivex.functions.Consumer;

final class ResponseHandler implements Consumer<MessagePage> {
    private final MessageListPresenter presenter;

    @Override
    public final void accept(MessagePage o) throws Exception {
        presenter.handleResponse(o);
    }

    ResponseHandler(MessageListPresenter presenter) {
        this.presenter = presenter;
    }
}
