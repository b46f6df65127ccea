package com.kwai.dracarys.publish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Caption of the new photo; publishing takes an upload token and then publishes the photo with
 * its caption, closing the screen once the server has it.
 */
public final class PublishEditFragment extends Fragment {
    private EditText captionView;
    private View publishButton;
    private Disposable publishDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captionView = view.findViewById(R.id.publish_caption);
        publishButton = view.findViewById(R.id.publish_button);
        publishButton.setOnClickListener(v -> publish());
    }

    private void publish() {
        String caption = captionView.getText().toString().trim();
        publishButton.setEnabled(false);
        publishDisposable = KwaiApp.getApiService().getUploadTokens()
                .map(new ResponseMapper<>())
                .flatMap(tokens -> KwaiApp.getApiService().publishPhoto(caption, tokens.uploadToken))
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ToastHelper.show(R.string.publish_success);
                    getActivity().finish();
                }, error -> {
                    publishButton.setEnabled(true);
                    ToastHelper.show(R.string.publish_failed);
                });
    }

    @Override
    public void onDestroyView() {
        if (publishDisposable != null) {
            publishDisposable.dispose();
        }
        super.onDestroyView();
    }
}
