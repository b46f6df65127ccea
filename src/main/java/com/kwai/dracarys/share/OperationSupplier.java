package com.kwai.dracarys.share;

import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\n\u0010\u0002\u001a\u0004\u0018\u00010\u0003H&\u00a8\u0006\u0004", d2 = {"Lcom/kwai/dracarys/share/OperationSupplier;", "", "supply", "Lcom/kwai/dracarys/share/Operation;", "app_productionRelease"})
public interface OperationSupplier {
    @Nullable
    Operation supply();
}
