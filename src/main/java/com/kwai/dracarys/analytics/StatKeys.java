/*
 * String constants for the stat system: package names at the top level, and parameter keys grouped
 * by what they describe, photos or users.
 */
package com.kwai.dracarys.analytics;

/**
 * define params used in the client stat system
 */
public final class StatKeys {

    public static final String PHOTO_PACKAGE = "photo_package";
    public static final String USER_PACKAGE = "user_package";
    public static final String COMMENT_PACKAGE = "comment_package";
    public static final String PICKER_PACKAGE = "picker_package";

    /**
     * defines photo params
     */
    final class PhotoParamKeys {

        public static final String PHOTO_ID = "photo_id";
        /**
         * StatParamsFactory stores "take" or "pick" under this key.
         */
        public static final String TYPE = "type";
        public static final String AUTHOR_ID = "author_id";
        /**
         * StatParamsFactory writes a position's y under VERTICAL and its x under HORIZONTAL, both
         * as strings.
         */
        public static final String VERTICAL = "vertical";
        public static final String HORIZONTAL = "horizontal";
        public static final String RECO_PARAMS = "reco_params";

        private PhotoParamKeys() {
        }
    }

    /**
     * defines user params
     */
    final class UserParamKeys {
        public static final String USER_ID = "user_id";

        private UserParamKeys() {
        }
    }
}
