/*
 * No-op download hooks; downloadPackage overrides them to log errors and completion.
 */
package com.kwai.yoda.hybrid;

class DownloadListener {
    private static void cleanup() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onError() {
    }
}
