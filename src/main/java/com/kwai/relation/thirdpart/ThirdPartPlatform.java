/*
 * String constants naming platforms, grouped in a source-retained annotation that exists only at
 * compile time.
 */
package com.kwai.relation.thirdpart;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ThirdPartPlatform {

    String PHONE = "PHONE";
    String WECHAT = "WECHAT";
    String QQ = "QQ";
    String KUAI_SHOU = "KUAI_SHOU";
}
