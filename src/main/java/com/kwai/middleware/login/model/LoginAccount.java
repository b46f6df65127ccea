package com.kwai.middleware.login.model;

import java.io.Serializable;

/**
 * The credentials of a signed-in account for one service: its user id, the service token sent
 * with each request and the security key that signs requests.
 */
public class LoginAccount implements Serializable {
  private static final long serialVersionUID = 1L;

  private String userId;
  private String token;
  private String security;

  public LoginAccount(String userId, String token, String security) {
    this.userId = userId;
    this.token = token;
    this.security = security;
  }

  public String getUserId() {
    return userId;
  }

  public String getToken() {
    return token;
  }

  public String getSecurity() {
    return security;
  }
}
