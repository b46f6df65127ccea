package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.OperationModel;
import com.velbeno.gifshow.share.supplier.AlternateForwardSupplier;
import com.velbeno.gifshow.share.supplier.StandardForwardSupplier;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0006\u001a\u00020\u0007H\u0016\u00a8\u0006\b", d2 = {"Lcom/kwai/dracarys/share/PhotoSectionForwardFactory;", "Lcom/kwai/dracarys/share/OperationFactoryAdapter;", "()V", "buildOperations", "", "Lcom/kwai/dracarys/share/ForwardOperationSupplier;", "model", "Lcom/velbeno/gifshow/share/OperationModel;", "app_productionRelease"})
public final class PhotoSectionForwardFactory extends OperationFactoryAdapter {
    @Override
    @NotNull
    public final List<ForwardOperationSupplier> buildOperations(@NotNull OperationModel operationModel) {
        return CollectionsKt.listOf(new ForwardOperationSupplier[]{new StandardForwardSupplier(true, operationModel), new StandardForwardSupplier(false, operationModel), new AlternateForwardSupplier(false, operationModel), new AlternateForwardSupplier(true, operationModel)});
    }
}
