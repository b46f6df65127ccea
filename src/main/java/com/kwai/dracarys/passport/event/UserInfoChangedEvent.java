package com.kwai.dracarys.passport.event;

/** A user's shown info changed. Posted on the default EventBus. */
public class UserInfoChangedEvent {
}
