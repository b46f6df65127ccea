package com.kwai.dracarys.publish;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.kwai.cosmicvideo.R;

import java.io.File;

/**
 * The caption of the video in the "file" argument. Publishing hands the video to PublishManager
 * under the screen's task id and closes the screen; the profile shows the publish going on.
 */
public final class PublishEditFragment extends Fragment {
    private EditText captionView;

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
        view.findViewById(R.id.publish_button).setOnClickListener(v -> publish());
    }

    private void publish() {
        PublishEditActivity activity = (PublishEditActivity) getActivity();
        PublishManager.INSTANCE.publish(new PublishManager.PublishTask(activity.provideTaskId(),
                captionView.getText().toString().trim(), (File) getArguments().getSerializable(PublishEditActivity.KEY_FILE)));
        activity.finish();
    }
}
