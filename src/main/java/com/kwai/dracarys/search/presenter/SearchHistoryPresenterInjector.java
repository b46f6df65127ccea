/*
 * Fills SearchHistoryPresenter from an injection source: fragment by the name FRAGMENT, index by
 * ADAPTER_POSITION, and record by the type SearchHistoryItem. reset clears all three. keys and
 * supportedTypes list exactly these lookups for getTypeNames and getTypes.
 */
package com.kwai.dracarys.search.presenter;

import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.ui.SearchHistoryFragment;
import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.InjectionHelper;

import java.util.HashSet;
import java.util.Set;

public final class SearchHistoryPresenterInjector implements MemberInjector {
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> supportedTypes = new HashSet<>();

  @Override
  public final void bind(Object target, Object source) {
    bindHistoryFields((SearchHistoryPresenter) target, source);
  }

  @Override
  public final void reset(Object target) {
    clearHistoryFields((SearchHistoryPresenter) target);
  }

  public SearchHistoryPresenterInjector() {
    keys.add("FRAGMENT");
    keys.add("ADAPTER_POSITION");
    supportedTypes.add(SearchHistoryItem.class);
  }

  @Override
  public final Set<String> getTypeNames() {
    return keys;
  }

  @Override
  public final Set<Class> getTypes() {
    return supportedTypes;
  }

  private static void bindHistoryFields(SearchHistoryPresenter target, Object source) {
    Object fieldObject = 
      InjectionHelper.getByName(source , "FRAGMENT");


    // A missing FRAGMENT leaves fragment as it was: null after reset, or the value from an earlier
    // bind.
    if (fieldObject != null) {
      target.fragment = (SearchHistoryFragment) fieldObject;
    }

    Object fieldObject2 = 
      InjectionHelper.getByName(source , "ADAPTER_POSITION");


    if (fieldObject2 != null) {
      // Unboxes the Integer. A missing entry keeps the old index, for example 0 after reset, which
      // click events would then log as position "0".
      target.index = (Integer) fieldObject2;
    }

    Object fieldObject3 = 
      InjectionHelper.getByType(source , SearchHistoryItem.class);


    // Only record is required. Without it, bind throws IllegalArgumentException after fragment and
    // index have already been written.
    if (fieldObject3 == null) {
      throw new IllegalArgumentException(
        "record 不能为空");
    }
    target.record = (SearchHistoryItem) fieldObject3;
  }

  /**
   * After reset, record is null, so SearchHistoryPresenter.onBind returns early until bind runs
   * again.
   */
  private static void clearHistoryFields(SearchHistoryPresenter target) {
    target.fragment = null;

    target.index = 0;

    target.record = null;

  }

}
