/*
 * Gson model mapping the JSON key history onto the keyword field.
 */
package com.kwai.dracarys.search.model;

import com.google.gson.annotations.SerializedName;

public final class SearchHistoryRecord {
    @SerializedName("history")
    public String keyword;
}
