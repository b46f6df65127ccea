package com.kwai.dracarys.data.video.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * The video of a photo: where it and its covers are served and their sizes. A photo still being
 * published has only its local file.
 */
@Parcel
public class PhotoVideoInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("mainMvUrls")
  public List<CDNUrl> mainMvUrls;

  @SerializedName("downloadUrls")
  public List<CDNUrl> downloadUrls;

  @SerializedName("coverThumbnailUrls")
  public List<CDNUrl> coverThumbnailUrls;

  @SerializedName("firstFrameCoverUrls")
  public List<CDNUrl> firstFrameCoverUrls;

  @SerializedName("videoInfo")
  public SizeInfo videoInfo;

  @SerializedName("coverInfo")
  public SizeInfo coverInfo;

  @SerializedName("firstFrameCoverInfo")
  public SizeInfo firstFrameCoverInfo;

  public transient File mVideoFile;

  public boolean mIsLocalFile;

  public static class SizeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /** Width over height, or 0 while a side is unknown. */
    public float getAspectRatioPrioritize() {
      return width > 0 && height > 0 ? (float) width / height : 0;
    }
  }
}
