/*
 * Empty marker event that SplashPresenter posts on the EventBus once the splash view has finished
 * hiding.
 */
package com.kwai.dracarys.home.event;

public final class SplashDoneEvent {}
