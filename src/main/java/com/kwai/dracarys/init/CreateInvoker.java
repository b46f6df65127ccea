/*
 * Binds the Application to the onApplicationCreate reference, so dispatch can call each module
 * with only the module as argument. The cast to Function2 relies on the reference taking exactly a
 * module and an Application.
 */
package com.kwai.dracarys.init;

import android.app.Application;

import com.kwai.dracarys.init.module.InitModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KFunction;

import org.jetbrains.annotations.NotNull;

final class CreateInvoker extends Lambda implements Function1 {

  final KFunction reference;
  final Application application;

  @Override
  public Object invoke(Object module) {
    ((Function2) reference).invoke((InitModule) module, application);
    return Unit.INSTANCE;
  }

  private void callModule(@NotNull final InitModule module) {
    ((Function2) reference).invoke(module, application);
  }

  CreateInvoker(KFunction reference, Application application) {
    // Arity one, because only the module changes from call to call.
    super(1);
    this.reference = reference;
    this.application = application;
  }
}
