package com.kwai.middleware.login.model;

/**
 * The account a login or a token refresh hands out, as {@link LoginInfo#getTokenInfo()} names it.
 */
public class TokenInfo extends LoginAccount {
  private static final long serialVersionUID = 1L;

  public TokenInfo(String userId, String token, String security, String passToken) {
    super(userId, token, security, passToken);
  }
}
