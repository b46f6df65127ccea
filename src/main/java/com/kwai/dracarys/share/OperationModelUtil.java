package com.kwai.dracarys.share;

import com.kwai.dracarys.data.video.model.Photo;
import com.velbeno.utility.LocaleUSUtil;
import com.velbeno.utility.StringUtils;

import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/kwai/dracarys/share/OperationModelUtil;", "", "()V", "getPhotoUri", "", "photo", "Lcom/kwai/dracarys/data/video/model/Photo;", "app_productionRelease"})
public final class OperationModelUtil {
    public static final OperationModelUtil INSTANCE = new OperationModelUtil();

    private OperationModelUtil() {
    }

    @NotNull
    public static String getPhotoUri(@NotNull Photo photo) {
        if (!StringUtils.isEmpty(photo.authorId)) {
            String format = LocaleUSUtil.format("dracarys://detail?photoId=%s&uid=%s", photo.photoId, photo.authorId);
            return format;
        }
        String format2 = LocaleUSUtil.format("dracarys://detail?photoId=%s", photo.photoId);
        return format2;
    }
}
