/*
 * Parcels a UserInfo by writing its identity and then passing its User and its UserCount to their
 * own wrappers with the same IdentityCollection, so an object shared within one parcel is written
 * only once. read must consume the same sequence: identity, then User, then UserCount.
 */
package com.kwai.dracarys.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.dracarys.user.User$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserInfo$$Parcelable implements Parcelable, ParcelWrapper<com.kwai.dracarys.profile.model.UserInfo> {

  private com.kwai.dracarys.profile.model.UserInfo userInfo$$0;

  public UserInfo$$Parcelable(com.kwai.dracarys.profile.model.UserInfo userInfo$$2) {
    userInfo$$0 = userInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int i) {
    write(userInfo$$0, parcel$$0, i, new IdentityCollection());
  }

  public static void write(com.kwai.dracarys.profile.model.UserInfo userInfo$$1, Parcel parcel$$1, int i, IdentityCollection identityRegistry$$0) {
    int identity$$0 = identityRegistry$$0.getKey(userInfo$$1);

    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // Order matters: read expects the User's data before the UserCount's, with no markers
      // between them.
      parcel$$1.writeInt((identityRegistry$$0.put(userInfo$$1)));
      User$$Parcelable.write((userInfo$$1.mUser), parcel$$1, i, identityRegistry$$0);
      UserCount$$Parcelable.write((userInfo$$1.mUserCount), parcel$$1, i, identityRegistry$$0);
    }
  }

  @Override
  public com.kwai.dracarys.profile.model.UserInfo getParcel() {
    return userInfo$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserInfo$$Parcelable> CREATOR = new Creator<UserInfo$$Parcelable>() {

    @Override
    public UserInfo$$Parcelable[] newArray(int n$$0) {
      return new UserInfo$$Parcelable[n$$0];
    }

    @Override
    public UserInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }
  };

  // Example: for a parcel holding a new key k, this reserves a slot, reads the User and then the
  // UserCount, and finally maps k to the finished UserInfo, so a later occurrence of k returns
  // this same instance.
  public static com.kwai.dracarys.profile.model.UserInfo read(Parcel parcel$$3, IdentityCollection identityRegistry$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityRegistry$$1.containsKey(identity$$1)) {
      if (identityRegistry$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.kwai.dracarys.profile.model.UserInfo) identityRegistry$$1.get(identity$$1);
    } else {
      // Reserving before the nested reads means a nested object that refers back to this one hits
      // the isReserved check instead of recursing.
      int i$$1 = identityRegistry$$1.reserve();
      com.kwai.dracarys.profile.model.UserInfo userInfo$$3 = new com.kwai.dracarys.profile.model.UserInfo();
      identityRegistry$$1.put(i$$1, userInfo$$3);
      com.kwai.dracarys.user.User user$$1;
      user$$1 = User$$Parcelable.read(parcel$$3, identityRegistry$$1);
      userInfo$$3.mUser = user$$1;
      com.kwai.dracarys.profile.model.UserCount userCount$$1;
      userCount$$1 = UserCount$$Parcelable.read(parcel$$3, identityRegistry$$1);
      userInfo$$3.mUserCount = userCount$$1;
      identityRegistry$$1.put(identity$$1, userInfo$$3);
      return userInfo$$3;
    }
  }
}
