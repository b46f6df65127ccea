/*
 * Converts a ChannelInfo to and from an Android Parcel. write puts an identity key and, for an
 * object not seen in this pass, name, id, type and feedTag; read takes them back in the same
 * order. The IdentityCollection passed through both lets one instance appear once in the parcel
 * and be restored as a single shared object.
 */
package com.kwai.dracarys.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChannelInfo$$Parcelable implements Parcelable, ParcelWrapper<ChannelInfo> {
    private ChannelInfo channelInfo;

    public ChannelInfo$$Parcelable(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(channelInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(ChannelInfo object, Parcel parcel, int flags, IdentityCollection identitySet) {
        // -1 means first sighting: the key from put is written, followed by the fields; otherwise
        // only the earlier key is written.
        int identity = identitySet.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(object));
            // Field order here and in read must match exactly; a new field has to go in at the
            // same point in both.
            parcel.writeString(object.name);
            parcel.writeString(object.id);
            parcel.writeString(object.type);
            parcel.writeInt(object.feedTag);
        }
    }

    public ChannelInfo getParcel() {
        return this.channelInfo;
    }

    public int describeContents() {
        return 0;
    }

    public static ChannelInfo read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        // A known key that is still reserved signals a loop back into an object under
        // construction, so reading stops with ParcelerRuntimeException.
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ChannelInfo)identitySet.get(identity);
            }
        } else {
            int reservation = identitySet.reserve();
            ChannelInfo object = new ChannelInfo();
            // Reserving before the fields are read is what makes that loop detectable.
            identitySet.put(reservation, object);
            object.name = parcel.readString();
            object.id = parcel.readString();
            object.type = parcel.readString();
            object.feedTag = parcel.readInt();
            identitySet.put(identity, object);
            return object;
        }
    }

    public static final Creator<ChannelInfo$$Parcelable> CREATOR = new Creator<ChannelInfo$$Parcelable>() {
        public final ChannelInfo$$Parcelable[] newArray(int size) {
            return new ChannelInfo$$Parcelable[size];
        }

        // Each top-level unparcel starts a fresh IdentityCollection, so instance sharing only
        // spans one parcel.
        public final ChannelInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ChannelInfo$$Parcelable(ChannelInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
