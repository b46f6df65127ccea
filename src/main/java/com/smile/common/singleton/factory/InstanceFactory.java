package com.smile.common.singleton.factory;

/**
 * Builds the implementation registered for an interface.
 */
public interface InstanceFactory {
  Object newInstance();
}
