/*
 * Creates InitManagerImpl objects for the singleton registry, with each newInstance call returning
 * a new one. registerInitManager maps the InitManager interface to this factory.
 */
package com.kwai.dracarys.init;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class InitManagerFactory implements InstanceFactory {

  private static com.kwai.dracarys.init.InitManagerImpl createInitManager() {
    return new InitManagerImpl();
  }

  private static void registerInitManager() {
    SingletonConfig.register(InitManager.class, new InitManagerFactory());
    return;
  }

  @Override
  public Object newInstance() {
    return new InitManagerImpl();
  }
}
