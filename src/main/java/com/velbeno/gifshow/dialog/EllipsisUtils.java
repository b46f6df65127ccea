/*
 * Trims a string to a character budget, counting a surrogate pair as one character, and appends
 * "..." when the text runs past that budget.
 */
package com.velbeno.gifshow.dialog;

public final class EllipsisUtils {
    public static final String ELLIPSIS = "...";

    private EllipsisUtils() {
    }

    // A surrogate pair counts as one character.
    private static String ellipsize(String text, int maxCount) {
        int index = 0;
        int s = 0;
        int previousIndex = 0;
        int i;
        for (; index < text.length() && s < maxCount; index = i) {
            if (Character.isHighSurrogate(text.charAt(index))) {
                i = index + 1;
                if (i < text.length()) {
                    if (Character.isLowSurrogate(text.charAt(i))) {
                        s++;
                        i++;
                    }
                } else {
                    i++;
                    s++;
                }
            } else {
                i = index + 1;
                s++;
            }
            previousIndex = index;
        }
        if (index >= text.length()) {
            return text;
        }
        // For "abcdef" and maxCount 3 the loop stops at index 3 with previousIndex 2, giving
        // "ab..."; the last counted character is dropped, while a text of exactly three characters
        // is returned whole.
        return text.substring(0, previousIndex) + ELLIPSIS;
    }
}
