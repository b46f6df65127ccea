package com.kwai.dracarys.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchKeys {

    /**
     * Filled from the JSON field "keys".
     */
    @SerializedName("keys")
    List<String> keys;

    /**
     * Package-private: FeedTagStore asks for the feed tags with it.
     */
    SearchKeys(List<String> keys) {
        this.keys = keys;
    }

}
