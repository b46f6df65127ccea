/*
 * Gson-mapped base of middleware answers: the JSON keys result and error_msg fill these two
 * fields.
 */
package com.kwai.middleware.azeroth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Plain middleware answer: result 1 is success.
 */
public class ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("result")
    public int result;

    @SerializedName("error_msg")
    public String errorMsg;
}
