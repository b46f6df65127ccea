/*
 * Source-only type annotation naming a required target class, with name and alias defaulting to
 * empty strings and required defaulting to false.
 */
package com.smile.inject.repeat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复使用的注解,多个时由 {@link InjectorRules} 汇总
 */
@Repeatable(InjectorRules.class)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectorRule {
    Class target();

    String name() default "";

    String alias() default "";

    boolean required() default false;
}
