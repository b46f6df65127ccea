/*
 * Chain of layout strategies: applyChain tries this strategy and, only if it returns false, hands
 * the same state to next. It returns false once the chain ends unhandled. VideoLayoutManager sets
 * next directly within the package.
 */
package com.kwai.dracarys.detail.layout;

import android.support.annotation.NonNull;

/**
 * 视频布局策略责任链：依次尝试各个策略，直到某个策略完成布局
 */
public abstract class LayoutStrategy {
    LayoutStrategy next;
    private LayoutState currentInput;
    private boolean applied;

    private void setNext(LayoutStrategy strategy) {
        this.next = strategy;
    }

    public final boolean applyChain(@NonNull LayoutState input) {
        currentInput = input;
        applied = applyLayout(currentInput);
        return applied || delegateToNext();
    }

    abstract boolean applyLayout(@NonNull LayoutState input);

    private boolean delegateToNext() {
        if (next != null) {
            return next.applyChain(currentInput);
        }
        return false;
    }
}
