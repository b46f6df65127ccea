// Stand-in for the upload SDK (com.ks.upload, not served): the token a server hands out for one
// upload; written from its callers (Credentials, AvatarPresenter).
package com.ks.upload;

public final class UploadToken {
    public final String token;

    public UploadToken(String token) {
        this.token = token;
    }
}
