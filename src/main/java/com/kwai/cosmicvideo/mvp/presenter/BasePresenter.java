/*
 * Holds a presenter's link to its view. attachView stores a non-null view, detachView clears it,
 * and isViewAttached reports whether one is stored, so callers can check before using the public
 * view field.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.facebook.common.internal.Preconditions;
import com.kwai.cosmicvideo.mvp.view.MvpView;

public abstract class BasePresenter<T extends MvpView> {
    public T view;

    //绑定 view
    public void attachView(T mvpView) {
        // Passing null makes checkNotNull throw NullPointerException, so this method never stores
        // null.
        view = Preconditions.checkNotNull(mvpView);
    }

    //解除绑定 view
    public void detachView() {
        view = null;
    }

    //View 是否绑定了 presenter
    public final boolean isViewAttached() {
        return view != null;
    }

    /**
     * Unchecked error whose message tells callers to attach a view before asking the presenter for
     * data.
     */
    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }
}
