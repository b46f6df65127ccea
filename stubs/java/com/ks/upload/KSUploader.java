// Stand-in for the upload SDK (com.ks.upload, not served): sends a file under its upload token to
// the upload server's "upload/file" path. The server is the one of the clients' host setting
// (system property velbeno.api.host), else the SDK's own host.
package com.ks.upload;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public final class KSUploader {
    private static final String DEFAULT_HOST = "https://upload.ks.example/";

    /** Uploads the whole file in one request; returns when the server has stored it. */
    public void upload(UploadToken token, File file) throws IOException {
        String host = System.getProperty("velbeno.api.host", DEFAULT_HOST);
        URL url = new URL(host + (host.endsWith("/") ? "" : "/") + "upload/file?token="
                + URLEncoder.encode(token.token, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("upload failed: HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }
}
