package com.kwai.dracarys.passport.event;

/** The current user's avatar was replaced, a profile change too. Posted on the default EventBus. */
public class AvatarUpdatedEvent extends ProfileChangedEvent {
}
