/*
 * Supplies the JsBridge singleton: register() binds the JsBridge interface to this factory in
 * SingletonConfig, and newInstance() builds a new JsBridgeImpl on each call.
 */
package com.kwai.dracarys.h5.d;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class JsBridgeFactory implements InstanceFactory {
  @Override
  public final Object newInstance() {
    return createImpl();
  }

  private static JsBridgeImpl createImpl() {
    return new JsBridgeImpl();
  }

  private static void register() {
    SingletonConfig.register(JsBridge.class, new JsBridgeFactory());
  }
}
