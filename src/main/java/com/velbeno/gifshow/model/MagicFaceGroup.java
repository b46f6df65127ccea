/*
 * Gson-mapped serializable group of magic faces with id, name, and normal and selected image URL
 * arrays; position is transient and not serialized.
 */
package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class MagicFaceGroup implements Serializable {

  @SerializedName("magicFaces")
  public List<MagicEmoji.MagicFace> magicFaces;

  private static final long serialVersionUID = 4113247263488123000L;

  @SerializedName("imageUrls")
  public CDNUrl[] imageUrls;

  @SerializedName("selectedImageUrls")
  public CDNUrl[] selectedImageUrls;

  @SerializedName("id")
  public String mId;

  @SerializedName("name")
  public String mName;

  public transient int position;
}
