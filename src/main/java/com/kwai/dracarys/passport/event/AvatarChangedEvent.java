package com.kwai.dracarys.passport.event;

/** The avatar on the server was replaced. Posted on the default EventBus. */
public class AvatarChangedEvent {
}
