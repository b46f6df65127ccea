package com.kwai.middleware.login.model;

/**
 * A login's answer, read by {@link LoginInfoTypeAdapter}: the account (null when the answer has no
 * service token) and the user's profile (null when it has none).
 */
public class LoginInfo {
  private final TokenInfo tokenInfo;
  private final LoginExtra extra;

  public LoginInfo(TokenInfo tokenInfo, LoginExtra extra) {
    this.tokenInfo = tokenInfo;
    this.extra = extra;
  }

  public LoginAccount getAccount() {
    return tokenInfo;
  }

  public TokenInfo getTokenInfo() {
    return tokenInfo;
  }

  public LoginExtra getExtra() {
    return extra;
  }
}
