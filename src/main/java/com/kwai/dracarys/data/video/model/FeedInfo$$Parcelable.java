/*
 * Moves a FeedInfo through an Android Parcel with the Parceler runtime. writeToParcel and CREATOR
 * each start a fresh IdentityCollection, and write and read pass that one map down to the nested
 * writers and readers for the count info, author, relation, photo and pickers. The first time an
 * instance is met, it is written as a new index followed by its fields; a later reference to the
 * same instance writes only its index. read must consume fields in exactly the order write
 * produces them, so a field added to one must be added at the same spot in the other.
 */
package com.kwai.dracarys.data.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.dracarys.user.User;
import com.kwai.dracarys.user.User$$Parcelable;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.sync.SyncableModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedInfo$$Parcelable implements Parcelable, ParcelWrapper<FeedInfo> {
    /**
     * The wrapped instance, written by writeToParcel and handed back by getParcel.
     */
    private FeedInfo feedInfoHolder;

    /**
     * Android looks up this static field to rebuild the wrapper; each createFromParcel call gets
     * its own identity map, so indices are never shared between parcels.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FeedInfo$$Parcelable> CREATOR = new Parcelable.Creator<FeedInfo$$Parcelable>() {
        public FeedInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new FeedInfo$$Parcelable(FeedInfo$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public FeedInfo$$Parcelable[] newArray(int size) {
            return new FeedInfo$$Parcelable[size];
        }
    };

    public FeedInfo$$Parcelable(FeedInfo feedInfoHolder) {
        this.feedInfoHolder = feedInfoHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(feedInfoHolder, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * Any key other than -1 means this instance was already written earlier in the same parcel, so
     * only its index goes out and read returns the shared instance.
     */
    public static void write(FeedInfo feedInfo, Parcel parcel$$3, int flags, IdentityCollection identityMap$$2) {
        int identity$$1 = identityMap$$2.getKey(feedInfo);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // The instance is registered before its fields are written, so a nested reference back
            // to it is written as a bare index.
            int index$$5 = identityMap$$2.put(feedInfo);
            parcel$$3.writeInt(index$$5);
            PhotoCountInfo$$Parcelable.write(feedInfo.countInfo, parcel$$3, flags, identityMap$$2);
            parcel$$3.writeString(feedInfo.extraContext);
            User$$Parcelable.write(feedInfo.author, parcel$$3, flags, identityMap$$2);
            Class<Boolean> booleanType = boolean.class;
            // mIsShowed is private, so it is fetched by reflection and stored as 1 or 0; read
            // treats only 1 as true.
            parcel$$3.writeInt(((Boolean) InjectionUtil.getField(Boolean.class, FeedInfo.class, feedInfo, "mIsShowed")).booleanValue() ? 1 : 0);
            parcel$$3.writeInt(feedInfo.mHorizontal);
            PhotoRelation$$Parcelable.write(feedInfo.photoRelation, parcel$$3, flags, identityMap$$2);
            Photo$$Parcelable.write(feedInfo.photo, parcel$$3, flags, identityMap$$2);
            // -1 marks a null list, keeping it apart from an empty list, which writes 0 and no
            // users; for example, two pickers write 2 and then two user records.
            if (feedInfo.pickers == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(feedInfo.pickers.size());
                for (User user : feedInfo.pickers) {
                    User$$Parcelable.write(user, parcel$$3, flags, identityMap$$2);
                }
            }
            parcel$$3.writeInt(feedInfo.mVertical);
            parcel$$3.writeInt(feedInfo.type);
            new InjectionUtil.GenericType<>();
            // The observable lives in a field of SyncableModel and goes out through Java
            // serialization.
            parcel$$3.writeSerializable((Serializable) InjectionUtil.getField(DefaultObservable.class, SyncableModel.class, feedInfo, "mDefaultObservable"));
        }
    }

    @Override
    public FeedInfo getParcel() {
        return feedInfoHolder;
    }

    public static FeedInfo read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
        int identity$$3 = parcel$$5.readInt();
        // A known index that is still reserved belongs to an object that is still being built, so
        // returning it would hand out an incomplete instance; this throws instead.
        if (identityMap$$4.containsKey(identity$$3)) {
            if (!identityMap$$4.isReserved(identity$$3)) {
                return (FeedInfo) identityMap$$4.get(identity$$3);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The empty FeedInfo is stored in its slot before the nested reads, so a nested record
            // carrying this object's index can resolve to the same object.
            int index$$7 = identityMap$$4.reserve();
            FeedInfo feedInfo;
            feedInfo = new FeedInfo();
            identityMap$$4.put(index$$7, feedInfo);
            feedInfo.countInfo = PhotoCountInfo$$Parcelable.read(parcel$$5, identityMap$$4);
            feedInfo.extraContext = parcel$$5.readString();
            feedInfo.author = User$$Parcelable.read(parcel$$5, identityMap$$4);
            InjectionUtil.setField(FeedInfo.class, feedInfo, "mIsShowed", parcel$$5.readInt() == 1);
            feedInfo.mHorizontal = parcel$$5.readInt();
            feedInfo.photoRelation = PhotoRelation$$Parcelable.read(parcel$$5, identityMap$$4);
            feedInfo.photo = Photo$$Parcelable.read(parcel$$5, identityMap$$4);
            int size$$3 = parcel$$5.readInt();
            ArrayList<User> list$$6;
            // A negative size restores null, while zero gives an empty list.
            if (size$$3 < 0) {
                list$$6 = null;
            } else {
                list$$6 = new ArrayList<>(size$$3);
                for (int i$$6 = 0; i$$6 < size$$3; ++i$$6) {
                    list$$6.add(User$$Parcelable.read(parcel$$5, identityMap$$4));
                }
            }
            feedInfo.pickers = list$$6;
            feedInfo.mVertical = parcel$$5.readInt();
            feedInfo.type = parcel$$5.readInt();
            InjectionUtil.setField(SyncableModel.class, feedInfo, "mDefaultObservable", (DefaultObservable) parcel$$5.readSerializable());
            // Registers the finished object under the index read at the start of the parcel
            // record.
            identityMap$$4.put(identity$$3, feedInfo);
            return feedInfo;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
