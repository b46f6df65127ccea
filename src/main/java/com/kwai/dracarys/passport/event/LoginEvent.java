package com.kwai.dracarys.passport.event;

/** The login token was refreshed. Posted on the default EventBus. */
public class LoginEvent {
}
