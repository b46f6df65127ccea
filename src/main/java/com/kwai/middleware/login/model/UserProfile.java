package com.kwai.middleware.login.model;

import java.io.Serializable;

/**
 * The base of the user profile a login answers ("userInfo"); the app names its own subclass, with
 * the fields it reads, in PassportInitConfig.getUserProfileClass().
 */
public class UserProfile implements LoginExtra, Serializable {
  private static final long serialVersionUID = 1L;
}
