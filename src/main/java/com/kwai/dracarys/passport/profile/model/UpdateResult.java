package com.kwai.dracarys.passport.profile.model;

/** The profile after an update. */
public class UpdateResult {
    public final UserProfile profile;

    public UpdateResult(UserProfile profile) {
        this.profile = profile;
    }
}
