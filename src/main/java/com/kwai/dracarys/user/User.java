/*
 * Models a user profile used across the app: Gson maps the JSON names in the annotations onto the
 * public fields. Through SyncableModel, sync lets a newer copy update the name and follow relation
 * and then notify observers. Identity rests on userId alone, which equals, hashCode and getBizId
 * all use. The Gender enum carries a one-letter identity for storage and a display label, and
 * UserPrefKeys lists the preference keys that CurrentUser reads and writes.
 */
package com.kwai.dracarys.user;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.gifshow.model.CDNUrl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class User extends SyncableModel<User> {
    private static final long serialVersionUID = -2810335289649532L;

    /**
     * Shared default profile for the logged-out state; updateUserInfo copies its fields by
     * reference into the current user.
     */
    public static final User EMPTY = new User();

    @SerializedName("userId")
    public String userId = "";

    @SerializedName("nickname")
    public String name = "";

    @SerializedName("gender")
    public Gender gender = Gender.UNKNOWN;

    @SerializedName("headUrls")
    public List<CDNUrl> avatars;

    @SerializedName("headHdUrls")
    public List<CDNUrl> HDAvatars;

    @SerializedName("backgroundUrls")
    public List<CDNUrl> backImages;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("locale")
    public String locale;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("signature")
    public String signature;

    @SerializedName("constellation")
    public String constellation;

    public PhoneInfo bindPhoneInfo;

    /**
     * Zero means no relation; any non-zero value counts as following or requesting to follow.
     */
    @SerializedName("follow")
    public int mRelation;

    public User() {
    }

    public User(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    /**
     * Wraps using User.class explicitly, so a subclass instance is parcelled with the User field
     * layout.
     */
    public Parcelable parcelable() {
        return Parcels.wrap(User.class, this);
    }

    /**
     * Returns null when no phone is bound.
     */
    public String getBindPhone() {
        if (bindPhoneInfo == null) {
            return null;
        }

        return bindPhoneInfo.phone;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sync(@NonNull User newModel) {
        boolean changed = false;
        if (!TextUtils.equals(name, newModel.name)) {
            name = newModel.name;
            changed = true;
        }
        if (mRelation != newModel.mRelation) {
            mRelation = newModel.mRelation;
            changed = true;
        }
        if (changed) {
            notifyChanged(this);
        }
    }

    @Override
    public int hashCode() {
        // Based on userId only, to match equals; userId must be non-null here.
        return userId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Users are equal when their ids match, whatever the other fields hold; two null ids also
        // compare equal.
        if (!(obj instanceof User)) {
            return false;
        }
        return TextUtils.equals(userId, ((User) obj).userId);
    }

    @Override
    public String getBizId() {
        return userId;
    }

    public boolean isFollowingOrFollowRequesting() {
        return mRelation != 0;
    }

    @SuppressWarnings("unused")
    public enum Gender {
        /**
         * Gson reads M or MALE into MALE and writes M.
         */
        @SerializedName(value = "M", alternate = "MALE") MALE() {
            @Override
            public String identity() {
                return "M";
            }

            @Override
            public String getLabel() {
                return "男";
            }
        },
        /**
         * Gson accepts F, FEMALE and FEMAIL on input and writes F.
         */
        @SerializedName(value = "F", alternate = {"FEMALE", "FEMAIL"}) FEMALE() {
            @Override
            public String identity() {
                return "F";
            }

            @Override
            public String getLabel() {
                return "女";
            }
        },
        /**
         * Gson reads U, the empty string or UNKNOWN into UNKNOWN and writes U.
         */
        @SerializedName(value = "U", alternate = {"", "UNKNOWN"}) UNKNOWN() {
            @Override
            public String identity() {
                return "U";
            }

            @Override
            public String getLabel() {
                return "不显示";
            }
        };

        public abstract String identity();

        public abstract String getLabel();

        /**
         * Any value other than M or F, including null, maps to UNKNOWN.
         */
        public static Gender fromIdentity(String identity) {
            if ("M".equals(identity)) {
                return MALE;
            } else if ("F".equals(identity)) {
                return FEMALE;
            } else {
                return UNKNOWN;
            }
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserPrefKeys {
        String NAME = "userName";
        String GENDER = "gender";
        String HEAD_URLS = "headUrls";
        String HEAD_HD_URLS = "headHdUrls";
        String BACK_IMG_URLS = "backImgUrls";
        String TOKEN = "token";
        String BIRTHDAY = "birthday";
        String INTRODUCTION = "introduction";
        String SIGNATURE = "signature";
        String CONSTELLATION = "constellation";
        String LOCALE = "locale";
        String BIND_PHONE_INFO = "bindPhoneInfo";
        String USER_ID = "userId";
    }

}
