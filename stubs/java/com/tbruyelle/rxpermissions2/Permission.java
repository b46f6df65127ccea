// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served by Maven
// Central): the result of one permission request, as the app's callers read it.
package com.tbruyelle.rxpermissions2;

public class Permission {
  public final String name;
  public final boolean granted;
  public final boolean shouldShowRequestPermissionRationale;

  public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }
}
