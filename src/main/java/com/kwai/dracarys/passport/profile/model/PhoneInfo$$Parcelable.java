package com.kwai.dracarys.passport.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a PhoneInfo for Android parcels, in the form of the tree's other generated wrappers.
 */
public class PhoneInfo$$Parcelable implements Parcelable, ParcelWrapper<PhoneInfo> {
    private PhoneInfo phoneInfo;

    public PhoneInfo$$Parcelable(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(phoneInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(PhoneInfo object, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(object));
            parcel.writeString(object.phone);
        }
    }

    @Override
    public PhoneInfo getParcel() {
        return phoneInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static PhoneInfo read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PhoneInfo) identitySet.get(identity);
        }
        int reservation = identitySet.reserve();
        PhoneInfo object = new PhoneInfo();
        identitySet.put(reservation, object);
        object.phone = parcel.readString();
        identitySet.put(identity, object);
        return object;
    }

    public static final Creator<PhoneInfo$$Parcelable> CREATOR = new Creator<PhoneInfo$$Parcelable>() {
        @Override
        public PhoneInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PhoneInfo$$Parcelable[] newArray(int size) {
            return new PhoneInfo$$Parcelable[size];
        }
    };
}
