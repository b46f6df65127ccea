package com.velbeno.download.request;

/** What to download and under which file name in the manager's folder. */
public class DownloadRequest {
  public static final int NETWORK_MOBILE = 1;
  public static final int NETWORK_WIFI = 2;
  public final String url;
  /** Bit set of NETWORK_MOBILE and NETWORK_WIFI; NETWORK_WIFI alone waits for Wi-Fi. */
  public int allowedNetworkTypes = NETWORK_MOBILE | NETWORK_WIFI;
  private String destinationFileName;

  public DownloadRequest(String url) {
    this.url = url;
  }

  public DownloadRequest setDestinationFileName(String fileName) {
    destinationFileName = fileName;
    return this;
  }

  /** The given name, else the url's last path segment. */
  public String getDestinationFileName() {
    if (destinationFileName != null) {
      return destinationFileName;
    }
    String path = url.replaceFirst("[?#].*$", "");
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
