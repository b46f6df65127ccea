/*
 * Holds the concrete, immutable LogPage: a mutable nested Builder collects values, build() checks
 * the two required properties and passes everything to the constructors, which assign each value
 * to a final field once. Getters return those fields unchanged, and toString lists them in a fixed
 * order. equals and hashCode walk the same ten properties in that order, so equal values give
 * equal hashes. equals accepts any LogPage and reads the other side through its getters.
 */
package com.velbeno.gifshow.log.stat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * page and category are never null in any instance made by build(); every other property may be
 * null.
 */
final class LogPageValue extends LogPage {
    private final Integer page;
    private final com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage;
    private final com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave;
    private final com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage;
    private final String extraName;
    private final String params;
    private final String subPages;

    private final Long createDuration;
    /**
     * Null only when status2(null) was called or the builder was not obtained through newBuilder,
     * which presets 1.
     */
    private final Integer status;
    private final Integer category;

    /**
     * Each setter overwrites its field and returns this, so the last call wins. build() resets
     * nothing, so one builder can yield several equal instances.
     */
    static final class Builder extends LogPage.Builder {
        private Long createDuration;
        private com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage;
        private com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage;
        private com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave;
        private Integer page;
        private Integer category;
        private String params;
        private String extraName;
        /**
         * Left package-private, unlike its siblings, so that LogPage.newBuilder can assign the
         * default of 1 directly.
         */
        Integer status;
        private String subPages;

        /**
         * Accepts null, which replaces the default of 1 and leaves status() returning null.
         */
        @Override
        public final LogPage.Builder status2(@Nullable Integer status) {
            this.status = status;
            return this;
        }

        /**
         * Starts with every field null; only newBuilder supplies the status default.
         */
        Builder() {
        }

        @Override
        public final LogPage.Builder page(Integer page) {
            // Null is rejected at set time with NullPointerException, so a page cannot be cleared
            // once set. Leaving it unset is reported later by build() instead.
            if (page == null) {
                throw new NullPointerException("Null page");
            }
            this.page = page;
            return this;
        }

        @Override
        public final LogPage.Builder category(Integer category) {
            // Same eager null check as page, so category is either unset or non-null.
            if (category == null) {
                throw new NullPointerException("Null category");
            }
            this.category = category;
            return this;
        }

        @Override
        public final LogPage.Builder subPages(@Nullable String subPages) {
            this.subPages = subPages;
            return this;
        }

        @Override
        public final LogPage.Builder params2(@Nullable String params) {
            this.params = params;
            return this;
        }

        @Override
        public final LogPage.Builder extraName(@Nullable String extraName) {
            this.extraName = extraName;
            return this;
        }

        @Override
        public final LogPage.Builder elementPackage(@Nullable com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage) {
            this.elementPackage = elementPackage;
            return this;
        }

        @Override
        public final LogPage.Builder contentPackage(@Nullable com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage) {
            this.contentPackage = contentPackage;
            return this;
        }

        @Override
        public final LogPage.Builder contentPackageOnLeave(@Nullable com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave) {
            this.contentPackageOnLeave = contentPackageOnLeave;
            return this;
        }

        @Override
        public final LogPage.Builder createDuration2(@Nullable Long createDuration) {
            this.createDuration = createDuration;
            return this;
        }

