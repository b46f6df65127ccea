package com.kwai.middleware.relation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a follow or unfollow: result 1 on success, and the relation to the user afterwards.
 */
public class FollowResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("result")
    public int result;

    @SerializedName("relation")
    public int relation;
}
