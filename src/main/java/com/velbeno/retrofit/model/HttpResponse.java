/*
 * Gson maps the JSON wrapper onto these fields, and isSuccess compares the result code with
 * RESULT_OK.
 */
package com.velbeno.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer: {"result": 1, "error_msg": "...", "data": {...}}. A result of 1 is success.
 */
public class HttpResponse<T> implements Serializable {
    public static final int RESULT_OK = 1;

    /**
     * Holds the whole result code despite its name; a missing "result" leaves 0, which isSuccess
     * treats as failure.
     */
    @SerializedName("result")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMessage;
    @SerializedName("data")
    public T data;

    public HttpResponse() {
    }

    public HttpResponse(T data, int errorCode, String errorMessage) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == RESULT_OK;
    }
}
