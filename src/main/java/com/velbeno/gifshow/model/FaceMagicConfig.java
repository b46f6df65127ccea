/*
 * Gson-mapped face-magic config with preset parts, auto-apply groups, priority, intensity and an
 * auto-download flag. clone() returns a copy holding a new list of cloned preset parts, while
 * autoApplyIds still points at the original's list. position is transient, so Java serialization
 * and Gson by default skip it.
 */
package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

 public final class FaceMagicConfig implements Serializable, Cloneable {

  private static final long serialVersionUID = 8083919710989878973L;

  @SerializedName("presetPartIds")
  public List<PresetPart> presetPartIds;

  @SerializedName("autoApplyIds")
  public List<AutoApplyGroup> autoApplyIds;

  @SerializedName("priority")
  public int priority;

  /**
   * 预设道具成员强度
   */
  @SerializedName("intensity")
  public float intensity;

  /**
   * 是否自动下载
   */
  @SerializedName("autoDownload")
  public boolean autoDownload;

  public transient int position;

  @Override public final Object clone() throws CloneNotSupportedException {
    return copy();
  }

  /**
   * Non-static inner class, so each part carries a hidden reference to an enclosing
   * FaceMagicConfig.
   */
  public final class PresetPart implements Serializable, Cloneable {

    private static final long serialVersionUID = 2571947991489042017L;

    /**
     * 预设道具成员 ID
     */
    @SerializedName("magicFaceId")
    public String magicFaceId;

    /**
     * 预设道具所属分组 ID
     */
    @SerializedName("groupId")
    public String groupId;

    private PresetPart() {
    }

    @Override public final Object clone() throws CloneNotSupportedException {
      return copy();
    }

    public final PresetPart copy() {
      try {
        // Shallow copy: the id strings and the enclosing reference are shared with the original
        // part.
        return (PresetPart) super.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
        return null;
      }
    }
  }

  public final class AutoApplyGroup implements Serializable {

    private static final long serialVersionUID = -3296175400025541888L;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("magicFaceIds")
    public List<String> magicFaceIds;

    private AutoApplyGroup() {
    }
  }

  private FaceMagicConfig copy() {
    try {
      // Copies every field shallowly, including priority, intensity and position; only
      // presetPartIds is replaced below.
      final FaceMagicConfig faceMagicConfig = (FaceMagicConfig) super.clone();

      List<PresetPart> presetPartList = new ArrayList<>();
      // A null preset list becomes an empty list in the copy.
      if (faceMagicConfig.presetPartIds != null) {
        for (PresetPart part : faceMagicConfig.presetPartIds) {
          presetPartList.add(part.copy());
        }
      }

      faceMagicConfig.presetPartIds = presetPartList;

      return faceMagicConfig;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }
}
