/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.kwai.cosmicvideo.event;

public class OnLogoutEvent {
}
