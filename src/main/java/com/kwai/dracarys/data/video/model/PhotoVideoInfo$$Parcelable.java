/*
 * Writes a PhotoVideoInfo into an Android Parcel and reads it back through Parceler's
 * IdentityCollection. Fields are written in a fixed order that read() consumes in exactly the same
 * order. Each object is first written as an identity key. An object already seen is written as
 * that key alone, and read() hands back the stored instance for a known key. CDNUrl lists go
 * through CDNUrl$$Parcelable with the same collection.
 */
package com.kwai.dracarys.data.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a PhotoVideoInfo for Android parcels, in the form of the tree's other generated wrappers.
 */
public class PhotoVideoInfo$$Parcelable implements Parcelable, ParcelWrapper<PhotoVideoInfo> {
    private PhotoVideoInfo photoVideoInfo;

    public PhotoVideoInfo$$Parcelable(PhotoVideoInfo photoVideoInfo) {
        this.photoVideoInfo = photoVideoInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each write keeps identity keys local to this one parcel.
        write(photoVideoInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. If the object is not yet in identitySet, the fields follow.
     * Reordering these writes without changing read() to match shifts every later field.
     */
    public static void write(PhotoVideoInfo object, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(object));
            writeUrls(object.mainMvUrls, parcel, flags, identitySet);
            writeUrls(object.downloadUrls, parcel, flags, identitySet);
            writeUrls(object.coverThumbnailUrls, parcel, flags, identitySet);
            writeUrls(object.firstFrameCoverUrls, parcel, flags, identitySet);
            writeSize(object.videoInfo, parcel);
            writeSize(object.coverInfo, parcel);
            writeSize(object.firstFrameCoverInfo, parcel);
            // The file is stored as its path string, and a null file becomes a null string. read()
            // turns that null back into a null file.
            parcel.writeString(object.mVideoFile == null ? null : object.mVideoFile.getPath());
            parcel.writeInt(object.mIsLocalFile ? 1 : 0);
        }
    }

    private static void writeUrls(List<CDNUrl> urls, Parcel parcel, int flags, IdentityCollection identitySet) {
        // -1 marks a null list, and 0 marks an empty one.
        if (urls == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(urls.size());
            for (CDNUrl url : urls) {
                // Each element is written with the same identitySet as the outer object.
                CDNUrl$$Parcelable.write(url, parcel, flags, identitySet);
            }
        }
    }

    private static void writeSize(PhotoVideoInfo.SizeInfo size, Parcel parcel) {
        // The flag is -1 for null and 1 for a present size. Width and height follow only when the
        // size is present, so a null size takes one int. readSize() treats any negative flag as
        // null.
        parcel.writeInt(size == null ? -1 : 1);
        if (size != null) {
            parcel.writeInt(size.width);
            parcel.writeInt(size.height);
        }
    }

    @Override
    public PhotoVideoInfo getParcel() {
        return photoVideoInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A key that is already known returns the stored instance. A key that is only reserved means
     * that object is still being built, so reading stops with an exception.
     */
    public static PhotoVideoInfo read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PhotoVideoInfo) identitySet.get(identity);
        }
        // The new object is stored under a fresh reservation before its fields are read. It is
        // stored under the key read from the parcel once its fields are filled.
        int reservation = identitySet.reserve();
        PhotoVideoInfo object = new PhotoVideoInfo();
        identitySet.put(reservation, object);
        object.mainMvUrls = readUrls(parcel, identitySet);
        object.downloadUrls = readUrls(parcel, identitySet);
        object.coverThumbnailUrls = readUrls(parcel, identitySet);
        object.firstFrameCoverUrls = readUrls(parcel, identitySet);
        object.videoInfo = readSize(parcel);
        object.coverInfo = readSize(parcel);
        object.firstFrameCoverInfo = readSize(parcel);
        String path = parcel.readString();
        object.mVideoFile = path == null ? null : new File(path);
        // Only 1 reads as true, matching the 1 or 0 that write() stores.
        object.mIsLocalFile = parcel.readInt() == 1;
        identitySet.put(identity, object);
        return object;
    }

    private static List<CDNUrl> readUrls(Parcel parcel, IdentityCollection identitySet) {
        int n = parcel.readInt();
        // A negative count gives null, so a list written as null comes back null rather than
        // empty. A count of 0 gives an empty list, and the loop does not run.
        ArrayList<CDNUrl> urls = n < 0 ? null : new ArrayList<CDNUrl>(n);
        for (int i = 0; i < n; ++i) {
            urls.add(CDNUrl$$Parcelable.read(parcel, identitySet));
        }
        return urls;
    }

    private static PhotoVideoInfo.SizeInfo readSize(Parcel parcel) {
        if (parcel.readInt() < 0) {
            return null;
        }
        PhotoVideoInfo.SizeInfo size = new PhotoVideoInfo.SizeInfo();
        size.width = parcel.readInt();
        size.height = parcel.readInt();
        return size;
    }

    public static final Creator<PhotoVideoInfo$$Parcelable> CREATOR = new Creator<PhotoVideoInfo$$Parcelable>() {
        @Override
        public PhotoVideoInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel is read with a new IdentityCollection, matching the one used in
            // writeToParcel().
            return new PhotoVideoInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PhotoVideoInfo$$Parcelable[] newArray(int size) {
            return new PhotoVideoInfo$$Parcelable[size];
        }
    };
}
