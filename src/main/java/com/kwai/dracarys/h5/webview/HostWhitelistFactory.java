/*
 * Supplies the HostWhitelist singleton: register() binds the HostWhitelist interface to this
 * factory in SingletonConfig, and newInstance() builds a new HostWhitelistImpl on each call.
 */
package com.kwai.dracarys.h5.webview;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class HostWhitelistFactory implements InstanceFactory {
  @Override
  public final Object newInstance() {
    return createImpl();
  }

  private static HostWhitelistImpl createImpl() {
    return new HostWhitelistImpl();
  }

  private static void register() {
    SingletonConfig.register(HostWhitelist.class, new HostWhitelistFactory());
  }
}
