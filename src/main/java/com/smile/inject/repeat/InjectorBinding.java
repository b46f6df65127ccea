/*
 * Source-only type annotation pairing a required type with an optional name; only annotation
 * processors see it, and one type may carry several.
 */
package com.smile.inject.repeat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复使用的注解,多个时由 {@link InjectorBindings} 汇总
 */
@Repeatable(InjectorBindings.class)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectorBinding {
    String name() default "";

    Class type();
}
