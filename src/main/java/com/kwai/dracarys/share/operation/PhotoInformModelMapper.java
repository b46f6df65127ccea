/*
 * Turns the KwaiOperator emitted by PhotoInform.execute into its OperationModel, so the model is
 * emitted whether doOnNext reported the video at once or handed the report to the login flow.
 */
package com.kwai.dracarys.share.operation;

import com.kwai.dracarys.share.KwaiOperator;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PhotoInformModelMapper<T, R> implements Function<KwaiOperator, OperationModel> {
    public static final PhotoInformModelMapper INSTANCE = new PhotoInformModelMapper();

    PhotoInformModelMapper() {
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final OperationModel apply(@org.jetbrains.annotations.NotNull KwaiOperator it) {
        // A null operator throws here instead of yielding a null model.
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getModel();
    }
}
