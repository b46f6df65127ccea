/*
 * Switches an Activity's window into and out of translucent mode by calling Activity's non-public
 * methods through reflection. exitTranslucent invokes convertFromTranslucent. The enter methods
 * fetch the activity's options via getActivityOptions, find the nested
 * TranslucentConversionListener type by simple name, and pass both to convertToTranslucent.
 * enterTranslucent acts only on Lollipop or later, while enterTranslucentLegacy skips the version
 * check. Every failure is caught as Throwable and printed, so callers never see an exception.
 */
package com.kwai.yoda.translucent;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public final class TranslucentHelper {

  //退出透明状态
  private static void exitTranslucent(Activity activity) {
    Method convertFromTranslucent;
    try {
      // getDeclaredMethod looks only at methods declared on Activity itself, and setAccessible is
      // needed before a non-public method can be invoked.
      convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
      convertFromTranslucent.setAccessible(true);
      convertFromTranslucent.invoke(activity);
    } catch (Throwable e1) {
      e1.printStackTrace();
    }
  }

  //进入透明状态
  private static void enterTranslucent(Activity activity) {
    Method getActivityOptions;
    Class<?> translucentConversionListenerClazz = null;
    // Below API 21 this method does nothing at all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
        getActivityOptions.setAccessible(true);
        Object options = getActivityOptions.invoke(activity);
        // 获取到TranslucentConversionListener.class
        Class<?>[] classes = Activity.class.getDeclaredClasses();
        // The loop keeps the last nested class whose simple name matches. If none matches, the
        // type stays null, the lookup below cannot match, and the catch handles it.
        for (Class clazz : classes) {
          if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
            translucentConversionListenerClazz = clazz;
          }
        }
        // 获取convertToTranslucent
        Method convertToTranslucent = Activity.class.
            getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz,
                ActivityOptions.class);
        convertToTranslucent.setAccessible(true);
        // The listener argument is null, and the options are the activity's own getActivityOptions
        // result.
        convertToTranslucent.invoke(activity, null, options);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  //进入透明状态，不判断系统版本
  private static void enterTranslucentLegacy(Activity activity) {
    // Runs the same reflective steps as enterTranslucent with no SDK check, so on releases where a
    // looked-up method is absent the failure lands in the catch.
    Method getActivityOptions;
    Class<?> translucentConversionListenerClazz = null;
    try {
      getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
      getActivityOptions.setAccessible(true);
      Object options = getActivityOptions.invoke(activity);
      // 获取到TranslucentConversionListener.class
      Class<?>[] classes = Activity.class.getDeclaredClasses();
      for (Class clazz : classes) {
        if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
          translucentConversionListenerClazz = clazz;
        }
      }
      // 获取convertToTranslucent
      Method convertToTranslucent = Activity.class
              .getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz,
                      ActivityOptions.class);
      convertToTranslucent.setAccessible(true);
      convertToTranslucent.invoke(activity, null, options);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
