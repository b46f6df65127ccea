package com.kwai.middleware.azeroth.upgrade;

/**
 * Asks the server which of the saved SDK versions have upgrades, and stores the answer.
 */
public final class SdkCheckTask implements Runnable {
    private final SdkUpgradeChecker checker;

    public SdkCheckTask(SdkUpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        checker.requestUpgradeInfoList();
    }
}
