package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * One address of a resource on one CDN. Lists of these name the same picture on several CDNs, in
 * the order they are to be tried.
 */
@Parcel
public class CDNUrl implements Serializable {
  private static final long serialVersionUID = -5239525245234474433L;

  @SerializedName("cdn")
  public String mCdn;

  @SerializedName("url")
  public String mUrl;

  public CDNUrl() {
  }

  public CDNUrl(String cdn, String url) {
    mCdn = cdn;
    mUrl = url;
  }
}
