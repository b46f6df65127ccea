/*
 * Holds the shared UTF-8 Charset constant; the class cannot be instantiated.
 */
package com.kwai.kanas.device;

import java.nio.charset.Charset;

public final class Constants {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private Constants() {
    }
}
