/*
 * Binds the dependencies of CommentMarqueePresenter from an injection source and clears them on
 * reset. Three objects are mandatory and fetched by type: DetailContext, CommentLoaderPageList and
 * FeedInfo. When one is missing, bind throws IllegalArgumentException, and the checks stop at the
 * first failure. Four more are optional: the shared DetailViewState, a reference to the on-screen
 * flag, the swipe listener list and the screen visibility subject. Optional fields are assigned
 * only when found, so reset between bindings is what keeps an earlier source's values out of a new
 * one.
 */
package com.kwai.dracarys.detail.comment.marquee;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailContext;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.Reference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommentMarqueePresenterInjector implements MemberInjector {

    private final Set<String> lookupKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    {
        // Only the three mandatory types are listed; the optional DetailViewState lookup in bind
        // is not.
        requiredTypes.add(DetailContext.class);
        requiredTypes.add(CommentLoaderPageList.class);
        requiredTypes.add(FeedInfo.class);
        // Keys for the reference and the two by-name objects read in bind.
        lookupKeys.add("DETAIL_IS_SCREEN");
        lookupKeys.add("DETAIL_ITEM_SELECT_LISTENERS");
        lookupKeys.add("DETAIL_SCREEN_VISIBILITY_EVENT");
    }

    public void bind(Object target, Object source) {
        CommentMarqueePresenter presenter = (CommentMarqueePresenter) target;
        Object obj;
        obj = InjectionHelper.getByType(source, DetailContext.class);
        if (obj == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        presenter.detailContext = (DetailContext) obj;
        obj = InjectionHelper.getByType(source, CommentLoaderPageList.class);
        if (obj == null) {
            throw new IllegalArgumentException("mCommentLoaderPageList 不能为空");
        }
        presenter.commentsSource = (CommentLoaderPageList) obj;
        obj = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) obj;
        // Presence is tested with hasType before fetching, so a source without a DetailViewState
        // leaves sharedPools unchanged. CommentMarqueeAdapter.setupRecycledViewPool stores its
        // pool on this type.
        if (InjectionHelper.hasType(source, DetailViewState.class)) {
            presenter.sharedPools = InjectionHelper.getByType(source, DetailViewState.class);
        }
        if (InjectionHelper.hasName(source, "DETAIL_IS_SCREEN")) {
            // The flag is fetched as a Reference holder rather than by value, unlike the other
            // named lookups.
            presenter.pageVisible = InjectionHelper.getReference(source, "DETAIL_IS_SCREEN", Reference.class);
        }
        obj = InjectionHelper.getByName(source, "DETAIL_ITEM_SELECT_LISTENERS");
        if (obj != null) {
            // Raw cast: the element types of the list are not checked here.
            presenter.swipeListeners = (List) obj;
        }
        obj = InjectionHelper.getByName(source, "DETAIL_SCREEN_VISIBILITY_EVENT");
        if (obj != null) {
            // Stays as it was when the key is absent, as with the other optional fields.
            presenter.detailEventSubject = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    public void reset(Object target) {
        CommentMarqueePresenter presenter = (CommentMarqueePresenter) target;
        // Nulls every field bind may set, mandatory and optional alike.
        presenter.detailContext = null;
        presenter.commentsSource = null;
        presenter.feedInfo = null;
        presenter.sharedPools = null;
        presenter.pageVisible = null;
        presenter.swipeListeners = null;
        presenter.detailEventSubject = null;
    }

    @Override
    public Set<String> getTypeNames() {
        return lookupKeys;
    }

    public Set<Class> getTypes() {
        return requiredTypes;
    }

    /**
     * Static duplicate of bind, with the same order of checks and failures.
     */
    private static void injectFields(CommentMarqueePresenter presenter, Object source) {
        Object obj = InjectionHelper.getByType(source, DetailContext.class);
        if (obj == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        presenter.detailContext = (DetailContext) obj;
        obj = InjectionHelper.getByType(source, CommentLoaderPageList.class);
        if (obj == null) {
            throw new IllegalArgumentException("mCommentLoaderPageList 不能为空");
        }
        presenter.commentsSource = (CommentLoaderPageList) obj;
        obj = InjectionHelper.getByType(source, FeedInfo.class);
        if (obj == null) {
            throw new IllegalArgumentException("mFeedInfo 不能为空");
        }
        presenter.feedInfo = (FeedInfo) obj;
        if (InjectionHelper.hasType(source, DetailViewState.class)) {
            presenter.sharedPools = InjectionHelper.getByType(source, DetailViewState.class);
        }
        if (InjectionHelper.hasName(source, "DETAIL_IS_SCREEN")) {
            presenter.pageVisible = InjectionHelper.getReference(source, "DETAIL_IS_SCREEN", Reference.class);
        }
        obj = InjectionHelper.getByName(source, "DETAIL_ITEM_SELECT_LISTENERS");
        if (obj != null) {
            presenter.swipeListeners = (List) obj;
        }
        obj = InjectionHelper.getByName(source, "DETAIL_SCREEN_VISIBILITY_EVENT");
        if (obj != null) {
            presenter.detailEventSubject = (io.reactivex.subjects.PublishSubject) obj;
        }
    }

    private static void clearFields(CommentMarqueePresenter presenter) {
        presenter.detailContext = null;
        presenter.commentsSource = null;
        presenter.feedInfo = null;
        presenter.sharedPools = null;
        presenter.pageVisible = null;
        presenter.swipeListeners = null;
        presenter.detailEventSubject = null;
    }
}
