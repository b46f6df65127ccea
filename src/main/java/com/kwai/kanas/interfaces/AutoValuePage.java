/*
 * Immutable Page produced by AutoValuePageBuilder, which collects properties in nullable boxed
 * fields and checks them in autoBuild. pageType, name, identity, status and actionType must all be
 * set. Setters for the required object properties reject null at once with a NullPointerException
 * naming the property. toBuilder copies every property into a new builder, so a Page can be
 * changed and rebuilt without touching the original.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

/**
 * Immutable Page value. params, details and createDuration may be null.
 */
final class AutoValuePage extends Page {

  /**
   * Primitive here because autoBuild refuses a null pageType, so unboxing the builder's Integer
   * cannot fail.
   */
  private final int pageTypeValue;
  private final String nameValue;
  private final String identityValue;
  private final String paramsValue;
  private final String detailsValue;
  private final Integer statusValue;
  private final Long createDurationValue;
  private final Integer actionTypeValue;

  /**
   * Reads the builder's fields directly; only autoBuild calls it, and only after its checks pass.
   */
  private AutoValuePage(AutoValuePageBuilder builder) {
    this.pageTypeValue = builder.pageTypeValue;
    this.nameValue = builder.nameValue;
    this.identityValue = builder.identityValue;
    this.paramsValue = builder.paramsValue;
    this.detailsValue = builder.detailsValue;
    this.statusValue = builder.statusValue;
    this.createDurationValue = builder.createDurationValue;
    this.actionTypeValue = builder.actionTypeValue;
  }

  @Override
  public int pageType() {
    return pageTypeValue;
  }

  @Override
  public String name() {
    return nameValue;
  }

  @Override
  public String identity() {
    return identityValue;
  }

  @Nullable
  @Override
  public String params() {
    return paramsValue;
  }

  @Nullable
  @Override
  public String details() {
    return detailsValue;
  }

  @Override
  public Integer status() {
    return statusValue;
  }

  @Nullable
  @Override
  public Long createDuration() {
    return createDurationValue;
  }

  @Override
  public Integer actionType() {
    return actionTypeValue;
  }

  @Override
  public String toString() {
    // Shows only name, identity and params; the other five properties are left out.
    return "Page{name=" + nameValue + ", identity=" + identityValue + ", params=" + paramsValue + "}";
  }

  @Override
  public Builder toBuilder() {
    return new AutoValuePageBuilder(this);
  }

  static final class AutoValuePageBuilder extends Page.Builder {
    /**
     * Boxed so that an unset value is null and autoBuild can tell it apart from a pageType of 0.
     */
    private Integer pageTypeValue;
    private String nameValue;
    private String identityValue;
    private String paramsValue;
    private String detailsValue;
    private Integer statusValue;
    private Long createDurationValue;
    private Integer actionTypeValue;

    AutoValuePageBuilder() {
    }

    /**
     * Copies all eight properties; since they came from a valid Page, building again without
     * changes passes every check.
     */
    private AutoValuePageBuilder(Page source) {
      this.pageTypeValue = source.pageType();
      this.nameValue = source.name();
      this.identityValue = source.identity();
      this.paramsValue = source.params();
      this.detailsValue = source.details();
      this.statusValue = source.status();
      this.createDurationValue = source.createDuration();
      this.actionTypeValue = source.actionType();
    }

    @Override
    String getIdentity() {
      // Throws IllegalStateException rather than returning null while identity is unset.
      if (identityValue == null) {
        throw new IllegalStateException("Property \"identity\" has not been set");
      }
      return identityValue;
    }

    /**
     * A page given only a name is identified by that name.
     */
    @Override
    String defaultIdentity() {
      // Gives null while no name has been set either.
      return nameValue;
    }

    @Override
    public Page.Builder pageType(int pageType) {
      // Any int is accepted, including 0; only leaving pageType unset fails the build.
      this.pageTypeValue = pageType;
      return this;
    }

    @Override
    public Page.Builder name(String pageName) {
      // Null is rejected here, so a missing name can only come from never calling this setter.
      if (pageName == null) {
        throw new NullPointerException("Null name");
      }
      this.nameValue = pageName;
      return this;
    }

    @Override
    public Page.Builder identity(String identity) {
      if (identity == null) {
        throw new NullPointerException("Null identity");
      }
      this.identityValue = identity;
      return this;
    }

    @Override
    public Page.Builder params(@Nullable String params) {
      // Null is allowed and clears any params value set earlier.
      this.paramsValue = params;
      return this;
    }

    @Override
    public Page.Builder actionType(Integer actionType) {
      if (actionType == null) {
        throw new NullPointerException("Null actionType");
      }
      this.actionTypeValue = actionType;
      return this;
    }

    @Override
    public Page.Builder details(@Nullable String details) {
      this.detailsValue = details;
      return this;
    }

    @Override
    public Page.Builder status(Integer status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.statusValue = status;
      return this;
    }

    @Override
    public Page.Builder createDuration(@Nullable Long createDuration) {
      // Null is allowed and clears any earlier duration.
      this.createDurationValue = createDuration;
      return this;
    }

    @Override
    Page autoBuild() {
      // Collects every unset required property before failing; for example, with only name set,
      // the message is "Missing required properties: pageType identity status actionType".
      String missing = "";
      if (pageTypeValue == null) {
        missing += " pageType";
      }
      if (nameValue == null) {
        missing += " name";
      }
      if (identityValue == null) {
        missing += " identity";
      }
      if (statusValue == null) {
        missing += " status";
      }
      if (actionTypeValue == null) {
        missing += " actionType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValuePage(this);
    }
  }
}
