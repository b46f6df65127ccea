package com.velbeno.retrofit.model;

/**
 * The dracarys API's name for the wrapper; the same JSON as {@link HttpResponse}.
 */
public class ApiResponse<T> extends HttpResponse<T> {
}
