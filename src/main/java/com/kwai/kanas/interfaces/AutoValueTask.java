/*
 * Immutable Task built by AutoValueTaskBuilder. The builder keeps every property in a boxed or
 * nullable field, so autoBuild can list all of action, type, status, operationType and realtime
 * that are still unset before throwing; params, details and sessionId may stay null. A built Task
 * holds the primitives unboxed. toBuilder copies all eight values so a task can be changed and
 * built again.
 */
package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

/**
 * Immutable Task value. params, details and sessionId may be null.
 */
final class AutoValueTask extends Task {

  private final String actionValue;
  private final String paramsValue;
  private final String detailsValue;
  /**
   * These primitives can be filled from the builder's boxed values because autoBuild has already
   * refused nulls.
   */
  private final int typeValue;
  private final int statusValue;
  private final int operationTypeValue;
  private final String sessionIdValue;
  private final boolean realtimeValue;

  /**
   * Called only from autoBuild, after its checks pass.
   */
  private AutoValueTask(AutoValueTaskBuilder builder) {
    this.actionValue = builder.actionValue;
    this.paramsValue = builder.paramsValue;
    this.detailsValue = builder.detailsValue;
    this.typeValue = builder.typeValue;
    this.statusValue = builder.statusValue;
    this.operationTypeValue = builder.operationTypeValue;
    this.sessionIdValue = builder.sessionIdValue;
    this.realtimeValue = builder.realtimeValue;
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
  public int type() {
    return typeValue;
  }

  @Override
  public int status() {
    return statusValue;
  }

  @Override
  public int operationType() {
    return operationTypeValue;
  }

  @Nullable
  @Override
  public String sessionId() {
    return sessionIdValue;
  }

  @Override
  public boolean realtime() {
    return realtimeValue;
  }

  @Override
  public String toString() {
    // Shows action, params and status only.
    return "Task{action=" + actionValue + ", params=" + paramsValue + ", status=" + statusValue + "}";
  }

  @Override
  public Builder toBuilder() {
    return new AutoValueTaskBuilder(this);
  }

  static final class AutoValueTaskBuilder extends Task.Builder {
    private String actionValue;
    private String paramsValue;
    private String detailsValue;
    /**
     * Boxed so a property never set stays null and is reported, while 0 is a valid set value.
     */
    private Integer typeValue;
    private Integer statusValue;
    private Integer operationTypeValue;
    private String sessionIdValue;
    /**
     * Boolean rather than boolean: in this builder, realtime must be set explicitly, even to
     * false, or the build fails.
     */
    private Boolean realtimeValue;

    AutoValueTaskBuilder() {
    }

    /**
     * Copies every property, so building the copy unchanged passes all checks.
     */
    private AutoValueTaskBuilder(Task source) {
      this.actionValue = source.action();
      this.paramsValue = source.params();
      this.detailsValue = source.details();
      this.typeValue = source.type();
      this.statusValue = source.status();
      this.operationTypeValue = source.operationType();
      this.sessionIdValue = source.sessionId();
      this.realtimeValue = source.realtime();
    }

    @Override
    public Task.Builder action(String action) {
      // Among the required setters, only action can receive null; the int and boolean setters
      // cannot.
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.actionValue = action;
      return this;
    }

    @Override
    public Task.Builder params(@Nullable String params) {
      // Null is allowed and clears any earlier params value.
      this.paramsValue = params;
      return this;
    }

    @Override
    public Task.Builder details(@Nullable String details) {
      this.detailsValue = details;
      return this;
    }

    @Override
    public Task.Builder type(int type) {
      this.typeValue = type;
      return this;
    }

    @Override
    public Task.Builder status(int status) {
      this.statusValue = status;
      return this;
    }

    @Override
    public Task.Builder operationType(int operationType) {
      this.operationTypeValue = operationType;
      return this;
    }

    @Override
    public Task.Builder sessionId(@Nullable String sessionId) {
      this.sessionIdValue = sessionId;
      return this;
    }

    @Override
    public Task.Builder realtime(boolean realtime) {
      this.realtimeValue = realtime;
      return this;
    }

    @Override
    Task autoBuild() {
      // For example, a builder with only action and realtime set fails with "Missing required
      // properties: type status operationType".
      String missing = "";
      if (actionValue == null) {
        missing += " action";
      }
      if (typeValue == null) {
        missing += " type";
      }
      if (statusValue == null) {
        missing += " status";
      }
      if (operationTypeValue == null) {
        missing += " operationType";
      }
      if (realtimeValue == null) {
        missing += " realtime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValueTask(this);
    }
  }
}
