/*
 * Parcel adapter for FeedInfo, whose only payload after the identity key is the cover string. The
 * shared IdentityCollection makes a FeedInfo met twice in one parcel cost just its key and come
 * back as one instance.
 */
package com.kwai.dracarys.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedInfo$$Parcelable implements Parcelable, ParcelWrapper<FeedInfo> {
    private FeedInfo feedInfo;

    public FeedInfo$$Parcelable(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(feedInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(FeedInfo object, Parcel parcel, int flags, IdentityCollection identitySet) {
        // Example: writing the same FeedInfo twice in one pass gives key then cover for the first,
        // and only the bare key for the second.
        int identity = identitySet.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(object));
            parcel.writeString(object.cover);
        }
    }

    public FeedInfo getParcel() {
        return this.feedInfo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads mirror write: the key comes first, then cover only for a key not yet seen.
     */
    public static FeedInfo read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (FeedInfo)identitySet.get(identity);
            }
        } else {
            // Reserved before cover is read, so a reentrant read of this key throws rather than
            // yielding an unfinished object.
            int reservation = identitySet.reserve();
            FeedInfo object = new FeedInfo();
            identitySet.put(reservation, object);
            object.cover = parcel.readString();
            identitySet.put(identity, object);
            return object;
        }
    }

    public static final Creator<FeedInfo$$Parcelable> CREATOR = new Creator<FeedInfo$$Parcelable>() {
        public final FeedInfo$$Parcelable[] newArray(int size) {
            return new FeedInfo$$Parcelable[size];
        }

        // A fresh IdentityCollection per top-level read, since keys only mean something within one
        // parcel.
        public final FeedInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedInfo$$Parcelable(FeedInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
