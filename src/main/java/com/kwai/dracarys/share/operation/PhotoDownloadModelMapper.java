/*
 * Turns the KwaiOperator emitted by PhotoDownload.execute into its OperationModel, so the stream
 * emits the model after the doOnNext step has logged the click and started the download or the
 * permission request.
 */
package com.kwai.dracarys.share.operation;

import com.kwai.dracarys.share.KwaiOperator;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PhotoDownloadModelMapper<T, R> implements Function<KwaiOperator, OperationModel> {
    /**
     * Holds no state, so every execute call shares this one instance.
     */
    public static final PhotoDownloadModelMapper INSTANCE = new PhotoDownloadModelMapper();

    PhotoDownloadModelMapper() {
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final OperationModel apply(@org.jetbrains.annotations.NotNull KwaiOperator it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getModel();
    }
}
