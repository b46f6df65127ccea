/*
 * Fresco BucketsBitmapPool that rounds large requests up to preset bucket sizes and logs each get,
 * release, alloc and free before passing it to the base pool. The constructor copies the bucket
 * sizes from the pool params once, and getBucketedSize then picks a bucket from that copy.
 */
package com.kwai.sdk.libkpg.pool;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.BucketsBitmapPool;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

import util.log.KpgLogger;

public final class KpgBitmapPool extends BucketsBitmapPool {
    /**
     * Bucket sizes in ascending order, since SparseIntArray keeps its keys sorted; empty when the
     * params have none, so every request then keeps its own size.
     */
    private final int[] bucketSizes;

    private KpgBitmapPool(MemoryTrimmableRegistry registry, PoolParams poolParams, PoolStatsTracker statsTracker) {
        super(registry, poolParams, statsTracker);
        SparseIntArray sparseIntArray = poolParams.bucketSizes;
        if (sparseIntArray == null || sparseIntArray.size() == 0) {
            this.bucketSizes = new int[0];
            return;
        }
        this.bucketSizes = new int[sparseIntArray.size()];
        for (int i = 0; i < sparseIntArray.size(); i++) {
            this.bucketSizes[i] = sparseIntArray.keyAt(i);
        }
    }

    @Override
    protected final int getBucketedSize(int i) {
        // Zero or negative sizes are rejected with InvalidSizeException.
        if (i <= 0) {
            throw new BasePool.InvalidSizeException(i);
        }
        // Requests under POOL_SIZE_MIN_BYTES bypass the buckets and keep their exact size, for
        // example 2000000 stays 2000000.
        if (i < 2073600) {
            KpgLogger.logDebug("requestSize < POOL_SIZE_MIN_BYTES(%d) ,not managered by KpgBitmapPool, requestSize:%d", 2073600, Integer.valueOf(i));
            return i;
        }
        // Picks the first, and thus smallest, bucket that fits: with buckets 2102016, 2457600 and
        // 2764800, a request of 2200000 becomes 2457600, while one above every bucket falls
        // through and keeps its size.
        for (int i2 : this.bucketSizes) {
            if (i2 >= i) {
                return i2;
            }
        }
        return i;
    }

    @Override
    protected final Bitmap alloc(int i) {
        KpgLogger.logDebug("alloc:%d", Integer.valueOf(i));
        return super.alloc(i);
    }

    @Override
    protected final void free(Bitmap bitmap) {
        KpgLogger.logDebug("free:%s", bitmap);
        super.free(bitmap);
    }

    private void releaseBitmap(Bitmap bitmap) {
        KpgLogger.logDebug("release:%s", bitmap);
        super.release(bitmap);
    }

    private Bitmap getBitmap(int i) {
        KpgLogger.logDebug("get:%d", Integer.valueOf(i));
        return (Bitmap) super.get(i);
    }

    @Override
    public final void release(Bitmap bitmap) {
        KpgLogger.logDebug("release:%s", bitmap);
        super.release(bitmap);
    }

    @Override
    public final Bitmap get(int i) {
        KpgLogger.logDebug("get:%d", Integer.valueOf(i));
        return (Bitmap) super.get(i);
    }
}
