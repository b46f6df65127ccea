/*
 * Fills a LoadMorePresenter's fields from a target object: an optional helper registered under the
 * name LOAD_MORE_HELPER and a required RecyclerView looked up by type. It advertises RecyclerView
 * as its one type and no names, and reset clears both fields.
 */
package com.velbeno.gifshow.recycler.presenter;

import android.support.v7.widget.RecyclerView;

import com.smile.inject.api.member.InjectionHelper;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

public final class LoadMoreBinder implements MemberInjector {

  private final Set<String> bindKeys = new HashSet();
  private final Set<Class> bindClasses = new HashSet();

  @Override
  public final void bind(Object presenter, Object targetObject) {
    bindLoadMore((LoadMorePresenter) presenter, targetObject);
  }

  @Override
  public final void reset(Object presenter) {
    resetLoadMore((LoadMorePresenter) presenter);
  }

  public LoadMoreBinder() {
    bindClasses.add(RecyclerView.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    return bindKeys;
  }

  @Override
  public final Set<Class> getTypes() {
    return bindClasses;
  }

  private static void bindLoadMore(LoadMorePresenter presenter, Object targetObject) {
    // Without that name the presenter's current helper is kept, and LoadMorePresenter.onBind
    // creates one if it is still null.
    if (InjectionHelper.hasName(targetObject, "LOAD_MORE_HELPER")) {
      LoadMoreHelper loadMoreHelper = (LoadMoreHelper) InjectionHelper.getByName(targetObject, "LOAD_MORE_HELPER");
      presenter.loadMoreHelper = loadMoreHelper;
    }

    Object mRecyclerViewO = InjectionHelper.getByType(targetObject, RecyclerView.class);
    // A missing RecyclerView fails the bind with IllegalArgumentException.
    if (mRecyclerViewO == null) {
      throw new IllegalArgumentException("mRecyclerView 不能为空");
    }
    presenter.mRecyclerView = (RecyclerView) mRecyclerViewO;
  }

  private static void resetLoadMore(LoadMorePresenter presenter) {
    presenter.loadMoreHelper = null;
    presenter.mRecyclerView = null;
  }
}
