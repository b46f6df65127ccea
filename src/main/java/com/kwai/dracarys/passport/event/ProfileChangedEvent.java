package com.kwai.dracarys.passport.event;

/** The current user's profile (name, gender, introduction, avatar) changed, so their shown info too. Posted on the default EventBus. */
public class ProfileChangedEvent extends UserInfoChangedEvent {
}
