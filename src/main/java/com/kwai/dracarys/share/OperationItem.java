package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.ForwardPlatform;

/** A picked panel entry and the platform it stands for. */
public final class OperationItem {
    public final Operation operation;
    public final ForwardPlatform platform;

    public OperationItem(Operation operation) {
        this.operation = operation;
        this.platform = operation.getPlatform();
    }
}
