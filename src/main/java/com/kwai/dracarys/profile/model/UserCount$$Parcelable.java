/*
 * Wraps a UserCount as an Android Parcelable using Parceler's identity scheme. write puts an
 * identity int into the parcel, followed by the three long counters when the instance is new to
 * the IdentityCollection. read reverses this and returns the already built instance when an
 * identity repeats. The parcel carries no field names, so write and read must keep the same order:
 * mPickCount, mFollowCount, mFansCount. UserInfo$$Parcelable calls both static methods to nest a
 * UserCount inside its own parcel.
 */
package com.kwai.dracarys.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserCount$$Parcelable implements Parcelable,
    ParcelWrapper<com.kwai.dracarys.profile.model.UserCount> {

  private com.kwai.dracarys.profile.model.UserCount userCount$$0;

  public UserCount$$Parcelable(com.kwai.dracarys.profile.model.UserCount userCount$$2) {
    userCount$$0 = userCount$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int i) {
    write(userCount$$0, parcel$$0, i, new IdentityCollection());
  }

  // Example: writing the same UserCount twice with one registry emits its new key plus three longs
  // the first time and only that key the second time, so a shared reference is still shared after
  // read.
  public static void write(com.kwai.dracarys.profile.model.UserCount userCount$$1, Parcel parcel$$1, int i, IdentityCollection identityRegistry$$0) {int identity$$0 = identityRegistry$$0.getKey(userCount$$1);

    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt((identityRegistry$$0.put(userCount$$1)));
      parcel$$1.writeLong((userCount$$1.mPickCount));
      parcel$$1.writeLong((userCount$$1.mFollowCount));
      parcel$$1.writeLong((userCount$$1.mFansCount));
    }
  }

  @Override
  public com.kwai.dracarys.profile.model.UserCount getParcel() {
    return userCount$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserCount$$Parcelable> CREATOR = new Creator<UserCount$$Parcelable>() {

    @Override
    public UserCount$$Parcelable[] newArray(int n$$0) {
      return new UserCount$$Parcelable[n$$0];
    }

    @Override
    public UserCount$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserCount$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }
  };

  // A key that is known but still reserved means that object is still being built further up the
  // call stack, so reading it again is treated as a loop and rejected.
  public static com.kwai.dracarys.profile.model.UserCount read(Parcel parcel$$3, IdentityCollection identityRegistry$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityRegistry$$1.containsKey(identity$$1)) {
      if (identityRegistry$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.kwai.dracarys.profile.model.UserCount) identityRegistry$$1.get(identity$$1);
    } else {
      // The new instance is put under a reserved slot before its fields are read so that nested
      // reads can detect it; once filled, it is also stored under the parcel's identity for later
      // references.
      int i$$1 = identityRegistry$$1.reserve();
      com.kwai.dracarys.profile.model.UserCount userCount$$3 = new com.kwai.dracarys.profile.model.UserCount();
      identityRegistry$$1.put(i$$1, userCount$$3);
      userCount$$3.mPickCount = parcel$$3.readLong();
      userCount$$3.mFollowCount = parcel$$3.readLong();
      userCount$$3.mFansCount = parcel$$3.readLong();
      identityRegistry$$1.put(identity$$1, userCount$$3);
      return userCount$$3;
    }
  }
}
