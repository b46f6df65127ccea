// Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the old IWeiboShareAPI; no registry
// serves it), written from WeiboShareProxyActivity, its one caller.
package com.sina.weibo.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageObject extends BaseMediaObject {
    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel in) {
            return new ImageObject(in);
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };

    public ImageObject() {
    }

    ImageObject(Parcel in) {
        super(in);
    }
}
