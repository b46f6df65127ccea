package com.smile.gifmaker.mvps.utils.sync;

/**
 * A model whose copies with the same biz id take over each other's changes.
 */
public interface Syncable<T extends Syncable> {
  String getBizId();

  void sync(T other);
}