        /**
         * Collects the names of all missing required properties before throwing, so one error
         * reports both. A builder with neither set fails with "Missing required properties: page
         * category", and one with only page set fails with "Missing required properties:
         * category".
         */
        @Override
        public final LogPage build() {
            String missing = "";
            if (this.page == null) {
                missing = missing + " page";
            }
            if (this.category == null) {
                missing = missing + " category";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments are positional and several share a type (three Strings, two
            // ContentPackages). Swapping contentPackage and contentPackageOnLeave, or two of the
            // strings, would still compile but store values under the wrong property.
            return new LogPageValue(this.page, this.category, this.subPages, this.params, this.extraName, this.status, this.elementPackage, this.contentPackage, this.contentPackageOnLeave, this.createDuration, (byte) 0);
        }
    }

    /**
     * Never null, since build() refuses to create an instance without a page.
     */
    @NonNull
    @Override
    public final Integer getPage() {
        return this.page;
    }

    @NonNull
    @Override
    public final Integer getCategory() {
        return this.category;
    }

    @Nullable
    @Override
    public final String getSubPages() {
        return this.subPages;
    }

    @Nullable
    @Override
    public final String params() {
        return this.params;
    }

    @Nullable
    @Override
    public final String getExtraName() {
        return this.extraName;
    }

    @Nullable
    @Override
    public final com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage getElementPackage() {
        return this.elementPackage;
    }

    @Nullable
    @Override
    public final com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage getContentPackage() {
        return this.contentPackage;
    }

    @Nullable
    @Override
    public final com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage getContentPackageOnLeave() {
        return this.contentPackageOnLeave;
    }

    @Nullable
    @Override
    public final Long createDuration() {
        return this.createDuration;
    }

    @Nullable
    @Override
    public final Integer status() {
        return this.status;
    }

    /**
     * Assigns without any checks; the non-null guarantee for page and category comes only from
     * build().
     */
    private LogPageValue(Integer page, Integer category, @Nullable String subPages, @Nullable String params, @Nullable String extraName, @Nullable Integer status, @Nullable com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage, @Nullable com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage, @Nullable com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave, @Nullable Long createDuration) {
        this.page = page;
        this.category = category;
        this.subPages = subPages;
        this.params = params;
        this.extraName = extraName;
        this.status = status;
        this.elementPackage = elementPackage;
        this.contentPackage = contentPackage;
        this.contentPackageOnLeave = contentPackageOnLeave;
        this.createDuration = createDuration;
    }

    /**
     * Concatenation prints absent properties as null; the field order matches the constructor and
     * equals.
     */
    @Override
    public final String toString() {
        return "LogPage{page=" + this.page + ", category=" + this.category + ", subPages=" + this.subPages + ", params=" + this.params + ", extraName=" + this.extraName + ", status=" + this.status + ", elementPackage=" + this.elementPackage + ", contentPackage=" + this.contentPackage + ", contentPackageOnLeave=" + this.contentPackageOnLeave + ", createDuration=" + this.createDuration + "}";
    }

    /**
     * Two values are equal when all ten properties match. They are compared in order, stopping at
     * the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        // The identity shortcut avoids walking every field when an object is compared with itself.
        if (other == ((Object)this)) {
            return true;
        }
        // Any LogPage qualifies, not only this class. A null argument fails instanceof and falls
        // through to false.
        if ((other instanceof LogPage)) {
            // page and category are dereferenced directly because build() guarantees them. The
            // nullable properties treat two nulls as equal and null against a value as unequal.
            return this.page.equals(((LogPage)other).getPage()) && this.category.equals(((LogPage)other).getCategory()) && (this.subPages == null ? ((LogPage)other).getSubPages() == null : this.subPages.equals(((LogPage)other).getSubPages())) && (this.params == null ? ((LogPage)other).params() == null : this.params.equals(((LogPage)other).params())) && (this.extraName == null ? ((LogPage)other).getExtraName() == null : this.extraName.equals(((LogPage)other).getExtraName())) && (this.status == null ? ((LogPage)other).status() == null : this.status.equals(((LogPage)other).status())) && (this.elementPackage == null ? ((LogPage)other).getElementPackage() == null : this.elementPackage.equals(((LogPage)other).getElementPackage())) && (this.contentPackage == null ? ((LogPage)other).getContentPackage() == null : this.contentPackage.equals(((LogPage)other).getContentPackage())) && (this.contentPackageOnLeave == null ? ((LogPage)other).getContentPackageOnLeave() == null : this.contentPackageOnLeave.equals(((LogPage)other).getContentPackageOnLeave())) && (this.createDuration == null ? ((LogPage)other).createDuration() == null : this.createDuration.equals(((LogPage)other).createDuration()));
        }
        return false;
    }

    /**
     * Folds the same ten properties as equals. It starts from page's hash XOR 1000003, then for
     * each later property multiplies by 1000003 and XORs in that property's hash, using 0 for
     * null. With page 1 the start is 1 ^ 1000003 = 1000002; later multiplications wrap around in
     * int arithmetic as Java defines.
     */
    @Override
    public final int hashCode() {
        return (((((((((this.page.hashCode() ^ 1000003) * 1000003 ^ this.category.hashCode()) * 1000003 ^ (this.subPages == null ? 0 : this.subPages.hashCode())) * 1000003 ^ (this.params == null ? 0 : this.params.hashCode())) * 1000003 ^ (this.extraName == null ? 0 : this.extraName.hashCode())) * 1000003 ^ (this.status == null ? 0 : this.status.hashCode())) * 1000003 ^ (this.elementPackage == null ? 0 : this.elementPackage.hashCode())) * 1000003 ^ (this.contentPackage == null ? 0 : this.contentPackage.hashCode())) * 1000003 ^ (this.contentPackageOnLeave == null ? 0 : this.contentPackageOnLeave.hashCode())) * 1000003 ^ (this.createDuration == null ? 0 : this.createDuration.hashCode());
    }

    /**
     * Forwards the ten values to the private constructor; build() reaches it with a trailing
     * (byte) 0.
     */
    LogPageValue(Integer page, Integer category, String subPages, String params, String extraName, Integer status, com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage, com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage, com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave, Long createDuration, byte ignored) {
        this(page, category, subPages, params, extraName, status, elementPackage, contentPackage, contentPackageOnLeave, createDuration);
    }
}
