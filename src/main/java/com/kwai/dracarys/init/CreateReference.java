/*
 * Shared, stateless reference to the module's onApplicationCreate method. invoke casts its first
 * argument to the module and its second to Application, so any other argument types fail with
 * ClassCastException. The metadata overrides identify the target member for reflection.
 */
package com.kwai.dracarys.init;

import android.app.Application;

import com.kwai.dracarys.init.module.InitModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

final class CreateReference extends FunctionReference implements Function2 {

  public static final CreateReference INSTANCE = new CreateReference();

  CreateReference() {
    super(2);
  }

  @Override
  public final String getName() {
    return "onApplicationCreate";
  }

  @Override
  public final String getSignature() {
    // Descriptor: takes an Application, returns void.
    return "onApplicationCreate(Landroid/app/Application;)V";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    // Owner is the module interface, because the call targets that type.
    return Reflection.getOrCreateKotlinClass(InitModule.class);
  }

  @Override
  public Object invoke(Object modules, Object app) {
    ((InitModule) modules).onApplicationCreate((Application) app);
    return Unit.INSTANCE;
  }

  private static void callApplicationCreate(@NotNull final InitModule module, final Application application) {
    module.onApplicationCreate(application);
  }
}
