package com.kwai.dracarys.post;

import com.smile.inject.api.MemberInjector;
import com.smile.inject.api.member.InjectionHelper;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Injects the album item's video file (by type, required) into AlbumItemPresenter.
 */
public final class AlbumItemPresenterInjector implements MemberInjector {
  private final Set<Class> types = Collections.singleton(File.class);

  @Override
  public void bind(Object target, Object source) {
    Object file = InjectionHelper.getByType(source, File.class);
    if (file == null) {
      throw new IllegalArgumentException("file \u4e0d\u80fd\u4e3a\u7a7a");
    }
    ((AlbumItemPresenter) target).file = (File) file;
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
