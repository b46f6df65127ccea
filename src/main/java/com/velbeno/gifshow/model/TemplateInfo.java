/*
 * Serializable template model holding bgmId, duration, title, sort order, thumbnail and cover
 * URLs, and a list of segments that each hold timed sub-segments. The copy constructor builds a
 * new segment list but shares the segment objects, whereas deepCopy rebuilds each segment and
 * sub-segment, so only deepCopy's result can be edited without touching the original's segments.
 * Gender maps single-letter codes to int constants.
 */
package com.velbeno.gifshow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TemplateInfo implements Serializable {
  private static final long serialVersionUID = -5349025835637120375L;

  public String bgmId;

  public int mDuration;

  public String mTitle;

  public int sortOrder;

  public String thumbUrl;

  public String coverUrl;

  public List<TemplateSegment> segments = new ArrayList<>();

  public TemplateInfo() {
  }

  public TemplateInfo(TemplateInfo templateInfo) {
    this.bgmId = templateInfo.bgmId;
    this.mDuration = templateInfo.mDuration;
    this.sortOrder = templateInfo.sortOrder;
    this.thumbUrl = templateInfo.thumbUrl;
    this.coverUrl = templateInfo.coverUrl;
    this.mTitle = templateInfo.mTitle;
    // Copies the list but shares its segment objects; a null source list throws
    // NullPointerException.
    this.segments = new ArrayList<>(templateInfo.segments);
  }

  private TemplateInfo deepCopy() {
    TemplateInfo templateInfo = new TemplateInfo();
    templateInfo.bgmId = this.bgmId;
    templateInfo.mDuration = this.mDuration;
    templateInfo.mTitle = this.mTitle;
    templateInfo.sortOrder = this.sortOrder;
    templateInfo.thumbUrl = this.thumbUrl;
    templateInfo.coverUrl = this.coverUrl;

    // Fills the empty list made by the field initializer with fresh segment copies.
    for (TemplateSegment s : this.segments) {
      templateInfo.segments.add(s.copy());
    }

    return templateInfo;
  }

  public static final class TemplateSegment implements Serializable {
    private static final long serialVersionUID = -7431172333928748089L;

    public boolean enabled;

    public String label = "";

    public int layer;

    public int offset;

    public int mDuration;

    public List<TemplateSubSegment> subSegments = new ArrayList<>();

    public TemplateSegment() {
    }

    private TemplateSegment copy() {
      TemplateSegment segment = new TemplateSegment();
      segment.offset = this.offset;
      segment.mDuration = this.mDuration;
      segment.layer = this.layer;
      segment.label = this.label;
      segment.enabled = this.enabled;

      // A null source list leaves the initializer's empty list, so the copy never holds null
      // subSegments.
      if (subSegments != null) {
        segment.subSegments = new ArrayList<>(subSegments.size());
        for (TemplateSubSegment sub : subSegments) {
          segment.subSegments.add(sub.copy());
        }
      }

      return segment;
    }

    /**
     * Static form of copy with the same field-by-field result for the given segment.
     */
    private static TemplateSegment duplicate(TemplateSegment templateSegment) {
      TemplateSegment segment = new TemplateSegment();
      segment.offset = templateSegment.offset;
      segment.mDuration = templateSegment.mDuration;
      segment.layer = templateSegment.layer;
      segment.label = templateSegment.label;
      segment.enabled = templateSegment.enabled;

      if (templateSegment.subSegments != null) {
        segment.subSegments = new ArrayList<>(templateSegment.subSegments.size());
        for (TemplateSubSegment sub : templateSegment.subSegments) {
          segment.subSegments.add(sub.copy());
        }
      }

      return segment;
    }
  }

  /**
   * Same result as sub.copy(), taking the sub-segment as an argument.
   */
  private static TemplateSubSegment duplicate(TemplateSubSegment templateSubSegment) {
    TemplateSubSegment subSegment = new TemplateSubSegment(templateSubSegment.id);
    subSegment.offset = templateSubSegment.offset;
    subSegment.mDuration = templateSubSegment.mDuration;

    return subSegment;
  }

  public static final class TemplateSubSegment implements Serializable {
    private static final long serialVersionUID = -6299270819514116767L;

    /**
     * Final, so every copy passes id through the constructor and sets offset and duration
     * afterwards.
     */
    public final int id;
    public int mDuration;
    public int offset;

    public TemplateSubSegment(int id) {
      this.id = id;
    }

    private TemplateSubSegment copy() {
      TemplateSubSegment subSegment = new TemplateSubSegment(this.id);
      subSegment.offset = this.offset;
      subSegment.mDuration = this.mDuration;

      return subSegment;
    }
  }

  public static final class Gender {
    // Male
    public static final int MALE = 1;
    // Female
    public static final int FEMALE = 2;
    // Other
    public static final int OTHER = 3;

    /**
     * valuesCopy hands out a clone so callers can't change this array.
     */
    private static final int[] VALUES = new int[]{MALE, FEMALE, OTHER};
    private static int[] valuesCopy() {
      return VALUES.clone();
    }

    private Gender() {}

    public static int parseGender(String gender) {
      // A null gender throws NullPointerException from the string switch; any other letter, such
      // as "X", returns 0, which matches no constant.
      switch(gender) {
        case "M":
          return MALE;
        case "F":
          return FEMALE;
        case "D":
          return OTHER;
        default:
          return 0;
      }
    }
  }

}
