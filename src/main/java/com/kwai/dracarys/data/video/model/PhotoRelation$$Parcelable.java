/*
 * Moves a PhotoRelation through an Android Parcel with the Parceler runtime. The first time an
 * instance is met in a parcel, it is written as an identity index followed by picked, liked and
 * the serialized observable; any later reference writes only its index. read consumes the same
 * order and hands back the already built instance for a known index. Callers such as
 * FeedInfo$$Parcelable pass in their identity map, so duplicates are removed across the whole
 * enclosing parcel.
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

public class PhotoRelation$$Parcelable implements Parcelable, ParcelWrapper<PhotoRelation> {
    private PhotoRelation photoRelationHolder;

    /**
     * Each createFromParcel call starts its own identity map for the top-level relation.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PhotoRelation$$Parcelable> CREATOR = new Parcelable.Creator<PhotoRelation$$Parcelable>() {
        public PhotoRelation$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PhotoRelation$$Parcelable(PhotoRelation$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public PhotoRelation$$Parcelable[] newArray(int size) {
            return new PhotoRelation$$Parcelable[size];
        }
    };

    public PhotoRelation$$Parcelable(PhotoRelation photoRelationHolder) {
        this.photoRelationHolder = photoRelationHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(photoRelationHolder, parcel$$3, flags, new IdentityCollection());
    }

    public static void write(PhotoRelation photoRelation, Parcel parcel$$3, int flags, IdentityCollection identityMap$$2) {
        // -1 means this relation has not yet been seen in this parcel.
        int identity$$1 = identityMap$$2.getKey(photoRelation);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            int index$$5 = identityMap$$2.put(photoRelation);
            parcel$$3.writeInt(index$$5);
            // Booleans go out as 1 or 0; read treats only 1 as true, so any other int reads back
            // as false.
            parcel$$3.writeInt(photoRelation.picked ? 1 : 0);
            parcel$$3.writeInt(photoRelation.liked ? 1 : 0);
            new InjectionUtil.GenericType<>();
            // mDefaultObservable belongs to SyncableModel and is reached by reflection, then
            // written with Java serialization.
            parcel$$3.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, SyncableModel.class, photoRelation, "mDefaultObservable"));
        }
    }

    @Override
    public PhotoRelation getParcel() {
        return photoRelationHolder;
    }

    public static PhotoRelation read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
        int identity$$3 = parcel$$5.readInt();
        if (identityMap$$4.containsKey(identity$$3)) {
            // A still-reserved index means the object is mid-construction, so this throws rather
            // than return it.
            if (!identityMap$$4.isReserved(identity$$3)) {
                return (PhotoRelation) identityMap$$4.get(identity$$3);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            int index$$7 = identityMap$$4.reserve();
            PhotoRelation photoRelation;
            photoRelation = new PhotoRelation();
            // The object is stored in its slot before its fields are read, so the index is taken.
            identityMap$$4.put(index$$7, photoRelation);
            photoRelation.picked = parcel$$5.readInt() == 1;
            photoRelation.liked = parcel$$5.readInt() == 1;
            InjectionUtil.setField(SyncableModel.class, photoRelation, "mDefaultObservable", (DefaultObservable) parcel$$5.readSerializable());
            // Re-registers the object under the parcel index once all fields are set.
            identityMap$$4.put(identity$$3, photoRelation);
            return photoRelation;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
