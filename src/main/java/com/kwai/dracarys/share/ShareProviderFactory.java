/*
 * Builds a new ShareProviderImpl on each newInstance call. registerProvider pairs this factory
 * with the ShareProvider interface through SingletonConfig.
 */
package com.kwai.dracarys.share;

import com.smile.common.singleton.factory.InstanceFactory;
import com.velbeno.utility.singleton.SingletonConfig;

public final class ShareProviderFactory
    implements InstanceFactory
{

    private static ShareProviderImpl createProvider()
    {
        return new ShareProviderImpl();
    }


    private static void registerProvider()
    {
        SingletonConfig.register(ShareProvider.class, new ShareProviderFactory());
    }


    @Override
    public final Object newInstance()
    {
        return new ShareProviderImpl();
    }
}
