package com.kwai.sdk.libkpg.pool;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.facebook.imagepipeline.memory.u;
import com.facebook.imagepipeline.memory.v;

import util.log.KpgLogger;

public final class KpgBitmapPool extends com.facebook.imagepipeline.memory.e_2 {
    private final int[] bucketSizes;

    @Override
    protected final void cl(Object obj) {
        y((Bitmap) obj);
    }

    @Override
    protected final Object ju(int i) {
        return jF(i);
    }

    private KpgBitmapPool(com.facebook.common.i.d_2 registry, u poolParams, v statsTracker) {
        super(registry, poolParams, statsTracker);
        SparseIntArray sparseIntArray = poolParams.bJZ;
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
    protected final int jv(int i) {
        if (i <= 0) {
            throw new com.facebook.imagepipeline.memory.a_2.b_2(i);
        }
        if (i < 2073600) {
            KpgLogger.logDebug("requestSize < POOL_SIZE_MIN_BYTES(%d) ,not managered by KpgBitmapPool, requestSize:%d", 2073600, Integer.valueOf(i));
            return i;
        }
        for (int i2 : this.bucketSizes) {
            if (i2 >= i) {
                return i2;
            }
        }
        return i;
    }

    @Override
    protected final Bitmap jF(int i) {
        KpgLogger.logDebug("alloc:%d", Integer.valueOf(i));
        return super.jF(i);
    }

    @Override
    protected final void y(Bitmap bitmap) {
        KpgLogger.logDebug("free:%s", bitmap);
        super.y(bitmap);
    }

    private void releaseBitmap(Bitmap bitmap) {
        KpgLogger.logDebug("release:%s", bitmap);
        super.A(bitmap);
    }

    private Bitmap getBitmap(int i) {
        KpgLogger.logDebug("get:%d", Integer.valueOf(i));
        return (Bitmap) super.get(i);
    }

    @Override
    public final void A(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        KpgLogger.logDebug("release:%s", bitmap);
        super.A(bitmap);
    }

    @Override
    public final Object get(int i) {
        KpgLogger.logDebug("get:%d", Integer.valueOf(i));
        return (Bitmap) super.get(i);
    }
}
