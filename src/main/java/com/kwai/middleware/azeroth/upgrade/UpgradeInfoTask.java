package com.kwai.middleware.azeroth.upgrade;

/**
 * Shows the stored upgrade list when an SDK in it is newer than the saved version.
 */
public final class UpgradeInfoTask implements Runnable {
    private final SdkUpgradeChecker checker;

    public UpgradeInfoTask(SdkUpgradeChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        checker.promptUpgradeIfNeeded();
    }
}
