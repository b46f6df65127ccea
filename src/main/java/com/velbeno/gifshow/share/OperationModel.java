package com.velbeno.gifshow.share;

import android.annotation.SuppressLint;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.share.ShareOperationType;
import com.kwai.dracarys.share.SharePlatformData;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.model.CDNUrl;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0l\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010%\n\0\n\u0002\u0018\u0002\n\u0002\b\u001a\n\u0002\u0010\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0007\b\u0086\b\u0018\0 K2\u00020\u0001:\u0003JKLB\u000f\b\u0013\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004BK\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\b\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\b\u0010\t\u001a\u0004\u0018\u00010\n\u0012\b\u0010\u000b\u001a\u0004\u0018\u00010\f\u0012\u0016\b\u0002\u0010\r\u001a\u0010\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000e\u0012\u0006\u0010\u0011\u001a\u00020\u0012\u00a2\u0006\u0002\u0010\u0013J\u000e\u00101\u001a\u0002022\u0006\u00103\u001a\u00020\u000fJ\t\u00104\u001a\u00020\u0006H\u00c6\u0003J\u000b\u00105\u001a\u0004\u0018\u00010\bH\u00c6\u0003J\u000b\u00106\u001a\u0004\u0018\u00010\nH\u00c6\u0003J\u000b\u00107\u001a\u0004\u0018\u00010\fH\u00c6\u0003J\u0017\u00108\u001a\u0010\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000eH\u00c6\u0003J\t\u00109\u001a\u00020\u0012H\u00c6\u0003JY\u0010:\u001a\u00020\u00002\b\b\u0002\u0010\u0005\u001a\u00020\u00062\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b2\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\n2\n\b\u0002\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0016\b\u0002\u0010\r\u001a\u0010\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000e2\b\b\u0002\u0010\u0011\u001a\u00020\u0012H\u00c6\u0001J\u0013\u0010;\u001a\u00020\u00122\b\u0010<\u001a\u0004\u0018\u00010\u0001H\u00d6\u0003J\u000e\u0010=\u001a\u00020\u00122\u0006\u0010>\u001a\u00020?J\u000e\u0010@\u001a\u00020A2\u0006\u00103\u001a\u00020\u000fJ\u0016\u0010@\u001a\u00020A2\u0006\u00103\u001a\u00020\u000f2\u0006\u0010B\u001a\u00020\u0012J\u000e\u0010C\u001a\u00020\u00102\u0006\u00103\u001a\u00020\u000fJ\u0016\u0010C\u001a\u00020\u00102\u0006\u00103\u001a\u00020\u000f2\u0006\u0010B\u001a\u00020\u0012J\u0010\u0010C\u001a\u00020\u00102\b\b\u0001\u0010D\u001a\u00020\fJ\t\u0010E\u001a\u00020FH\u00d6\u0001J\u0018\u0010G\u001a\u0002022\b\u0010D\u001a\u0004\u0018\u00010\f2\u0006\u0010H\u001a\u00020\u0010J\t\u0010I\u001a\u00020\fH\u00d6\u0001R\u001a\u0010\u0014\u001a\u000e\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00100\u0015X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010\u0016\u001a\u0004\u0018\u00010\u0017X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001f\u0010\r\u001a\u0010\u0012\u0004\u0012\u00020\u000f\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u001dR\u0013\u0010\u0007\u001a\u0004\u0018\u00010\b\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u0011\u0010\u0011\u001a\u00020\u0012\u00a2\u0006\b\n\0\u001a\u0004\b \u0010!R\u0011\u0010\"\u001a\u00020\u00128F\u00a2\u0006\u0006\u001a\u0004\b\"\u0010!R\u001a\u0010#\u001a\u000e\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00100\u0015X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001c\u0010$\u001a\u0004\u0018\u00010\u0017X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0019\"\u0004\b&\u0010\u001bR\u001a\u0010'\u001a\u00020\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b,\u0010-R\u0013\u0010\u000b\u001a\u0004\u0018\u00010\f\u00a2\u0006\b\n\0\u001a\u0004\b.\u0010)R\u0013\u0010\t\u001a\u0004\u0018\u00010\n\u00a2\u0006\b\n\0\u001a\u0004\b/\u00100\u00a8\u0006M", d2 = {"Lcom/velbeno/gifshow/share/OperationModel;",
        "", "builder", "Lcom/velbeno/gifshow/share/OperationModel$Builder;",
        "(Lcom/velbeno/gifshow/share/OperationModel$Builder;)V", "type",
        "Lcom/velbeno/gifshow/share/OperationModel$Type;", "feedInfo", "Lcom/kwai/dracarys/data/video/model/FeedInfo;",
        "user", "Lcom/kwai/dracarys/user/User;", "uri", "", "defaultConfigGetter", "Lkotlin/Function1;",
        "Lcom/velbeno/gifshow/share/ForwardPlatform;", "Lcom/kwai/dracarys/share/SharePlatformData;", "forceAvailable",
        "",
        "(Lcom/velbeno/gifshow/share/OperationModel$Type;Lcom/kwai/dracarys/data/video/model/FeedInfo;Lcom/kwai/dracarys/user/User;Ljava/lang/String;Lkotlin/jvm/functions/Function1;Z)V",
        "cachedConfig", "", "coverFile", "Ljava/io/File;", "getCoverFile", "()Ljava/io/File;", "setCoverFile",
        "(Ljava/io/File;)V", "getDefaultConfigGetter", "()Lkotlin/jvm/functions/Function1;", "getFeedInfo",
        "()Lcom/kwai/dracarys/data/video/model/FeedInfo;", "getForceAvailable", "()Z", "isPhotoForwardAvailable",
        "platformData", "shareFile", "getShareFile", "setShareFile", "shareId", "getShareId", "()Ljava/lang/String;",
        "setShareId", "(Ljava/lang/String;)V", "getType", "()Lcom/velbeno/gifshow/share/OperationModel$Type;", "getUri",
        "getUser", "()Lcom/kwai/dracarys/user/User;", "clearCached", "", "forward", "component1", "component2",
        "component3", "component4", "component5", "component6", "copy", "equals", "other", "forwardAvailable", "op",
        "Lcom/kwai/dracarys/share/KwaiOp;", "getConfig", "Lcom/kwai/dracarys/share/SharePlatformData$ShareConfig;",
        "forceRefresh", "getPlatformData", "platformKey", "hashCode", "", "setPlatformData", "data", "toString",
        "Builder", "Companion", "Type", "app_productionRelease"})
