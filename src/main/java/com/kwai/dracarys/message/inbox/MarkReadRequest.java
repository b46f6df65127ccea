/*
 * Gson body for a mark-read call: a message id plus a list type (1 in like mode, otherwise 2).
 */
package com.kwai.dracarys.message.inbox;

import com.google.gson.annotations.SerializedName;

/**
 * 标记已读
 */
public final class MarkReadRequest {
    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public int type;
}
