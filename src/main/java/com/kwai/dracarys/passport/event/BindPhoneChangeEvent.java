package com.kwai.dracarys.passport.event;

/** The phone bound to the account changed. Posted on the default EventBus. */
public class BindPhoneChangeEvent {
}
