/*
 * Callbacks for a share dialog: onPrepareOperation gets the operation list and returns the one to
 * use, onShowOperation receives each operation with its view, and onDialogShow and onDialogCancel
 * mark the dialog's lifecycle. DefaultImpls holds the shared default bodies, and the three adapter
 * classes null-check their arguments and then delegate to it. By default the list passes through
 * unchanged, and every other callback does nothing beyond argument checks.
 */
package com.kwai.dracarys.share;

import android.view.View;

import com.velbeno.gifshow.share.OperationModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public interface KwaiOpDialogListener
{
    /**
     * Must not return null. The defaults return ops itself, so any change to the returned list
     * also changes the list that was passed in.
     */
    @NotNull
    public abstract List<Operation> onPrepareOperation(@NotNull OperationModel model, @NotNull List<Operation> ops);

    /**
     * The default body only rejects null arguments.
     */
    public abstract void onShowOperation(@NotNull OperationModel model, @NotNull Operation operation, @NotNull View view);

    public abstract void onDialogShow();

    public abstract void onDialogCancel();

    final class Adapter implements KwaiOpDialogListener
    {
        @Override
        @NotNull
        public final List<Operation> onPrepareOperation(@NotNull OperationModel model, @NotNull List<Operation> ops)
        {
            // checkParameterIsNotNull throws before delegation when model is null, so DefaultImpls
            // never sees a null argument from here.
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(ops, "ops");
            // Returns the very same ops instance through DefaultImpls, so overriding DefaultImpls
            // changes all three adapters at once.
            return KwaiOpDialogListener.DefaultImpls.onPrepareOperation(model, ops);
        }

        @Override
        public final void onShowOperation(@NotNull OperationModel model, @NotNull Operation operation, @NotNull View view)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(operation, "operation");
            Intrinsics.checkParameterIsNotNull(view, "view");
            KwaiOpDialogListener.DefaultImpls.onShowOperation(model, operation, view);
        }

        /**
         * Show and cancel events are ignored by every adapter.
         */
        @Override
        public final void onDialogShow() {}

        @Override
        public final void onDialogCancel() {}
    }

    /**
     * Behaves exactly like Adapter. Its private helpers are never called from the public
     * callbacks.
     */
    final class DialogFragmentAdapter implements KwaiOpDialogListener
    {
        @Override
        @NotNull
        public final List<Operation> onPrepareOperation(@NotNull OperationModel model, @NotNull List<Operation> ops)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(ops, "ops");
            return KwaiOpDialogListener.DefaultImpls.onPrepareOperation(model, ops);
        }

        @Override
        public final void onShowOperation(@NotNull OperationModel model, @NotNull Operation operation, @NotNull View view)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(operation, "operation");
            Intrinsics.checkParameterIsNotNull(view, "view");
            KwaiOpDialogListener.DefaultImpls.onShowOperation(model, operation, view);
        }

        private static void onFragmentDialogShow() {}

        private static void onFragmentDialogCancel() {}

        @Override
        public final void onDialogShow() {}

        @Override
        public final void onDialogCancel() {}
    }

    /**
     * Also identical in behavior to Adapter and DialogFragmentAdapter.
     */
    final class DialogAdapter implements KwaiOpDialogListener
    {
        @Override
        @NotNull
        public final List<Operation> onPrepareOperation(@NotNull OperationModel model, @NotNull List<Operation> ops)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(ops, "ops");
            return KwaiOpDialogListener.DefaultImpls.onPrepareOperation(model, ops);
        }

        @Override
        public final void onShowOperation(@NotNull OperationModel model, @NotNull Operation operation, @NotNull View view)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(operation, "operation");
            Intrinsics.checkParameterIsNotNull(view, "view");
            KwaiOpDialogListener.DefaultImpls.onShowOperation(model, operation, view);
        }

        private static void onPlainDialogShow() {}

        private static void onPlainDialogCancel() {}

        @Override
        public final void onDialogShow() {}

        @Override
        public final void onDialogCancel() {}
    }

    // default bodies shared by the adapters
    final class DefaultImpls
    {
        /**
         * Identity pass-through: a list of three operations comes back as the same three in the
         * same order, and an empty list comes back empty.
         */
        @NotNull
        public static List<Operation> onPrepareOperation(@NotNull OperationModel model, @NotNull List<Operation> ops)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(ops, "ops");
            return ops;
        }

        /**
         * Only validates its arguments and returns nothing, so any per-view work has to be added
         * by an implementer.
         */
        public static void onShowOperation(@NotNull OperationModel model, @NotNull Operation operation, @NotNull View view)
        {
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(operation, "operation");
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
