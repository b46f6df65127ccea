package com.kwai.dracarys.upload;

import com.ks.upload.UploadToken;

/** Hands an upload the token it is sent under, asked for when the upload starts. */
public interface UploadTaskProvider {
    UploadToken provideToken() throws Exception;
}
