package com.velbeno.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data of a request that changes state (pick, read, delete): the changed count, where the server
 * gives one.
 */
public class ActionResponse implements Serializable {
    @SerializedName("count")
    public long count;
}
