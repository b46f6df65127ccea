/*
 * Serializable holder for a single JSON "behavior" string, mapped by Gson through its
 * SerializedName annotation.
 */
package com.kwai.yoda.navbar;

import java.io.Serializable;

public class NavBarAction implements Serializable {
    private static final long serialVersionUID = 6619644389093878378L;

    @com.google.gson.annotations.SerializedName("behavior")
    public String behavior; // 点击待执行的方法

}
