package com.kwai.cosmicvideo.model;

import com.google.gson.a.c;

import java.io.Serializable;

public class TagItem implements Serializable {

    private static final long serialVersionUID = 8844935300888653524L;

    @c(a = "tag")
    public String mTag;

    @c(a = "rich")
    public boolean mRich;

    @c(a = "photoCount")
    public int mCount;

    /**
     * Equal by tag when both tags are non-null; otherwise falls back to identity. mRich and mCount
     * never take part.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof TagItem && mTag != null && ((TagItem) o).mTag != null) ? mTag.equals
                (((TagItem) o).mTag) : super.equals(o);
    }
}
