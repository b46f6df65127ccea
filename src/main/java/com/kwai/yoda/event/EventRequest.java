/*
 * Serializable Gson data holder pairing an event type with a listener.
 */
package com.kwai.yoda.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventRequest implements Serializable {
    private static final long serialVersionUID = -5889346854185053006L;

    /**
     * Gson fills mType from the JSON key "type", not from the field name.
     */
    @SerializedName("type")
    public String mType;

    @SerializedName("listener")
    public String listener;
}
