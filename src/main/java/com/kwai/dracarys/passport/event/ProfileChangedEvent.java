package com.kwai.dracarys.passport.event;

/** The current user's profile (name, gender, introduction, avatar) changed. Posted on the default EventBus. */
public class ProfileChangedEvent {
}
