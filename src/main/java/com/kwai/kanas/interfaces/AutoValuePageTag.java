/*
 * Immutable PageTag built by AutoValuePageTagBuilder. pageName, pageIdentity and activityHash are
 * all required: the setters reject null right away, and autoBuild reports every property still
 * unset in one IllegalStateException. toBuilder copies the three values into a fresh builder.
 */
package com.kwai.kanas.interfaces;

/**
 * Immutable PageTag value: a page of one activity, found again by its identity.
 */
final class AutoValuePageTag extends PageTag {

  private final String pageNameValue;
  private final String pageIdentityValue;
  /**
   * Boxed Integer, but never null once a tag has been built.
   */
  private final Integer activityHashValue;

  private AutoValuePageTag(String pageNameValue, String pageIdentityValue, Integer activityHashValue) {
    this.pageNameValue = pageNameValue;
    this.pageIdentityValue = pageIdentityValue;
    this.activityHashValue = activityHashValue;
  }

  @Override
  public String pageName() {
    return pageNameValue;
  }

  @Override
  public String pageIdentity() {
    return pageIdentityValue;
  }

  @Override
  public Integer activityHash() {
    return activityHashValue;
  }

  @Override
  public Builder toBuilder() {
    // Sets the builder's private fields directly, since the builder has no copy constructor; the
    // result builds again without further calls.
    AutoValuePageTagBuilder builder = new AutoValuePageTagBuilder();
    builder.pageNameValue = pageNameValue;
    builder.pageIdentityValue = pageIdentityValue;
    builder.activityHashValue = activityHashValue;
    return builder;
  }

  static final class AutoValuePageTagBuilder extends PageTag.Builder {
    private String pageNameValue;
    private String pageIdentityValue;
    private Integer activityHashValue;

    AutoValuePageTagBuilder() {
    }

    /**
     * A tag given only a page name is identified by that name.
     */
    @Override
    String defaultPageIdentity() {
      // Gives null while no page name has been set.
      return pageNameValue;
    }

    @Override
    String getPageIdentity() {
      if (pageIdentityValue == null) {
        throw new IllegalStateException("Property \"pageIdentity\" has not been set");
      }
      return pageIdentityValue;
    }

    @Override
    PageTag.Builder setActivityHash(Integer activityHash) {
      if (activityHash == null) {
        throw new NullPointerException("Null activityHash");
      }
      this.activityHashValue = activityHash;
      return this;
    }

    @Override
    public PageTag.Builder pageName(String pageName) {
      if (pageName == null) {
        throw new NullPointerException("Null pageName");
      }
      this.pageNameValue = pageName;
      return this;
    }

    @Override
    public PageTag.Builder pageIdentity(String pageIdentity) {
      if (pageIdentity == null) {
        throw new NullPointerException("Null pageIdentity");
      }
      this.pageIdentityValue = pageIdentity;
      return this;
    }

    @Override
    PageTag autoBuild() {
      // For example, with only pageName set, the build fails with "Missing required properties:
      // pageIdentity activityHash".
      String missing = "";
      if (pageNameValue == null) {
        missing += " pageName";
      }
      if (pageIdentityValue == null) {
        missing += " pageIdentity";
      }
      if (activityHashValue == null) {
        missing += " activityHash";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValuePageTag(pageNameValue, pageIdentityValue, activityHashValue);
    }
  }
}
