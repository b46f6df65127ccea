/*
 * Produces DefaultInitModuleSupplier objects for the implementation registry. Each newInstance
 * call builds a new supplier, and with it a new set of module objects. registerModuleSupplier maps
 * InitModuleSupplier to this factory.
 */
package com.kwai.dracarys.init;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.impl.ImplConfig;

public final class InitModuleSupplierFactory implements InstanceFactory {

  private static com.kwai.dracarys.init.DefaultInitModuleSupplier createModuleSupplier() {
    return new DefaultInitModuleSupplier();
  }

  private static void registerModuleSupplier() {
    ImplConfig.register(InitModuleSupplier.class, new InitModuleSupplierFactory(), 1);
    return;
  }

  @Override
  public Object newInstance() {
    return createModuleSupplier();
  }
}
