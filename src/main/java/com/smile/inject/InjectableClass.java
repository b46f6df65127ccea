/*
 * Source-only type annotation, dropped after compilation, so only annotation processors can read
 * its tag and forClass values.
 */
package com.smile.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入的配置类
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectableClass {

    String tag() default "";

    /**
     * 默认值 InjectableClass.class 表示未指定
     */
    Class forClass() default InjectableClass.class;
}
