package com.kwai.dracarys;

import com.kwai.cosmicvideo.R;

/**
 * Attribute arrays read from the theme by index, as the code reads them.
 */
public final class AppStyles {
    private AppStyles() {
    }

    public static final class Styleables {
        /**
         * The photo theme: index 19 comment background, 40 link colour, 42 and 43 the highlight
         * colours, 44 the colour of a comment being sent, 47 the reply name colour, 82 the
         * highlight and 85 the comment padding. The other places repeat the next attribute, so the
         * array stays sorted as the theme lookup needs.
         */
        public static final int[] PhotoTheme = build(new int[]{19, 40, 42, 43, 44, 47, 82, 85}, new int[]{
                R.attr.photoA19CommentBackground, R.attr.photoB40CommentLinkColor,
                R.attr.photoC42HighlightStartColor, R.attr.photoD43HighlightEndColor,
                R.attr.photoE44CommentSendingColor, R.attr.photoF47ReplyNameColor,
                R.attr.photoG82CommentHighlight, R.attr.photoH85CommentPadding});

        private Styleables() {
        }

        private static int[] build(int[] indexes, int[] attrs) {
            int[] array = new int[indexes[indexes.length - 1] + 1];
            int next = 0;
            for (int i = 0; i < array.length; i++) {
                if (i > indexes[next]) {
                    next++;
                }
                array[i] = attrs[next];
            }
            return array;
        }
    }
}
