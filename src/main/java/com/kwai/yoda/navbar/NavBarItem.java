/*
 * Final, serializable, Gson-mapped description of a navigation bar item by string id, view type,
 * role and behavior. Unlike NavBarButton, its id stays a plain string rather than a
 * ButtonPosition.
 */
package com.kwai.yoda.navbar;

import java.io.Serializable;

public final class NavBarItem implements Serializable {
    private static final long serialVersionUID = 6237848221984831421L;

    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("viewType")
    public String viewType; //按钮类型，若为textView，则表示为文本按钮，若为imageView，则表示为图片按钮

    @com.google.gson.annotations.SerializedName("role")
    public String role;  //按钮类型，取值范围[share, back, close, custom]

    @com.google.gson.annotations.SerializedName("behavior")
    public String behavior;
}
