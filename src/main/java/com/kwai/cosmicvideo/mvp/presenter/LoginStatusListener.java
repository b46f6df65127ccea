package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.util.TaskExecutor;

/** Reloads the liked authors the way the new login state needs when the viewer logs in or out. */
public final class LoginStatusListener implements CurrentUser.OnLoginStatusChangeListener {
    private final LikedAuthorListPresenter presenter;

    public LoginStatusListener(LikedAuthorListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginStatusChanged(boolean loggedIn) {
        presenter.isLoggedIn = loggedIn;
        presenter.loadFuture = TaskExecutor.threadPool.submit(loggedIn
                ? LoadLoggedInAuthorsTask.create(presenter) : LoadGuestAuthorsTask.create(presenter));
        presenter.loadAuthors(true);
    }
}
