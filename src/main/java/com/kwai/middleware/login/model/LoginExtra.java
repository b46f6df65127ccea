package com.kwai.middleware.login.model;

/**
 * What a login brings beside the account: the user's profile ({@link UserProfile}).
 */
public interface LoginExtra {
}
