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
     * Private, so instances come only from this class or from Gson.
     */
    private SearchKeys(List<String> keys) {
        this.keys = keys;
    }

}
