package com.kwai.dracarys.post;

import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.InjectionHelper;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/** Injects the album item's file, which it must have. */
public final class AlbumItemPresenterInjector implements MemberInjector {
  private final Set<Class> types = Collections.singleton(File.class);

  @Override
  public void bind(Object target, Object source) {
    File file = InjectionHelper.getByType(source, File.class);
    if (file == null) {
      throw new IllegalArgumentException("file 不能为空");
    }
    ((AlbumItemPresenter) target).file = file;
  }

  @Override
  public void reset(Object target) {
    ((AlbumItemPresenter) target).file = null;
  }

  @Override
  public Set<String> getTypeNames() {
    return Collections.emptySet();
  }

  @Override
  public Set<Class> getTypes() {
    return types;
  }
}
