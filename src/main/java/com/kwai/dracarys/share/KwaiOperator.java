/*
 * Shows a bottom dialog with two sections of share entries for one model, and runs the entry the
 * user picks. show builds the dialog and fills each section through addSection, which filters that
 * factory's entries and lets dialogListener reshape them. A click dismisses the dialog stored by
 * show, tells the listener, then executes the entry. show must run before any click, since clicks
 * use its dialog.
 */
package com.kwai.dracarys.share;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: a bottom dialog with the forward section (platforms) over the operation
 * section (the photo's own actions), each built by its factory for the model. Picking an entry
 * closes the panel, tells the listener and runs the entry.
 */
public class KwaiOperator {
    public enum Style {
        SECTION_LIGHT
    }

    private final BaseActivity activity;
    private final OperationModel model;
    private final Style style;
    private final OperationFactoryAdapter forwardFactory;
    private final OperationFactoryAdapter operationFactory;
    /**
     * Public so callers can swap it before show; it prepares each section's list, hears of each
     * shown item, and of the dialog showing and being cancelled.
     */
    public KwaiOpDialogListener dialogListener = new KwaiOpDialogListener.Adapter();
    private Dialog dialog;

    public KwaiOperator(BaseActivity activity, OperationModel model, Style style,
            OperationFactoryAdapter forwardFactory, OperationFactoryAdapter operationFactory) {
        this.activity = activity;
        this.model = model;
        this.style = style;
        this.forwardFactory = forwardFactory;
        this.operationFactory = operationFactory;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public BaseActivity getGifshowActivity() {
        return activity;
    }

    public OperationModel getModel() {
        return model;
    }

    public OperationModel getOperationModel() {
        return model;
    }

    /**
     * Each call builds a new dialog; the cancel button goes through dialog.cancel, so it and any
     * other cancel reach the same cancel listener, which informs dialogListener before the
     * OperationListener.
     */
    public void show(OperationListener listener) {
        View panel = LayoutInflater.from(activity).inflate(R.layout.share_panel, null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        addSection(panel.findViewById(R.id.share_forward_section), forwardFactory, listener);
        addSection(panel.findViewById(R.id.share_operation_section), operationFactory, listener);
        panel.findViewById(R.id.share_panel_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            dialogListener.onDialogCancel();
            listener.onCancel();
        });
        // With no window the dialog keeps its default placement; otherwise it fills the width at
        // the bottom.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        dialogListener.onDialogShow();
    }

    /**
     * A null factory gives an empty list. Entries whose available returns false for the model are
     * dropped before dialogListener sees the list.
     */
    private void addSection(ViewGroup section, OperationFactoryAdapter factory, OperationListener listener) {
        List<Operation> operations = new ArrayList<>();
        if (factory != null) {
            for (Operation operation : factory.buildOperations(model)) {
                if (operation.available(model)) {
                    operations.add(operation);
                }
            }
        }
        // Items are made from the list dialogListener returns, while the section's visibility
        // below follows the filtered list: when the filtered list is empty the parent is hidden.
        for (Operation operation : dialogListener.onPrepareOperation(model, operations)) {
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.share_panel_item, section, false);
            item.setCompoundDrawablesWithIntrinsicBounds(0, operation.getIconResId(), 0, 0);
            // A text resource id of 0 means none, so the plain text is shown.
            if (operation.getTextResId() != 0) {
                item.setText(operation.getTextResId());
            } else {
                item.setText(operation.getText());
            }
            item.setOnClickListener(v -> onOperationClick(operation, listener));
            section.addView(item);
            dialogListener.onShowOperation(model, operation, item);
        }
        ((View) section.getParent()).setVisibility(operations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog is dismissed, not cancelled, so the cancel listener does not fire on a pick. The
     * entry executes once: after the first model from the listener's observable, or at once with
     * this model if it returns null. The emitted model is ignored, since execute receives this
     * operator, and errors are only printed.
     */
    private void onOperationClick(Operation operation, OperationListener listener) {
        dialog.dismiss();
        listener.onOperationClick(new OperationItem(operation));
        Observable<OperationModel> source = listener.getModelObservable();
        (source != null ? source.take(1) : Observable.just(model))
                .flatMap(m -> operation.execute(this))
                .subscribe(m -> { }, Throwable::printStackTrace);
    }
}
