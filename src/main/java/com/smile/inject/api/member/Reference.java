/*
 * Implemented by ValueAccessor, whose default set throws, which makes read-only references
 * possible.
 */
package com.smile.inject.api.member;

/**
 * 注入的可读写引用: 读写都落在提供方的字段上
 */
public interface Reference<T> {
  T get();

  void set(T value);
}
