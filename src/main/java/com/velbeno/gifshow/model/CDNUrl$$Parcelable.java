/*
 * Parcels a CDNUrl as an identity int followed, on first sight, by mCdn and mUrl. The
 * IdentityCollection passed along lets an object that appears twice in one parcel be written once
 * and read back as one instance. read has to consume fields in the same order write produced them.
 */
package com.velbeno.gifshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a CDNUrl for Android parcels, in the form of the tree's other generated wrappers.
 */
public class CDNUrl$$Parcelable implements Parcelable, ParcelWrapper<CDNUrl> {
    private CDNUrl cDNUrl;

    public CDNUrl$$Parcelable(CDNUrl cDNUrl) {
        this.cDNUrl = cDNUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write, so identities only span this parcel.
        write(cDNUrl, parcel, flags, new IdentityCollection());
    }

    public static void write(CDNUrl object, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(object);
        // -1 means not yet written, so any other key is written alone as a back reference.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // A first sight gets a new key, then its fields in the order mCdn, mUrl.
            parcel.writeInt(identitySet.put(object));
            parcel.writeString(object.mCdn);
            parcel.writeString(object.mUrl);
        }
    }

    @Override
    public CDNUrl getParcel() {
        return cDNUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static CDNUrl read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        // A known key returns the instance already read. A key that is still reserved is an object
        // whose reading has not finished, so a reference to it is a loop.
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CDNUrl) identitySet.get(identity);
        }
        // A placeholder entry is reserved before the fields are read, so nested reads see the
        // object as under way.
        int reservation = identitySet.reserve();
        CDNUrl object = new CDNUrl();
        identitySet.put(reservation, object);
        object.mCdn = parcel.readString();
        object.mUrl = parcel.readString();
        // Registered under the written key, so later back references return this same object.
        identitySet.put(identity, object);
        return object;
    }

    public static final Creator<CDNUrl$$Parcelable> CREATOR = new Creator<CDNUrl$$Parcelable>() {
        @Override
        public CDNUrl$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty collection, matching writeToParcel.
            return new CDNUrl$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CDNUrl$$Parcelable[] newArray(int size) {
            return new CDNUrl$$Parcelable[size];
        }
    };
}
