// Stand-in for Huawei Mobile Services (HMS push 2.x), written from the app's calls: the services
// are always there (0 = SUCCESS).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
  private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

  public static HuaweiApiAvailability getInstance() {
    return INSTANCE;
  }

  public int isHuaweiMobileServicesAvailable(Context context) {
    return 0;
  }
}
