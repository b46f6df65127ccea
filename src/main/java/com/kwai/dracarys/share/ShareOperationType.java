/*
 * Share actions, each keyed by a string name that findByName matches exactly and case-sensitively.
 */
package com.kwai.dracarys.share;

import android.support.annotation.Nullable;

import com.velbeno.utility.StringUtils;

public enum ShareOperationType
{
	COPY_LINK("copyLink"),
	PHOTO_DOWNLOAD("photoDownload"),
	PHOTO_INFORM("photoInform"),
	PHOTO_DELETE("photoDelete"),
	PHOTO_REDUCE("photoReduce"),
	/**
	 * Built through the no-argument constructor, so mName is null and findByName can never return
	 * CANCEL.
	 */
	CANCEL,
	FORWARD_QQ("qq"),
	FORWARD_QZONE("qzone"),
	FORWARD_WECHAT_FRIEND("wechat"),
	FORWARD_WECHAT_MOMENT("wechatMoment");

    public String mName;

    ShareOperationType(String name)
    {
        mName = name;
    }

    ShareOperationType()
    {
        this(null);
    }

    @Nullable
    private static ShareOperationType findByName(String name)
    {
        // Names that StringUtils.isEmpty rejects return null without scanning.
        if(StringUtils.isEmpty(name))
            return null;
        ShareOperationType operations[] = values();
        int count = operations.length;
        // Linear scan over values(): "qq" yields FORWARD_QQ, while "QQ" or any unknown name runs
        // past the end and returns null.
        int j = 0;
        do
        {
            if(j >= count)
                break;
            ShareOperationType operation = operations[j];
            if(name.equals(operation.mName))
                return operation;
            j++;
        } while(true);
        return null;
    }

    @Nullable
    private String getName()
    {
        return mName;
    }
}
