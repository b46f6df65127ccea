/*
 * Wraps a BasicUserInfo as an Android Parcelable using Parceler's identity scheme. write emits an
 * identity key and, for an object not yet seen, the background URL list and four strings; read
 * consumes the same sequence in the same order. Both pass one IdentityCollection down into
 * CDNUrl$$Parcelable, so an instance reached twice is written once and read back as the same
 * object.
 */
package com.kwai.dracarys.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasicUserInfo$$Parcelable implements Parcelable, ParcelWrapper<BasicUserInfo> {
    private BasicUserInfo basicUserInfo;

    public BasicUserInfo$$Parcelable(BasicUserInfo basicUserInfo) {
        this.basicUserInfo = basicUserInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basicUserInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(BasicUserInfo object, Parcel parcel, int flags, IdentityCollection identitySet) {
        // getKey gives -1 for an object not yet written in this pass; any other value means only
        // that key is written, and read later returns the earlier instance.
        int identity = identitySet.getKey(object);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(object));
            // A null list is written as size -1 and an empty one as 0, so read restores null and
            // empty separately. Example: two URLs give 2 followed by both CDNUrl records.
            if (object.backgroundUrls == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(object.backgroundUrls.size());
                Iterator iterator = object.backgroundUrls.iterator();

                while(iterator.hasNext()) {
                    CDNUrl element = (CDNUrl)iterator.next();
                    CDNUrl$$Parcelable.write(element, parcel, flags, identitySet);
                }
            }

            // The four strings must keep this order, because read assigns them by position.
            parcel.writeString(object.nickname);
            parcel.writeString(object.userId);
            parcel.writeString(object.url);
            parcel.writeString(object.content);
        }
    }

    public BasicUserInfo getParcel() {
        return this.basicUserInfo;
    }

    public int describeContents() {
        return 0;
    }

    public static BasicUserInfo read(Parcel parcel, IdentityCollection identitySet) {
        // A known key is either a finished instance to share, or one still reserved because its
        // fields are being read.
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (BasicUserInfo)identitySet.get(identity);
            }
        } else {
            // The slot is reserved before any field is read, so a nested read that loops back to
            // this key hits the reserved branch and throws instead of returning a half-built
            // object.
            int reservation = identitySet.reserve();
            BasicUserInfo object = new BasicUserInfo();
            identitySet.put(reservation, object);
            int string_size = parcel.readInt();
            Object string_results;
            // Any negative size, matching the -1 written for null, restores a null list.
            if (string_size < 0) {
                string_results = null;
            } else {
                string_results = new ArrayList(string_size);

                for(int entry = 0; entry < string_size; ++entry) {
                    ((List)string_results).add(CDNUrl$$Parcelable.read(parcel, identitySet));
                }
            }

            object.backgroundUrls = (List)string_results;
            object.nickname = parcel.readString();
            object.userId = parcel.readString();
            object.url = parcel.readString();
            object.content = parcel.readString();
            // Registers the finished object under the key from the parcel so later references to
            // that key resolve to this instance.
            identitySet.put(identity, object);
            return object;
        }
    }

    public static final Creator<BasicUserInfo$$Parcelable> CREATOR = new Creator<BasicUserInfo$$Parcelable>() {
        public final BasicUserInfo$$Parcelable[] newArray(int size) {
            return new BasicUserInfo$$Parcelable[size];
        }

        public final BasicUserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new BasicUserInfo$$Parcelable(BasicUserInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };
}
