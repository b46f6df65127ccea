/*
 * Points at the module's onHomeActivityCreate method through one shared instance. invoke takes the
 * module as first argument and the HomeActivity as second, calls the method and returns Unit. The
 * name, descriptor and owner overrides let reflection report the referenced member.
 */
package com.kwai.dracarys.init;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.init.module.InitModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

final class HomeCreateReference extends FunctionReference implements Function2 {
  public static final HomeCreateReference INSTANCE = new HomeCreateReference();

  HomeCreateReference() {
    // Arity two: module and activity.
    super(2);
  }

  @Override
  public final String getName() {
    return "onHomeActivityCreate";
  }

  @Override
  public final String getSignature() {
    // Descriptor: one HomeActivity parameter, void return.
    return "onHomeActivityCreate(Lcom/kwai/dracarys/HomeActivity;)V";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(InitModule.class);
  }

  @Override
  public Object invoke(Object step, Object home) {
    ((InitModule) step).onHomeActivityCreate((HomeActivity) home);
    return Unit.INSTANCE;
  }

  private static void callHomeActivityCreate(@NotNull InitModule module, HomeActivity activity) {
    module.onHomeActivityCreate(activity);
  }
}
