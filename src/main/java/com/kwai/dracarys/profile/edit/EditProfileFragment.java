package com.kwai.dracarys.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.error.ErrorHandler;
import com.kwai.dracarys.passport.event.ProfileChangedEvent;
import com.kwai.dracarys.profile.AvatarPreviewActivity;
import com.kwai.dracarys.user.CurrentUser;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.image.KwaiImageView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's profile for editing: the avatar (opens the avatar preview, where it can be
 * changed), nickname and introduction (edited in TextEditActivity) and gender. Each change goes to
 * the passport server first and is kept on the current user once it is accepted.
 */
public class EditProfileFragment extends Fragment {
    static final int REQUEST_NICKNAME = 1;
    static final int REQUEST_INTRODUCTION = 2;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private KwaiImageView avatar;
    private TextView nickname;
    private TextView introduction;
    private TextView male;
    private TextView female;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatar = view.findViewById(R.id.edit_profile_avatar);
        nickname = view.findViewById(R.id.edit_profile_nickname);
        introduction = view.findViewById(R.id.edit_profile_introduction);
        male = view.findViewById(R.id.edit_profile_male);
        female = view.findViewById(R.id.edit_profile_female);
        view.findViewById(R.id.edit_profile_back).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.edit_profile_avatar_group).setOnClickListener(
                v -> AvatarPreviewActivity.start(KwaiApp.currentUser, getActivity(), true));
        view.findViewById(R.id.edit_profile_nickname_group).setOnClickListener(
                v -> TextEditActivity.Companion.edit(this, REQUEST_NICKNAME, TextEditActivity.TYPE_NICKNAME));
        view.findViewById(R.id.edit_profile_introduction_group).setOnClickListener(
                v -> TextEditActivity.Companion.edit(this, REQUEST_INTRODUCTION, TextEditActivity.TYPE_INTRODUCTION));
        male.setOnClickListener(v -> updateGender(User.Gender.MALE));
        female.setOnClickListener(v -> updateGender(User.Gender.FEMALE));
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser(KwaiApp.currentUser);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    void showUser(CurrentUser user) {
        avatar.bindUrls(user.avatars);
        nickname.setText(user.name);
        introduction.setText(TextUtils.isEmpty(user.introduction) ? getString(R.string.my_profile_no_info) : user.introduction);
        male.setSelected(user.gender == User.Gender.MALE);
        female.setSelected(user.gender == User.Gender.FEMALE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        String content = TextEditActivity.Companion.obtainContent(data);
        if (content == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            disposables.add(PassportHelper.INSTANCE.updateProfile(null, content, null, null, null, null)
                    .subscribe(result -> {
                        KwaiApp.currentUser.updateName(content);
                        onProfileChanged();
                    }, ErrorHandler::handleError));
        } else if (requestCode == REQUEST_INTRODUCTION) {
            disposables.add(PassportHelper.INSTANCE.updateProfile(null, null, null, content, null, null)
                    .subscribe(result -> {
                        KwaiApp.currentUser.updateIntroduction(content);
                        onProfileChanged();
                    }, ErrorHandler::handleError));
        }
    }

    void updateGender(User.Gender gender) {
        disposables.add(PassportHelper.INSTANCE.updateProfile(null, null, gender.identity(), null, null, null)
                .subscribe(result -> {
                    KwaiApp.currentUser.updateGender(gender);
                    onProfileChanged();
                }, ErrorHandler::handleError));
    }

    private void onProfileChanged() {
        EventBus.getDefault().post(new ProfileChangedEvent());
        if (getView() != null) {
            showUser(KwaiApp.currentUser);
        }
    }
}
