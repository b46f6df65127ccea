/*
 * Describes one logged page as an AutoValue-style immutable value: page and category are required
 * integers, while sub-pages, extra name, params, status, creation duration and three protobuf
 * packages may be null. Instances come only from newBuilder, which hands out the concrete
 * LogPageValue.Builder with status already set to 1. Its build() then rejects a builder that lacks
 * page or category.
 */
package com.velbeno.gifshow.log.stat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LogPage {
    @NonNull
    public abstract Integer getPage();

    @NonNull
    public abstract Integer getCategory();

    @Nullable
    public abstract String getSubPages();

    @Nullable
    public abstract String getExtraName();

    @Nullable
    public abstract com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage getElementPackage();

    @Nullable
    public abstract com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage getContentPackage();

    @Nullable
    public abstract Long createDuration();

    @Nullable
    public abstract String params();

    @Nullable
    public abstract Integer status();

    public static Builder newBuilder() {
        // The concrete builder is created directly so that its package-private status field can be
        // preset here.
        LogPageValue.Builder builder = new LogPageValue.Builder();
        // status defaults to 1
        builder.status = 1;
        return builder;
    }

    @Nullable
    public abstract com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage getContentPackageOnLeave();

    /**
     * Setters with a 2 suffix fill createDuration, params and status. Page and category must be
     * set before build, which otherwise throws IllegalStateException.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder contentPackage(com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackage);

        public abstract Builder elementPackage(com.kuaishou.protobuf.log.event.nano.ClientEvent.ElementPackage elementPackage);

        public abstract Builder contentPackageOnLeave(com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent.ContentPackage contentPackageOnLeave);

        public abstract LogPage build();

        public abstract Builder createDuration2(Long createDuration);

        public abstract Builder page(Integer page);

        public abstract Builder subPages(String subPages);

        public abstract Builder params2(String params);

        public abstract Builder extraName(String extraName);

        public abstract Builder category(Integer category);

        public abstract Builder status2(Integer status);
    }
}
