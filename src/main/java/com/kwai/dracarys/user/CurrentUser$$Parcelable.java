/*
 * Flattens a CurrentUser into an Android Parcel and rebuilds it, field by field, in one fixed
 * order that write and read must both follow. The static write and read methods share an
 * IdentityCollection, so an object already written is sent only as its integer key; this matters
 * because the user field points back to the same CurrentUser. Nested phone info and CDN URLs go to
 * their own parcel helpers with the same map, and the observable held in SyncableModel is moved by
 * reflection as a Serializable. The CREATOR and writeToParcel entry points each start a fresh map
 * for each parcel operation.
 */
package com.kwai.dracarys.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.dracarys.passport.profile.model.PhoneInfo$$Parcelable;
import com.kwai.middleware.login.model.LoginAccount;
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

public class CurrentUser$$Parcelable implements Parcelable, ParcelWrapper<CurrentUser> {
    private CurrentUser currentUser;
    public static final Parcelable.Creator<CurrentUser$$Parcelable> CREATOR = new Parcelable.Creator<CurrentUser$$Parcelable>() {
        @Override
        public CurrentUser$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity map, so keys are resolved only against
            // objects read from this same stream.
            return new CurrentUser$$Parcelable(CurrentUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public CurrentUser$$Parcelable[] newArray(int n) {
            return new CurrentUser$$Parcelable[n];
        }
    };

    public CurrentUser$$Parcelable(CurrentUser currentUser) {
        this.currentUser = currentUser;
    }

    public void writeToParcel(Parcel parcel, int n) {
        CurrentUser$$Parcelable.write(this.currentUser, parcel, n, new IdentityCollection());
    }

    /**
     * Writes the identity key first, and for a repeat object writes nothing else, so read must
     * check the key before reading any fields.
     */
    public static void write(CurrentUser currentUser, Parcel parcel, int n, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written; any other value means it was written
        // earlier in this stream.
        int n2 = identityMap.getKey(currentUser);
        if (n2 != -1) {
            parcel.writeInt(n2);
            return;
        }
        parcel.writeInt(identityMap.put(currentUser));
        // currentUser.user normally refers to this same object, which is already in the map, so
        // the nested write emits only its key instead of recursing.
        User$$Parcelable.write(currentUser.user, parcel, n, identityMap);
        // The login token goes through Java serialization; read casts it back to LoginAccount.
        parcel.writeSerializable(currentUser.token);
        parcel.writeString(currentUser.birthday);
        // Enums travel by name(), so MALE is written as the text MALE and a null gender as a null
        // string; read reverses this with Enum.valueOf.
        parcel.writeString(currentUser.gender == null ? null : currentUser.gender.name());
        parcel.writeString(currentUser.signature);
        // Each list is prefixed by a count: -1 marks null and 0 an empty list, so read can tell
        // the two apart.
        if (currentUser.backImages == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(currentUser.backImages.size());
            Iterator<CDNUrl> iterator = currentUser.backImages.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        parcel.writeString(currentUser.locale);
        parcel.writeString(currentUser.userId);
        PhoneInfo$$Parcelable.write(currentUser.bindPhoneInfo, parcel, n, identityMap);
        if (currentUser.HDAvatars == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(currentUser.HDAvatars.size());
            Iterator<CDNUrl> iterator = currentUser.HDAvatars.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        parcel.writeString(currentUser.constellation);
        parcel.writeString(currentUser.name);
        parcel.writeInt(currentUser.mRelation);
        parcel.writeString(currentUser.introduction);
        if (currentUser.avatars == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(currentUser.avatars.size());
            Iterator<CDNUrl> iterator = currentUser.avatars.iterator();
            while (iterator.hasNext()) {
                CDNUrl$$Parcelable.write(iterator.next(), parcel, n, identityMap);
            }
        }
        new InjectionUtil.GenericType<>();
        // The observable sits in a SyncableModel field with no public accessor, so it is fetched
        // by field name; at runtime it must be Serializable for this cast and write to succeed.
        parcel.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, SyncableModel.class, currentUser, "mDefaultObservable"));
    }

    public CurrentUser getParcel() {
        return this.currentUser;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the existing instance when the key was already resolved; otherwise it reserves a
     * slot, builds the object and reads the fields in exactly the order write emitted them.
     */
    public static CurrentUser read(Parcel parcel, IdentityCollection identityMap) {
        CurrentUser currentUser;
        int n = parcel.readInt();
        if (identityMap.containsKey(n)) {
            // A reserved key means the object is still being built further up the stack, so there
            // is no finished instance to return.
            if (identityMap.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CurrentUser) identityMap.get(n);
        }
        int n2 = identityMap.reserve();
        // The no-argument constructor first loads values from shared preferences; every parcelled
        // field below then overwrites them, while mPref keeps the preference handle.
        currentUser = new CurrentUser();
        // Registering the new object before reading nested fields lets the user field, written as
        // a back-reference key, resolve to this same instance.
        identityMap.put(n2, currentUser);
        currentUser.user = User$$Parcelable.read(parcel, identityMap);
        currentUser.token = (LoginAccount) parcel.readSerializable();
        currentUser.birthday = parcel.readString();
        String string = parcel.readString();
        // A name that matches no Gender constant makes Enum.valueOf throw
        // IllegalArgumentException.
        currentUser.gender = string == null ? null : Enum.valueOf(User.Gender.class, string);
        currentUser.signature = parcel.readString();
        n2 = parcel.readInt();
        // A negative count yields null and the loop is skipped; a count of 3 gives a list built
        // from the next three CDN URL records.
        ArrayList<CDNUrl> arrayList = n2 < 0 ? null : new ArrayList<CDNUrl>(n2);
        for (int i = 0; i < n2; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        currentUser.backImages = arrayList;
        currentUser.locale = parcel.readString();
        currentUser.userId = parcel.readString();
        currentUser.bindPhoneInfo = PhoneInfo$$Parcelable.read(parcel, identityMap);
        n2 = parcel.readInt();
        arrayList = n2 < 0 ? null : new ArrayList<CDNUrl>(n2);
        for (int i = 0; i < n2; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        currentUser.HDAvatars = arrayList;
        currentUser.constellation = parcel.readString();
        currentUser.name = parcel.readString();
        currentUser.mRelation = parcel.readInt();
        currentUser.introduction = parcel.readString();
        n2 = parcel.readInt();
        arrayList = n2 < 0 ? null : new ArrayList<CDNUrl>(n2);
        for (int i = 0; i < n2; ++i) {
            arrayList.add(CDNUrl$$Parcelable.read(parcel, identityMap));
        }
        currentUser.avatars = arrayList;
        // Restores the observable into the SyncableModel field by name, mirroring the reflective
        // read in write.
        InjectionUtil.setField(SyncableModel.class, currentUser, "mDefaultObservable", (DefaultObservable) parcel.readSerializable());
        // Stores the finished object under the key read at the start, so later back-references in
        // this stream return it.
        identityMap.put(n, currentUser);
        return currentUser;
    }
}
