/*
 * Default provider that creates one EmptyStatistics and one DefaultSharePlatformConfig per
 * instance and returns those same objects on every getter call.
 */
package com.kwai.dracarys.share;

public final class ShareProviderImpl
    implements ShareProvider
{
    /**
     * Declares no members of its own.
     */
    public static final class EmptyStatistics
        implements ShareStatistics
    {

        public EmptyStatistics()
        {
        }
    }


    private final ShareStatistics statistics = new EmptyStatistics();
    private final SharePlatformConfig state = new DefaultSharePlatformConfig();
    public ShareProviderImpl()
    {
    }

    @Override
    public final ShareStatistics getStatistics()
    {
        return statistics;
    }

    @Override
    public final SharePlatformConfig getState()
    {
        return state;
    }
}
