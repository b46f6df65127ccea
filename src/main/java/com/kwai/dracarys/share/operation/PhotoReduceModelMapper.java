/*
 * Turns the KwaiOperator emitted by PhotoReduce.execute into its OperationModel, so the model is
 * emitted whether doOnNext marked the photo not interested at once or deferred that to login.
 */
package com.kwai.dracarys.share.operation;

import com.kwai.dracarys.share.KwaiOperator;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PhotoReduceModelMapper<T, R> implements Function<KwaiOperator, OperationModel> {
    public static final PhotoReduceModelMapper INSTANCE = new PhotoReduceModelMapper();

    PhotoReduceModelMapper() {
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final OperationModel apply(@org.jetbrains.annotations.NotNull KwaiOperator it) {
        // A null operator throws here instead of yielding a null model.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getModel();
    }
}
