/*
 * Immutable value implementation of Element, plus its builder. The builder collects action,
 * params, details and realtime. autoBuild checks that action and realtime were set, then calls the
 * private constructor. toBuilder goes the other way and copies an instance's values into a fresh
 * builder. Equality and hashing cover all four fields, and a null params or details equals only
 * null.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

@SuppressWarnings("all")
final class AutoValueElement extends Element {

  private final String actionValue;
  private final String paramsValue;
  private final String detailsValue;
  private final boolean realtimeValue;

  /**
   * Reached only from autoBuild, which has already made sure action and realtime are present;
   * params and details may be null.
   */
  private AutoValueElement(
    String actionValue,
    @Nullable String paramsValue,
    @Nullable String detailsValue,
    boolean realtimeValue) {
    this.actionValue = actionValue;
    this.paramsValue = paramsValue;
    this.detailsValue = detailsValue;
    this.realtimeValue = realtimeValue;
  }

  @Override
  public String action() {
    return actionValue;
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
  public boolean realtime() {
    return realtimeValue;
  }

  @Override
  public String toString() {
    return "Element{"
           + "action=" + actionValue + ", "
           + "params=" + paramsValue + ", "
           + "details=" + detailsValue + ", "
           + "realtime=" + realtimeValue
           + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Element qualifies, not only this class, because the other side is read through its
    // accessors.
    if (o instanceof Element) {
      Element that = (Element) o;
      // action is compared with equals directly since the builder never lets it be null; params
      // and details use the null-aware form.
      return this.actionValue.equals(that.action())
             && (this.paramsValue == null ? that.params() == null : this.paramsValue.equals(that.params()))
             && (this.detailsValue == null ? that.details() == null : this.detailsValue.equals(that.details()))
             && this.realtimeValue == that.realtime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash; for action "a"
    // the first step gives 1000003 ^ 97 = 999970. Null strings add 0, and 1231/1237 are the hashes
    // Boolean uses for true and false.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= actionValue.hashCode();
    h$ *= 1000003;
    h$ ^= (paramsValue == null) ? 0 : paramsValue.hashCode();
    h$ *= 1000003;
    h$ ^= (detailsValue == null) ? 0 : detailsValue.hashCode();
    h$ *= 1000003;
    h$ ^= realtimeValue ? 1231 : 1237;
    return h$;
  }

  @Override
  public Builder toBuilder() {
    return new AutoValueElement.AutoValueElementBuilder(this);
  }

  static final class AutoValueElementBuilder extends Element.Builder {
    private String actionValue;
    private String paramsValue;
    private String detailsValue;
    /**
     * Boxed so autoBuild can tell an unset flag (null) from false.
     */
    private Boolean realtimeValue;

    AutoValueElementBuilder() {
    }

    /**
     * Used by toBuilder; the boolean read from source is boxed, so a copied builder always has
     * realtime set.
     */
    private AutoValueElementBuilder(Element source) {
      this.actionValue = source.action();
      this.paramsValue = source.params();
      this.detailsValue = source.details();
      this.realtimeValue = source.realtime();
    }

    @Override
    public Element.Builder action(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.actionValue = action;
      return this;
    }

    @Override
    public Element.Builder params(@Nullable String params) {
      this.paramsValue = params;
      return this;
    }

    @Override
    public Element.Builder details(@Nullable String details) {
      this.detailsValue = details;
      return this;
    }

    @Override
    public Element.Builder realtime(boolean realtime) {
      this.realtimeValue = realtime;
      return this;
    }

    @Override
    Element autoBuild() {
      // Names of unset required properties are appended one by one; with neither set the message
      // ends in " action realtime".
      String missing = "";
      if (this.actionValue == null) {
        missing += " action";
      }
      if (this.realtimeValue == null) {
        missing += " realtime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValueElement(
        this.actionValue,
        this.paramsValue,
        this.detailsValue,
        this.realtimeValue);
    }
  }
}
