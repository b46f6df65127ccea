/*
 * Captures the HomeActivity and, when dispatch invokes this callback with a module, passes both to
 * the stored two-argument reference. This turns the single activity event into one call per
 * module.
 */
package com.kwai.dracarys.init;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.init.module.InitModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KFunction;

import org.jetbrains.annotations.NotNull;

final class HomeCreateInvoker extends Lambda implements Function1 {

  final KFunction reference;
  final HomeActivity activity;

  @Override
  public Object invoke(Object module) {
    ((Function2) reference).invoke((InitModule) module, activity);
    // Unit stands for no result, and dispatch ignores it.
    return Unit.INSTANCE;
  }

  private void callModule(@NotNull final InitModule module) {
    ((Function2) reference).invoke(module, activity);
  }

  HomeCreateInvoker(KFunction reference, HomeActivity homeActivity) {
    // Arity one: the activity is fixed and only the module varies.
    super(1);
    this.reference = reference;
    this.activity = homeActivity;
  }
}
