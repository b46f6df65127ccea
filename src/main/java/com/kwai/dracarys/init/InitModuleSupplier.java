/*
 * Lookup type for the startup modules; get returns them in the order they run.
 */
package com.kwai.dracarys.init;

import com.kwai.dracarys.init.module.InitModule;
import com.velbeno.utility.function.Supplier;

import java.util.Collection;

public interface InitModuleSupplier extends Supplier<Collection<InitModule>> {

}
