package com.smile.gifmaker.mvps.utils;

import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Change notifications of one model. Only the (serializable) holder is kept in a parcel; the
 * subscribers are not.
 */
public class DefaultObservable<T> implements Serializable {
  private static final long serialVersionUID = 1L;
  private transient PublishSubject<T> mSubject;

  private PublishSubject<T> subject() {
    if (mSubject == null) {
      mSubject = PublishSubject.create();
    }
    return mSubject;
  }

  public Observable<T> observable() {
    return subject();
  }

  public void notifyChanged(T model) {
    subject().onNext(model);
  }
}
