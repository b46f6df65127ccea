/*
 * Wires an AvatarPreviewActivity into the injection framework. The super binder binds its own
 * entries first. Then accessors that read and write the activity's canChangeAvatar and mUser
 * fields are registered under "AVATAR_CAN_CHANGE" and "PROFILE_USER", plus a read-only accessor
 * for the activity itself under its class. init() must run before bind, because bind reaches the
 * super binder through the delegate that init fills in. createContext builds a BindContext from
 * this binder for a given target.
 */
package com.kwai.dracarys.profile;

import com.kwai.dracarys.user.User;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

public final class AvatarPreviewBinder implements Binder<AvatarPreviewActivity> {
  /**
   * Super binder for AvatarPreviewActivity, null until init() looks it up; bind calls through it,
   * so init() has to come first.
   */
  private Binder delegate;

  public AvatarPreviewBinder() {
  }

  @Override
  public final void bind(final BindContext binder, final AvatarPreviewActivity activity) {
    // The super binder's entries are bound before this class registers its own keys.
    this.delegate.init().bind(binder, activity);
    binder.put("AVATAR_CAN_CHANGE", new ValueAccessor() {
      private void setAvatarCanChange(Boolean canChange) {
        activity.canChangeAvatar = canChange;
      }

      private Boolean getAvatarCanChange() {
        return activity.canChangeAvatar;
      }

      // The cast makes a value that is not a Boolean fail with ClassCastException.
      public final void set(Object value) {
        this.setAvatarCanChange(((Boolean) value));
      }

      public final Object get() {
        return this.getAvatarCanChange();
      }
    });
    binder.put("PROFILE_USER", new ValueAccessor() {
      private void setUser(User user) {
        activity.mUser = user;
      }

      private User getUser() {
        return activity.mUser;
      }

      // A value that is not a User fails the cast with ClassCastException.
      public final void set(Object value) {
        this.setUser(((User) value));
      }

      public final Object get() {
        return this.getUser();
      }
    });
    // An IllegalArgumentException from registering the class key is swallowed, so bind still
    // completes with both field accessors in place.
    try {
      binder.put(AvatarPreviewActivity.class, new ValueAccessor() {
        private AvatarPreviewActivity getActivity() {
          return activity;
        }

        public final Object get() {
          return this.getActivity();
        }
      });
    }
    catch(IllegalArgumentException ignored) {
    }
  }

  @Override
  public final Binder<AvatarPreviewActivity> init() {
    // The super binder is looked up only once, so repeated init() calls return this with the same
    // delegate.
    if(this.delegate == null) {
      this.delegate = BinderFactory.superBinderFor(AvatarPreviewActivity.class);
    }

    return this;
  }

  /**
   * Makes the same registrations as bind, for the same keys and the class key, with the same
   * requirement that init() has run.
   */
  private void bindActivity(BindContext binder, AvatarPreviewActivity activity) {
    this.delegate.init().bind(binder, activity);
    binder.put("AVATAR_CAN_CHANGE", new ValueAccessor() {
      private void setAvatarCanChange(Boolean canChange) {
        activity.canChangeAvatar = canChange;
      }

      private Boolean getAvatarCanChange() {
        return activity.canChangeAvatar;
      }

      public final void set(Object value) {
        this.setAvatarCanChange(((Boolean) value));
      }

      public final Object get() {
        return this.getAvatarCanChange();
      }
    });
    binder.put("PROFILE_USER", new ValueAccessor() {
      private void setUser(User user) {
        activity.mUser = user;
      }

      private User getUser() {
        return activity.mUser;
      }

      public final void set(Object value) {
        this.setUser(((User) value));
      }

      public final Object get() {
        return this.getUser();
      }
    });
    try {
      binder.put(AvatarPreviewActivity.class, new ValueAccessor() {
        private AvatarPreviewActivity getActivity() {
          return activity;
        }

        public final Object get() {
          return this.getActivity();
        }
      });
    }
    catch(IllegalArgumentException ignored) {
    }
  }

  @Override
  public final BindContext createContext(Object target) {
    // Builds the context through Binders from this binder and the given target.
    return Binders.create(this, target);
  }
}
