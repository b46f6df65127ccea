package com.kwai.dracarys.share;

import android.app.Activity;

import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u001c\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00020\t2\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00020\u000bH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/kwai/dracarys/share/CommonForwardTransformer;", "Lio/reactivex/ObservableTransformer;", "Lcom/velbeno/gifshow/share/OperationModel;", "operator", "Lcom/kwai/dracarys/share/KwaiOperator;", "forward", "Lcom/velbeno/gifshow/share/ForwardPlatform;", "(Lcom/kwai/dracarys/share/KwaiOperator;Lcom/velbeno/gifshow/share/ForwardPlatform;)V", "apply", "Lio/reactivex/ObservableSource;", "upstream", "Lio/reactivex/Observable;", "app_productionRelease"})
public final class CommonForwardTransformer implements ObservableTransformer<OperationModel, OperationModel> {
    private final ForwardPlatform forward;
    private final KwaiOperator operator;

    public CommonForwardTransformer(@NotNull KwaiOperator kwaiOperator, @NotNull ForwardPlatform forwardPlatform) {
        this.operator = kwaiOperator;
        this.forward = forwardPlatform;
    }

    @Override
    @NotNull
    public final ObservableSource<OperationModel> apply(@NotNull Observable<OperationModel> upstream) {
        Observable<OperationModel> doOnNext = upstream.doOnError(new ForwardFailToastConsumer((Activity) this.operator.getActivity())).doOnNext(new ForwardSuccessToastConsumer((Activity) this.operator.getActivity(), this.forward));
        return doOnNext;
    }
}
