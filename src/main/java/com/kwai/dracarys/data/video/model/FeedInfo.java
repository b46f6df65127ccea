/*
 * Describes one feed entry: the photo, its author, the viewer's relation to it, counts, pickers
 * and two layout values, filled from JSON by Gson and also carried through Parceler and Java
 * serialization. The getters walk the photo, video and videoInfo chain and return null, 0 or an
 * empty list when a link is missing. sync copies the liked and picked flags from another instance
 * and calls notifyChanged at most once. equals compares photo ids, and newComment builds a comment
 * model from the current user for this photo.
 */
package com.kwai.dracarys.data.video.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.comment.UserConverter;
import com.kwai.dracarys.user.User;
import com.kwai.middleware.comment.model.CommentInfo;
import com.kwai.middleware.comment.model.ReplyCommentInfo;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FeedInfo extends SyncableModel<FeedInfo> implements Serializable {
    private static final long serialVersionUID = -2787051863042805588L;

    /**
     * 视频是否已经显示过
     */
    private boolean mIsShowed;

    /*
     * 以下为服务器返回的视频展示信息
     * */
    @SerializedName("photoRelation")
    public PhotoRelation photoRelation;

    @SerializedName("pickers")
    public List<User> pickers;

    @SerializedName("photo")
    public Photo photo;

    @SerializedName("type")
    public int type;

    @SerializedName("photoCount")
    public PhotoCountInfo countInfo;

    @SerializedName("recoExtraContext")
    public String extraContext;

    @SerializedName("author")
    public User author;

    public int mVertical;

    public int mHorizontal;

    @Nullable
    public Photo getPhoto(){
        return photo;
    }

    public boolean isShowed() {
        return mIsShowed;
    }

    public void setShowed(boolean isShowed) {
        mIsShowed = isShowed;
    }

    @Nullable
    public String getPhotoId() {
        // Both id getters return null when photo is unset; getAuthorId reads the id stored on the
        // photo, not the one on author.
        if (getPhoto() != null) {
            return getPhoto().photoId;
        }
        return null;
    }

    @Nullable
    public String getAuthorId() {
        if (getPhoto() != null) {
            return getPhoto().authorId;
        }
        return null;
    }

    public int getWidth() {
        // Returns 0 unless photo, video and videoInfo are all set; getHeight follows the same
        // rule.
        return photo != null && photo.video != null && photo.video.videoInfo != null
                ? photo.video.videoInfo.width : 0;
    }

    public int getHeight() {
        return photo != null && photo.video != null && photo.video.videoInfo != null
                ? photo.video.videoInfo.height : 0;
    }

    /**
     * Builds a new list of URL strings in mainMvUrls order; the list is empty, never null, when
     * there are no URLs.
     */
    public List<String> getMainMvUrls() {
        List<String> list = new ArrayList<>();
        if (photo != null && photo.video != null
                && !CollectionUtils.isEmpty(photo.video.mainMvUrls)) {
            for (CDNUrl url : photo.video.mainMvUrls) {
                list.add(url.mUrl);
            }
        }
        return list;
    }

    /**
     * Works like getMainMvUrls, but over downloadUrls.
     */
    public List<String> getDownloadMvUrls() {
        List<String> list = new ArrayList<>();
        if (photo != null && photo.video != null
                && !CollectionUtils.isEmpty(photo.video.downloadUrls)) {
            for (CDNUrl url : photo.video.downloadUrls) {
                list.add(url.mUrl);
            }
        }
        return list;
    }

    public boolean isAllowComment() {
        return true;
    }

    /**
     * With a replyToModel, the comment becomes a ReplyCommentInfo carrying the target's id and
     * text info; otherwise it is a plain CommentInfo. Either way it is stamped with the current
     * user, this photo's id, the text and the current time. photo must be set, since its photoId
     * is read directly.
     */
    public CommentModel newComment(String text, CommentModel replyToModel) {
        CommentInfo commentInfo;
        if (replyToModel != null) {
            ReplyCommentInfo detailInfo = new ReplyCommentInfo();
            detailInfo.replyToCommentId = replyToModel.getId();
            detailInfo.replyToUser = replyToModel.getTextInfo();
            commentInfo = detailInfo;
        } else {
            commentInfo = new CommentInfo();
        }
        commentInfo.user = UserConverter.toUserInfo(KwaiApp.currentUser);
        commentInfo.photoId = photo.photoId;
        commentInfo.content = text;
        commentInfo.timestamp = System.currentTimeMillis();

        return new CommentModel(commentInfo);
    }

    public boolean isLiked() {
        // Returns false when photoRelation is null; setLiked likewise does nothing in that case.
        return photoRelation != null && photoRelation.liked;
    }

    public void setLiked(boolean liked) {
        if (photoRelation != null) {
            photoRelation.liked = liked;
        }
    }

    @Override
    public String getBizId() {
        return photo == null ? null : photo.photoId;
    }

    /**
     * other.photoRelation must be non-null whenever this one is. The liked and picked flags are
     * copied.
     */
    @Override
    public void sync(@NonNull FeedInfo other) {
        // changed lets both flag copies share one notifyChanged call. For example, if this entry
        // has liked false and picked true and other has liked true and picked true, only liked is
        // copied and one notification fires. If neither flag differs, or photoRelation is null,
        // nothing fires.
        boolean changed = false;
        if (photoRelation != null && photoRelation.liked != other.photoRelation.liked) {
            photoRelation.liked = other.photoRelation.liked;
            changed = true;
        }

        if (photoRelation != null && photoRelation.picked != other.photoRelation.picked) {
            photoRelation.picked = other.photoRelation.picked;
            changed = true;
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Entries match by photoId; if either side has no photo the result is false.
        if (obj instanceof FeedInfo) {
            FeedInfo comp = (FeedInfo) obj;
            if (photo != null && comp.photo != null) {
                return TextUtils.equals(photo.photoId, comp.photo.photoId);
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Delegates to Photo.hashCode, which hashes photoId; without a photo it falls back to the
        // inherited hash.
        if (photo != null) {
            return photo.hashCode();
        }
        return super.hashCode();
    }
}
