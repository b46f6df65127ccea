package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\r\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u00012\u00020\u0002B+\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\b\b\u0002\u0010\u0007\u001a\u00020\b\u0012\b\b\u0002\u0010\t\u001a\u00020\b\u00a2\u0006\u0002\u0010\nJ\u0010\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0003\u001a\u00020\u0004H\u0016J\u0016\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00040\u00182\u0006\u0010\u0019\u001a\u00020\u001aH\u0016J\b\u0010\u001b\u001a\u00020\bH\u0016R\u001d\u0010\u000b\u001a\u0004\u0018\u00010\u00018BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\f\u0010\rR\u0014\u0010\u0007\u001a\u00020\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0013R\u0014\u0010\t\u001a\u00020\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0011\u00a8\u0006\u001c", d2 = {"Lcom/kwai/dracarys/share/ForwardOperationSupplier;", "Lcom/kwai/dracarys/share/ForwardOperation;", "Lcom/kwai/dracarys/share/OperationSupplier;", "model", "Lcom/velbeno/gifshow/share/OperationModel;", "forward", "Lcom/velbeno/gifshow/share/ForwardPlatform;", "iconResId", "", "textResId", "(Lcom/velbeno/gifshow/share/OperationModel;Lcom/velbeno/gifshow/share/ForwardPlatform;II)V", "cacheOperation", "getCacheOperation", "()Lcom/kwai/dracarys/share/ForwardOperation;", "cacheOperation$delegate", "Lkotlin/Lazy;", "getIconResId", "()I", "getModel", "()Lcom/velbeno/gifshow/share/OperationModel;", "getTextResId", "available", "", "execute", "Lio/reactivex/Observable;", "operator", "Lcom/kwai/dracarys/share/KwaiOperator;", "getShareType", "app_productionRelease"})
public abstract class ForwardOperationSupplier
extends ForwardOperation
implements OperationSupplier {
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ForwardOperationSupplier.class), "cacheOperation", "getCacheOperation()Lcom/kwai/dracarys/share/ForwardOperation;"))};
    @NotNull
    private final OperationModel model;
    private final int iconResId;
    private final int textResId;
    private final Lazy cacheOperationDelegate;

    @NotNull
    private OperationModel getModel() {
        return this.model;
    }

    // bit 4 of defaultMask: take the platform's icon, bit 8: take the platform's text
    @JvmOverloads
    public ForwardOperationSupplier(OperationModel model, ForwardPlatform forward, int iconResId, int textResId, int defaultMask) {
        this(model, forward, (defaultMask & 4) != 0 ? forward.getIconResId() : iconResId, (defaultMask & 8) != 0 ? forward.getTextResId() : textResId);
    }

    @Override
    public final int getIconResId() {
        return this.iconResId;
    }

    @JvmOverloads
    private ForwardOperationSupplier(@NotNull OperationModel model, @NotNull ForwardPlatform forward, int iconResId, int textResId) {
        super(forward, 0, 0, null, null, 62);
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(forward, "forward");
        this.model = model;
        this.iconResId = iconResId;
        this.textResId = textResId;
        @Metadata(k = 3, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\u0000\b\n\u0000\n\u0002\u0018\u0002\n\u0000\u0010\u0000\u001a\u0004\u0018\u00010\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/kwai/dracarys/share/ForwardOperation;", "invoke"})
        final class OperationLookup
        extends Lambda
        implements Function0 {
            @Nullable
            private ForwardOperation getForwardOperation() {
                Operation operation = ForwardOperationSupplier.this.supply();
                ForwardOperation forwardOperation = !(operation instanceof ForwardOperation) ? null : (ForwardOperation)operation;
                return forwardOperation;
            }

            @Override
            public final Object invoke() {
                Operation operation = ForwardOperationSupplier.this.supply();
                ForwardOperation forwardOperation = !(operation instanceof ForwardOperation) ? null : (ForwardOperation)operation;
                return forwardOperation;
            }

            OperationLookup() {
                super(0);
            }
        }

        this.cacheOperationDelegate = LazyKt.lazy((Function0)new OperationLookup());
    }

    @Override
    public final int getTextResId() {
        return this.textResId;
    }

    @Override
    public final boolean available(@NotNull OperationModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        if (this.getForward().isAvailable()) {
            model.setShareConfig(this.getShareConfig());
            return true;
        }
        return false;
    }

    @Override
    @NotNull
    public final Observable<OperationModel> execute(@NotNull KwaiOperator operator) {
        Intrinsics.checkParameterIsNotNull(operator, "operator");
        ForwardOperation forwardOperation = this.getCacheOperation();
        Observable observable;
        if (forwardOperation != null && (observable = forwardOperation.execute(operator)) != null) {
            return observable;
        }
        observable = Observable.just(this.model);
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.just(model)");
        return observable;
    }

    @Override
    public final int getShareType() {
        ForwardOperation forwardOperation = this.getCacheOperation();
        return forwardOperation != null ? forwardOperation.getShareType() : 0;
    }

    @JvmOverloads
    private ForwardOperationSupplier(@NotNull OperationModel model, @NotNull ForwardPlatform forward) {
        this(model, forward, 0, 0, 12);
    }

    @JvmOverloads
    private ForwardOperationSupplier(@NotNull OperationModel model, @NotNull ForwardPlatform forward, int iconResId) {
        this(model, forward, iconResId, 0, 8);
    }

    private final ForwardOperation getCacheOperation() {
        return (ForwardOperation) this.cacheOperationDelegate.getValue();
    }
}
