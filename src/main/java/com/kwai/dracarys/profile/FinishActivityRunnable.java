/*
 * Finishes the held profile activity when run, unless it is already finishing.
 */
package com.kwai.dracarys.profile;

class FinishActivityRunnable implements Runnable {
    private final MyProfileActivity mActivity;
    FinishActivityRunnable(MyProfileActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
