package com.kwai.dracarys.passport.profile.model;

import com.ks.upload.UploadToken;

/**
 * What an avatar upload needs: the upload token, which afterwards names the uploaded file in the
 * profile update.
 */
public class Credentials {
    public final String token;

    public Credentials(String token) {
        this.token = token;
    }

    public UploadToken getUploadToken() {
        return new UploadToken(token);
    }
}
