package com.kwai.middleware.login.model;

/**
 * The data of a passport answer that carries none (SMS code sent, logged out).
 */
public class EmptyResponse {
}
