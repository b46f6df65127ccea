/*
 * Fills a profile header from a User and from UserInfo updates: name, avatar, gender, city,
 * introduction, the three counters and, for the signed-in user only, hints asking to add a missing
 * gender or location. It also opens the avatar preview, the profile editor and a pick-count bottom
 * sheet on taps. onCreate caches the icons and registers with EventBus. onBind adds a listener to
 * the shared profileListeners set and binds mUser, and onDestroy removes the listener, unregisters
 * and disposes the pending city lookup. When a ProfileChangedEvent arrives for the user shown, the
 * current user's editable fields are copied into mUser and the header is bound again.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.font.Typefaces;
import com.kwai.dracarys.passport.event.ProfileChangedEvent;
import com.kwai.dracarys.profile.AvatarPreviewActivity;
import com.kwai.dracarys.profile.edit.EditProfileActivity;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.view.UserProfileView;
import com.kwai.dracarys.user.User;
import com.kwai.dracarys.util.LocationHelper;
import com.kwai.dracarys.analytics.KanasLogger;
import com.kwai.dracarys.image.PlaceholderBinder;
import com.kwai.dracarys.widget.FoldingTextView2;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.SafeClickListener;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileHeaderPresenter extends PresenterBase {
    @BindView(R.id.profile_header_name)
    TextView mUserName;
    @BindView(R.id.profile_header_avatar)
    KwaiImageView mAvatar;
    @BindView(R.id.profile_header_city)
    TextView mCityInfo;
    @BindView(R.id.profile_header_des)
    FoldingTextView2 mUserDes;
    @BindView(R.id.profile_header_sex)
    TextView mUserSex;
    @BindView(R.id.profile_header_fans_num)
    TextView mFansNum;
    @BindView(R.id.profile_header_pick_num)
    TextView mPickNum;
    @BindView(R.id.profile_header_follow_num)
    TextView mFollowNum;
    @BindView(R.id.profile_header_tips)
    TextView mTagsTips;
    @BindView(R.id.profile_header_pick_group)
    View mPickedGroup;
    /**
     * Set shared with other code and never assigned here; onBind adds userChangeListener and
     * onDestroy removes it, so the header gets profile updates only while it is bound.
     */
    Set<UserProfileView> profileListeners;
    /**
     * User shown by the header; it must be non-null before onBind, since every bind method reads
     * its fields, and avatarChangeEvent overwrites its editable fields from the current user.
     */
    User mUser;

    //便签图标和其他控件的间距
    private int tagDrawablePadding;
    private Drawable addIcon;
    private Drawable maleIcon;
    private Drawable femaleIcon;
    private Drawable locationIcon;
    private Disposable citySubscription;
    /**
     * Read at click time by the pick-count sheet; a null value shows a count of 0.
     */
    Reference<UserInfo> userInfoSource;
    /**
     * Created once per presenter so the same instance that onBind adds is the one onDestroy
     * removes from the shared set.
     */
    private UserProfileView userChangeListener = new ProfileHeaderUpdateListener(this);
    private float avatarSize;

    /**
     * Rebinds the whole header from a UserInfo and does nothing when info or its user is null.
     * info.mUserCount is read without a check, so it must be present whenever info.mUser is. Tags
     * are bound only for the current user.
     */
    private void updateUserInfo(UserInfo info) {
        if (info != null && info.mUser != null) {
            User user = info.mUser;
            bindName(user);
            bindGender(user);
            bindCity(user);
            bindAvatar(user);
            bindIntroduction(user);
            mFollowNum.setText(ProfileUtils.formatCount(info.mUserCount.mFollowCount));
            mFansNum.setText(ProfileUtils.formatCount(info.mUserCount.mFansCount));
            mPickNum.setText(ProfileUtils.formatCount(info.mUserCount.mPickCount));
            if (ProfileUtils.isCurrentUser(user)) {
                bindTags(user);
            }
        }
    }

    /**
     * Each single-count updater refreshes one number and leaves the rest of the header alone; info
     * and its mUserCount must be non-null.
     */
    private void updatePickCount(UserInfo info) {
        mPickNum.setText(ProfileUtils.formatCount(info.mUserCount.mPickCount));
    }

    private void updateFansCount(UserInfo info) {
        mFansNum.setText(ProfileUtils.formatCount(info.mUserCount.mFansCount));
    }

    private void updateFollowCount(UserInfo info) {
        mFollowNum.setText(ProfileUtils.formatCount(info.mUserCount.mFollowCount));
    }

    /**
     * Runs before onBind and prepares what the bind methods use: the padding and icons for
     * bindTags and bindGender, and the number typeface on the three counters.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        // Paired with the unregister call in onDestroy; without it avatarChangeEvent is never
        // delivered.
        EventBus.getDefault().register(this);

        //便签图标和其他控件的间距
        tagDrawablePadding =
                (int) getResources().getDimension(R.dimen.profile_tag_drawable_padding);
        addIcon = getResources().getDrawable(R.drawable.profile_icon_add);
        maleIcon = getResources().getDrawable(R.drawable.profile_icon_sex_male);
        femaleIcon = getResources().getDrawable(R.drawable.profile_icon_sex_female);
        locationIcon = getResources().getDrawable(R.drawable.profile_icon_location);
        mFansNum.setTypeface(Typefaces.getNumberTypeface());
        mFollowNum.setTypeface(Typefaces.getNumberTypeface());
        mPickNum.setTypeface(Typefaces.getNumberTypeface());

        avatarSize =
                getResources().getDimension(R.dimen.profile_avatar_size);
        // A tap on the picked group logs an event and shows a bottom sheet with the pick count.
        mPickedGroup.setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(final View view) {
                KanasLogger
                        .addTaskEventDefault("CLICK_PICKEDS_LIST", null);
                final BottomSheetDialog dialog =
                        new BottomSheetDialog(view.getContext());
                dialog.setContentView(R.layout.bottom_pick_count_dialog);
                TextView pickCount = (TextView)dialog.findViewById(R.id.pick_count);
                // The count is read when the sheet opens, so it reflects the latest UserInfo; with
                // none yet, 0 is formatted instead.
                long pickNum = userInfoSource.get() == null ? 0 : userInfoSource.get().mUserCount
                        .mPickCount;
                pickCount.setText(String.format(getString(R.string.has_pick_count),
                        ProfileUtils.formatCount(pickNum)));
                dialog.findViewById(R.id.pick_click)
                        .setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            }
        });
    }

    /**
     * Delivered on the main thread because it updates views. It acts only when the header shows
     * the signed-in user, and mUser must be non-null. mUser is synced first so that later taps,
     * such as the avatar preview, see the edited values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarChangeEvent(ProfileChangedEvent changeEvent) {
        if(TextUtils.equals(KwaiApp.currentUser.userId, mUser.userId)){
            syncCurrentUser();
            bindAvatar(KwaiApp.currentUser);
            bindName(KwaiApp.currentUser);
            bindGender(KwaiApp.currentUser);
            bindCity(KwaiApp.currentUser);
            bindAvatar(KwaiApp.currentUser);
            bindIntroduction(KwaiApp.currentUser);
            if(ProfileUtils.isCurrentUser(KwaiApp.currentUser)) {
                bindTags(KwaiApp.currentUser);
            }
        }
    }

    /**
     * Copies the editable fields by assignment, so objects such as avatars end up shared by mUser
     * and the current user rather than copied.
     */
    private void syncCurrentUser(){
        mUser.gender = KwaiApp.currentUser.gender;
        mUser.name = KwaiApp.currentUser.name;
        mUser.constellation = KwaiApp.currentUser.constellation;
        mUser.birthday = KwaiApp.currentUser.birthday;
        mUser.avatars = KwaiApp.currentUser.avatars;
        mUser.HDAvatars = KwaiApp.currentUser.HDAvatars;
        mUser.introduction = KwaiApp.currentUser.introduction;
        mUser.locale = KwaiApp.currentUser.locale;
        mUser.signature = KwaiApp.currentUser.signature;
    }

    /**
     * Counts are not set here; only the UserInfo update methods fill them. bindGender runs before
     * bindTags, so for the current user bindTags has the last word on the gender view.
     */
    @Override
    protected final void onBind() {
        super.onBind();
        profileListeners.add(userChangeListener);
        bindName(mUser);
        bindGender(mUser);
        bindCity(mUser);
        bindIntroduction(mUser);
        bindAvatar(mUser);
        if (ProfileUtils.isCurrentUser(mUser)) {
            bindTags(mUser);
        }
    }

    /**
     * Opens the preview only when the user has at least one avatar and the network is connected;
     * otherwise the tap is ignored.
     */
    @OnClick(R.id.profile_header_avatar)
    void onAvatarClick(View view) {
        if (!CollectionUtils.isEmpty(mUser.avatars)
                && NetworkUtil.isNetworkConnected(getContext())) {
            reportPictureClick();
            AvatarPreviewActivity.start(mUser, getActivity(), true);
        }
    }

    /**
     * Logs the avatar tap to Kanas as a task event with operation type 1.
     */
    private static void reportPictureClick() {

        Task task = Task.builder()
                .action("CLICK_PROFILE_PICTURE")
                .operationType(1)
                .build();
        Kanas.get().addTaskEvent(task);
    }

    /**
     * With a non-empty introduction, the text is cleaned, shown folded to 3 lines, and any
     * tap-to-edit behaviour is removed. With an empty one, only the current user gets a
     * placeholder that opens the editor; for anyone else the view keeps its previous content.
     */
    final void bindIntroduction(User user) {
        if (!StringUtils.isEmpty(user.introduction)) {
            final FoldingTextView2 desView = mUserDes;
            String introduction = user.introduction;
            if (!StringUtils.isEmpty(introduction)) {
                //去掉空行和每行开头的空白
                String[] lines = introduction.split("\n");
                StringBuilder builder = new StringBuilder();
                // Example: "  hi\n\n  there" splits into "  hi", "" and "  there"; the blank line
                // is skipped and the result is "hi\nthere". A newline follows each kept line
                // except the last array element, so "a\n " gives "a\n".
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    if (StringUtils.equals("\n", line)) {
                        line = "";
                    }
                    if (line != null && !StringUtils.isEmpty(line.trim())) {
                        // Only leading whitespace is removed; trailing spaces on a line are kept.
                        builder.append(Pattern.compile("^\\s+").matcher(line).replaceAll(""));
                        if (i < lines.length - 1) {
                            builder.append("\n");
                        }
                    }
                }
                introduction = builder.toString();
            }
            if (!StringUtils.isEmpty(introduction)) {
                if (desView.getMeasuredWidth() == 0) {
                    //控件还没有测量宽度，等到绘制前再设置文字
                    final String text = introduction;
                    desView.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // The listener removes itself first so the text is set only
                                    // once; returning true lets the pending draw go ahead.
                                    desView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    desView.setFoldingText(text, 3);
                                    return true;
                                }
                            });
                } else {
                    desView.setFoldingText(introduction, 3);
                }
            }
            // Clears the tap handler and background that an earlier bind may have set while the
            // introduction was empty.
            mUserDes.setOnClickListener(null);
            mUserDes.setBackgroundResource(0);
        } else if (ProfileUtils.isCurrentUser(mUser)) {
            mUserDes.setText(R.string.my_profile_no_info);
            mUserDes.setOnClickListener(view -> openEditProfile(view.getContext()));
            mUserDes.setBackgroundResource(R.drawable.profile_header_tag_tips_background);
        }
    }

    /**
     * With no avatars, the previously shown image stays.
     */
    final void bindAvatar(User user) {
        if (!CollectionUtils.isEmpty(user.avatars)) {
            PlaceholderBinder.setImageWithPlaceholder(mAvatar, user.avatars, true);
        }
    }

    /**
     * With an empty location no lookup starts, and the city text keeps whatever it showed before.
     */
    final void bindCity(User user) {
        if (!isLocationEmpty(user)) {
            // The lookup is asynchronous. The subscription is kept so onDestroy can dispose it,
            // and each call disposes and replaces the stored one.
            RxHelper.dispose(citySubscription);
            citySubscription = LocationHelper.queryCity(user.locale)
                    .subscribe(cityPair -> {
                        // A second part of "--" is shown as an empty string, so only the first
                        // part fills the format; any other value is inserted as is.
                        if (StringUtils.equals("--", cityPair.second)) {
                            mCityInfo.setText(String.format(getString(
                                    R.string.profile_city_concat), cityPair
                                    .first, ""));
                        } else {
                            mCityInfo.setText(String.format(getString(
                                    R.string.profile_city_concat), cityPair
                                    .first, cityPair.second));
                        }
                    });
        }
    }

    /**
     * An empty locale or the value "000000" counts as no location; bindCity and bindTags both rely
     * on this check.
     */
    private static boolean isLocationEmpty(User user) {
        return StringUtils.isEmpty(user.locale) || user.locale.equals("000000");
    }

    /**
     * Chooses one of four layouts, depending on whether location and gender are known. The tip
     * prompts for whatever is missing and is hidden when both are set, while the gender and city
     * views appear only for known values. Every caller invokes it only for the current user.
     */
    final void bindTags(User user) {

        //根据城市和性别是否为空决定提示添加哪一项
        if (isLocationEmpty(user) && user.gender == User.Gender.UNKNOWN) {

            //都为空的情况下进行的处理
            mTagsTips.setVisibility(View.VISIBLE);
            mTagsTips.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
            mTagsTips.setCompoundDrawablePadding(tagDrawablePadding);
            mTagsTips.setText(R.string.profile_header_add_sex_location);
            mUserSex.setVisibility(View.GONE);
            mCityInfo.setVisibility(View.GONE);
        } else if (isLocationEmpty(user)) {

            //城市为空的情况下进行的处理
            mTagsTips.setVisibility(View.VISIBLE);
            mTagsTips.setCompoundDrawablePadding(0);
            mTagsTips.setText(R.string.profile_header_add_location);
            mTagsTips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mUserSex.setVisibility(View.VISIBLE);
            // Any gender other than FEMALE gets the male icon.
            mUserSex.setCompoundDrawablesRelativeWithIntrinsicBounds(user.gender == User.Gender
                    .FEMALE ? femaleIcon : maleIcon, null, null, null);
            mUserSex.setCompoundDrawablePadding(tagDrawablePadding);
            mCityInfo.setVisibility(View.GONE);
        } else if (user.gender == User.Gender.UNKNOWN) {

            //性别为空的情况下进行的处理
            mUserSex.setVisibility(View.GONE);
            mTagsTips.setVisibility(View.VISIBLE);
            mTagsTips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTagsTips.setCompoundDrawablePadding(0);
            mTagsTips.setText(R.string.profile_header_add_sex);
            // The city text is capped at 10 ems in this branch and at 100 when both tags are set;
            // setMaxEms is called only when the current limit differs.
            if (mCityInfo.getMaxEms() != 10) {
                mCityInfo.setMaxEms(10);
            }
            mCityInfo.setVisibility(View.VISIBLE);
            mCityInfo.setCompoundDrawablesWithIntrinsicBounds(locationIcon,null, null, null);
            mCityInfo.setCompoundDrawablePadding(tagDrawablePadding);
        } else {

            //城市和性别都不为空的情况下处理的逻辑
            mTagsTips.setVisibility(View.GONE);
            mUserSex.setVisibility(View.VISIBLE);
            mUserSex.setCompoundDrawablesWithIntrinsicBounds(
                    user.gender == User.Gender.FEMALE ? femaleIcon : maleIcon, null, null, null);
            mUserSex.setCompoundDrawablePadding(tagDrawablePadding);
            mCityInfo.setVisibility(View.VISIBLE);
            if (mCityInfo.getMaxEms() != 100) {
                mCityInfo.setMaxEms(100);
            }
            mCityInfo.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            mCityInfo.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Shows the gender label with its icon, or hides the view for UNKNOWN; bindTags may later
     * change this view's visibility and drawable.
     */
    final void bindGender(User user) {
        if (user.gender != User.Gender.UNKNOWN) {
            mUserSex.setVisibility(View.VISIBLE);
            String gender = user.gender.getLabel();
            mUserSex.setText(gender);
            mUserSex.setCompoundDrawablesWithIntrinsicBounds(user.gender == User.Gender.FEMALE ?
                            femaleIcon : maleIcon, null,
                    null,
                    null);
            mUserSex.setCompoundDrawablePadding(tagDrawablePadding);
        } else {
            mUserSex.setVisibility(View.GONE);
        }
    }

    /**
     * An empty user.name leaves the previous name in place.
     */
    final void bindName(User user) {
        if (!StringUtils.isEmpty(user.name)) {
            mUserName.setText(user.getName());
        }
    }

    @OnClick(R.id.profile_header_tips)
    void onAddTagViewClick(View view) {
        openEditProfile(view.getContext());
    }

    /**
     * The passed context only builds the Intent; the presenter's activity starts it.
     */
    final void openEditProfile(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Undoes onCreate and onBind: removes the shared listener, unregisters from EventBus and
     * disposes the last city lookup so its callback does not set text on a destroyed header.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        profileListeners.remove(userChangeListener);
        EventBus.getDefault().unregister(this);
        RxHelper.dispose(citySubscription);
    }
}
