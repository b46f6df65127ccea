package com.kwai.cosmicvideo.util;

import java.util.regex.Pattern;

public final class TextPatterns {
    /** Runs of characters that take two columns: CJK and full-width forms. */
    public static final Pattern DOUBLE_WIDTH = Pattern.compile("[\\u1100-\\u115F\\u2E80-\\uA4CF\\uAC00-\\uD7A3\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFF60\\uFFE0-\\uFFE6]+");

    private TextPatterns() {
    }
}
