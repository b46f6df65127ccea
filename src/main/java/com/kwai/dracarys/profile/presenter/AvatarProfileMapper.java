/*
 * Maps any incoming item to an UpdateResult built from the UserProfile given at construction. The
 * item itself is ignored, so every emission yields a result for that same profile.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.passport.profile.model.UpdateResult;
import com.kwai.dracarys.passport.profile.model.UserProfile;

import io.reactivex.functions.Function;

final class AvatarProfileMapper implements Function {
    private final UserProfile model;

    @Override
    public final Object apply(Object object) throws Exception {
        return new UpdateResult(this.model);
    }

    AvatarProfileMapper(UserProfile model) {
        this.model = model;
    }
}
