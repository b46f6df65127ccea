package com.kwai.dracarys.share;

import android.app.Activity;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.share.ForwardPlatform;

import io.reactivex.functions.Consumer;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0012\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u0002H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/kwai/dracarys/share/ForwardSuccessToastConsumer;", "Lio/reactivex/functions/Consumer;", "Lcom/velbeno/gifshow/share/OperationModel;", "activity", "Landroid/app/Activity;", "forward", "Lcom/velbeno/gifshow/share/ForwardPlatform;", "(Landroid/app/Activity;Lcom/velbeno/gifshow/share/ForwardPlatform;)V", "accept", "", "t", "app_productionRelease"})
public final class ForwardSuccessToastConsumer
implements Consumer {
    private final Activity activity;
    private final ForwardPlatform forward;

    public ForwardSuccessToastConsumer(@NotNull Activity activity, @NotNull ForwardPlatform forwardPlatform) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        this.activity = activity;
        this.forward = forwardPlatform;
    }

    private static void showForwardSuccessToast() {
        ToastHelper.showToast(R.string.forward_successfully);
    }

    @Override
    public final void accept(Object operationModel) {
        showForwardSuccessToast();
    }
}
