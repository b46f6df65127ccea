/*
 * Flattens a plain User into an Android Parcel and rebuilds it, with write and read sharing one
 * fixed field order. An IdentityCollection passed through both static methods lets write send an
 * object it has already written as its integer key alone, and lets read return the same instance
 * for that key. CDN URL lists carry a count prefix, with -1 for null. Phone info goes through its
 * own helper with the same map, and the SyncableModel observable is moved by reflection as a
 * Serializable. The CurrentUser parcel helper calls write and read here for its user field.
 */
package com.kwai.dracarys.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.dracarys.passport.profile.model.PhoneInfo$$Parcelable;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.CDNUrl$$Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {
    private User user;
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map for each unparcel keeps keys scoped to one stream.
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int n) {
            return new User$$Parcelable[n];
        }
    };

    public User$$Parcelable(User user) {
        this.user = user;
    }

    public void writeToParcel(Parcel parcel, int n) {
        User$$Parcelable.write(this.user, parcel, n, new IdentityCollection());
    }

    /**
     * The first int is the identity key; for an object already in the map only that key is written
     * and the method stops.
     */
    public static void write(User user, Parcel parcel, int n, IdentityCollection identityMap) {
        int n2 = identityMap.getKey(user);
        if (n2 != -1) {
            parcel.writeInt(n2);
            return;
        }
        // put assigns the next key and records the object, so later references to it in this call
        // are written as that key.
        parcel.writeInt(identityMap.put(user));
        parcel.writeString(user.birthday);
        // Gender goes by constant name, so FEMALE is written as FEMALE, not as the one-letter
        // identity used in preferences.
        parcel.writeString(user.gender == null ? null : user.gender.name());
        parcel.writeString(user.signature);
        if (user.backImages == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(user.backImages.size());
            Iterator<CDNUrl> iterator = user.backImages.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        parcel.writeString(user.locale);
        parcel.writeString(user.userId);
        // Phone info is handed the same identity map as the rest of this stream.
        PhoneInfo$$Parcelable.write(user.bindPhoneInfo, parcel, n, identityMap);
        if (user.HDAvatars == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(user.HDAvatars.size());
            Iterator<CDNUrl> iterator = user.HDAvatars.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        parcel.writeString(user.constellation);
        parcel.writeString(user.name);
        parcel.writeInt(user.mRelation);
        parcel.writeString(user.introduction);
        if (user.avatars == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(user.avatars.size());
            Iterator<CDNUrl> iterator = user.avatars.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        new InjectionUtil.GenericType<>();
        // Read by reflection from SyncableModel by field name and cast to Serializable; the value
        // must be serializable for this write.
        parcel.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, SyncableModel.class, user, "mDefaultObservable"));
    }

    public User getParcel() {
        return this.user;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors write: a known key returns the stored instance; otherwise a slot is reserved, and a
     * new User is filled in write order and then stored under the key.
     */
    public static User read(Parcel parcel, IdentityCollection identityMap) {
        int n;
        int n2 = parcel.readInt();
        if (identityMap.containsKey(n2)) {
            // A reserved key means the instance is still under construction higher up, so there is
            // no finished object to return.
            if (identityMap.isReserved(n2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(n2);
        }
        n = identityMap.reserve();
        User user = new User();
        // Registered before nested reads so that a back-reference to this user inside the stream
        // resolves to it.
        identityMap.put(n, user);
        user.birthday = parcel.readString();
        String string = parcel.readString();
        user.gender = string == null ? null : Enum.valueOf(User.Gender.class, string);
        user.signature = parcel.readString();
        n = parcel.readInt();
        // A count of -1 restores null and 0 gives an empty list; a count of n reads n CDN URL
        // records in order.
        ArrayList<CDNUrl> arrayList = n < 0 ? null : new ArrayList<CDNUrl>(n);
        for (int i = 0; i < n; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        user.backImages = arrayList;
        user.locale = parcel.readString();
        user.userId = parcel.readString();
        user.bindPhoneInfo = PhoneInfo$$Parcelable.read(parcel, identityMap);
        n = parcel.readInt();
        arrayList = n < 0 ? null : new ArrayList<CDNUrl>(n);
        for (int i = 0; i < n; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        user.HDAvatars = arrayList;
        user.constellation = parcel.readString();
        user.name = parcel.readString();
        user.mRelation = parcel.readInt();
        user.introduction = parcel.readString();
        n = parcel.readInt();
        arrayList = n < 0 ? null : new ArrayList<CDNUrl>(n);
        for (int i = 0; i < n; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        user.avatars = arrayList;
        InjectionUtil.setField(SyncableModel.class, user, "mDefaultObservable", (DefaultObservable) parcel.readSerializable());
        // Stores the finished user under the key read first, replacing the reserved slot.
        identityMap.put(n2, user);
        return user;
    }
}
