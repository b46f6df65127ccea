/*
 * Turns a total memory budget in bytes into a map from bucket byte size to bucket count, the
 * size-to-count form that PoolParams bucket sizes use.
 */
package com.kwai.sdk.libkpg.pool;

import android.util.SparseIntArray;

import util.log.KpgLogger;

public final class KpgBucketCalculator {
    private static final int BUCKET_SIZE_LARGE = 2764800;
    private static final int BUCKET_SIZE_MAX = 2764800;
    private static final int BUCKET_SIZE_MEDIUM = 2102016;
    private static final int BUCKET_SIZE_SMALL = 2457600;
    private static final float LARGE_BUCKET_RATIO = 0.75f;
    private static final int LARGE_SCREEN_HEIGHT = 960;
    private static final int MAX_SCREEN_HEIGHT = 960;
    private static final int MEDIUM_SCREEN_HEIGHT = 720;
    private static final float MEDIUM_BUCKET_RATIO = 0.22f;
    private static final int MIN_BUCKET_COUNT = 4;
    public static final int POOL_SIZE_MIN_BYTES = 2073600;
    private static final int POOL_SIZE_DEFAULT_BYTES = 2073600;
    private static final int SMALL_SCREEN_HEIGHT = 540;
    private static final float SMALL_BUCKET_RATIO = 0.03f;

    private static SparseIntArray computeBucketSizes(int i) {
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        // How many BUCKET_SIZE_LARGE blocks fit in the budget; this count picks one of three
        // layouts.
        int i2 = i / BUCKET_SIZE_LARGE;
        // Under 5 there is a single bucket holding that count, which is 0 when the budget is below
        // one BUCKET_SIZE_LARGE.
        if (i2 < 5) {
            sparseIntArray.put(BUCKET_SIZE_LARGE, i2);
        } else if (i2 < 30) {
            sparseIntArray.put(BUCKET_SIZE_MEDIUM, 6);
            sparseIntArray.put(BUCKET_SIZE_LARGE, 22);
        } else {
            // From 30 up, the counts scale with the ratios and are truncated, so 200 gives 44
            // medium, 6 small and 150 large buckets.
            sparseIntArray.put(BUCKET_SIZE_MEDIUM, (int) (i2 * MEDIUM_BUCKET_RATIO));
            sparseIntArray.put(BUCKET_SIZE_SMALL, (int) (i2 * SMALL_BUCKET_RATIO));
            sparseIntArray.put(BUCKET_SIZE_LARGE, (int) (i2 * LARGE_BUCKET_RATIO));
        }
        KpgLogger.logInfo("getKpgBucketSizes, maxNum:%d, totalMemory:%d MB, result:%s", Integer.valueOf(i2), Integer.valueOf(i / 1048576), sparseIntArray);
        return sparseIntArray;
    }
}
