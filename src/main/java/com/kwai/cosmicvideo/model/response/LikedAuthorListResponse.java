/*
 * Response wrapping the list of Author profiles read from the userInfoList key.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.Author;

import java.io.Serializable;
import java.util.List;

public class LikedAuthorListResponse implements Serializable {
    private static final long serialVersionUID = -5355355394876194387L;

    @SerializedName("userInfoList")
    public List<Author> mAuthorList;
}
