package com.kwai.dracarys.passport.event;

/** The signed-in account changed: a login or a logout. Posted on the default EventBus. */
public class AccountChangeEvent {
}
