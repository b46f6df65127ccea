package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.user.User;
import com.smile.base.inject.api.InjectHelper;
import com.smile.base.inject.api.InjectReference;
import com.smile.inject.api.MemberInjector;

import java.util.HashSet;
import java.util.Set;

/**
 * Injects the avatar fields. Both values are optional and no class is looked up by type. reset
 * clears both fields.
 */
public final class AvatarPresenterInjector implements MemberInjector {
    private final Set<String> supportedKeys;
    private final Set<Class> supportedTypes;

    @Override
    public final void inject(Object object, Object object2) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) object;
        // hasKey guards this, so a missing key leaves avatarCanChange unchanged. The holder from
        // getReference is stored.
        if (InjectHelper.hasKey(object2, "AVATAR_CAN_CHANGE")) {
            avatarPresenter.avatarCanChange = InjectHelper.getReference(object2, "AVATAR_CAN_CHANGE", InjectReference.class);
        }
        // A null lookup leaves mUser as it was.
        Object value = InjectHelper.getByKey(object2, "PROFILE_USER");
        if (value != null) {
            avatarPresenter.mUser = (User) value;
        }
    }

    @Override
    public final void reset(Object object) {
        AvatarPresenter avatarPresenter = (AvatarPresenter) object;
        avatarPresenter.avatarCanChange = null;
        avatarPresenter.mUser = null;
    }

    @Override
    public final Set<String> getTypeNames() {
        return this.supportedKeys;
    }

    @Override
    public final Set<Class> getTypes() {
        return this.supportedTypes;
    }

    {
        this.supportedKeys = new HashSet();
        this.supportedTypes = new HashSet();
        this.supportedKeys.add("AVATAR_CAN_CHANGE");
        this.supportedKeys.add("PROFILE_USER");
    }
}
