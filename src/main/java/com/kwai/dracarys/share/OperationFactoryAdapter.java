package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.OperationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one section of the share panel for a model; a factory may extend another one, whose
 * entries come first.
 */
public class OperationFactoryAdapter {
    private final OperationFactoryAdapter base;

    public OperationFactoryAdapter() {
        this(null);
    }

    public OperationFactoryAdapter(OperationFactoryAdapter base) {
        this.base = base;
    }

    public List<? extends Operation> buildOperations(OperationModel model) {
        return base != null ? new ArrayList<>(base.buildOperations(model)) : new ArrayList<Operation>();
    }
}