public final class OperationModel {
    public static final Companion Companion = new Companion((byte) 0);

    @Nullable
    private final Function1<ForwardPlatform, SharePlatformData> defaultConfigGetter;

    private final boolean forceAvailable;

    private final Map<String, SharePlatformData> cachedConfig;
    private final Map<String, SharePlatformData> platformData;

    @Nullable
    private File coverFile;
    @Nullable
    private File shareFile;

    @NotNull
    private String shareId;

    @NotNull
    private final Type type;

    @Nullable
    private final FeedInfo feedInfo;
    @Nullable
    private final User user;
    @Nullable
    private final String uri;
    @NotNull
    public final Type getType() {
        return type;
    }

    @Nullable
    public final FeedInfo getFeedInfo() {
        return feedInfo;
    }

    @Nullable
    private User getUser() {
        return user;
    }

    @Nullable
    private String getUri() {
        return uri;
    }

    @Nullable
    private Function1<ForwardPlatform, SharePlatformData> getDefaultConfigGetter() {
        return defaultConfigGetter;
    }

    private boolean getForceAvailable() {
        return forceAvailable;
    }

    @Nullable
    private File getCoverFile() {
        return coverFile;
    }

    public final void setCoverFile(@Nullable File coverFile) {
        this.coverFile = coverFile;
    }

    @Nullable
    public final File getShareFile() {
        return shareFile;
    }

    public final void setShareFile(@Nullable File file) {
        shareFile = file;
    }

    @NotNull
    private String getShareId() {
        return shareId;
    }

    private void setShareId(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        shareId = str;
    }

    private void clearCached(@NotNull ForwardPlatform forwardPlatform) {
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        cachedConfig.remove(forwardPlatform.getPlatformKey());
    }

    @NotNull
    private SharePlatformData.ShareConfig getConfig(@NotNull ForwardPlatform forwardPlatform, boolean forceRefresh) {
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        SharePlatformData.ShareConfig shareConfig = getPlatformData(forwardPlatform, forceRefresh).shareConfig;
        Intrinsics.checkExpressionValueIsNotNull(shareConfig, "getPlatformData(forward,\u2026orceRefresh).mShareConfig");
        return shareConfig;
    }

