/*
 * Container into which Java wraps two or more InjectorBinding annotations on one type; it exists
 * only in source.
 */
package com.smile.inject.repeat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link InjectorBinding}多重注解
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface InjectorBindings {
    InjectorBinding[] value();
}
