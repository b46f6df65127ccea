package com.kwai.middleware.login.model;

import java.io.Serializable;

/**
 * The credentials of a signed-in account for one service: its user id, the service token sent
 * with each request, the security key that signs requests and the pass token that gets a new
 * service token.
 */
public class LoginAccount implements Serializable {
  private static final long serialVersionUID = 1L;

  private String userId;
  private String token;
  private String security;
  private String passToken;

  public LoginAccount(String userId, String token, String security, String passToken) {
    this.userId = userId;
    this.token = token;
    this.security = security;
    this.passToken = passToken;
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

  public String getPassToken() {
    return passToken;
  }
}