    @NotNull
    public final SharePlatformData.ShareConfig getConfig(@NotNull ForwardPlatform forwardPlatform) {
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        SharePlatformData.ShareConfig shareConfig = getPlatformData(forwardPlatform).shareConfig;
        Intrinsics.checkExpressionValueIsNotNull(shareConfig, "getPlatformData(forward).mShareConfig");
        return shareConfig;
    }

    private void setPlatformData(@Nullable String str, @NotNull SharePlatformData sharePlatformData) {
        Intrinsics.checkParameterIsNotNull(sharePlatformData, "data");
        if (str != null) {
            platformData.put(str, sharePlatformData);
        }
    }

    @NotNull
    private SharePlatformData getPlatformData(@SharePlatformData.SharePlatform @NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "platformKey");
        SharePlatformData sharePlatformData = platformData.get(str);
        if (sharePlatformData == null) {
            sharePlatformData = new SharePlatformData();
            sharePlatformData.sharePlatform = str;
            sharePlatformData.shareMethod = "card";
        }
        return sharePlatformData;
    }

    /**
     * Merges the stored platform data with the default getter's data field by field,
     * preferring the stored values, and caches the result per platform key.
     */
    @NotNull
    private SharePlatformData getPlatformData(@NotNull ForwardPlatform forwardPlatform, boolean forceRefresh) {
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        if (forceRefresh) {
            Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
            cachedConfig.remove(forwardPlatform.getPlatformKey());
        }
        SharePlatformData sharePlatformData = cachedConfig.get(forwardPlatform.getPlatformKey());
        if (sharePlatformData != null) {
            return sharePlatformData;
        }
        SharePlatformData storedData = platformData.get(forwardPlatform.getPlatformKey());
        Function1<ForwardPlatform, SharePlatformData> getter = defaultConfigGetter;
        SharePlatformData defaultData = getter != null ? getter.invoke(forwardPlatform) : null;
        SharePlatformData result;
        if (storedData == null) {
            result = new SharePlatformData();
            result.sharePlatform = defaultData != null ? defaultData.sharePlatform : null;
            if (result.sharePlatform == null) {
                result.sharePlatform = forwardPlatform.getPlatformKey();
            }
            result.shareMethod = defaultData != null ? defaultData.shareMethod : null;
            if (result.shareMethod == null) {
                result.shareMethod = "card";
            }
        } else {
            result = new SharePlatformData();
            result.sharePlatform = storedData.sharePlatform;
            result.shareMethod = storedData.shareMethod;
            result.shareId = storedData.shareId;
            result.shareMode = storedData.shareMode;
        }
        SharePlatformData.ShareConfig shareConfig = storedData != null ? storedData.shareConfig : null;
        SharePlatformData.ShareConfig defaultConfig = defaultData != null ? defaultData.shareConfig : null;
        SharePlatformData.ShareConfig mergedConfig = new SharePlatformData.ShareConfig();
        String str;
        if (shareConfig != null) {
            str = shareConfig.mTitle;
        } else {
            str = null;
        }
        if (str == null) {
            str = defaultConfig != null ? defaultConfig.mTitle : null;
        }
        mergedConfig.mTitle = str;
        if (shareConfig != null) {
            str = shareConfig.subTitle;
        } else {
            str = null;
        }
        if (str == null) {
            str = defaultConfig != null ? defaultConfig.subTitle : null;
        }
        mergedConfig.subTitle = str;
        if (shareConfig != null) {
            str = shareConfig.source;
        } else {
            str = null;
        }
        if (str == null) {
            str = defaultConfig != null ? defaultConfig.source : null;
        }
        mergedConfig.source = str;
        if (shareConfig != null) {
            str = shareConfig.coverUrl;
        } else {
            str = null;
        }
        if (str == null) {
            str = defaultConfig != null ? defaultConfig.coverUrl : null;
        }
        mergedConfig.coverUrl = str;
        CDNUrl[] cdnUrls = shareConfig != null ? shareConfig.coverUrls : null;
        if (cdnUrls == null) {
            cdnUrls = defaultConfig != null ? defaultConfig.coverUrls : null;
        }
        mergedConfig.coverUrls = cdnUrls;
        if (shareConfig != null) {
            str = shareConfig.shareUrl;
        } else {
            str = null;
        }
        if (str == null) {
            str = defaultConfig != null ? defaultConfig.shareUrl : null;
        }
        mergedConfig.shareUrl = str;
        mergedConfig.maxH5TitleLength = (shareConfig == null || shareConfig.maxH5TitleLength == 0) ? defaultConfig != null ? defaultConfig.maxH5TitleLength : -1 : shareConfig.maxH5TitleLength;
        result.shareConfig = mergedConfig;
        cachedConfig.put(forwardPlatform.getPlatformKey(), result);
        return result;
    }

    @NotNull
    public final SharePlatformData getPlatformData(@NotNull ForwardPlatform forwardPlatform) {
        Intrinsics.checkParameterIsNotNull(forwardPlatform, "forward");
        return getPlatformData(forwardPlatform, false);
    }

    /** Keeps a forward's own platform data (keyed by its sharePlatform) under the feed's defaults. */
    public final void setShareConfig(@Nullable SharePlatformData data) {
        if (data != null && !platformData.containsKey(data.sharePlatform)) {
            setPlatformData(data.sharePlatform, data);
        }
    }

    /** After a forward went out, the next one builds its share config (and link) afresh. */
    public final void notifyForwardSuccess() {
        cachedConfig.clear();
    }

    private boolean isPhotoForwardAvailable() {
        if (forceAvailable) {
            return true;
        }
        return true;
    }

    public final boolean forwardAvailable(@NotNull ShareOperationType kwaiOp) {
        Intrinsics.checkParameterIsNotNull(kwaiOp, "op");
        switch (type) {
            case PHOTO:
                return true;
            default:
                return true;
        }
    }

    @NotNull
    private Type component1() {
        return type;
    }

    @Nullable
    private FeedInfo component2() {
        return feedInfo;
    }

    @Nullable
    private User component3() {
        return user;
    }

    @Nullable
    private String component4() {
        return uri;
    }

    @Nullable
    private Function1<ForwardPlatform, SharePlatformData> component5() {
        return defaultConfigGetter;
    }

    private boolean component6() {
        return forceAvailable;
    }

    @SuppressLint("CheckResult")
    private OperationModel(Builder builder) {
        this(checkType(builder.type), builder.feedInfo, builder.user, builder.uri, builder.defaultConfigGetter, builder.forceAvailable);
        this.shareFile = builder.shareFile;
        this.coverFile = builder.coverFile;
    }

    private static Type checkType(Type type) {
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
        }
        return type;
    }

    private OperationModel(@NotNull Type type, @Nullable FeedInfo feedInfo, @Nullable User user, @Nullable String uri,
            @Nullable Function1<? super ForwardPlatform, ? extends SharePlatformData> defaultConfigGetter, boolean forceAvailable) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.feedInfo = feedInfo;
        this.user = user;
        this.uri = uri;
        this.defaultConfigGetter = (Function1<ForwardPlatform, SharePlatformData>) defaultConfigGetter;
        this.forceAvailable = forceAvailable;
        this.platformData = new LinkedHashMap<>();
        this.cachedConfig = new LinkedHashMap<>();
        this.shareId = "";
    }

    private /* synthetic */ OperationModel(Type type, FeedInfo feedInfo, User user, String uri, Function1 defaultConfigGetter, boolean forceAvailable, int i) {
        this(type, feedInfo, user, uri, (i & 16) != 0 ? null : defaultConfigGetter, forceAvailable);
    }

    @NotNull
    private static OperationModel copy$default(OperationModel operationModel, Type type, FeedInfo feedInfo, User user, String uri, Function1 defaultConfigGetter, boolean forceAvailable, int i) {
        Type copiedType;
        FeedInfo copiedFeedInfo;
        User copiedUser;
        String copiedUri;
        Function1 copiedGetter;
        boolean copiedForceAvailable;
        if ((i & 1) != 0) {
            copiedType = operationModel.type;
        } else {
            copiedType = type;
        }
        if ((i & 2) != 0) {
            copiedFeedInfo = operationModel.feedInfo;
        } else {
            copiedFeedInfo = feedInfo;
        }
        if ((i & 4) != 0) {
            copiedUser = operationModel.user;
        } else {
            copiedUser = user;
        }
        if ((i & 8) != 0) {
            copiedUri = operationModel.uri;
        } else {
            copiedUri = uri;
        }
        if ((i & 16) != 0) {
            copiedGetter = operationModel.defaultConfigGetter;
        } else {
            copiedGetter = defaultConfigGetter;
        }
        if ((i & 32) != 0) {
            copiedForceAvailable = operationModel.forceAvailable;
        } else {
            copiedForceAvailable = forceAvailable;
        }
        return copy(copiedType, copiedFeedInfo, copiedUser, copiedUri, copiedGetter, copiedForceAvailable);
    }

    @NotNull
    private static OperationModel copy(@NotNull Type type, @Nullable FeedInfo feedInfo, @Nullable User user, @Nullable String uri, @Nullable Function1<? super ForwardPlatform, ? extends SharePlatformData> defaultConfigGetter, boolean forceAvailable) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        return new OperationModel(type, feedInfo, user, uri, defaultConfigGetter, forceAvailable);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof OperationModel) {
                OperationModel operationModel = (OperationModel) obj;
                if (Intrinsics.areEqual(this.type, operationModel.type) && Intrinsics.areEqual(this.feedInfo, operationModel.feedInfo) && Intrinsics.areEqual(this.user, operationModel.user) && Intrinsics.areEqual(this.uri, operationModel.uri) && Intrinsics.areEqual(this.defaultConfigGetter, operationModel.defaultConfigGetter)) {
                    if (this.forceAvailable == operationModel.forceAvailable) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Type type = this.type;
        int i = (type != null ? type.hashCode() : 0) * 31;
        FeedInfo feedInfo = this.feedInfo;
        int i2 = (i + (feedInfo != null ? feedInfo.hashCode() : 0)) * 31;
        User user = this.user;
        int i3 = (i2 + (user != null ? user.hashCode() : 0)) * 31;
        String str = this.uri;
        int i4 = (i3 + (str != null ? str.hashCode() : 0)) * 31;
        Function1<ForwardPlatform, SharePlatformData> getter = this.defaultConfigGetter;
        int i5 = (i4 + (getter != null ? getter.hashCode() : 0)) * 31;
        return i5 + (this.forceAvailable ? 1 : 0);
    }

    @Override
    @NotNull
    public final String toString() {
        return "OperationModel(type=" + this.type + ", feedInfo=" + this.feedInfo + ", user=" + this.user + ", uri=" + this.uri + ", defaultConfigGetter=" + this.defaultConfigGetter + ", forceAvailable=" + this.forceAvailable + ")";
    }

    public /* synthetic */ OperationModel(Builder builder, byte b) {
        this(builder);
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0003\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003\u00a8\u0006\u0004", d2 = {"Lcom/velbeno/gifshow/share/OperationModel$Type;",
            "", "(Ljava/lang/String;I)V", "PHOTO", "app_productionRelease"})
    public enum Type {
        PHOTO
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u00102\u001a\u000203R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR(\u0010\t\u001a\u0010\u0012\u0004\u0012\u00020\u000b\u0012\u0004\u0012\u00020\f\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001c\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0017\u001a\u00020\u0018X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u001c\u0010\u001d\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u0006\"\u0004\b\u001f\u0010\bR\u001a\u0010 \u001a\u00020!X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u001c\u0010&\u001a\u0004\u0018\u00010'X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+R\u001c\u0010,\u001a\u0004\u0018\u00010-X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010/\"\u0004\b0\u00101\u00a8\u00064", d2 = {"Lcom/velbeno/gifshow/share/OperationModel$Builder;",
            "", "()V", "coverFile", "Ljava/io/File;", "getCoverFile", "()Ljava/io/File;", "setCoverFile",
            "(Ljava/io/File;)V", "defaultConfigGetter", "Lkotlin/Function1;",
            "Lcom/velbeno/gifshow/share/ForwardPlatform;", "Lcom/kwai/dracarys/share/SharePlatformData;",
            "getDefaultConfigGetter", "()Lkotlin/jvm/functions/Function1;", "setDefaultConfigGetter",
            "(Lkotlin/jvm/functions/Function1;)V", "feedInfo", "Lcom/kwai/dracarys/data/video/model/FeedInfo;",
            "getFeedInfo", "()Lcom/kwai/dracarys/data/video/model/FeedInfo;", "setFeedInfo",
            "(Lcom/kwai/dracarys/data/video/model/FeedInfo;)V", "forceAvailable", "", "getForceAvailable", "()Z",
            "setForceAvailable", "(Z)V", "shareFile", "getShareFile", "setShareFile", "type",
            "Lcom/velbeno/gifshow/share/OperationModel$Type;", "getType",
            "()Lcom/velbeno/gifshow/share/OperationModel$Type;", "setType",
            "(Lcom/velbeno/gifshow/share/OperationModel$Type;)V", "uri", "", "getUri", "()Ljava/lang/String;", "setUri",
            "(Ljava/lang/String;)V", "user", "Lcom/kwai/dracarys/user/User;", "getUser",
            "()Lcom/kwai/dracarys/user/User;", "setUser", "(Lcom/kwai/dracarys/user/User;)V", "build",
            "Lcom/velbeno/gifshow/share/OperationModel;", "app_productionRelease"})
    public static final class Builder {
        @Nullable
        public String uri;
        @Nullable
        public FeedInfo feedInfo;
        @Nullable
        File coverFile;
        @Nullable
        File shareFile;
        @NotNull
        public Type type;
        @Nullable
        public Function1<? super ForwardPlatform, ? extends SharePlatformData> defaultConfigGetter;
        boolean forceAvailable;
        @Nullable
        User user;

        private void setType(@NotNull Type type) {
            Intrinsics.checkParameterIsNotNull(type, "<set-?>");
            this.type = type;
        }

        @NotNull
        private Type getType() {
            Type type = this.type;
            if (type == null) {
                Intrinsics.throwUninitializedPropertyAccessException("type");
            }
            return type;
        }

        @Nullable
        private FeedInfo getFeedInfo() {
            return feedInfo;
        }

        private void setFeedInfo(@Nullable FeedInfo feedInfo) {
            this.feedInfo = feedInfo;
        }

        private void setUser(@Nullable User user) {
            this.user = user;
        }

        @Nullable
        private User getUser() {
            return user;
        }

        private void setCoverFile(@Nullable File coverFile) {
            this.coverFile = coverFile;
        }

        @Nullable
        private File getCoverFile() {
            return coverFile;
        }

        @Nullable
        private String getUri() {
            return uri;
        }

        private void setUri(@Nullable String uri) {
            this.uri = uri;
        }

        private void setShareFile(@Nullable File shareFile) {
            this.shareFile = shareFile;
        }

        @Nullable
        private File getShareFile() {
            return shareFile;
        }

        private boolean getForceAvailable() {
            return forceAvailable;
        }

        private void setForceAvailable(boolean forceAvailable) {
            this.forceAvailable = forceAvailable;
        }

        private void setDefaultConfigGetter(@Nullable Function1<? super ForwardPlatform, ? extends SharePlatformData> defaultConfigGetter) {
            this.defaultConfigGetter = defaultConfigGetter;
        }

        @Nullable
        private Function1<ForwardPlatform, SharePlatformData> getDefaultConfigGetter() {
            return (Function1<ForwardPlatform, SharePlatformData>) defaultConfigGetter;
        }

        @NotNull
        public final OperationModel build() {
            return new OperationModel(this, (byte) 0);
        }
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0011\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0086\bJ\"\u0010\u0003\u001a\u00020\u00042\u0017\u0010\u0007\u001a\u0013\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\t0\b\u00a2\u0006\u0002\b\nH\u0086\b\u00a8\u0006\u000b", d2 = {"Lcom/velbeno/gifshow/share/OperationModel$Companion;",
            "", "()V", "build", "Lcom/velbeno/gifshow/share/OperationModel;", "builder",
            "Lcom/velbeno/gifshow/share/OperationModel$Builder;", "block", "Lkotlin/Function1;", "",
            "Lkotlin/ExtensionFunctionType;", "app_productionRelease"})
    public static final class Companion {
        private Companion() {}

        public Companion(byte b) {
            this();
        }

        @NotNull
        private static OperationModel build(@NotNull Function1<? super Builder, Unit> block) {
            Intrinsics.checkParameterIsNotNull(block, "block");
            Builder builder = new Builder();
            block.invoke(builder);
            return builder.build();
        }

        @NotNull
        private static OperationModel build(@NotNull Builder builder) {
            Intrinsics.checkParameterIsNotNull(builder, "builder");
            return builder.build();
        }
    }
}
