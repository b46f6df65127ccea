/*
 * Runs when an upload token arrives: it uploads presenter.avatarFile under that token as a
 * multipart image. It then builds a profile update that uses the token as the avatar and adds
 * nickname and gender only where they differ from the current user, and passes it to
 * updateProfile. The request joins presenter.requests so the presenter can drop it, and a failed
 * upload goes to UploadTokenErrorConsumer.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.User;
import com.kwai.cosmicvideo.model.response.UploadTokenResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** With an upload token the avatar file is sent; the profile then names the token as its icon. */
public final class UploadTokenSuccessConsumer implements Consumer<UploadTokenResponse> {
    private final EditProfilePresenter presenter;

    public UploadTokenSuccessConsumer(EditProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadTokenResponse response) {
        String token = response.mUploadToken;
        // Sent under the form field "file", with the file's own name.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", presenter.avatarFile.getName(),
                RequestBody.create(MediaType.parse("image/*"), presenter.avatarFile));
        presenter.requests.add(CosmicVideoApp.getApiService().uploadFile(token, file).map(new ResponseMapper<>())
                .subscribe(uploaded -> {
                    User user = new User().setAvatar(token);
                    // Unchanged fields stay unset, so only real edits are sent.
                    if (!presenter.nickName.equals(presenter.currentUser.getNickName())) {
                        user.setNickName(presenter.nickName);
                    }
                    // A null selectedGender means no gender was picked.
                    if (presenter.selectedGender != null && presenter.selectedGender != presenter.currentUser.getGender()) {
                        user.setGender(presenter.selectedGender.mValue);
                    }
                    presenter.updateProfile(user);
                }, new UploadTokenErrorConsumer(presenter)));
    }
}
