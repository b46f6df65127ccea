/*
 * Holds the signed-in account: a LoginAccount token plus the inherited User profile, mirrored into
 * the private shared preferences file named user. Construction reads each persisted value back.
 * Each save or update method changes the in-memory field first and then writes the matching key
 * with apply, which queues the disk write. Login status is simply whether the token is non-null,
 * and loginSuccess and logout chain saveToken with a profile update before telling the push
 * manager the user changed. Profile values are stored as plain strings, gender as its one-letter
 * identity, and URL lists and phone info as Gson JSON.
 */
package com.kwai.dracarys.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.middleware.login.model.LoginAccount;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.preference.PrefsHelper;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CurrentUser extends User {
    private static final long serialVersionUID = 8631118601136909426L;
    /**
     * Null means logged out; getToken, getTokenUser and getTokenSecurity then return an empty
     * string.
     */
    public LoginAccount token;
    /**
     * Points at this object itself, so the parcelled form carries the profile as a back-reference
     * key rather than as a second copy.
     */
    public User user = this;

    /**
     * Marked transient so Java serialization skips it; only the constructors set it, and every
     * save and update method uses it.
     */
    transient SharedPreferences mPref;

    public CurrentUser(Context context) {
        mPref = PrefsHelper.getPreferences(context, "user", Context.MODE_PRIVATE);
        // Gson returns null for the empty default, so a missing token key leaves the user logged
        // out.
        token = JsonHelper.GSON.fromJson(mPref.getString(UserPrefKeys.TOKEN, ""), LoginAccount.class);
        // The stored user id wins; without it the token's id is used, and with neither the id is
        // empty.
        userId = mPref.getString(UserPrefKeys.USER_ID, token == null ? "" : token.getUserId());
        name = mPref.getString(UserPrefKeys.NAME, "");
        // Gender is stored as its one-letter identity; a missing key defaults to U, which maps to
        // UNKNOWN.
        gender = Gender.fromIdentity(mPref.getString(UserPrefKeys.GENDER, "U"));
        avatars = UrlListParser.parse(mPref.getString(UserPrefKeys.HEAD_URLS, ""));
        HDAvatars = UrlListParser.parse(mPref.getString(UserPrefKeys.HEAD_HD_URLS, ""));
        backImages = UrlListParser.parse(mPref.getString(UserPrefKeys.BACK_IMG_URLS, ""));
        birthday = mPref.getString(UserPrefKeys.BIRTHDAY, "");
        locale = mPref.getString(UserPrefKeys.LOCALE, "");
        introduction = mPref.getString(UserPrefKeys.INTRODUCTION, "");
        signature = mPref.getString(UserPrefKeys.SIGNATURE, "");
        constellation = mPref.getString(UserPrefKeys.CONSTELLATION, "");
        bindPhoneInfo = JsonHelper.GSON.fromJson(mPref.getString(UserPrefKeys.BIND_PHONE_INFO, ""), PhoneInfo.class);
    }

    public CurrentUser() {
        // Uses the application context, so callers without a context, including the parcel reader,
        // still get the preferences loaded.
        this(KwaiApp.getAppContext());
    }

    /**
     * Logged-out callers receive the shared EMPTY user instead of this object's possibly stale
     * fields.
     */
    public User getProfileUser() {
        if (isLogin()) {
            return this;
        }
        return EMPTY;
    }

    public boolean isLogin() {
        return token != null;
    }

    /**
     * Needs a non-empty id, name and birthday plus at least one avatar; an empty avatar list
     * counts as incomplete.
     */
    public boolean isProfileComplete() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name) && avatars != null && avatars.size() > 0
                && !TextUtils.isEmpty(birthday);
    }

    public void loginSuccess(LoginAccount token, PhoneInfo bindPhoneInfo, LoginPhoneExtra extra) {
        // Saving the token first also sets userId from it before the profile is written and
        // listeners learn the user changed.
        saveToken(token);
        updateUserProfile(bindPhoneInfo, extra);
        PushManager.getInstance().onUserChanged();
        // The relation store loads the new user's contacts, as it does at a signed-in start.
        com.kwai.middleware.artorias.KMARelationManager.init();
    }

    public void logout() {
        // Clearing the token removes its key; copying EMPTY then resets every profile field, with
        // userId set to empty and gender to UNKNOWN, and persists those defaults.
        saveToken(null);
        updateUserInfo(EMPTY);
        PushManager.getInstance().onUserChanged();
    }

    public String getToken() {
        if (token == null) {
            return "";
        }
        return token.getToken();
    }

    public String getTokenUser() {
        if (token == null) {
            return "";
        }
        return token.getUserId();
    }

    public String getTokenSecurity() {
        if (token == null) {
            return "";
        }
        return token.getSecurity();
    }

    /**
     * Null removes the stored token, and any other value is kept as Gson JSON. userId follows the
     * token only when one is given, so on logout it is reset by updateUserInfo instead.
     */
    public void saveToken(LoginAccount token) {
        this.token = token;
        if (token == null) {
            mPref.edit().remove(UserPrefKeys.TOKEN).apply();
        } else {
            mPref.edit().putString(UserPrefKeys.TOKEN, JsonHelper.GSON.toJson(token)).apply();
        }
        if (token != null) {
            userId = token.getUserId();
        }
    }

    public void saveBindPhone(PhoneInfo phoneInfo) {
        bindPhoneInfo = phoneInfo;
        mPref.edit().putString(UserPrefKeys.BIND_PHONE_INFO, JsonHelper.GSON.toJson(phoneInfo)).apply();
    }

    /**
     * With a null extra the current fields are kept but still rewritten; the phone info is
     * replaced in every case, even by null. Both avatar lists take extra.getHeadUrls(), so after
     * login the HD list holds the same URLs as the regular one.
     */
    private void updateUserProfile(PhoneInfo bindPhoneInfo, LoginPhoneExtra extra) {
        if (extra != null) {
            name = extra.nickname;
            gender = extra.getGender();
            avatars = extra.getHeadUrls();
            HDAvatars = extra.getHeadUrls();
            birthday = extra.birthday;
            locale = extra.locale;
            introduction = extra.introduction;
            signature = extra.signature;
            constellation = extra.constellation;
        }
        this.bindPhoneInfo = bindPhoneInfo;
        // gender must not be null, because identity() is called on it; userId is not among the
        // keys written.
        mPref.edit()
                .putString(UserPrefKeys.NAME, name)
                .putString(UserPrefKeys.GENDER, gender.identity())
                .putString(UserPrefKeys.HEAD_URLS, JsonHelper.GSON.toJson(avatars))
                .putString(UserPrefKeys.HEAD_HD_URLS, JsonHelper.GSON.toJson(HDAvatars))
                .putString(UserPrefKeys.BACK_IMG_URLS, JsonHelper.GSON.toJson(backImages))
                .putString(UserPrefKeys.BIRTHDAY, birthday)
                .putString(UserPrefKeys.LOCALE, locale)
                .putString(UserPrefKeys.INTRODUCTION, introduction)
                .putString(UserPrefKeys.SIGNATURE, signature)
                .putString(UserPrefKeys.CONSTELLATION, constellation)
                .putString(UserPrefKeys.BIND_PHONE_INFO, JsonHelper.GSON.toJson(bindPhoneInfo))
                .apply();
    }

    /**
     * Same profile copy as the login variant, but bindPhoneInfo is neither changed nor rewritten.
     */
    public void updateUserProfile(LoginPhoneExtra extra) {
        if (extra != null) {
            name = extra.nickname;
            gender = extra.getGender();
            avatars = extra.getHeadUrls();
            HDAvatars = extra.getHeadUrls();
            birthday = extra.birthday;
            locale = extra.locale;
            introduction = extra.introduction;
            signature = extra.signature;
            constellation = extra.constellation;
        }
        mPref.edit()
                .putString(UserPrefKeys.NAME, name)
                .putString(UserPrefKeys.GENDER, gender.identity())
                .putString(UserPrefKeys.HEAD_URLS, JsonHelper.GSON.toJson(avatars))
                .putString(UserPrefKeys.HEAD_HD_URLS, JsonHelper.GSON.toJson(HDAvatars))
                .putString(UserPrefKeys.BACK_IMG_URLS, JsonHelper.GSON.toJson(backImages))
                .putString(UserPrefKeys.BIRTHDAY, birthday)
                .putString(UserPrefKeys.LOCALE, locale)
                .putString(UserPrefKeys.INTRODUCTION, introduction)
                .putString(UserPrefKeys.SIGNATURE, signature)
                .putString(UserPrefKeys.CONSTELLATION, constellation)
                .apply();
    }

    /**
     * Copies the twelve profile fields by reference, but not token or mRelation, so later changes
     * to the source lists also show here.
     */
    public void updateUserInfo(User user) {
        this.userId = user.userId;
        this.name = user.name;
        this.gender = user.gender;
        this.avatars = user.avatars;
        this.HDAvatars = user.HDAvatars;
        this.backImages = user.backImages;
        this.birthday = user.birthday;
        this.locale = user.locale;
        this.introduction = user.introduction;
        this.signature = user.signature;
        this.constellation = user.constellation;
        this.bindPhoneInfo = user.bindPhoneInfo;

        // Every copied field except userId is persisted; a null gender in the source would fail at
        // identity().
        mPref.edit()
                .putString(UserPrefKeys.NAME, name)
                .putString(UserPrefKeys.GENDER, gender.identity())
                .putString(UserPrefKeys.HEAD_URLS, JsonHelper.GSON.toJson(avatars))
                .putString(UserPrefKeys.HEAD_HD_URLS, JsonHelper.GSON.toJson(HDAvatars))
                .putString(UserPrefKeys.BACK_IMG_URLS, JsonHelper.GSON.toJson(backImages))
                .putString(UserPrefKeys.BIRTHDAY, birthday)
                .putString(UserPrefKeys.LOCALE, locale)
                .putString(UserPrefKeys.INTRODUCTION, introduction)
                .putString(UserPrefKeys.SIGNATURE, signature)
                .putString(UserPrefKeys.CONSTELLATION, constellation)
                .putString(UserPrefKeys.BIND_PHONE_INFO, JsonHelper.GSON.toJson(bindPhoneInfo))
                .apply();

    }

    public void updateName(String name) {
        this.name = name;
        mPref.edit().putString(UserPrefKeys.NAME, name).apply();
    }

    public void updateIntroduction(String introduction) {
        this.introduction = introduction;
        mPref.edit().putString(UserPrefKeys.INTRODUCTION, introduction).apply();
    }

    /**
     * Expects a non-null gender; the preference holds only its one-letter identity.
     */
    public void updateGender(Gender gender) {
        this.gender = gender;
        mPref.edit().putString(UserPrefKeys.GENDER, gender.identity()).apply();
    }

    /**
     * Birthday and constellation are saved together in one edit, so the two keys are written as a
     * pair.
     */
    public void updateBirthday(String birthday, String constellation) {
        this.birthday = birthday;
        this.constellation = constellation;
        mPref.edit()
                .putString(UserPrefKeys.BIRTHDAY, birthday)
                .putString(UserPrefKeys.CONSTELLATION, constellation)
                .apply();
    }

    public void updateLocale(String locale) {
        this.locale = locale;
        mPref.edit().putString(UserPrefKeys.LOCALE, locale).apply();
    }

    /**
     * Both lists are stored as Gson JSON; a null list is written as the JSON text null.
     */
    public void updateAvatar(List<CDNUrl> avatar, List<CDNUrl> hdAvatar) {
        this.avatars = avatar;
        this.HDAvatars = hdAvatar;
        mPref.edit()
                .putString(UserPrefKeys.HEAD_URLS, JsonHelper.GSON.toJson(avatar))
                .putString(UserPrefKeys.HEAD_HD_URLS, JsonHelper.GSON.toJson(hdAvatar))
                .apply();
    }

    /**
     * Persists the new list as JSON under the background image key; isProfileComplete does not
     * look at it.
     */
    public void updateBackgroundImages(List<CDNUrl> backImages) {
        this.backImages = backImages;
        mPref.edit().putString(UserPrefKeys.BACK_IMG_URLS, JsonHelper.GSON.toJson(this.backImages)).apply();
    }
}
