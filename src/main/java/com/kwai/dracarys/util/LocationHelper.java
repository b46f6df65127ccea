package com.kwai.dracarys.util;

import android.util.Pair;

import com.kwai.dracarys.KwaiApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The names of a profile's region. Its locale is a six-digit division code: two digits of
 * province, two of city. The names come from the asset regions.txt ("code name" a line); a part
 * without a name there is "--".
 */
public final class LocationHelper {
  private static final String REGIONS_FILE = "regions.txt";
  private static final String NONE = "--";
  private static Map<String, String> sRegions;

  private LocationHelper() {
  }

  /** (province, city) of the code, read off the main thread and delivered on it. */
  public static Observable<Pair<String, String>> queryCity(String locale) {
    return Observable.fromCallable(() -> {
      Map<String, String> regions = regions();
      String province = regions.get(locale.substring(0, 2) + "0000");
      String city = locale.startsWith("00", 2) ? null : regions.get(locale.substring(0, 4) + "00");
      return new Pair<>(province == null ? NONE : province, city == null ? NONE : city);
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  private static synchronized Map<String, String> regions() throws IOException {
    if (sRegions == null) {
      Map<String, String> regions = new HashMap<>();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(
          KwaiApp.getAppContext().getAssets().open(REGIONS_FILE), "UTF-8"))) {
        for (String line; (line = reader.readLine()) != null; ) {
          int split = line.indexOf(' ');
          if (split > 0) {
            regions.put(line.substring(0, split), line.substring(split + 1));
          }
        }
      }
      sRegions = regions;
    }
    return sRegions;
  }
}
