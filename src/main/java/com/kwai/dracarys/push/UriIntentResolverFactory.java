/*
 * Supplies UriIntentResolver instances to the singleton registry: registerResolver binds the
 * interface to this factory, and each newInstance call builds a new DefaultUriIntentResolver.
 */
package com.kwai.dracarys.push;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class UriIntentResolverFactory implements InstanceFactory {

    private static void registerResolver(){
        SingletonConfig.register(UriIntentResolver.class, new UriIntentResolverFactory());
    }

    @Override
    public Object newInstance() {
        return createResolver();
    }

    private static DefaultUriIntentResolver createResolver(){
        return new DefaultUriIntentResolver();
    }
}
