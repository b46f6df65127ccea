/*
 * Holds string keys for injected profile values, each equal to its constant's name.
 * PROFILE_USER_INFO is the argument key under which BaseProfileFragment reads the parcelled user.
 * AVATAR_CAN_CHANGE and PROFILE_USER match the names that AvatarPreviewBinder registers.
 */
package com.kwai.dracarys.profile;

import com.kuaishou.inject.annotation.key.KeyHolder;

public final class ProfileKeys implements KeyHolder {
    public ProfileKeys() {
    }

    public static final String RELATION_SOURCE = "RELATION_SOURCE";
    public static final String PROFILE_PAGE_LIST = "PROFILE_PAGE_LIST";
    public static final String PROFILE_RECYCLER_VIEW = "PROFILE_RECYCLER_VIEW";
    public static final String PROFILE_USER_INFO_UPDATE_LISTENERS = "PROFILE_USER_INFO_UPDATE_LISTENERS";
    public static final String PROFILE_USER = "PROFILE_USER";
    public static final String PROFILE_USER_INFO = "PROFILE_USER_INFO";
    public static final String PROFILE_SLIDE_PANEL_CONTROLLER = "PROFILE_SLIDE_PANEL_CONTROLLER";
    public static final String PROFILE_NOTIFY_LOAD_INFO = "PROFILE_NOTIFY_LOAD_INFO";
    public static final String PROFILE_PUBLISH_LISTENERS = "PROFILE_PUBLISH_LISTENERS";
    public static final String AVATAR_CAN_CHANGE = "AVATAR_CAN_CHANGE";
    public static final String PROFILE_AVATAR_ACTIVITY = "PROFILE_AVATAR_ACTIVITY";
    public static final String PROFILE_ACTION_BAR_TOP_OFFSET = "PROFILE_ACTION_BAR_TOP_OFFSET";
}
