/*
 * Runs as the doOnNext step of PhotoDelete.execute. Each call builds and shows a confirmation
 * dialog on the operator's activity, and only a positive listener is set. On confirm, the click is
 * logged and the login state is checked at that moment. A logged-in user gets a loading dialog and
 * a deletePhoto request whose response passes through ResponseMapper to DeleteSuccessCallback or
 * DeleteFailedAction, which both receive the loading dialog. Otherwise LoginHelper.login is
 * started instead of the request.
 */
package com.kwai.dracarys.share.operation;

import android.content.Context;
import android.view.View;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.detail.DeleteFailedAction;
import com.kwai.dracarys.detail.DeleteSuccessCallback;
import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.detail.NoOpRunnable;
import com.kwai.dracarys.detail.PhotoDetailActions;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.dracarys.share.KwaiOperator;
import com.kwai.dracarys.widget.AlertDialogBuilder;
import com.velbeno.gifshow.loading.ProgressDialog;
import com.velbeno.gifshow.share.OperationModel;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

// Shows a delete confirmation; confirming deletes the photo, or asks a logged-out user to log in.
final class PhotoDeleteConfirm<T>
implements Consumer<OperationModel> {
    /**
     * Supplies the PhotoDetailActions whose photo is deleted.
     */
    final PhotoDelete photoDelete;
    /**
     * The operator supplies the activity that hosts the dialog and the confirm_delete message.
     */
    final KwaiOperator operator;

    @Override
    public final void accept(OperationModel operationModel) {
        // Creating and showing a dialog here means accept must run on the UI thread; the
        // Observable in PhotoDelete does not switch threads itself.
        new AlertDialogBuilder((Context) this.operator.getActivity()).setPositiveListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                PhotoDetailActions photoHelper = photoDelete.photoHelper;
                // The click is reported before the login check, so logged-out taps are counted
                // too.
                DetailStatLogger.reportClick("CLICK_DELETE");
                if (KwaiApp.currentUser.isLogin()) {
                    // The same progress dialog goes to both callbacks, so either outcome receives
                    // it.
                    ProgressDialog progressDialog = photoHelper.showLoadingDialog();
                    // The id comes from the helper's photo field when the click happens. The API
                    // result is mapped before either callback sees it.
                    KwaiApp.getApiService().deletePhoto(photoHelper.photo.photoId).map(new ResponseMapper<>()).subscribe(new DeleteSuccessCallback(photoHelper, progressDialog), new DeleteFailedAction(progressDialog));
                } else {
                    NoOpRunnable noOpRunnable = NoOpRunnable.INSTANCE;
                    // This branch sends no delete request; only the login flow starts, with
                    // NoOpRunnable.INSTANCE as its runnable.
                    LoginHelper.login(photoHelper.activity, noOpRunnable, "OTHERS");
                }
            }
        }).setMessage(this.operator.getActivity().getString(R.string.confirm_delete)).create().show();
    }

    /**
     * Builds and shows the same dialog as accept, with an identical positive action.
     */
    private final void showConfirmDialog() {
        new AlertDialogBuilder((Context) this.operator.getActivity()).setPositiveListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                PhotoDetailActions photoHelper = photoDelete.photoHelper;
                DetailStatLogger.reportClick("CLICK_DELETE");
                if (KwaiApp.currentUser.isLogin()) {
                    ProgressDialog progressDialog = photoHelper.showLoadingDialog();
                    KwaiApp.getApiService().deletePhoto(photoHelper.photo.photoId).map(new ResponseMapper<>()).subscribe(new DeleteSuccessCallback(photoHelper, progressDialog), new DeleteFailedAction(progressDialog));
                } else {
                    NoOpRunnable noOpRunnable = NoOpRunnable.INSTANCE;
                    LoginHelper.login(photoHelper.activity, noOpRunnable, "OTHERS");
                }
            }
        }).setMessage(this.operator.getActivity().getString(R.string.confirm_delete)).create().show();
    }

    /**
     * Both references are stored as given; accept and its click listener dereference them later
     * without checks.
     */
    PhotoDeleteConfirm(PhotoDelete photoDelete, KwaiOperator kwaiOperator) {
        this.photoDelete = photoDelete;
        this.operator = kwaiOperator;
    }
}
