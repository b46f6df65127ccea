package com.kwai.dracarys.util;

import android.support.v4.util.Pair;

import io.reactivex.Observable;

/**
 * Names the place of a profile's locale as (region, city); "--" stands for no city. The locale is
 * the place the user gave, shown as it is.
 */
public final class LocationHelper {
  private LocationHelper() {
  }

  public static Observable<Pair<String, String>> queryCity(String locale) {
    return Observable.just(Pair.create(locale, "--"));
  }
}
