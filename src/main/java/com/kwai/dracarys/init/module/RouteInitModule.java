package com.kwai.dracarys.init.module;

/**
 * The link routing step of the start order. KwaiApp registers the link resolver with the app's
 * other registrations, so there is nothing left to do here.
 */
public final class RouteInitModule extends InitModule {
}
