/*
 * Moves a PhotoCountInfo through an Android Parcel with the Parceler runtime. write emits an
 * identity index and then, the first time the object is met, the play, liked and picked counts as
 * longs. A repeat reference in the same parcel emits only the index. read mirrors that order and
 * returns the existing instance for a known index. There is no observable to carry, since
 * PhotoCountInfo does not extend SyncableModel.
 */
package com.kwai.dracarys.data.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhotoCountInfo$$Parcelable implements Parcelable, ParcelWrapper<PhotoCountInfo> {
    private PhotoCountInfo photoCountInfoHolder;

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PhotoCountInfo$$Parcelable> CREATOR = new Parcelable.Creator<PhotoCountInfo$$Parcelable>() {
        public PhotoCountInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PhotoCountInfo$$Parcelable(PhotoCountInfo$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public PhotoCountInfo$$Parcelable[] newArray(int size) {
            return new PhotoCountInfo$$Parcelable[size];
        }
    };

    public PhotoCountInfo$$Parcelable(PhotoCountInfo photoCountInfoHolder) {
        this.photoCountInfoHolder = photoCountInfoHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        // A fresh map for each top-level write means indices only remove duplicates within one
        // parcel.
        write(photoCountInfoHolder, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(PhotoCountInfo photoCountInfo, Parcel parcel$$3, int flags, IdentityCollection identityMap$$2) {
        int identity$$1 = identityMap$$2.getKey(photoCountInfo);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            int index$$5 = identityMap$$2.put(photoCountInfo);
            parcel$$3.writeInt(index$$5);
            // The order here is play, liked, picked rather than declaration order, and read must
            // match it.
            parcel$$3.writeLong(photoCountInfo.playCount);
            parcel$$3.writeLong(photoCountInfo.likedCount);
            parcel$$3.writeLong(photoCountInfo.pickedCount);
        }
    }

    @Override
    public PhotoCountInfo getParcel() {
        return photoCountInfoHolder;
    }

    public static PhotoCountInfo read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
        int identity$$3 = parcel$$5.readInt();
        // A reserved index belongs to an object that is still being built, so returning it would
        // expose a partial instance; this throws instead.
        if (identityMap$$4.containsKey(identity$$3)) {
            if (!identityMap$$4.isReserved(identity$$3)) {
                return (PhotoCountInfo) identityMap$$4.get(identity$$3);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            int index$$7 = identityMap$$4.reserve();
            PhotoCountInfo photoCountInfo;
            photoCountInfo = new PhotoCountInfo();
            // The new object is placed in its slot before the counts are read, following the same
            // pattern as the other readers.
            identityMap$$4.put(index$$7, photoCountInfo);
            photoCountInfo.playCount = parcel$$5.readLong();
            photoCountInfo.likedCount = parcel$$5.readLong();
            photoCountInfo.pickedCount = parcel$$5.readLong();
            // Records the finished object under the index read from the parcel.
            identityMap$$4.put(identity$$3, photoCountInfo);
            return photoCountInfo;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
