/*
 * Static helpers for profile screens. They check whether a user is the signed-in one, copy a
 * loaded profile into the signed-in user's record fields, and format counts for display. Others
 * turn contact entries and publish tasks into user and feed models, or open the album screen. The
 * converters only build new model objects from their inputs, and the class has a private
 * constructor so it is never instantiated.
 */
package com.kwai.dracarys.profile.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.common.collect.Lists;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.Photo;
import com.kwai.dracarys.data.video.model.PhotoCountInfo;
import com.kwai.dracarys.data.video.model.PhotoRelation;
import com.kwai.dracarys.data.video.model.PhotoVideoInfo;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.post.AlbumActivity;
import com.kwai.dracarys.profile.model.UserInfo;
import com.kwai.dracarys.profile.model.ProfileFeedInfo;
import com.kwai.dracarys.publish.PublishManager;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.artorias.db.entity.ContactEntity;
import com.kwai.middleware.contact.model.ProfileInfo;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProfileUtils {

    private ProfileUtils() {
    }

    public static boolean isCurrentUser(@NonNull User user) {
        return isCurrentUserId(user.userId);
    }

    /**
     * Both conditions must hold. When no one is signed in the result is false, and equals on the
     * signed-in id also gives false for a null userId.
     */
    public static boolean isCurrentUserId(String userId) {
        return KwaiApp.currentUser.isLogin() && KwaiApp.currentUser.user.userId.equals(userId);
    }

    /** The loaded profile as the signed-in user's record takes it (see CurrentUser.updateUserProfile). */
    public static LoginPhoneExtra fromUserInfo(UserInfo userInfo) {
        User user = userInfo.mUser;
        LoginPhoneExtra extra = new LoginPhoneExtra();
        extra.nickname = user.name;
        extra.gender = user.gender.identity();
        extra.headUrls = user.avatars;
        extra.birthday = user.birthday;
        extra.locale = user.locale;
        extra.introduction = user.introduction;
        extra.signature = user.signature;
        extra.constellation = user.constellation;
        return extra;
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with one decimal, truncated rather than
     * rounded. 12345 gives 12345/1000 = 12, then 12/10.0 = 1.2, shown as "1.2w". 19999 gives
     * "1.9w" and 10000 gives "1.0w". Counts of 9999 and below, negatives included, print as plain
     * numbers.
     */
    public static String formatCount(long count) {
        if (count > 9999) {
            return String.format(Locale.US, "%sw", String.valueOf(count / 1000L / 10.0F));
        } else {
            return String.valueOf(count);
        }

    }

    /**
     * Drops lines that are blank after trimming and strips leading whitespace from the lines kept.
     * A newline follows each kept line unless it came from the last split piece. For example, "a\n
     * b\n\n" splits to ["a", "  b"] (split drops trailing empty pieces) and gives "a\nb". "a\n\n
     * " keeps its last blank piece, so the result is "a\n" with a trailing newline. Null or empty
     * input is returned as is.
     */
    private static String trimBlankLines(String origin) {
        if (StringUtils.isEmpty(origin)) {
            return origin;
        }
        String[] splits = origin.split("\n");
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < splits.length; index++) {
            String line = splits[index];
            line = StringUtils.equals("\n", line) ? "" : line;
            if (line == null || StringUtils.isEmpty(line.trim())) {
                continue;
            }
            line = trimLeadingSpaces(line);
            builder.append(line);
            if (index < splits.length - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    private static String trimLeadingSpaces(@org.jetbrains.annotations.NotNull String source) {
        // Without the MULTILINE flag, ^ matches only the start of the whole string, so only the
        // leading run is removed. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^\\s+");
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll("");
    }

    /**
     * Returns null when the contact has no profile. The gender number is used as an index into the
     * Gender values, so a number outside that range throws ArrayIndexOutOfBoundsException. Each
     * avatar URL string is wrapped in its own CDNUrl, and a missing or empty URL list leaves the
     * user with an empty avatar list.
     */
    private static User convertToUser(@NonNull ContactEntity contactEntity) {
        User user = new User();
        ProfileInfo profileInfo = contactEntity.profile;
        if (profileInfo == null) {
            return null;
        }
        user.name = profileInfo.name;
        List<String> urlList = profileInfo.avatarUrls;
        List<CDNUrl> cdnUrlList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(urlList)) {
            for (String url : urlList) {
                CDNUrl cdnUrl = new CDNUrl();
                cdnUrl.mUrl = url;
                cdnUrlList.add(cdnUrl);
            }
        }
        user.avatars = cdnUrlList;
        user.birthday = profileInfo.birthday;
        user.gender = User.Gender.values()[profileInfo.gender];
        user.introduction = profileInfo.introduction;
        user.constellation = profileInfo.constellation;
        user.locale = profileInfo.locale;
        user.mRelation = contactEntity.getRelation();
        user.userId = String.valueOf(contactEntity.getTargetId());
        return user;
    }

    /**
     * Empty input gives an empty list. A contact without a profile adds a null entry, so the
     * result keeps one slot per contact.
     */
    private static List<User> convertToUserList(@NonNull List<ContactEntity> contactEntities) {
        List<User> userList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(contactEntities)) {
            return userList;
        }
        for (ContactEntity contactEntity : contactEntities) {
            userList.add(convertToUser(contactEntity));
        }
        return userList;
    }

    /**
     * Builds a minimal model holding only the task's photo id and its local video file. Sizes,
     * author, captions and counts stay unset.
     */
    public static ProfileFeedInfo toProfilePhotoModel(@NonNull PublishManager.PublishTask task) {
        ProfileFeedInfo photoModel = new ProfileFeedInfo();
        Photo photo = new Photo();
        photo.photoId = task.getPhotoId();
        PhotoVideoInfo video = new PhotoVideoInfo();
        video.mVideoFile = task.getVideoFile();
        photo.video = video;
        photoModel.photo = photo;
        return photoModel;
    }

    /**
     * Builds a feed entry for a video still being published. The video points at the local file as
     * a file URI and is flagged as local, and the current user is set as author. The one SizeInfo
     * object serves as both videoInfo and coverInfo, so changing one changes the other. The cover
     * lists start empty, the relation starts unliked and unpicked, and the counts object is fresh.
     */
    private static FeedInfo buildFeedInfo(String feedId, @NonNull PublishManager.PublishTask task) {
        FeedInfo model = new FeedInfo();
        //Photo
        Photo photo = new Photo();
        photo.photoId = feedId;
        //Video
        PhotoVideoInfo video = new PhotoVideoInfo();
        PhotoVideoInfo.SizeInfo sizeInfo = new PhotoVideoInfo.SizeInfo();
        sizeInfo.height = task.getHeight();
        sizeInfo.width = task.getWidth();
        video.videoInfo = sizeInfo;
        String videoUrl = Uri.fromFile(task.getVideoFile()).toString();
        List<CDNUrl> mainMvUrls = Lists.newArrayList();
        if (!StringUtils.isEmpty(videoUrl)) {
            CDNUrl cdnUrl = new CDNUrl();
            cdnUrl.mUrl = videoUrl;
            mainMvUrls.add(cdnUrl);
        }
        video.mainMvUrls = mainMvUrls;
        video.mIsLocalFile = true;
        video.coverThumbnailUrls = new ArrayList<>();
        video.firstFrameCoverUrls = new ArrayList<>();
        video.coverInfo = sizeInfo;
        //Owner
        User owner = KwaiApp.currentUser;
        model.author = owner;
        photo.video = video;
        photo.authorId = owner.userId;
        photo.caption = task.getTitle();
        model.photo = photo;
        PhotoRelation relation = new PhotoRelation();
        relation.liked = false;
        relation.picked = false;
        model.photoRelation = relation;
        model.countInfo = new PhotoCountInfo();
        return model;
    }

    public static void openAlbum(@NonNull Activity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        activity.startActivity(intent);
        // Makes the album screen slide in from the bottom while the current one slides out to the
        // top. It has to follow startActivity to take effect.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }
}
