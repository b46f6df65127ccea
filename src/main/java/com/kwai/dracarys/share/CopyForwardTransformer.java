/*
 * Wraps an operation stream so that each OperationModel passing through also shows the
 * copy-success toast and then goes downstream unchanged. The activity is read from the operator
 * once, when apply runs.
 */
package com.kwai.dracarys.share;

import android.app.Activity;

import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public final class CopyForwardTransformer implements ObservableTransformer<OperationModel, OperationModel> {
    private final KwaiOperator operator;

    private CopyForwardTransformer(KwaiOperator operator) {
        this.operator = operator;
    }

    @Override // io.reactivex.ObservableTransformer
    public final ObservableSource<OperationModel> apply(Observable<OperationModel> upstream) {
        // doOnNext runs the consumer before forwarding each item, so errors and completion pass
        // through untouched.
        Observable<OperationModel> doOnNext = upstream.doOnNext((Consumer) new ForwardCopySuccessToastConsumer((Activity) this.operator.getGifshowActivity()));
        return (ObservableSource) doOnNext;
    }
}
