/*
 * Writes and reads a Photo through an Android Parcel using the Parceler runtime. The first time a
 * Photo is met in a parcel, it is written as an index plus its fields. Any repeated reference in
 * the same parcel writes just the index, and read returns the instance it already built. The video
 * info is handed to PhotoVideoInfo$$Parcelable with the same identity map. read consumes the
 * fields in write's order: photoId, caption, video, authorId, then the serialized observable.
 */
package com.kwai.dracarys.data.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;

import java.io.Serializable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Photo$$Parcelable implements Parcelable, ParcelWrapper<Photo> {
    private Photo photoHolder;

    /**
     * Each createFromParcel call builds a fresh identity map, so indices only refer to objects
     * within one parcel.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Photo$$Parcelable> CREATOR = new Parcelable.Creator<Photo$$Parcelable>() {
        public Photo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Photo$$Parcelable(Photo$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Photo$$Parcelable[] newArray(int size) {
            return new Photo$$Parcelable[size];
        }
    };

    public Photo$$Parcelable(Photo photoHolder) {
        this.photoHolder = photoHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(photoHolder, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(Photo photo, Parcel parcel$$3, int flags, IdentityCollection identityMap$$2) {
        // -1 means this photo has not yet been written in this parcel; any other value is its
        // earlier index.
        int identity$$1 = identityMap$$2.getKey(photo);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // The photo is registered before the nested video write, so a reference back to it
            // from inside the video becomes a bare index.
            int index$$5 = identityMap$$2.put(photo);
            parcel$$3.writeInt(index$$5);
            parcel$$3.writeString(photo.photoId);
            parcel$$3.writeString(photo.caption);
            PhotoVideoInfo$$Parcelable.write(photo.video, parcel$$3, flags, identityMap$$2);
            parcel$$3.writeString(photo.authorId);
            new InjectionUtil.GenericType<>();
            // mDefaultObservable is a SyncableModel field, fetched by reflection and written with
            // Java serialization.
            parcel$$3.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, SyncableModel.class, photo, "mDefaultObservable"));
        }
    }

    @Override
    public Photo getParcel() {
        return photoHolder;
    }

    public static Photo read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
        int identity$$3 = parcel$$5.readInt();
        if (identityMap$$4.containsKey(identity$$3)) {
            // A reserved index belongs to an object that is still under construction, so this
            // throws rather than return it.
            if (!identityMap$$4.isReserved(identity$$3)) {
                return (Photo) identityMap$$4.get(identity$$3);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The empty Photo is stored in its slot before its fields are read, so nested records
            // that carry this index resolve to it.
            int index$$7 = identityMap$$4.reserve();
            Photo photo;
            photo = new Photo();
            identityMap$$4.put(index$$7, photo);
            photo.photoId = parcel$$5.readString();
            photo.caption = parcel$$5.readString();
            photo.video = PhotoVideoInfo$$Parcelable.read(parcel$$5, identityMap$$4);
            photo.authorId = parcel$$5.readString();
            InjectionUtil.setField(SyncableModel.class, photo, "mDefaultObservable", (DefaultObservable) parcel$$5.readSerializable());
            // Records the finished photo under the index read at the start.
            identityMap$$4.put(identity$$3, photo);
            return photo;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
