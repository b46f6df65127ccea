package com.kwai.dracarys.passport.event;

/** The current user's avatar was replaced. Posted on the default EventBus. */
public class AvatarUpdatedEvent {
}
