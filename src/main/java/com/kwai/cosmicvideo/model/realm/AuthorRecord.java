/*
 * Realm entity that keeps an author's card on the device. fromAuthor copies an Author in together
 * with a display position, and toAuthor copies the author fields back out. The setters change the
 * like fields in place, for example inside unlikeOnDevice's transaction.
 */
package com.kwai.cosmicvideo.model.realm;

import com.kwai.cosmicvideo.model.Author;

import io.realm.RealmObject;

/**
 * An author as the device keeps it: likes made while logged out (mIsLocalLike) wait here, newest
 * first by mLocalLikedShowPosition, until a login sends them to the server.
 */
public class AuthorRecord extends RealmObject {
    String mId;
    String mName;
    String mAvatar;
    String mDescription;
    boolean mIsLiked;
    boolean mIsLocalLike;
    int mLikedCount;
    int mSeriesCount;
    /**
     * Integer.MAX_VALUE is both the default and the value unlikeOnDevice writes back when a like
     * is cancelled.
     */
    int mLocalLikedShowPosition = Integer.MAX_VALUE;

    /**
     * Makes a new unmanaged record that is not yet in any Realm. showPosition is the one value
     * that does not come from the Author.
     */
    public static AuthorRecord fromAuthor(Author author, int showPosition) {
        AuthorRecord record = new AuthorRecord();
        record.mId = author.mId;
        record.mName = author.mName;
        record.mAvatar = author.mAvatar;
        record.mDescription = author.mDescription;
        record.mIsLiked = author.mIsLiked;
        record.mIsLocalLike = author.mIsLocalLike;
        record.mLikedCount = author.mLikedCount;
        record.mSeriesCount = author.mSeriesCount;
        record.mLocalLikedShowPosition = showPosition;
        return record;
    }

    /**
     * The display position stays behind; only the author fields are copied.
     */
    public Author toAuthor() {
        Author author = new Author();
        author.mId = mId;
        author.mName = mName;
        author.mAvatar = mAvatar;
        author.mDescription = mDescription;
        author.mIsLiked = mIsLiked;
        author.mIsLocalLike = mIsLocalLike;
        author.mLikedCount = mLikedCount;
        author.mSeriesCount = mSeriesCount;
        return author;
    }

    public String getId() {
        return mId;
    }

    public void setLiked(boolean liked) {
        mIsLiked = liked;
    }

    public void setLocalLike(boolean localLike) {
        mIsLocalLike = localLike;
    }

    public void setLikedCount(int likedCount) {
        mLikedCount = likedCount;
    }

    public int getLocalLikedShowPosition() {
        return mLocalLikedShowPosition;
    }

    public void setLocalLikedShowPosition(int position) {
        mLocalLikedShowPosition = position;
    }
}
