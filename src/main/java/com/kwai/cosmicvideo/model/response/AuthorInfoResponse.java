/*
 * Response wrapping a single Author profile read from the userInfo key.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.cosmicvideo.model.Author;

import java.io.Serializable;

public class AuthorInfoResponse implements Serializable {

    private static final long serialVersionUID = 8949484443916009354L;

    @SerializedName("userInfo")
    public Author mAuthor;
}
