/*
 * Runs the profile editing screen for nickname, gender and avatar as the view for
 * EditProfilePresenter. The UI writes its choices into the presenter's fields: the text watcher
 * keeps nickName, the gender buttons call selectGender, and the avatar dialog and onActivityResult
 * hand over the picked file. saveProfile reads those fields and either closes, requests an upload
 * token for a new avatar, or sends only the changed fields through updateProfile. The presenter is
 * created and attached in createView before the current user is shown, because showing the user
 * sets the text and fires the watcher, which writes to the presenter.
 */
package com.kwai.cosmicvideo.fragment;

import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.model.CurrentUser;
import com.kwai.cosmicvideo.model.GenderType;
import com.kwai.cosmicvideo.model.User;
import com.kwai.cosmicvideo.mvp.presenter.AvatarSourceClickListener;
import com.kwai.cosmicvideo.mvp.presenter.EditProfilePresenter;
import com.kwai.cosmicvideo.mvp.presenter.UploadTokenErrorConsumer;
import com.kwai.cosmicvideo.mvp.presenter.UploadTokenSuccessConsumer;
import com.kwai.cosmicvideo.mvp.view.EditProfileView;
import com.kwai.cosmicvideo.util.CharUtil;
import com.kwai.cosmicvideo.util.DialogUtils;
import com.kwai.cosmicvideo.util.ListAlertDialogBuilder;
import com.kwai.cosmicvideo.util.TextPatterns;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.kwai.cosmicvideo.util.ListAlertAdapter;
import com.kwai.cosmicvideo.util.ListAlertCancelClickListener;
import com.kwai.cosmicvideo.util.ListAlertItemClickListener;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.LoadingDialog;
import com.kwai.cosmicvideo.widget.ScrollViewEx;
import com.kwai.cosmicvideo.widget.SimpleTextWatcher;
import com.velbeno.retrofit.function.ResponseMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class EditProfileFragment extends BaseViewFragment implements EditProfileView {

    @BindView(R.id.close_button)
    View mCloseButton;
    @BindView(R.id.adjust_wrapper)
    ScrollViewEx mAdjustWrapper;
    @BindView(R.id.user_avatar_view)
    KwaiImageView mUserAvatarView;
    @BindView(R.id.set_user_avatar_des)
    CustomTextView mSetUserAvatarDes;
    @BindView(R.id.input_layout)
    RelativeLayout mInputLayout;
    @BindView(R.id.input_edit)
    EditText mInputEdit;
    @BindView(R.id.input_delete_view)
    View mInputDeleteView;
    @BindView(R.id.input_edit_spit_line)
    View mInputEditSpitLine;
    @BindView(R.id.gender_selector_layout)
    LinearLayout mGenderSelectorLayout;
    @BindView(R.id.male_selector_view)
    CustomTextView mMaleSelectorView;
    @BindView(R.id.female_selector_view)
    CustomTextView mFemaleSelectorView;
    @BindView(R.id.enter_home_button)
    CustomTextView mEnterHomeButton;

    EditProfilePresenter presenter;

    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can detach it from the input field.
     */
    private TextWatcher textWatcher;
    /**
     * Kept so showLoading can avoid stacking dialogs and hideLoading can dismiss the one on
     * screen.
     */
    private LoadingDialog loadingDialog;

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.login_edit_profile_fragment, container, false);
        contentView.setOnTouchListener((v, event) -> true);
        this.unbinder = ButterKnife.bind(this, contentView);

        // Every text change lands here, including setText from showCurrentUser and the clear
        // button. This keeps presenter.nickName and the delete and enter buttons in step with the
        // field.
        this.mInputEdit.addTextChangedListener(this.textWatcher = new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                int length = 0;
                super.afterTextChanged(s);
                String text;
                if (s == null) {
                    text = "";
                } else {
                    text = s.toString();
                }
                if (s != null && !TextUtils.isEmpty(text)) {
                    presenter.view.onNickNameEntered();
                    // Wide characters and pattern matches count twice; the name is cut once it passes 32 units.
                    Matcher matcher = TextPatterns.DOUBLE_WIDTH.matcher(text);
                    int index = 0;
                    // Walks the plain text before each match one character at a time, then adds 2
                    // for the whole match and jumps past it.
                    while (matcher.find()) {
                        int start = matcher.start();
                        for (; index < start; index++) {
                            if (CharUtil.isDoubleWidth(text.codePointAt(index))) {
                                length += 2;
                            } else {
                                length++;
                            }
                            if (length > 32) {
                                // Deleting inside afterTextChanged makes the TextWatcher run again
                                // on the shortened text, which then fits and records the nickname.
                                s.delete(index, text.length());
                                presenter.nickName = s.toString();
                                return;
                            }
                        }
                        length += 2;
                        if (length > 32) {
                            s.delete(index, text.length());
                            presenter.nickName = s.toString();
                            return;
                        }
                        index = matcher.end();
                    }
                    // Counts whatever follows the last match, or the whole text when nothing
                    // matched.
                    for (; index < text.length(); index++) {
                        if (CharUtil.isDoubleWidth(text.codePointAt(index))) {
                            length += 2;
                        } else {
                            length++;
                        }
                        if (length > 32) {
                            s.delete(index, text.length());
                            presenter.nickName = s.toString();
                            return;
                        }
                    }
                    presenter.nickName = s.toString();
                    return;
                }
                // An empty or null text clears the stored name and disables the enter button.
                presenter.nickName = "";
                presenter.view.onNickNameCleared();
            }
        });
        // Clearing the field goes through the watcher, which then calls onNickNameCleared.
        this.mInputDeleteView.setOnClickListener(v -> mInputEdit.setText(""));
        this.mMaleSelectorView.setOnClickListener(v -> presenter.selectGender(GenderType.MALE));
        this.mFemaleSelectorView.setOnClickListener(v -> presenter.selectGender(GenderType.FEMALE));
        this.mUserAvatarView.setOnClickListener(v -> showAvatarSourceDialog());
        this.mCloseButton.setOnClickListener(v -> presenter.view.closePage());
        this.mEnterHomeButton.setOnClickListener(v -> saveProfile());

        if (this.presenter == null) {
            this.presenter = new EditProfilePresenter();
        }

        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }

        // The camera result is read back from this file in onActivityResult.
        this.presenter.avatarCacheFile = new File(CosmicVideoApp.cacheDir, "avatar.png");
        this.presenter.view.showGender(this.presenter.defaultGender);
        this.presenter.currentUser = CosmicVideoApp.currentUser;
        // Only a logged-in user pre-fills the name and avatar. Otherwise the field starts empty
        // and the presenter's default gender stands.
        if (this.presenter.currentUser != null && this.presenter.currentUser.isLogined()) {
            this.presenter.nickName = this.presenter.currentUser.getNickName();
            this.presenter.view.showCurrentUser(this.presenter.currentUser);
        }

        return contentView;
    }

    /**
     * Builds a list dialog with gallery and camera items whose taps go to
     * AvatarSourceClickListener. The dialog is pinned to the bottom of the screen at full width
     * and slides out.
     */
    private void showAvatarSourceDialog() {
        ArrayList<ListAlertDialogBuilder.Item> items = new ArrayList<>();
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(this.presenter.view.getContext());
        items.add(new ListAlertDialogBuilder.Item(R.string.from_gallery));
        items.add(new ListAlertDialogBuilder.Item(R.string.from_camera));
        builder.items.addAll(items);
        builder.itemClickListener = AvatarSourceClickListener.create(this.presenter);
        View dialogView = LayoutInflater.from(builder.context).inflate(R.layout.qlist_alert_dialog, null);
        View cancelView = dialogView.findViewById(R.id.alert_dialog_cancle_tv);
        Dialog dialog = new Dialog(builder.context, R.style.Theme_ListAlertDialog);
        dialog.setContentView(dialogView);
        TextView titleView = (TextView) dialogView.findViewById(R.id.alert_dialog_title_tv);
        ListView listView = (ListView) dialogView.findViewById(R.id.alert_dialog_list);
        if (TextUtils.isEmpty(builder.title)) {
            // 8 is View.GONE, so both the title and its divider take no space.
            titleView.setVisibility(8);
            dialogView.findViewById(R.id.alert_dialog_title_divider).setVisibility(8);
        } else {
            titleView.setText(builder.title);
            if (builder.titleTextSize != 0.0F) {
                titleView.setTextSize(builder.titleTextSize);
            }
            if (builder.titleTextColor != 0) {
                titleView.setTextColor(builder.titleTextColor);
            }
            if (builder.titlePadding != null) {
                titleView.setPadding(builder.titlePadding[0], builder.titlePadding[1], builder.titlePadding[2], builder.titlePadding[3]);
            }
        }
        titleView.setOnClickListener(builder.titleClickListener);
        cancelView.setOnClickListener(new ListAlertCancelClickListener(builder, dialog));
        if (!builder.showCancelButton) {
            cancelView.setVisibility(8);
        }
        if (builder.items != null && builder.items.size() > 0) {
            // The list adapter and item handler are only set when there are items.
            listView.setAdapter(new ListAlertAdapter(builder, builder.items));
            listView.setOnItemClickListener(new ListAlertItemClickListener(builder, dialog));
        }
        DialogUtils.adjustLayout(dialogView, cancelView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Theme_SlideOut);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT, and gravity 81 is Gravity.BOTTOM combined with
            // CENTER_HORIZONTAL.
            attributes.width = -1;
            attributes.horizontalMargin = 0.0F;
            attributes.gravity = 81;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(builder.cancelListener);
        dialog.show();
    }

    /**
     * Has three outcomes: an empty name shows a toast, no change closes the page, and anything
     * else shows the loading dialog and saves. A null selectedGender counts as unchanged.
     */
    private void saveProfile() {
        if (TextUtils.isEmpty(this.presenter.nickName)) {
            ToastUtil.alert(R.string.user_name_null_tips, new Object[0]);
        } else if (!this.presenter.avatarChanged && this.presenter.nickName.equals(this.presenter.currentUser.getNickName())
                && (this.presenter.selectedGender == null || this.presenter.selectedGender == this.presenter.currentUser.getGender())) {
            // Nothing changed.
            this.presenter.view.closePage();
        } else {
            this.presenter.view.showLoading();
            // The avatar path only runs when the file still exists; otherwise the save continues
            // without it.
            if (this.presenter.avatarChanged && this.presenter.avatarFile != null && this.presenter.avatarFile.exists()) {
                String absolutePath = this.presenter.avatarFile.getAbsolutePath();
                // 46 is the code for '.', so "/cache/avatar.png" yields "png", and a path with no
                // dot yields an empty extension.
                int lastIndexOf = absolutePath.lastIndexOf(46);
                String extension;
                if (lastIndexOf >= 0) {
                    lastIndexOf++;
                    extension = absolutePath.substring(lastIndexOf);
                } else {
                    extension = "";
                }
                CosmicVideoApp.getApiService().getUploadToken(extension).map(new ResponseMapper<>())
                        .subscribe(new UploadTokenSuccessConsumer(this.presenter), new UploadTokenErrorConsumer(this.presenter));
            } else {
                // Only the fields that differ from the current user are set on this User.
                User user = new User();
                if (!this.presenter.nickName.equals(this.presenter.currentUser.getNickName())) {
                    user.setNickName(this.presenter.nickName);
                }
                if (this.presenter.selectedGender != null && this.presenter.selectedGender != this.presenter.currentUser.getGender()) {
                    user.setGender(this.presenter.selectedGender.mValue);
                }
                this.presenter.updateProfile(user);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the avatar as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery result uses the path of the returned Uri as the file path.
        if (requestCode == AvatarSourceClickListener.REQUEST_GALLERY && data != null && data.getData() != null) {
            this.presenter.onAvatarPicked(new File(data.getData().getPath()));
        } else if (requestCode == AvatarSourceClickListener.REQUEST_CAMERA) {
            // The camera result carries no file of its own and is read from avatarCacheFile, set
            // in createView.
            this.presenter.onAvatarPicked(this.presenter.avatarCacheFile);
        }
    }

    @Override
    public final Context getContext() {
        // Returns the host activity, which showAvatarSourceDialog uses through presenter.view to
        // build its dialog.
        return getActivity();
    }

    @Override
    public final void showCurrentUser(CurrentUser currentUser) {
        // setText fires the text watcher, which stores and, if needed, trims the nickname.
        this.mInputEdit.setText(currentUser.getNickName());
        if (!TextUtils.isEmpty(currentUser.getNickName())) {
            // Moves the cursor to the end of the name.
            Selection.setSelection(this.mInputEdit.getText(), this.mInputEdit.getText().length());
        }

        this.mUserAvatarView.bindUrl(currentUser.getAvatar());
        this.mSetUserAvatarDes.setText(R.string.edit_user_avatar);
        this.mEnterHomeButton.setText(R.string.change_finish);
    }

    @Override
    public final void showAvatar(File pickedAvatar) {
        this.mUserAvatarView.bindFile(pickedAvatar);
        this.mSetUserAvatarDes.setText(R.string.edit_user_avatar);
        this.mEnterHomeButton.setText(R.string.change_finish);
    }

    @Override
    public final void showGender(GenderType genderType) {
        switch (genderType) {
            // UNKNOWN leaves both gender buttons unselected.
            case UNKNOWN:
                this.mMaleSelectorView.setSelected(false);
                this.mFemaleSelectorView.setSelected(false);
                return;
            case MALE:
                this.mMaleSelectorView.setSelected(true);
                this.mFemaleSelectorView.setSelected(false);
                return;
            case FEMALE:
                this.mMaleSelectorView.setSelected(false);
                this.mFemaleSelectorView.setSelected(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void closePage() {
        this.getActivity().finish();
    }

    @Override
    public final void onNickNameCleared() {
        // 4 is View.INVISIBLE, which hides the delete button but keeps its space, so the layout
        // does not shift.
        ScreenUtils.setVisibility(this.mInputDeleteView, 4);
        this.mEnterHomeButton.setEnabled(false);
    }

    @Override
    public final void onNickNameEntered() {
        // 0 is View.VISIBLE.
        ScreenUtils.setVisibility(this.mInputDeleteView, 0);
        this.mEnterHomeButton.setEnabled(true);
    }

    @Override
    public final void showLoading() {
        // A new dialog is only created when none is showing, so repeated calls show a single
        // dialog.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = LoadingDialog.show(this.getActivity(), "", true);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.textWatcher != null) {
            // The watcher is removed before unbind, while mInputEdit is still bound.
            this.mInputEdit.removeTextChangedListener(this.textWatcher);
        }
        this.presenter.destroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
