/*
 * Describes the module's onApplicationAttachBaseContext method as a function reference. The single
 * shared INSTANCE takes a module and a Context and forwards the call. The name, signature and
 * owner overrides report which member it points to, for reflection.
 */
package com.kwai.dracarys.init;

import android.content.Context;

import com.kwai.dracarys.init.module.InitModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

final class AttachBaseContextReference extends FunctionReference implements Function2 {
  public static final AttachBaseContextReference INSTANCE = new AttachBaseContextReference();

  AttachBaseContextReference() {
    // Arity two: the module the method is called on, plus the Context.
    super(2);
  }

  @Override
  public final String getName() {
    return "onApplicationAttachBaseContext";
  }

  @Override
  public final String getSignature() {
    // JVM descriptor: one Context parameter, void return.
    return "onApplicationAttachBaseContext(Landroid/content/Context;)V";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(InitModule.class);
  }

  @Override
  public Object invoke(Object step, Object modules) {
    ((InitModule) step).onApplicationAttachBaseContext((Context) modules);
    return Unit.INSTANCE;
  }

  private static void callAttachBaseContext(@NotNull InitModule module, Context context) {
    module.onApplicationAttachBaseContext(context);
  }
}
