/*
 * String keys for detail-page entries, marked by implementing the injection library's KeyHolder
 * interface. Each value is the same text as its constant's name. Two keys therefore clash only if
 * their strings match, and a new key needs a string not used below.
 */
package com.kwai.dracarys.detail;

import com.kuaishou.inject.annotation.key.KeyHolder;

public final class DetailConstants implements KeyHolder {

    /**
     * Users that store or look up by the literal string rather than this constant depend on the
     * exact text, so changing a value changes which entry they reach.
     */
    public static final String DETAIL_FRAGMENT = "DETAIL_FRAGMENT";

    public static final String PAGE = "PAGE";

    public static final String DETAIL_SIZE_CHANGED_LIST = "DETAIL_SIZE_CHANGED_LIST";

    public static final String DETAIL_ITEM_SELECT_LISTENERS = "DETAIL_ITEM_SELECT_LISTENERS";

    public static final String DETAIL_TEXTURE_LISTENERS = "DETAIL_TEXTURE_LISTENERS";

    public static final String DETAIL_PENDING_PRELOAD_LIST = "DETAIL_PENDING_PRELOAD_LIST";

    public static final String DETAIL_PHOTO_POINT = "DETAIL_PHOTO_POINT";

    public static final String DETAIL_PRELOAD_EVENT = "DETAIL_PRELOAD_EVENT";

    public static final String DETAIL_CAN_CLEAR_SCREEN = "DETAIL_CAN_CLEAR_SCREEN";

    public static final String DETAIL_CHANGE_SCREEN_VISIBLE = "DETAIL_CHANGE_SCREEN_VISIBLE";

    public static final String DETAIL_SCREEN_VISIBILITY_EVENT = "DETAIL_SCREEN_VISIBILITY_EVENT";

    public static final String DETAIL_IS_SCREEN = "DETAIL_IS_SCREEN";

    /**
     * The constants from here to DETAIL_ADD_COMMENT_FRAGMENT are the comment-related keys; they
     * follow the same value-equals-name pattern as the others.
     */
    public static final String COMMENT_CLICK_MORE_EVENT = "COMMENT_CLICK_MORE_EVENT";

    public static final String SELECTION_COMMENT = "SELECTION_COMMENT";

    public static final String COMMENT_REQUESTING_LIKE_MAP = "COMMENT_REQUESTING_LIKE_MAP";

    public static final String COMMENT_ENABLE_SUB_COMMENT_LIKE = "COMMENT_ENABLE_SUB_COMMENT_LIKE";

    public static final String SLIDE_PLAY_SHOW_COMMENT_DIALOG = "SLIDE_PLAY_SHOW_COMMENT_DIALOG";

    public static final String DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE = "DETAIL_SLIDE_COMMENT_FRAGMENT_VISIBLE";

    public static final String DETAIL_ADD_COMMENT_FRAGMENT = "DETAIL_ADD_COMMENT_FRAGMENT";

    public static final String DETAIL_CURRENT_SHOW_POINT = "DETAIL_CURRENT_SHOW_POINT";

    public static final String DETAIL_CURRENT_SHOW_FEED = "DETAIL_CURRENT_SHOW_FEED";

    public static final String DETAIL_CROSS_SWIPE_VERTICAL_PHOTO = "DETAIL_CROSS_SWIPE_VERTICAL_PHOTO";

    public static final String DETAIL_ITEM_V_INDEX = "DETAIL_ITEM_V_INDEX";

    public static final String DETAIL_ITEM_H_INDEX = "DETAIL_ITEM_H_INDEX";

    public static final String DETAIL_PAGE_PARAMS = "DETAIL_PAGE_PARAMS";

    public static final String DETAIL_FROM_PROFILE_USER_ID = "DETAIL_FROM_PROFILE_USER_ID";
}
