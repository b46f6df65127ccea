/*
 * Load and display settings for a hybrid web page, created through the nested Builder. The Builder
 * starts from defaults (white top bar and webview background, black title, dark status bar,
 * back-or-close back button); its color setters take a color int converted by
 * StringUtils.colorToString, or a string kept only if StringUtils.isValidColor accepts it. build()
 * hands the Builder to the private constructor, which copies each value and precomputes two JSON
 * strings, launch options as extraParams and a snapshot of display settings as topBarParams. The
 * subtitle doubles as the offline package directory name, which decides isOffline.
 */
package com.kwai.yoda.config;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.kwai.yoda.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageParams implements Serializable {

    private static final long serialVersionUID = -1335667910317272195L;

    //标准params参数
    private String mUrl;            //load url
    private String mBizId;
    private String mTitle;
    private String titleColor;
    private String subtitle;
    private String mName;
    private String topBarPosition;
    private String topBarBgColor;
    private String topBarBorderColor;
    /**
     * Public and not final, so code holding a PageParams can overwrite it after build.
     */
    public String topBarTitleColor;
    public String topBarButtonColor;
    private String statusBarColorType;
    private String webviewBgColor;
    public String bgImage;
    private String onSlideBack;
    public String backButtonAction;
    private boolean immersive;
    private boolean preload;
    public boolean slideBackEnabled;

    /**
     * JSON text of the builder's launch options, computed once in the constructor; "{}" when none
     * were given.
     */
    public String extraParams;
    /**
     * JSON text of eight display settings captured in the constructor; later field writes do not
     * update it.
     */
    public String topBarParams;
    /**
     * Never set by the Builder; true for every instance, including one made from a null builder,
     * until a caller writes the field.
     */
    public boolean showProgress = true;

    /**
     * Field initializers run before this body, so with a null builder every field keeps its Java
     * default except showProgress, which is already true.
     */
    private PageParams(Builder builder) {
        if (builder == null) {
            return;
        }

        this.mUrl = Builder.getUrl(builder);
        this.subtitle = Builder.getSubtitle(builder);
        this.mBizId = Builder.getBizId(builder);
        this.mTitle = builder.mTitle;
        this.titleColor = builder.titleColor;
        this.mName = Builder.getName(builder);
        this.topBarPosition = builder.topBarPosition;
        this.topBarBgColor = builder.topBarBgColor;
        this.topBarBorderColor = builder.topBarBorderColor;
        this.statusBarColorType = builder.statusBarColorType;
        this.topBarTitleColor = Builder.getTopBarTitleColor(builder);
        this.topBarButtonColor = Builder.getTopBarButtonColor(builder);
        this.webviewBgColor = builder.webviewBgColor;
        this.bgImage = Builder.getBgImage(builder);
        this.onSlideBack = builder.onSlideBack;
        this.backButtonAction = Builder.getBackButtonAction(builder);
        this.immersive = Builder.isImmersive(builder);
        this.preload = Builder.isPreload(builder);
        this.slideBackEnabled = Builder.isSlideBackEnabled(builder);

        // Makes extraParams always a JSON string rather than null; the options are serialized now,
        // so later changes to the builder's JSONObject do not reach this instance.
        if (builder.launchOptions == null) {
            this.extraParams = new JSONObject().toString();
        } else {
            this.extraParams = builder.launchOptions.toString();
        }

        // Keys below use the JSON names the page expects. org.json's put removes a key whose value
        // is null, so with the default null title the "title" key is simply absent; with only a
        // URL given, the object holds the seven remaining defaults, such as statusBarColorType
        // "dark" and topBarPosition "default".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("titleColor", builder.titleColor);
            jsonObject.put("statusBarColorType", builder.statusBarColorType);
            jsonObject.put("onSlideBack", builder.onSlideBack);
            jsonObject.put("title", builder.mTitle);
            jsonObject.put("webviewBgColor", builder.webviewBgColor);
            jsonObject.put("topBarBorderColor", builder.topBarBorderColor);
            jsonObject.put("topBarBgColor", builder.topBarBgColor);
            jsonObject.put("topBarPosition", builder.topBarPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.topBarParams = jsonObject.toString();
    }

    public final String getUrl() {
        return mUrl;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final String getTitleColor() {
        return titleColor;
    }

    public final String getName() {
        return mName;
    }

    public final String getTopBarPosition() {
        return topBarPosition;
    }

    public final String getTopBarBgColor() {
        return topBarBgColor;
    }

    public final String getTopBarBorderColor() {
        return topBarBorderColor;
    }

    public final String getStatusBarColorType() {
        return statusBarColorType;
    }

    private String getTopBarTitleColor() {
        return topBarTitleColor;
    }

    private String getTopBarButtonColor() {
        return topBarButtonColor;
    }

    public final String getWebviewBgColor() {
        return webviewBgColor;
    }

    public final String getBgImage() {
        return bgImage;
    }

    public final String getOnSlideBack() {
        return onSlideBack;
    }

    public final String getBackButtonAction() {
        return backButtonAction;
    }

    private boolean isImmersive() {
        return immersive;
    }

    public final boolean isPreload() {
        return preload;
    }

    private boolean isSlideBackEnabled() {
        return slideBackEnabled;
    }

    public final String getBizId() {
        return mBizId;
    }

    /**
     * The hybrid package (hyId, carried as the subtitle) whose unpacked files under filesDir
     * serve this page; null for an online page.
     */
    public final String getOfflineDirName() {
        return subtitle;
    }

    /**
     * Online when the subtitle is null or empty; any other text makes the page offline.
     */
    public final boolean isOffline() {
        return !TextUtils.isEmpty(getOfflineDirName());
    }

    private String getExtraParams() {
        return extraParams;
    }

    private String getTopBarParams() {
        return topBarParams;
    }


    /**
     * Collects page settings, with only the URL required through the constructor. Several setters
     * are private, so outside code can use only the public ones (title, title color, top-bar
     * position, status-bar type, top-bar background and border colors, webview background,
     * slide-back) or write the public and package-visible fields directly, which skips every
     * check.
     */
    public static final class Builder {

        String mUrl;
        private String mTitle;
        private String topBarPosition = TopBarPosition.DEFAULT;
        private String topBarBgColor = StringUtils.colorToString(Color.WHITE);
        /**
         * The border default is the StatusBarColorType.TRANSPARENT string "transparent", not a
         * value made by colorToString.
         */
        private String topBarBorderColor = StatusBarColorType.TRANSPARENT;
        private String statusBarColorType = StatusBarColorType.DARK;
        private String webviewBgColor = StringUtils.colorToString(Color.WHITE);
        private String onSlideBack = SlideBackType.DEFAULT;
        public String mBizId;
        private String titleColor = StringUtils.colorToString(Color.BLACK);
        public JSONObject launchOptions;
        public JSONObject extraOptions;
        public String subtitle;
        public String mName;
        String topBarTitleColor = StringUtils.colorToString(Color.WHITE);
        String topBarButtonColor = StringUtils.colorToString(Color.WHITE);
        String bgImage;
        /**
         * Each page goes back or closes on the back button unless the action is changed.
         */
        String backButtonAction = BackButtonAction.BACK_OR_CLOSE;
        boolean immersive;
        boolean preload;
        /**
         * All three flags start false.
         */
        boolean slideBackEnabled;

        public Builder(String mUrl) {
            this.mUrl = mUrl;
        }

        /**
         * These static accessors read the builder's fields for the PageParams constructor.
         */
        private static String getUrl(Builder builder) {
            return builder.mUrl;
        }

        private static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        private static String getBizId(Builder builder) {
            return builder.mBizId;
        }

        private static String getName(Builder builder) {
            return builder.mName;
        }

        private static String getTopBarTitleColor(Builder builder) {
            return builder.topBarTitleColor;
        }

        private static String getTopBarButtonColor(Builder builder) {
            return builder.topBarButtonColor;
        }

        private static String getBgImage(Builder builder) {
            return builder.bgImage;
        }

        private static String getBackButtonAction(Builder builder) {
            return builder.backButtonAction;
        }

        private static boolean isImmersive(Builder builder) {
            return builder.immersive;
        }

        private static boolean isPreload(Builder builder) {
            return builder.preload;
        }

        private static boolean isSlideBackEnabled(Builder builder) {
            return builder.slideBackEnabled;
        }

        /**
         * Private setters like this one are not called by the shown code; these fields are set by
         * direct assignment.
         */
        private Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        private Builder setBizId(String mBizId) {
            this.mBizId = mBizId;
            return this;
        }

        public final Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The int overload always overwrites, converting the color through colorToString.
         */
        public final Builder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = StringUtils.colorToString(titleColor);
            return this;
        }

        /**
         * A string that fails isValidColor, null included, is ignored without error and the
         * earlier value, black by default, is kept.
         */
        public final Builder setTitleColor(String titleColor) {
            if (StringUtils.isValidColor(titleColor)) {
                this.titleColor = titleColor;
            }
            return this;
        }

        private Builder setName(String name) {
            this.mName = name;
            return this;
        }

        /**
         * Accepts only the three TopBarPosition values with a case-sensitive match; null or, for
         * example, "Fixed" leaves the current value.
         */
        public final Builder setTopBarPosition(@TopBarPosition String position) {
            if (TopBarPosition.DEFAULT.equals(position) ||
                    TopBarPosition.FIXED.equals(position) ||
                    TopBarPosition.NONE.equals(position)) {
                this.topBarPosition = position;
            }
            return this;
        }

        /**
         * Rejects only null or empty; any other text is stored even if it is not a
         * StatusBarColorType value, unlike the stricter top-bar position check.
         */
        public final Builder setStatusBarColorType(@StatusBarColorType String colorType) {
            if (!TextUtils.isEmpty(colorType)) {
                this.statusBarColorType = colorType;
            }
            return this;
        }

        private Builder setTopBarTitleColor(@ColorInt int topBarTitleColor) {
            this.topBarTitleColor = StringUtils.colorToString(topBarTitleColor);
            return this;
        }

        private Builder setTopBarButtonColor(@ColorInt int topBarButtonColor) {
            this.topBarButtonColor = StringUtils.colorToString(topBarButtonColor);
            return this;
        }

        /**
         * Same rule as setTitleColor(String): an invalid string keeps the white default.
         */
        private Builder setTopBarTitleColor(String topBarTitleColor) {
            if (StringUtils.isValidColor(topBarTitleColor)) {
                this.topBarTitleColor = topBarTitleColor;
            }
            return this;
        }

        private Builder setTopBarButtonColor(String topBarButtonColor) {
            if (StringUtils.isValidColor(topBarButtonColor)) {
                this.topBarButtonColor = topBarButtonColor;
            }
            return this;
        }

        public final Builder setTopBarBgColor(@ColorInt int color) {
            this.topBarBgColor = StringUtils.colorToString(color);
            return this;
        }

        /**
         * For example, a value that fails isValidColor leaves the default white in place and the
         * call still returns this for chaining.
         */
        public final Builder setTopBarBgColor(String color) {
            if (StringUtils.isValidColor(color)) {
                this.topBarBgColor = color;
            }
            return this;
        }

        private Builder setTopBarBorderColor(@ColorInt int color) {
            this.topBarBorderColor = StringUtils.colorToString(color);
            return this;
        }

        public final Builder setTopBarBorderColor(String color) {
            if (StringUtils.isValidColor(color)) {
                this.topBarBorderColor = color;
            }
            return this;
        }

        private Builder setWebviewBgColor(@ColorInt int webviewBgColor) {
            this.webviewBgColor = StringUtils.colorToString(webviewBgColor);
            return this;
        }

        /**
         * Checks only for emptiness, not isValidColor as the top-bar color setters do, so any
         * non-empty string is kept.
         */
        public final Builder setWebviewBgColor(String webviewBgColor) {
            if (!TextUtils.isEmpty(webviewBgColor)) {
                this.webviewBgColor = webviewBgColor;
            }
            return this;
        }

        private Builder setBgImage(String bgImage) {
            this.bgImage = bgImage;
            return this;
        }

        /**
         * Any non-empty string is stored, not just the SlideBackType values.
         */
        public final Builder setOnSlideBack(@SlideBackType String onSlideBack) {
            if (!TextUtils.isEmpty(onSlideBack)) {
                this.onSlideBack = onSlideBack;
            }
            return this;
        }

        /**
         * No check: null is stored and copied into PageParams as is.
         */
        private Builder setBackButtonAction(String action) {
            this.backButtonAction = action;
            return this;
        }

        private Builder setImmersive(boolean isImmersive) {
            this.immersive = isImmersive;
            return this;
        }

        private Builder setPreload(boolean isPreload) {
            this.preload = isPreload;
            return this;
        }

        private Builder setSlideBackEnabled(boolean slideBackEnabled) {
            this.slideBackEnabled = slideBackEnabled;
            return this;
        }

        /**
         * Later serialized into extraParams by the PageParams constructor.
         */
        private Builder setLaunchOptions(JSONObject launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        private Builder setExtraOptions(JSONObject extraOptions) {
            this.extraOptions = extraOptions;
            return this;
        }

        /**
         * Each call makes a new PageParams from the builder's current state; strings are immutable
         * and the JSON is serialized at this point, so changing the builder afterwards does not
         * affect instances already built.
         */
        public final PageParams build() {
            return new PageParams(this);
        }
    }
}
