package com.kwai.cosmicvideo;

/** The attribute sets the program's own views read from layouts. */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleable {
        /** 0 icon, 1 name, 2 note, 3 note colour, 4 name colour, 5 divider shown. */
        public static final int[] SettingItemView = R.styleable.SettingItemView;
        /** 0 text, 1 largest text size, 2 smallest text size, 3 icon, 4 text colour. */
        public static final int[] IconifyRadioButton = R.styleable.IconifyRadioButton;
        /** 2 back finishes the activity, 3 a tap hides the keyboard. */
        public static final int[] KwaiTheme = R.styleable.KwaiTheme;

        private Styleable() {
        }
    }
}
